/*
 * Maps Length objects to the SQLite table LENGTH on top of greenDAO's AbstractDao. Properties,
 * createTable, both bindValues overloads and readEntity share one column order (_id, NAME,
 * LENGTH_INCHES, LENGTH_INCHES_ND, LENGTH_MM, LENGTH_MMND), so adding or moving a column means
 * editing all of them together. Writes go from entity to statement through bindValues, reads go
 * from cursor to entity through readEntity, and after an insert updateKeyAfterInsert copies the
 * new row id back into the entity.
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
 * DAO for table "LENGTH".
*/
public class LengthDao extends AbstractDao<Length, Long> {

    public static final String TABLENAME = "LENGTH";

    /**
     * Properties of entity Length.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position. bindValues uses that position plus one as
         * its parameter index, and readEntity adds it to the cursor offset. Only Id is marked as
         * the primary key, and it is stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property LengthInches = new Property(2, Double.class, "lengthInches", false, "LENGTH_INCHES");
        public final static Property LengthInchesND = new Property(3, Double.class, "lengthInchesND", false, "LENGTH_INCHES_ND");
        public final static Property LengthMM = new Property(4, Double.class, "lengthMM", false, "LENGTH_MM");
        public final static Property LengthMMND = new Property(5, Double.class, "lengthMMND", false, "LENGTH_MMND");
    }

    public LengthDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement gets IF NOT EXISTS, so running createTable on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the row id, so an insert with no id bound
        // lets SQLite choose one, which updateKeyAfterInsert then stores on the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"LENGTH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LENGTH_INCHES\" REAL," + // 2: lengthInches
                "\"LENGTH_INCHES_ND\" REAL," + // 3: lengthInchesND
                "\"LENGTH_MM\" REAL," + // 4: lengthMM
                "\"LENGTH_MMND\" REAL);"); // 5: lengthMMND
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LENGTH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Length entity) {
        // Clearing first means a null field, which is skipped below, goes in as NULL rather than a
        // value left from an earlier bind. For example, a Length whose name is null writes NULL to
        // NAME.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1, so each column binds at its Properties position plus
            // one: id at 1, name at 2, and so on up to lengthMMND at 6.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double lengthInches = entity.getLengthInches();
        if (lengthInches != null) {
            stmt.bindDouble(3, lengthInches);
        }

        Double lengthInchesND = entity.getLengthInchesND();
        if (lengthInchesND != null) {
            stmt.bindDouble(4, lengthInchesND);
        }

        Double lengthMM = entity.getLengthMM();
        if (lengthMM != null) {
            stmt.bindDouble(5, lengthMM);
        }

        Double lengthMMND = entity.getLengthMMND();
        if (lengthMMND != null) {
            stmt.bindDouble(6, lengthMMND);
        }
    }

    /**
     * This overload binds the same values for Android's own SQLiteStatement; its body must stay
     * identical to the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Length entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double lengthInches = entity.getLengthInches();
        if (lengthInches != null) {
            stmt.bindDouble(3, lengthInches);
        }

        Double lengthInchesND = entity.getLengthInchesND();
        if (lengthInchesND != null) {
            stmt.bindDouble(4, lengthInchesND);
        }

        Double lengthMM = entity.getLengthMM();
        if (lengthMM != null) {
            stmt.bindDouble(5, lengthMM);
        }

        Double lengthMMND = entity.getLengthMMND();
        if (lengthMMND != null) {
            stmt.bindDouble(6, lengthMMND);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so a cursor can carry other
        // columns before them. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Length readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column becomes a null field rather
        // than a number read from it.
        Length entity = new Length( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lengthInches
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lengthInchesND
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lengthMM
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5) // lengthMMND
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Length entity, int offset) {
        // Refreshes an existing instance in place, using the same column positions as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLengthInches(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLengthInchesND(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLengthMM(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLengthMMND(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(Length entity, long rowId) {
        // Sets the entity's id to the row id SQLite assigned and returns that id as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Length entity) {
        // Returns null for a null entity, whereas hasKey below calls getId on its argument and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Length entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update calls run on Length rows.
        return true;
    }

}
