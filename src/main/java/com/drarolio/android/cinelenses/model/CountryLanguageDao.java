/*
 * Maps CountryLanguage rows (a language value, a name and the owning country id) to and from the
 * COUNTRY_LANGUAGE table through greenDAO's AbstractDao. Alongside the DDL, statement binding and
 * cursor reading in Properties order, it answers Country.getTransalations through
 * _queryCountry_Transalations. That method builds one query filtered on COUNTRY_ID the first time
 * it is needed and reuses it for every later country id.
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
 * DAO for table "COUNTRY_LANGUAGE".
*/
public class CountryLanguageDao extends AbstractDao<CountryLanguage, Long> {

    public static final String TABLENAME = "COUNTRY_LANGUAGE";

    /**
     * Properties of entity CountryLanguage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 fix both the cursor offsets and, plus one, the statement parameter
         * indices used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Language = new Property(1, String.class, "language", false, "LANGUAGE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property CountryId = new Property(3, Long.class, "countryId", false, "COUNTRY_ID");
    }

    /**
     * Null until the first _queryCountry_Transalations call builds it; after that it is shared by
     * every call and guarded by the lock on this DAO.
     */
    private Query<CountryLanguage> country_TransalationsQuery;

    public CountryLanguageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COUNTRY_ID is a plain INTEGER column; nothing in this DDL ties it to the COUNTRY table,
        // so the link exists only through the relation query below.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY_LANGUAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LANGUAGE\" TEXT," + // 1: language
                "\"NAME\" TEXT," + // 2: name
                "\"COUNTRY_ID\" INTEGER);"); // 3: countryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY_LANGUAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountryLanguage entity) {
        // The statement is reused, and each null field below is skipped; clearing first makes
        // every skipped parameter NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(2, language);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long countryId = entity.getCountryId();
        if (countryId != null) {
            // Parameter 4 carries COUNTRY_ID, the value the relation query filters on; a null
            // countryId leaves it NULL.
            stmt.bindLong(4, countryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountryLanguage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(2, language);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(4, countryId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; SQL NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CountryLanguage readEntity(Cursor cursor, int offset) {
        // Four columns are read from offset to offset + 3: LANGUAGE and NAME as strings, and _id
        // and COUNTRY_ID as longs, each null when the column is NULL.
        CountryLanguage entity = new CountryLanguage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // language
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // countryId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountryLanguage entity, int offset) {
        // Overwrites all four fields of an existing instance from the cursor row starting at
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLanguage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(CountryLanguage entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the insert's row id is the key, and it is stored in the
        // entity here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CountryLanguage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountryLanguage entity) {
        // True only once the entity has an id from the caller or from updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "transalations" to-many relationship of Country. */
    public List<CountryLanguage> _queryCountry_Transalations(Long countryId) {
        // The lock makes sure only one thread builds the shared query; later calls find it set and
        // skip straight to the reuse below.
        synchronized (this) {
            if (country_TransalationsQuery == null) {
                QueryBuilder<CountryLanguage> queryBuilder = queryBuilder();
                // The condition is built with null as parameter 0; setParameter below supplies
                // each call's country id, so one built query serves every country.
                queryBuilder.where(Properties.CountryId.eq(null));
                country_TransalationsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb a call running on another thread.
        Query<CountryLanguage> query = country_TransalationsQuery.forCurrentThread();
        query.setParameter(0, countryId);
        // Returns every row whose COUNTRY_ID equals the given id; for example, countryId 5 lists
        // all rows with COUNTRY_ID 5, and an empty list if there are none.
        return query.list();
    }

}
