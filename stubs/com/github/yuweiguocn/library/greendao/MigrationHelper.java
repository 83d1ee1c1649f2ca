// Stand-in for GreenDaoUpgradeHelper's MigrationHelper: keeps the rows of each DAO's table across
// a schema change. Each table is copied to a temporary table, all tables are dropped and created
// again through the listener (b drops, a creates), then the columns that the old and the new
// table share are copied back and the temporary table is dropped.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {
    private static final String TEMP_SUFFIX = "_TEMP";

    public interface ReCreateAllTableListener {
        void a(Database db, boolean ifNotExists);

        void b(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /**
     * Only the overload with a listener is offered here; the library also has one without, which
     * drops and creates the tables through the DAO classes.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        for (String table : tables) {
            String temp = quote(table + TEMP_SUFFIX);
            db.execSQL("DROP TABLE IF EXISTS " + temp);
            if (tableExists(db, table)) {
                db.execSQL("CREATE TEMPORARY TABLE " + temp + " AS SELECT * FROM " + quote(table));
            }
        }
        listener.b(db, true);
        listener.a(db, false);
        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> common = columns(db, table);
            common.retainAll(columns(db, temp));
            if (!common.isEmpty()) {
                List<String> quoted = new ArrayList<>();
                for (String column : common) {
                    quoted.add(quote(column));
                }
                String list = TextUtils.join(", ", quoted);
                db.execSQL("INSERT INTO " + quote(table) + " (" + list + ") SELECT " + list
                        + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?"
                + " UNION ALL SELECT 1 FROM sqlite_temp_master WHERE type = 'table' AND name = ?",
                new String[]{table, table})) {
            return cursor.moveToFirst();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex));
            }
        }
        return names;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
