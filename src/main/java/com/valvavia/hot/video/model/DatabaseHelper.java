/*
 * Opens the database through DaoMaster.OpenHelper. On upgrade it migrates both tables with
 * MigrationHelper, and MigrationCallback drops and recreates them through DaoMaster.
 */
package com.valvavia.hot.video.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * The same migration runs whatever the old and new version numbers are.
     */
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationCallback(this), VideoDataDao.class, DownloadBeanDao.class);
    }
}
