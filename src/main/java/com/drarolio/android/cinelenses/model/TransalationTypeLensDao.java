/*
 * Maps TransalationTypeLens objects to the TRANSALATION_TYPE_LENS table for greenDAO. The static
 * methods create or drop the table. The bindValues overloads push the three fields into insert and
 * update statements, and the readEntity overloads pull them back out of a cursor.
 * updateKeyAfterInsert stores the generated row id on the entity. Columns keep one order
 * throughout: _id, TRANSALATION_ID, TYPE_LENS_ID. That order holds for Properties ordinals, table
 * definition, bind positions (ordinal + 1) and cursor offsets.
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
 * DAO for table "TRANSALATION_TYPE_LENS".
*/
public class TransalationTypeLensDao extends AbstractDao<TransalationTypeLens, Long> {

    public static final String TABLENAME = "TRANSALATION_TYPE_LENS";

    /**
     * Properties of entity TransalationTypeLens.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The pk flag on ordinal 0 marks _id as the key column used by readKey and getKey.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TransalationId = new Property(1, Long.class, "transalationId", false, "TRANSALATION_ID");
        public final static Property TypeLensId = new Property(2, Long.class, "typeLensId", false, "TYPE_LENS_ID");
    }

    public TransalationTypeLensDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run safely on every open when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSALATION_TYPE_LENS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TRANSALATION_ID\" INTEGER," + // 1: transalationId
                "\"TYPE_LENS_ID\" INTEGER);"); // 2: typeLensId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSALATION_TYPE_LENS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TransalationTypeLens entity) {
        // Clearing first is needed because a reused statement keeps earlier bindings, so a null
        // field below would otherwise carry over another entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id goes in as NULL, and SQLite then generates the row id for the INTEGER
        // PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long transalationId = entity.getTransalationId();
        if (transalationId != null) {
            stmt.bindLong(2, transalationId);
        }

        Long typeLensId = entity.getTypeLensId();
        if (typeLensId != null) {
            stmt.bindLong(3, typeLensId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TransalationTypeLens entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement; bind positions must match
        // it.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long transalationId = entity.getTransalationId();
        if (transalationId != null) {
            stmt.bindLong(2, transalationId);
        }

        Long typeLensId = entity.getTypeLensId();
        if (typeLensId != null) {
            stmt.bindLong(3, typeLensId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is the first of this entity's columns, at offset within a row that may
        // hold other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TransalationTypeLens readEntity(Cursor cursor, int offset) {
        // SQL NULL becomes a null Long through the isNull checks, never a zero.
        TransalationTypeLens entity = new TransalationTypeLens( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // transalationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // typeLensId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TransalationTypeLens entity, int offset) {
        // Overwrites every field of a caller-supplied instance from the same three cursor columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTransalationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTypeLensId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(TransalationTypeLens entity, long rowId) {
        // Example: row id 12 returned by the insert makes getId() return 12 from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TransalationTypeLens entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransalationTypeLens entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows AbstractDao to issue updates for this entity.
        return true;
    }

}
