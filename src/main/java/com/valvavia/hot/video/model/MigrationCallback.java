/*
 * Connects MigrationHelper's listener to DaoMaster's static helpers. Method a creates all tables
 * and method b drops them, each passing its flag through unchanged.
 */
package com.valvavia.hot.video.model;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

class MigrationCallback implements MigrationHelper.ReCreateAllTableListener {
    final DatabaseHelper databaseHelper;

    MigrationCallback(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Forwards ifNotExists, so a value of true skips tables that already exist.
     */
    @Override
    public void a(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        DaoMaster.createAllTables(db, ifNotExists);
    }

    @Override
    public void b(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        DaoMaster.dropAllTables(db, ifExists);
    }
}
