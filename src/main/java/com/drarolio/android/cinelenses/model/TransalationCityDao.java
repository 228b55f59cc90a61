/*
 * Maps TransalationCity link rows to the TRANSALATION_CITY table, which has three INTEGER columns:
 * _id, TRANSALATION_ID and CITY_ID. bindValues, readEntity and readKey use the same column order
 * as Properties and createTable, and updateKeyAfterInsert stores the new row id. TransalationDao
 * reads these Properties to join TRANSALATION rows on TRANSALATION_ID and to filter them by
 * CITY_ID.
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
 * DAO for table "TRANSALATION_CITY".
*/
public class TransalationCityDao extends AbstractDao<TransalationCity, Long> {

    public static final String TABLENAME = "TRANSALATION_CITY";

    /**
     * Properties of entity TransalationCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the cursor positions read in readEntity and, plus one, the bind indexes;
         * e.g. CityId is read at offset + 2 and bound at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TransalationDao joins on this column and filters on CityId, so renaming either one
         * changes that query.
         */
        public final static Property TransalationId = new Property(1, Long.class, "transalationId", false, "TRANSALATION_ID");
        public final static Property CityId = new Property(2, Long.class, "cityId", false, "CITY_ID");
    }

    public TransalationCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No unique or foreign-key constraint is declared, so the same pair can be stored twice
        // and then appears twice in the joined result.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSALATION_CITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TRANSALATION_ID\" INTEGER," + // 1: transalationId
                "\"CITY_ID\" INTEGER);"); // 2: cityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSALATION_CITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TransalationCity entity) {
        // Clearing first keeps a null link id from taking the previous row's value on the reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long transalationId = entity.getTransalationId();
        if (transalationId != null) {
            stmt.bindLong(2, transalationId);
        }

        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(3, cityId);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TransalationCity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long transalationId = entity.getTransalationId();
        if (transalationId != null) {
            stmt.bindLong(2, transalationId);
        }

        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(3, cityId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor, and a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TransalationCity readEntity(Cursor cursor, int offset) {
        // Each id is read as null when its column is NULL, so a link stored without a city reads
        // back with a null getCityId().
        TransalationCity entity = new TransalationCity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // transalationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // cityId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TransalationCity entity, int offset) {
        // Refreshes all three fields of an existing link in place, with the same NULL handling.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTransalationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCityId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(TransalationCity entity, long rowId) {
        // With _id as the rowid alias, a link inserted with a null id that lands in row 9 gets id
        // 9.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TransalationCity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransalationCity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows existing link rows to be updated.
        return true;
    }

}
