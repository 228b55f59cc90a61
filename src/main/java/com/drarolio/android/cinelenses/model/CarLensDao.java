/*
 * Maps CarLens objects to and from the CAR_LENS SQLite table through greenDAO's AbstractDao. The
 * static createTable and dropTable methods run the table DDL. bindValues copies entity fields into
 * statement parameters 1 to 3, and readEntity copies cursor columns back; both follow the column
 * order declared in Properties. After an insert, updateKeyAfterInsert writes the new row id into
 * the entity, so that object can later be updated or deleted by its key.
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
 * DAO for table "CAR_LENS".
*/
public class CarLensDao extends AbstractDao<CarLens, Long> {

    public static final String TABLENAME = "CAR_LENS";

    /**
     * Properties of entity CarLens.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 in readKey and readEntity and statement parameter 1;
         * the true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CarId = new Property(1, Long.class, "carId", false, "CAR_ID");
        public final static Property LensId = new Property(2, Long.class, "lensId", false, "LENS_ID");
    }

    public CarLensDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "CAR_LENS" (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_LENS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CAR_ID\" INTEGER," + // 1: carId
                "\"LENS_ID\" INTEGER);"); // 2: lensId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_LENS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarLens entity) {
        // The statement is reused across entities, and a null field skips its bind below; clearing
        // first makes that parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the INTEGER PRIMARY KEY
        // itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(2, carId);
        }

        Long lensId = entity.getLensId();
        if (lensId != null) {
            stmt.bindLong(3, lensId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarLens entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(2, carId);
        }

        Long lensId = entity.getLensId();
        if (lensId != null) {
            stmt.bindLong(3, lensId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so offset + 0 is _id; a
        // NULL column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CarLens readEntity(Cursor cursor, int offset) {
        CarLens entity = new CarLens( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // carId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // lensId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarLens entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // call in the overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLensId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(CarLens entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite row id and _id are the same value, so
        // the row id becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarLens entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarLens entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
