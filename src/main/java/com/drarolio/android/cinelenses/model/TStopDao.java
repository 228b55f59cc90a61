/*
 * Maps TStop objects to the TSTOP table, a name plus four REAL columns, through greenDAO's
 * AbstractDao hooks. bindValues copies each field into the statement position one above its
 * Properties ordinal. readEntity and readKey rebuild entities from cursor columns starting at an
 * offset, and updateKeyAfterInsert stores the assigned row id. No session is attached to entities
 * because TStop has no relations to resolve.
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
 * DAO for table "TSTOP".
*/
public class TStopDao extends AbstractDao<TStop, Long> {

    public static final String TABLENAME = "TSTOP";

    /**
     * Properties of entity TStop.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals fix the cursor positions used in readEntity; e.g. MinND has ordinal 5, is
         * read at offset + 5 and is bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Max = new Property(2, Double.class, "max", false, "MAX");
        public final static Property MaxND = new Property(3, Double.class, "maxND", false, "MAX_ND");
        public final static Property Min = new Property(4, Double.class, "min", false, "MIN");
        public final static Property MinND = new Property(5, Double.class, "minND", false, "MIN_ND");
    }

    /**
     * The session goes only to the superclass; no field keeps it, since entities here are never
     * given one.
     */
    public TStopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false the constraint is empty, so calling this on an existing table fails instead
        // of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The REAL columns hold the four Double fields; _id as INTEGER PRIMARY KEY is the rowid
        // alias that updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"TSTOP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"MAX\" REAL," + // 2: max
                "\"MAX_ND\" REAL," + // 3: maxND
                "\"MIN\" REAL," + // 4: min
                "\"MIN_ND\" REAL);"); // 5: minND
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TSTOP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TStop entity) {
        // Cleared so that a null field leaves its column as SQL NULL instead of a value bound for
        // an earlier entity on the same reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double max = entity.getMax();
        if (max != null) {
            // Doubles bind as REAL values; a null value skips binding and so is written as NULL.
            stmt.bindDouble(3, max);
        }

        Double maxND = entity.getMaxND();
        if (maxND != null) {
            stmt.bindDouble(4, maxND);
        }

        Double min = entity.getMin();
        if (min != null) {
            stmt.bindDouble(5, min);
        }

        Double minND = entity.getMinND();
        if (minND != null) {
            stmt.bindDouble(6, minND);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TStop entity) {
        // Same bindings for Android's SQLiteStatement; change both overloads together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double max = entity.getMax();
        if (max != null) {
            stmt.bindDouble(3, max);
        }

        Double maxND = entity.getMaxND();
        if (maxND != null) {
            stmt.bindDouble(4, maxND);
        }

        Double min = entity.getMin();
        if (min != null) {
            stmt.bindDouble(5, min);
        }

        Double minND = entity.getMinND();
        if (minND != null) {
            stmt.bindDouble(6, minND);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key gives null, which keeps a missing id apart from an id of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TStop readEntity(Cursor cursor, int offset) {
        // isNull is checked before getDouble, so an empty column gives null instead of 0.0.
        TStop entity = new TStop( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // max
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // maxND
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // min
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5) // minND
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TStop entity, int offset) {
        // Overwrites all six fields of an existing instance from the cursor, setting a field to
        // null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMax(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setMaxND(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setMin(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setMinND(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(TStop entity, long rowId) {
        // Inserting a TStop with a null id that SQLite stores as row 4 sets its id to 4 and
        // returns 4.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TStop entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TStop entity) {
        // Only a null id counts as having no key; any number, including 0, counts as a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls on existing TSTOP rows.
        return true;
    }

}
