/*
 * Maps VideoData to the VIDEO_DATA table for greenDAO. It holds the column metadata, the create
 * and drop SQL, and the code that binds an entity into statements and reads it back from cursors.
 * All of these use one fixed column order, from id at 0 to filePath at 9. Each statement index is
 * that position plus one, and each cursor index is offset plus that position. The key is the
 * primitive id stored in _id, and after an insert the row ID is copied back into the entity.
 */
package com.valvavia.hot.video.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "VIDEO_DATA".
 */
public class VideoDataDao extends org.greenrobot.greendao.AbstractDao<VideoData, Long> {

    public static final String TABLENAME = "VIDEO_DATA";

    /**
     * Properties of entity VideoData.<br/>
     */
    public static class Properties {
        /**
         * The first argument is the column position used by bindValues and readEntity. The last
         * argument is the SQL column name, and true marks id as the primary key.
         */
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property type = new org.greenrobot.greendao.Property(1, int.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property title = new org.greenrobot.greendao.Property(2, String.class, "title", false, "TITLE");
        public final static org.greenrobot.greendao.Property size = new org.greenrobot.greendao.Property(3, long.class, "size", false, "SIZE");
        public final static org.greenrobot.greendao.Property url = new org.greenrobot.greendao.Property(4, String.class, "url", false, "URL");
        public final static org.greenrobot.greendao.Property currentSize = new org.greenrobot.greendao.Property(5, int.class, "currentSize", false, "CURRENT_SIZE");
        public final static org.greenrobot.greendao.Property cover = new org.greenrobot.greendao.Property(6, String.class, "cover", false, "COVER");
        public final static org.greenrobot.greendao.Property duration = new org.greenrobot.greendao.Property(7, long.class, "duration", false, "DURATION");
        public final static org.greenrobot.greendao.Property durationStr = new org.greenrobot.greendao.Property(8, String.class, "durationStr", false, "DURATION_STR");
        public final static org.greenrobot.greendao.Property filePath = new org.greenrobot.greendao.Property(9, String.class, "filePath", false, "FILE_PATH");
    }


    public VideoDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Primitive fields get NOT NULL columns and String fields get nullable TEXT. With
        // ifNotExists false, creating over an existing table throws an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"URL\" TEXT," + // 4: url
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," + // 5: currentSize
                "\"COVER\" TEXT," + // 6: cover
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"DURATION_STR\" TEXT," + // 8: durationStr
                "\"FILE_PATH\" TEXT);"); // 9: filePath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, VideoData entity) {
        // Statements may be reused, so clearing first ensures a null string below becomes SQL NULL
        // instead of a value left from the previous entity. For example, with title null and url
        // set, parameter 3 stays unbound and is stored as NULL, while url is bound to parameter 5.
        stmt.clearBindings();
        // The id is bound even when it is 0, since the primitive field cannot be null.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getSize());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getCurrentSize());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getDuration());

        String durationStr = entity.getDurationStr();
        if (durationStr != null) {
            stmt.bindString(9, durationStr);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(10, filePath);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement, so any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getSize());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getCurrentSize());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getDuration());

        String durationStr = entity.getDurationStr();
        if (durationStr != null) {
            stmt.bindString(9, durationStr);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(10, filePath);
        }
    }

    /**
     * Reads the key from the first column of this entity's slice of the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public VideoData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's ten columns start in the row, so the same code can read a
        // cursor that has other columns first. String columns are checked with isNull so that a
        // NULL becomes null, and numeric columns are read directly.
        VideoData entity = new VideoData(
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.getLong(offset + 3), // size
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
                cursor.getInt(offset + 5), // currentSize
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover
                cursor.getLong(offset + 7), // duration
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // durationStr
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // filePath
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(VideoData entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row ID is the _id value, so this writes the
        // stored key back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(VideoData entity) {
        // A null entity has no key and yields null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, VideoData entity, int offset) {
        // Fills an existing instance using the same positions as the constructing readEntity, so
        // the two methods must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrentSize(cursor.getInt(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setDurationStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFilePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * The id is a primitive, so every entity has a key.
     */
    @Override
    public boolean hasKey(VideoData entity) {
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update operations on this entity.
        return true;
    }
}
