/*
 * Holds the greenDAO schema at version 3 and knows two DAO classes, VideoDataDao and
 * DownloadBeanDao. The constructor registers both, which puts their configs into daoConfigMap.
 * newSession passes that map to DaoSession. The static create and drop helpers run each DAO's
 * table SQL, and OpenHelper.onCreate and the migration callback both call them.
 */
package com.valvavia.hot.video.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
 */
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Passed to the open helper, so raising it sends an existing database through onUpgrade the
     * next time it is opened.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        VideoDataDao.createTable(db, ifNotExists);
        DownloadBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        VideoDataDao.dropTable(db, ifExists);
        DownloadBeanDao.dropTable(db, ifExists);
    }

    /**
     * DaoSession looks up each DAO's config by class, so every DAO it builds must be registered
     * here.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(VideoDataDao.class);
        registerDaoClass(DownloadBeanDao.class);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Abstract, so what actually gets opened is a subclass such as DatabaseHelper, which supplies
     * onUpgrade.
     */
    public abstract static class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

}
