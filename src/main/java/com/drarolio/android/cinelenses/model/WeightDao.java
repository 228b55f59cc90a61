/*
 * Maps Weight entities to rows of the WEIGHT table through greenDAO. createTable and dropTable
 * manage the schema, the two bindValues overloads copy an entity's six fields into a statement,
 * and the readEntity and readKey methods rebuild entities from a cursor. All of them share one
 * column order: the field with Property ordinal n is column n in the CREATE statement, cursor
 * column offset + n, and bind slot n + 1. The key is the nullable id field, which is filled from
 * the SQLite row id after an insert.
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
 * DAO for table "WEIGHT".
*/
public class WeightDao extends AbstractDao<Weight, Long> {

    public static final String TABLENAME = "WEIGHT";

    /**
     * Properties of entity Weight.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal used for cursor and bind positions, the Java type, the
         * entity field name, whether it is the primary key, and the column name; only Id is marked
         * as key, and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WeightKg = new Property(1, Double.class, "weightKg", false, "WEIGHT_KG");
        public final static Property WeightKgND = new Property(2, Double.class, "weightKgND", false, "WEIGHT_KG_ND");
        public final static Property WeightLbs = new Property(3, Double.class, "weightLbs", false, "WEIGHT_LBS");
        public final static Property WeightLbsND = new Property(4, Double.class, "weightLbsND", false, "WEIGHT_LBS_ND");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to the entity.
     */
    private DaoSession daoSession;


    public WeightDao(DaoConfig config) {
        super(config);
    }
    
    public WeightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "WEIGHT" (...),
        // so calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WEIGHT_KG\" REAL," + // 1: weightKg
                "\"WEIGHT_KG_ND\" REAL," + // 2: weightKgND
                "\"WEIGHT_LBS\" REAL," + // 3: weightLbs
                "\"WEIGHT_LBS_ND\" REAL," + // 4: weightLbsND
                "\"NAME\" TEXT);"); // 5: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Weight entity) {
        // Null fields are skipped rather than bound, so clearing first leaves them as SQL NULL;
        // without it, a value bound for an earlier entity on the same statement would be written
        // again.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based, so id goes to slot 1 and name to slot 6, one past each Property
            // ordinal.
            stmt.bindLong(1, id);
        }
 
        Double weightKg = entity.getWeightKg();
        if (weightKg != null) {
            stmt.bindDouble(2, weightKg);
        }
 
        Double weightKgND = entity.getWeightKgND();
        if (weightKgND != null) {
            stmt.bindDouble(3, weightKgND);
        }
 
        Double weightLbs = entity.getWeightLbs();
        if (weightLbs != null) {
            stmt.bindDouble(4, weightLbs);
        }
 
        Double weightLbsND = entity.getWeightLbsND();
        if (weightLbsND != null) {
            stmt.bindDouble(5, weightLbsND);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Weight entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // both must change together when a column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double weightKg = entity.getWeightKg();
        if (weightKg != null) {
            stmt.bindDouble(2, weightKg);
        }
 
        Double weightKgND = entity.getWeightKgND();
        if (weightKgND != null) {
            stmt.bindDouble(3, weightKgND);
        }
 
        Double weightLbs = entity.getWeightLbs();
        if (weightLbs != null) {
            stmt.bindDouble(4, weightLbs);
        }
 
        Double weightLbsND = entity.getWeightLbsND();
        if (weightLbsND != null) {
            stmt.bindDouble(5, weightLbsND);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    protected final void attachEntity(Weight entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, then hands it this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the same code can read
        // entities whose columns come after other columns; id is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Weight readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL weight becomes a null field rather
        // than the 0.0 that getDouble returns for NULL.
        Weight entity = new Weight( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // weightKg
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // weightKgND
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // weightLbs
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // weightLbsND
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Weight entity, int offset) {
        // Overwrites every field of an existing entity, including id, in the same column order as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeightKg(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setWeightKgND(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setWeightLbs(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setWeightLbsND(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Weight entity, long rowId) {
        // The _id column is an INTEGER PRIMARY KEY, which SQLite uses as the row id, so the rowId
        // from the insert becomes the entity's key; an entity inserted with a null id gets its key
        // here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Weight entity) {
        // Returns null for a null entity; hasKey below has no such null check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Weight entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
