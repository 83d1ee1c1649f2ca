/*
 * Lazily created singleton that opens the database file named download and keeps one DaoMaster and
 * one default session.
 */
package com.valvavia.hot.video.model;

import android.database.sqlite.SQLiteOpenHelper;

import com.valvavia.hot.video.App;

public class DatabaseManager {

    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public static DatabaseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Initialised only on the first getInstance call, and only once, even when calls are
     * concurrent.
     */
    private static class SingletonHolder {
        private static final DatabaseManager INSTANCE = new DatabaseManager();
    }

    private void initDatabase() {
        // Requires the App instance to exist. getWritableDatabase may run onCreate or onUpgrade on
        // the calling thread.
        SQLiteOpenHelper helper = new DatabaseHelper(App.Companion.getInstance(), "download", null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private DatabaseManager() {
        initDatabase();
    }

}
