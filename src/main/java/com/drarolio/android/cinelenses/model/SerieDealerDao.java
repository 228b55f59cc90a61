/*
 * Maps SerieDealer link rows to and from the SERIE_DEALER table for greenDAO, with three INTEGER
 * columns in a fixed order shared by createTable, both bindValues methods and both readEntity
 * methods. The entity has no lazy relations, so this DAO does not override attachEntity and adds
 * no queries of its own.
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
 * DAO for table "SERIE_DEALER".
*/
public class SerieDealerDao extends AbstractDao<SerieDealer, Long> {

    public static final String TABLENAME = "SERIE_DEALER";

    /**
     * Properties of entity SerieDealer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerieId = new Property(1, Long.class, "serieId", false, "SERIE_ID");
        public final static Property DealerId = new Property(2, Long.class, "dealerId", false, "DEALER_ID");
    }

    public SerieDealerDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; SerieDealer has no __setDaoSession, so nothing
        // here keeps it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two id columns are plain INTEGER with no constraints, so nothing in this table
        // checks that the referenced rows exist or that a pair appears only once.
        db.execSQL("CREATE TABLE " + constraint + "\"SERIE_DEALER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERIE_ID\" INTEGER," + // 1: serieId
                "\"DEALER_ID\" INTEGER);"); // 2: dealerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIE_DEALER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SerieDealer entity) {
        // Null fields are skipped rather than bound, so clearing first leaves them NULL instead of
        // keeping a previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null the "_id" parameter stays NULL and SQLite assigns a new row id on
            // insert.
            stmt.bindLong(1, id);
        }

        Long serieId = entity.getSerieId();
        if (serieId != null) {
            stmt.bindLong(2, serieId);
        }

        Long dealerId = entity.getDealerId();
        if (dealerId != null) {
            stmt.bindLong(3, dealerId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SerieDealer entity) {
        // Same binding as the DatabaseStatement version, for the Android SQLiteStatement type;
        // both must list the same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long serieId = entity.getSerieId();
        if (serieId != null) {
            stmt.bindLong(2, serieId);
        }

        Long dealerId = entity.getDealerId();
        if (dealerId != null) {
            stmt.bindLong(3, dealerId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor in which this table's columns do not start
        // at position 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SerieDealer readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull so SQL NULL becomes a Java null rather than 0.
        SerieDealer entity = new SerieDealer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serieId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // dealerId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SerieDealer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerieId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDealerId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(SerieDealer entity, long rowId) {
        // Writes the generated row id back so the entity has its key once inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SerieDealer entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SerieDealer entity) {
        // False for an entity that has never been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
