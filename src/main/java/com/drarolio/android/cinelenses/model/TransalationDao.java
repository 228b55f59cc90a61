/*
 * Maps Transalation objects to the TRANSALATION table and resolves three to-many relations by
 * joining through link tables: the city, state and type-lens link tables. Each _query method
 * builds its join query once, caches it in a field under the DAO lock, then takes a per-thread
 * copy and sets the owner id before listing the results. The usual hooks bind fields into
 * statements, rebuild entities from cursors and store assigned row ids.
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
 * DAO for table "TRANSALATION".
*/
public class TransalationDao extends AbstractDao<Transalation, Long> {

    public static final String TABLENAME = "TRANSALATION";

    /**
     * Properties of entity Transalation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Language = new Property(1, String.class, "language", false, "LANGUAGE");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
    }

    /**
     * One cached query per relation, each null until its _query method first runs.
     */
    private Query<Transalation> typeLens_TranslationQuery;
    private Query<Transalation> state_TransalationQuery;
    private Query<Transalation> city_TransalationQuery;

    public TransalationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted, which also keeps the column named TEXT apart from the
        // TEXT type.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSALATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LANGUAGE\" TEXT," + // 1: language
                "\"TEXT\" TEXT);"); // 2: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSALATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Transalation entity) {
        // Cleared first so a null language or text is written as SQL NULL instead of an earlier
        // binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(2, language);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; change both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Transalation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(2, language);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Transalation readEntity(Cursor cursor, int offset) {
        // Column order is id, language, text, matching the constructor; NULL columns become null.
        Transalation entity = new Transalation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // language
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // text
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Transalation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLanguage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Transalation entity, long rowId) {
        // Stores SQLite's assigned rowid as the id; e.g. row 21 gives getId() of 21.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Transalation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Transalation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "translation" to-many relationship of TypeLens. */
    public List<Transalation> _queryTypeLens_Translation(Long typeLensId) {
        // The first caller builds the query while holding the lock, and later callers reuse it.
        synchronized (this) {
            if (typeLens_TranslationQuery == null) {
                QueryBuilder<Transalation> queryBuilder = queryBuilder();
                // Joins TransalationTypeLens rows whose TransalationId equals this table's primary
                // key and keeps only those whose TypeLensId matches; the id given on the building
                // call is written into the query.
                queryBuilder.join(TransalationTypeLens.class, TransalationTypeLensDao.Properties.TransalationId)
                    .where(TransalationTypeLensDao.Properties.TypeLensId.eq(typeLensId));
                typeLens_TranslationQuery = queryBuilder.build();
            }
        }
        // A per-thread instance, so setting the parameter does not touch another thread's copy.
        Query<Transalation> query = typeLens_TranslationQuery.forCurrentThread();
        // Replaces the built-in value on every call; e.g. a first call for type lens 2 followed by
        // a call for 5 lists the translations linked to 5.
        query.setParameter(0, typeLensId);
        return query.list();
    }

    /** Internal query to resolve the "transalation" to-many relationship of State. */
    public List<Transalation> _queryState_Transalation(Long stateId) {
        synchronized (this) {
            if (state_TransalationQuery == null) {
                QueryBuilder<Transalation> queryBuilder = queryBuilder();
                // Joins through TransalationState on TransalationId and filters by StateId, in the
                // same way as the type-lens query.
                queryBuilder.join(TransalationState.class, TransalationStateDao.Properties.TransalationId)
                    .where(TransalationStateDao.Properties.StateId.eq(stateId));
                state_TransalationQuery = queryBuilder.build();
            }
        }
        Query<Transalation> query = state_TransalationQuery.forCurrentThread();
        // Each call sets its own stateId, so the value bound when the query was built does not
        // carry over.
        query.setParameter(0, stateId);
        // Gives an empty list when no link row has this state id.
        return query.list();
    }

    /** Internal query to resolve the "transalation" to-many relationship of City. */
    public List<Transalation> _queryCity_Transalation(Long cityId) {
        synchronized (this) {
            if (city_TransalationQuery == null) {
                QueryBuilder<Transalation> queryBuilder = queryBuilder();
                // Joins through TRANSALATION_CITY on TRANSALATION_ID and keeps the rows whose
                // CITY_ID matches.
                queryBuilder.join(TransalationCity.class, TransalationCityDao.Properties.TransalationId)
                    .where(TransalationCityDao.Properties.CityId.eq(cityId));
                city_TransalationQuery = queryBuilder.build();
            }
        }
        Query<Transalation> query = city_TransalationQuery.forCurrentThread();
        // e.g. cityId 7 lists each translation linked to city 7, once for every matching link row.
        query.setParameter(0, cityId);
        return query.list();
    }

}
