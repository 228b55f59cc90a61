/*
 * Maps Camera to the CAMERA table for greenDAO. It creates and drops the table, binds an entity's
 * four columns into statements, and reads cursor rows into new or existing entities. After an
 * insert it writes the row id back into the entity. Property ordinals, bind positions and cursor
 * offsets all follow one column order (id, name, active, manufactureId), and every method here
 * must keep to it. Each entity it attaches gets the session its lazy relations need.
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
 * DAO for table "CAMERA".
*/
public class CameraDao extends AbstractDao<Camera, Long> {

    public static final String TABLENAME = "CAMERA";

    /**
     * Properties of entity Camera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id. Each ordinal is the column's place in the
         * shared order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Active = new Property(2, Integer.class, "active", false, "ACTIVE");
        public final static Property ManufactureId = new Property(3, Long.class, "manufactureId", false, "MANUFACTURE_ID");
    }

    private DaoSession daoSession;

    public CameraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it when a row is inserted without one.
        // MANUFACTURE_ID is declared without a foreign-key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CAMERA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ACTIVE\" INTEGER," + // 2: active
                "\"MANUFACTURE_ID\" INTEGER);"); // 3: manufactureId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAMERA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Camera entity) {
        // Bindings from the previous entity are cleared first. A null field then leaves its
        // parameter unbound and the column gets NULL, not the last value bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement positions are 1-based, so the property with ordinal n binds at n + 1.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(3, active);
        }

        Long manufactureId = entity.getManufactureId();
        if (manufactureId != null) {
            stmt.bindLong(4, manufactureId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Camera entity) {
        // Same binding as the DatabaseStatement form; the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(3, active);
        }

        Long manufactureId = entity.getManufactureId();
        if (manufactureId != null) {
            stmt.bindLong(4, manufactureId);
        }
    }

    @Override
    protected final void attachEntity(Camera entity) {
        super.attachEntity(entity);
        // Gives each camera loaded or saved through this DAO the session that getManufacture and
        // getResolutions need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read at offset plus the ordinal, so the same code works when the entity's
        // columns do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Camera readEntity(Cursor cursor, int offset) {
        // A NULL column gives a null field, not 0 or an empty string.
        Camera entity = new Camera( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // active
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // manufactureId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Camera entity, int offset) {
        // Refills an existing entity in place, field by field in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActive(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setManufactureId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Camera entity, long rowId) {
        // After an insert without id, the row id SQLite assigned becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Camera entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Camera entity) {
        // A camera with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
