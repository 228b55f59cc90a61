/*
 * Maps Dealer objects to rows of the DEALER table and back for greenDAO. The write path runs
 * through bindValues, which fills insert and update statements by column position. The read path
 * runs through readKey and the two readEntity methods, which decode a cursor row starting at a
 * given column offset. Properties, the CREATE TABLE text, both bindValues methods and both
 * readEntity methods all rely on the same ten-column order. _querySerie_Dealers fetches the
 * dealers of one Serie through the SERIE_DEALER link table, caching its query in the one field the
 * DAO holds.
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
 * DAO for table "DEALER".
*/
public class DealerDao extends AbstractDao<Dealer, Long> {

    public static final String TABLENAME = "DEALER";

    /**
     * Properties of entity Dealer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the position in CREATE TABLE and
         * in readEntity. Only Id is flagged as the primary key, and it maps to the "_id" column
         * rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Active = new Property(5, Boolean.class, "active", false, "ACTIVE");
        public final static Property Web = new Property(6, String.class, "web", false, "WEB");
        public final static Property CountryId = new Property(7, Long.class, "countryId", false, "COUNTRY_ID");
        public final static Property StateId = new Property(8, Long.class, "stateId", false, "STATE_ID");
        public final static Property CityId = new Property(9, Long.class, "cityId", false, "CITY_ID");
    }

    /**
     * Built on the first call to _querySerie_Dealers and reused afterwards; guarded by
     * synchronizing on this DAO.
     */
    private Query<Dealer> serie_DealersQuery;

    public DealerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACTIVE is INTEGER because SQLite has no boolean type; the bind and read code below
        // converts true and false to 1 and 0.
        db.execSQL("CREATE TABLE " + constraint + "\"DEALER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"EMAIL\" TEXT," + // 3: email
                "\"PHONE\" TEXT," + // 4: phone
                "\"ACTIVE\" INTEGER," + // 5: active
                "\"WEB\" TEXT," + // 6: web
                "\"COUNTRY_ID\" INTEGER," + // 7: countryId
                "\"STATE_ID\" INTEGER," + // 8: stateId
                "\"CITY_ID\" INTEGER);"); // 9: cityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Used by DaoMaster.dropAllTables; with ifExists false, a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEALER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Dealer entity) {
        // The statement may be reused for several entities, so old bindings are cleared first.
        // Otherwise a null field would keep the previous dealer's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Positions are 1-based, one more than the Properties ordinal. A null id leaves
            // parameter 1 unbound, so the insert stores NULL into the INTEGER PRIMARY KEY and
            // SQLite picks the row id.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        Boolean active = entity.getActive();
        if (active != null) {
            // Stored as 1 or 0; a null Boolean stays unbound and becomes NULL, so three states
            // survive a round trip.
            stmt.bindLong(6, active ? 1L: 0L);
        }

        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(7, web);
        }

        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(8, countryId);
        }

        Long stateId = entity.getStateId();
        if (stateId != null) {
            stmt.bindLong(9, stateId);
        }

        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(10, cityId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Dealer entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(6, active ? 1L: 0L);
        }

        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(7, web);
        }

        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(8, countryId);
        }

        Long stateId = entity.getStateId();
        if (stateId != null) {
            stmt.bindLong(9, stateId);
        }

        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(10, cityId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a row where this table's columns do not start at
        // column 0, such as a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Dealer readEntity(Cursor cursor, int offset) {
        // Reads the ten columns from offset onward, so with offset 3 the id comes from column 3
        // and cityId from column 12. Any non-zero ACTIVE value reads back as true, and NULL in any
        // column gives a null field.
        Dealer entity = new Dealer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // active
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // web
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // countryId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // stateId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // cityId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Dealer entity, int offset) {
        // Overwrites every field of an existing object in place, including setting fields to null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActive(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setWeb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountryId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setStateId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCityId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(Dealer entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, so a dealer inserted with a null
        // id carries its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Dealer entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Dealer entity) {
        // False for a dealer not yet inserted or with its id set to null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that DEALER rows may be updated and that existing Dealer objects may be
        // refreshed from the database.
        return true;
    }

    /** Internal query to resolve the "dealers" to-many relationship of Serie. */
    public List<Dealer> _querySerie_Dealers(Long serieId) {
        // Only the first call builds the query; serieId is baked in at build time but is replaced
        // by setParameter on every call, including the first. The join matches each dealer's key
        // against the DealerId column of SerieDealer rows, and the where clause keeps rows whose
        // SerieId equals the parameter.
        synchronized (this) {
            if (serie_DealersQuery == null) {
                QueryBuilder<Dealer> queryBuilder = queryBuilder();
                queryBuilder.join(SerieDealer.class, SerieDealerDao.Properties.DealerId)
                    .where(SerieDealerDao.Properties.SerieId.eq(serieId));
                serie_DealersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread copy, so one thread's setParameter does not disturb
        // a list call on another. For serieId 7, the result is every dealer linked by a
        // SERIE_DEALER row with SERIE_ID 7, or an empty list if none is.
        Query<Dealer> query = serie_DealersQuery.forCurrentThread();
        query.setParameter(0, serieId);
        return query.list();
    }

}
