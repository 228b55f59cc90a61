/*
 * Maps LensManufacturer link rows to the SQLite table LENS_MANUFACTURER on greenDAO's AbstractDao.
 * Properties, createTable, both bindValues overloads and readEntity share the column order _id,
 * LENS_ID, MANUFACTURER_ID, so changing one means changing all of them. The table declares no
 * foreign-key or uniqueness constraint on the pair, so the same lens and manufacturer can be
 * linked by more than one row.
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
 * DAO for table "LENS_MANUFACTURER".
*/
public class LensManufacturerDao extends AbstractDao<LensManufacturer, Long> {

    public static final String TABLENAME = "LENS_MANUFACTURER";

    /**
     * Properties of entity LensManufacturer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the primary key _id; LensId and ManufacturerId are plain INTEGER columns
         * at positions 1 and 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LensId = new Property(1, Long.class, "lensId", false, "LENS_ID");
        public final static Property ManufacturerId = new Property(2, Long.class, "manufacturerId", false, "MANUFACTURER_ID");
    }

    public LensManufacturerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is SQLite's row id, so an insert without an id gets a new one, which
        // updateKeyAfterInsert writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"LENS_MANUFACTURER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LENS_ID\" INTEGER," + // 1: lensId
                "\"MANUFACTURER_ID\" INTEGER);"); // 2: manufacturerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LENS_MANUFACTURER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LensManufacturer entity) {
        // Clearing first makes a null lensId or manufacturerId, which is skipped below, go in as
        // NULL instead of an older binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long lensId = entity.getLensId();
        if (lensId != null) {
            stmt.bindLong(2, lensId);
        }

        Long manufacturerId = entity.getManufacturerId();
        if (manufacturerId != null) {
            stmt.bindLong(3, manufacturerId);
        }
    }

    /**
     * Binds the same parameters 1 to 3 for Android's SQLiteStatement; keep it in step with the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LensManufacturer entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long lensId = entity.getLensId();
        if (lensId != null) {
            stmt.bindLong(2, lensId);
        }

        Long manufacturerId = entity.getManufacturerId();
        if (manufacturerId != null) {
            stmt.bindLong(3, manufacturerId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; a NULL _id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LensManufacturer readEntity(Cursor cursor, int offset) {
        // Each column goes through isNull, so NULL ids stay null. For example, a link saved with
        // no manufacturer reads back with manufacturerId null.
        LensManufacturer entity = new LensManufacturer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lensId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // manufacturerId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LensManufacturer entity, int offset) {
        // Overwrites all three fields of an existing instance, reading from the same positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLensId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setManufacturerId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(LensManufacturer entity, long rowId) {
        // Stores the row id SQLite assigned as the entity's id and returns it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LensManufacturer entity) {
        // Null-safe, unlike hasKey, which calls getId on its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LensManufacturer entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing link rows.
        return true;
    }

}
