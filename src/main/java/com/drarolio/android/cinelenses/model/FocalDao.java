/*
 * Maps Focal objects to rows of the FOCAL table and back for greenDAO. Writes go through
 * bindValues by column position, and reads go through readKey and readEntity from a given cursor
 * offset. The five Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal
 * plus one) and the read offsets must all stay in step.
 */
package com.drarolio.android.cinelenses.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FOCAL".
*/
public class FocalDao extends AbstractDao<Focal, Long> {

    public static final String TABLENAME = "FOCAL";

    /**
     * Properties of entity Focal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key and maps to "_id", which is what queries must name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MaxSize = new Property(2, Double.class, "maxSize", false, "MAX_SIZE");
        public final static Property MinSize = new Property(3, Double.class, "minSize", false, "MIN_SIZE");
        public final static Property Zoom = new Property(4, Boolean.class, "zoom", false, "ZOOM");
    }

    public FocalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MAX_SIZE and MIN_SIZE are REAL to hold the Double sizes; ZOOM is INTEGER holding 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"FOCAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"MAX_SIZE\" REAL," + // 2: maxSize
                "\"MIN_SIZE\" REAL," + // 3: minSize
                "\"ZOOM\" INTEGER);"); // 4: zoom
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOCAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Focal entity) {
        // Cleared so a reused statement does not keep a previous Focal's value where this one has
        // null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 unbound, so on insert SQLite assigns the INTEGER PRIMARY
            // KEY.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double maxSize = entity.getMaxSize();
        if (maxSize != null) {
            stmt.bindDouble(3, maxSize);
        }

        Double minSize = entity.getMinSize();
        if (minSize != null) {
            stmt.bindDouble(4, minSize);
        }

        Boolean zoom = entity.getZoom();
        if (zoom != null) {
            // true binds 1 and false binds 0.
            stmt.bindLong(5, zoom ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Focal entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double maxSize = entity.getMaxSize();
        if (maxSize != null) {
            stmt.bindDouble(3, maxSize);
        }

        Double minSize = entity.getMinSize();
        if (minSize != null) {
            stmt.bindDouble(4, minSize);
        }

        Boolean zoom = entity.getZoom();
        if (zoom != null) {
            stmt.bindLong(5, zoom ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the offset where this table's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Focal readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 4 become id, name, maxSize, minSize and zoom. Any non-zero
        // ZOOM reads as true, and NULL columns give null fields.
        Focal entity = new Focal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // maxSize
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // minSize
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // zoom
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Focal entity, int offset) {
        // Refreshes an existing object in place with the same column layout as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaxSize(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setMinSize(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setZoom(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Focal entity, long rowId) {
        // Writes the SQLite row id from an insert back into the entity so it can later be updated
        // or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Focal entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Focal entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update FOCAL rows and refresh loaded Focal objects.
        return true;
    }

}
