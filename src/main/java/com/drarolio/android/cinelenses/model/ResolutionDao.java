/*
 * Maps Resolution objects to and from the RESOLUTION table for greenDAO. The static methods create
 * or drop the table; bindValues writes the four fields into statement parameters 1 to 4 in column
 * order, and readEntity reads them back from a cursor starting at a given offset. attachEntity
 * hands the session to each entity the base class attaches, which is what lets
 * Resolution.getCamera load lazily. _queryCamera_Resolutions serves Camera's list of resolutions
 * by filtering on CAMERA_ID with one cached query.
 */
package com.drarolio.android.cinelenses.model;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "RESOLUTION".
*/
public class ResolutionDao extends AbstractDao<Resolution, Long> {

    public static final String TABLENAME = "RESOLUTION";

    /**
     * Properties of entity Resolution.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal must match the column order used in createTable, bindValues and
         * readEntity; id maps to the "_id" column and is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Coberture = new Property(2, Double.class, "coberture", false, "COBERTURE");
        public final static Property CameraId = new Property(3, Long.class, "cameraId", false, "CAMERA_ID");
    }

    /**
     * Kept so attachEntity can pass it to every entity.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and shared; each call takes a per-thread copy before setting its
     * parameter.
     */
    private Query<Resolution> camera_ResolutionsQuery;

    public ResolutionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing against a database that already has the
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RESOLUTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"COBERTURE\" REAL," + // 2: coberture
                "\"CAMERA_ID\" INTEGER);"); // 3: cameraId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOLUTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Resolution entity) {
        // Null fields are skipped rather than bound, so clearing first is what leaves them NULL;
        // without it a reused statement would keep the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null the "_id" parameter stays NULL, and SQLite assigns a new row id for
            // an INTEGER PRIMARY KEY column on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double coberture = entity.getCoberture();
        if (coberture != null) {
            stmt.bindDouble(3, coberture);
        }

        Long cameraId = entity.getCameraId();
        if (cameraId != null) {
            stmt.bindLong(4, cameraId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Resolution entity) {
        // Same binding as the DatabaseStatement version, for the Android SQLiteStatement type;
        // both must list the same columns and indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double coberture = entity.getCoberture();
        if (coberture != null) {
            stmt.bindDouble(3, coberture);
        }

        Long cameraId = entity.getCameraId();
        if (cameraId != null) {
            stmt.bindLong(4, cameraId);
        }
    }

    @Override
    protected final void attachEntity(Resolution entity) {
        // The session is given after the base class bookkeeping, so every attached entity can
        // resolve its camera.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor in which this table's columns do not start
        // at position 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Resolution readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull so SQL NULL becomes a Java null rather than 0 or 0.0.
        Resolution entity = new Resolution( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // coberture
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // cameraId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Resolution entity, int offset) {
        // Refreshes an existing object in place; the cached camera is left alone, but getCamera
        // loads again if the new cameraId differs from the resolved key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoberture(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setCameraId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Resolution entity, long rowId) {
        // Writes the generated row id back so the entity has its key once inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Resolution entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Resolution entity) {
        // False for an entity that has never been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "resolutions" to-many relationship of Camera. */
    public List<Resolution> _queryCamera_Resolutions(Long cameraId) {
        synchronized (this) {
            if (camera_ResolutionsQuery == null) {
                QueryBuilder<Resolution> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on each call, e.g.
                // cameraId 7 gives WHERE CAMERA_ID = 7.
                queryBuilder.where(Properties.CameraId.eq(null));
                camera_ResolutionsQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps the parameter set here from mixing with another thread's call
        // on the shared query.
        Query<Resolution> query = camera_ResolutionsQuery.forCurrentThread();
        query.setParameter(0, cameraId);
        return query.list();
    }

}
