/*
 * Maps FrontDiameter objects to rows of the FRONT_DIAMETER table and back for greenDAO. bindValues
 * fills insert and update statements by position. readKey and the two readEntity methods decode a
 * cursor row starting at a given offset. All eight columns keep one shared order across
 * Properties, CREATE TABLE, binding and reading.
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
 * DAO for table "FRONT_DIAMETER".
*/
public class FrontDiameterDao extends AbstractDao<FrontDiameter, Long> {

    public static final String TABLENAME = "FRONT_DIAMETER";

    /**
     * Properties of entity FrontDiameter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 follow the CREATE TABLE order. The primary key column is "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SizeInches = new Property(2, Double.class, "sizeInches", false, "SIZE_INCHES");
        /**
         * Column names are not uniform: sizeInchesND maps to SIZE_INCHES_ND, while sizeMMND maps
         * to SIZE_MMND with no underscore before ND. Raw SQL must use these exact names.
         */
        public final static Property SizeInchesND = new Property(3, Double.class, "sizeInchesND", false, "SIZE_INCHES_ND");
        public final static Property SizeInchesRD = new Property(4, Double.class, "sizeInchesRD", false, "SIZE_INCHES_RD");
        public final static Property SizeMM = new Property(5, Double.class, "sizeMM", false, "SIZE_MM");
        public final static Property SizeMMND = new Property(6, Double.class, "sizeMMND", false, "SIZE_MMND");
        public final static Property SizeMMRD = new Property(7, Double.class, "sizeMMRD", false, "SIZE_MMRD");
    }

    public FrontDiameterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The six size columns are REAL, matching the Double fields; NAME is TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"FRONT_DIAMETER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SIZE_INCHES\" REAL," + // 2: sizeInches
                "\"SIZE_INCHES_ND\" REAL," + // 3: sizeInchesND
                "\"SIZE_INCHES_RD\" REAL," + // 4: sizeInchesRD
                "\"SIZE_MM\" REAL," + // 5: sizeMM
                "\"SIZE_MMND\" REAL," + // 6: sizeMMND
                "\"SIZE_MMRD\" REAL);"); // 7: sizeMMRD
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Used by DaoMaster.dropAllTables; ifExists false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRONT_DIAMETER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FrontDiameter entity) {
        // Clears earlier bindings so a null size in this entity becomes NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: ordinal 0 (id) binds at 1 and ordinal 7 (sizeMMRD) binds
            // at 8.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double sizeInches = entity.getSizeInches();
        if (sizeInches != null) {
            // Each Double is bound only when non-null; an unbound position is written as NULL.
            stmt.bindDouble(3, sizeInches);
        }

        Double sizeInchesND = entity.getSizeInchesND();
        if (sizeInchesND != null) {
            stmt.bindDouble(4, sizeInchesND);
        }

        Double sizeInchesRD = entity.getSizeInchesRD();
        if (sizeInchesRD != null) {
            stmt.bindDouble(5, sizeInchesRD);
        }

        Double sizeMM = entity.getSizeMM();
        if (sizeMM != null) {
            stmt.bindDouble(6, sizeMM);
        }

        Double sizeMMND = entity.getSizeMMND();
        if (sizeMMND != null) {
            stmt.bindDouble(7, sizeMMND);
        }

        Double sizeMMRD = entity.getSizeMMRD();
        if (sizeMMRD != null) {
            // Last of the eight positions; a statement with fewer placeholders would make this
            // bind fail.
            stmt.bindDouble(8, sizeMMRD);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FrontDiameter entity) {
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

        Double sizeInchesRD = entity.getSizeInchesRD();
        if (sizeInchesRD != null) {
            stmt.bindDouble(5, sizeInchesRD);
        }

        Double sizeMM = entity.getSizeMM();
        if (sizeMM != null) {
            stmt.bindDouble(6, sizeMM);
        }

        Double sizeMMND = entity.getSizeMMND();
        if (sizeMMND != null) {
            stmt.bindDouble(7, sizeMMND);
        }

        Double sizeMMRD = entity.getSizeMMRD();
        if (sizeMMRD != null) {
            stmt.bindDouble(8, sizeMMRD);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this key be read where the table's columns begin inside a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FrontDiameter readEntity(Cursor cursor, int offset) {
        // Columns offset through offset+7 fill the eight constructor arguments in Properties
        // order. For offset 2, sizeInches comes from column 4 and sizeMMRD from column 9, and a
        // NULL column gives a null field.
        FrontDiameter entity = new FrontDiameter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // sizeInches
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // sizeInchesND
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // sizeInchesRD
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // sizeMM
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // sizeMMND
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7) // sizeMMRD
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FrontDiameter entity, int offset) {
        // Refreshes an existing object in place, setting to null every field whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSizeInches(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setSizeInchesND(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setSizeInchesRD(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setSizeMM(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setSizeMMND(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setSizeMMRD(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(FrontDiameter entity, long rowId) {
        // Stores the row id SQLite assigned, so an object inserted with a null id has its key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FrontDiameter entity) {
        // Returns null when there is no entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FrontDiameter entity) {
        // True only once an id is present, for example after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update FRONT_DIAMETER rows and refresh loaded FrontDiameter objects.
        return true;
    }

}
