/*
 * Maps MinFocus objects to the MIN_FOCUS table through greenDAO's AbstractDao. The base class
 * calls these hooks to bind fields into statements, rebuild objects from cursors and record the
 * key after an insert. The four sizes are REAL columns, bound with bindDouble and read with
 * getDouble, and a null field stays SQL NULL. Property ordinals, CREATE TABLE order, 1-based bind
 * indices and cursor offsets must all stay in step.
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
 * DAO for table "MIN_FOCUS".
*/
public class MinFocusDao extends AbstractDao<MinFocus, Long> {

    public static final String TABLENAME = "MIN_FOCUS";

    /**
     * Properties of entity MinFocus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag maps id to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SizeInches = new Property(2, Double.class, "sizeInches", false, "SIZE_INCHES");
        public final static Property SizeInchesND = new Property(3, Double.class, "sizeInchesND", false, "SIZE_INCHES_ND");
        public final static Property SizeM = new Property(4, Double.class, "sizeM", false, "SIZE_M");
        /**
         * The column is spelled SIZE_MND, with no underscore before ND, unlike SIZE_INCHES_ND.
         * Queries that name columns directly must use the spelling given here.
         */
        public final static Property SizeMND = new Property(5, Double.class, "sizeMND", false, "SIZE_MND");
    }

    public MinFocusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REAL columns hold the Double sizes as SQLite floating-point values.
        db.execSQL("CREATE TABLE " + constraint + "\"MIN_FOCUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SIZE_INCHES\" REAL," + // 2: sizeInches
                "\"SIZE_INCHES_ND\" REAL," + // 3: sizeInchesND
                "\"SIZE_M\" REAL," + // 4: sizeM
                "\"SIZE_MND\" REAL);"); // 5: sizeMND
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIN_FOCUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MinFocus entity) {
        // Clearing first lets a null field stay unbound, which SQLite treats as NULL, so a reused
        // statement never carries a size over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double sizeInches = entity.getSizeInches();
        if (sizeInches != null) {
            // sizeInches is ordinal 2 and so bind index 3. Each size's index is its ordinal plus
            // one, up to 6 for sizeMND.
            stmt.bindDouble(3, sizeInches);
        }

        Double sizeInchesND = entity.getSizeInchesND();
        if (sizeInchesND != null) {
            stmt.bindDouble(4, sizeInchesND);
        }

        Double sizeM = entity.getSizeM();
        if (sizeM != null) {
            stmt.bindDouble(5, sizeM);
        }

        Double sizeMND = entity.getSizeMND();
        if (sizeMND != null) {
            stmt.bindDouble(6, sizeMND);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MinFocus entity) {
        // Same bindings as the overload above, for the platform SQLiteStatement. Keep both in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double sizeInches = entity.getSizeInches();
        if (sizeInches != null) {
            stmt.bindDouble(3, sizeInches);
        }

        Double sizeInchesND = entity.getSizeInchesND();
        if (sizeInchesND != null) {
            stmt.bindDouble(4, sizeInchesND);
        }

        Double sizeM = entity.getSizeM();
        if (sizeM != null) {
            stmt.bindDouble(5, sizeM);
        }

        Double sizeMND = entity.getSizeMND();
        if (sizeMND != null) {
            stmt.bindDouble(6, sizeMND);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the row, so it can be read from
        // a joined result. With offset 2, the key is column 2 and sizeMND is column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MinFocus readEntity(Cursor cursor, int offset) {
        // The isNull checks turn a NULL column into a null field rather than a number, so an
        // absent size stays distinguishable from a stored value.
        MinFocus entity = new MinFocus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // sizeInches
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // sizeInchesND
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // sizeM
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5) // sizeMND
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MinFocus entity, int offset) {
        // Overwrites every field of an existing instance from the row, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSizeInches(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setSizeInchesND(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setSizeM(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setSizeMND(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(MinFocus entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and thus SQLite's rowid, so the rowid returned by the insert
        // becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MinFocus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MinFocus entity) {
        // Needs a non-null entity. A null id means the row has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
