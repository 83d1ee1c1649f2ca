/*
 * Maps DownloadBean to the DOWNLOAD_BEAN table for greenDAO. createTable lays out thirteen
 * columns, bindValues writes an entity into a statement in that order and readEntity reads a
 * cursor row back in the same order. That order is shared by Properties, the CREATE TABLE text,
 * the one-based bind slots and the zero-based cursor offsets, so a new column has to go into all
 * four at the same position. The key comes from the bean's own id, and after an insert
 * updateKeyAfterInsert writes SQLite's rowId back into the bean.
 */
package com.valvavia.hot.video.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "DOWNLOAD_BEAN": one row per saved or downloading video or picture.
 */
public class DownloadBeanDao extends org.greenrobot.greendao.AbstractDao<DownloadBean, Long> {

    public static final String TABLENAME = "DOWNLOAD_BEAN";

    /**
     * Properties of entity DownloadBean, in the order of DownloadBean's full constructor. The
     * time a download was started ("downloaded") is stored as CREATE_TIME, which lists sort by.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Title = new org.greenrobot.greendao.Property(1, String.class, "title", false, "TITLE");
        public final static org.greenrobot.greendao.Property Url = new org.greenrobot.greendao.Property(2, String.class, "url", false, "URL");
        public final static org.greenrobot.greendao.Property Size = new org.greenrobot.greendao.Property(3, long.class, "size", false, "SIZE");
        public final static org.greenrobot.greendao.Property CurrentSize = new org.greenrobot.greendao.Property(4, long.class, "currentSize", false, "CURRENT_SIZE");
        public final static org.greenrobot.greendao.Property Type = new org.greenrobot.greendao.Property(5, int.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property Description = new org.greenrobot.greendao.Property(6, String.class, "description", false, "DESCRIPTION");
        public final static org.greenrobot.greendao.Property Cover = new org.greenrobot.greendao.Property(7, String.class, "cover", false, "COVER");
        public final static org.greenrobot.greendao.Property Duration = new org.greenrobot.greendao.Property(8, long.class, "duration", false, "DURATION");
        public final static org.greenrobot.greendao.Property CreateTime = new org.greenrobot.greendao.Property(9, long.class, "downloaded", false, "CREATE_TIME");
        public final static org.greenrobot.greendao.Property FilePath = new org.greenrobot.greendao.Property(10, String.class, "filePath", false, "FILE_PATH");
        public final static org.greenrobot.greendao.Property FileName = new org.greenrobot.greendao.Property(11, String.class, "fileName", false, "FILE_NAME");
        public final static org.greenrobot.greendao.Property Json = new org.greenrobot.greendao.Property(12, String.class, "json", false, "JSON");
    }


    /**
     * Built by the DaoSession, whose config names the table and its properties.
     */
    public DownloadBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing; with false it
        // fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Number columns are NOT NULL because the bean keeps them as primitives; text columns may
        // be NULL, which bindString and readEntity map to and from Java null.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," + // 4: currentSize
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"COVER\" TEXT," + // 7: cover
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: downloaded
                "\"FILE_PATH\" TEXT," + // 10: filePath
                "\"FILE_NAME\" TEXT," + // 11: fileName
                "\"JSON\" TEXT);"); // 12: json
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DownloadBean entity) {
        // The statement is reused between entities, so without this step a slot skipped for a null
        // string would still hold the previous entity's value.
        stmt.clearBindings();
        // The id is bound like any column, so each row takes the bean's own id rather than one
        // chosen by SQLite.
        stmt.bindLong(1, entity.getId());
        bindString(stmt, 2, entity.getTitle());
        bindString(stmt, 3, entity.getUrl());
        // Slots are one-based: column 3 (SIZE) is bound at slot 4.
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getCurrentSize());
        stmt.bindLong(6, entity.getType());
        bindString(stmt, 7, entity.getDescription());
        bindString(stmt, 8, entity.getCover());
        stmt.bindLong(9, entity.getDuration());
        // The bean's downloaded time fills CREATE_TIME, slot 10.
        stmt.bindLong(10, entity.getDownloaded());
        bindString(stmt, 11, entity.getFilePath());
        bindString(stmt, 12, entity.getFileName());
        bindString(stmt, 13, entity.getJson());
    }

    /**
     * A null string leaves its slot unbound, that is SQL NULL after clearBindings.
     */
    private static void bindString(org.greenrobot.greendao.database.DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadBean entity) {
        // Wraps the raw SQLite statement so both overloads share one binding order.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is above 0 when the row
        // comes from a join.
        return cursor.getLong(offset + 0);
    }

    @Override
    public DownloadBean readEntity(Cursor cursor, int offset) {
        DownloadBean entity = new DownloadBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // Text columns are checked for NULL first so an absent value reads back as null; number
        // columns are read directly, since NOT NULL guarantees them a value.
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setCurrentSize(cursor.getLong(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.getLong(offset + 8));
        // CREATE_TIME, at offset 9, goes back into downloaded.
        entity.setDownloaded(cursor.getLong(offset + 9));
        entity.setFilePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setJson(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadBean entity, long rowId) {
        // A row inserted with id 7 reports rowId 7, so this mostly writes back the value the bean
        // already had.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadBean entity) {
        // Boxes the primitive id; only a null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    /**
     * The id is a primitive taken from the item, so every entity has a key.
     */
    @Override
    public boolean hasKey(DownloadBean entity) {
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update() write a changed bean back to its row by id.
        return true;
    }
}
