/*
 * Maps Serie objects to and from the SERIE table for greenDAO, with eleven columns in a fixed
 * order shared by createTable, both bindValues methods and both readEntity methods. The two
 * Boolean fields are written as 1 or 0 and read back as true for any nonzero value. attachEntity
 * gives each entity the session its lazy lens and dealer lists need. _queryCar_Series returns the
 * series linked to one car by joining through the CarSerie link table, using one query built once
 * and re-parameterised per call.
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
 * DAO for table "SERIE".
*/
public class SerieDao extends AbstractDao<Serie, Long> {

    public static final String TABLENAME = "SERIE";

    /**
     * Properties of entity Serie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 must match the column order in createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Active = new Property(2, Boolean.class, "active", false, "ACTIVE");
        public final static Property LensNote = new Property(3, String.class, "lensNote", false, "LENS_NOTE");
        public final static Property LensText = new Property(4, String.class, "lensText", false, "LENS_TEXT");
        public final static Property NameLensManufacture = new Property(5, String.class, "nameLensManufacture", false, "NAME_LENS_MANUFACTURE");
        /**
         * The column name is quoted in createTable, which is what allows the SQL keyword ORDER to
         * be used as a column name.
         */
        public final static Property Order = new Property(6, Integer.class, "order", false, "ORDER");
        public final static Property PathImage = new Property(7, String.class, "pathImage", false, "PATH_IMAGE");
        public final static Property NewImage = new Property(8, Boolean.class, "newImage", false, "NEW_IMAGE");
        public final static Property Image = new Property(9, String.class, "image", false, "IMAGE");
        public final static Property UrlSale = new Property(10, String.class, "urlSale", false, "URL_SALE");
    }

    /**
     * Kept so attachEntity can pass it to every entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first _queryCar_Series call and shared; each call works on a per-thread copy.
     */
    private Query<Serie> car_SeriesQuery;

    public SerieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing against a database that already has the
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SERIE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ACTIVE\" INTEGER," + // 2: active
                "\"LENS_NOTE\" TEXT," + // 3: lensNote
                "\"LENS_TEXT\" TEXT," + // 4: lensText
                "\"NAME_LENS_MANUFACTURE\" TEXT," + // 5: nameLensManufacture
                "\"ORDER\" INTEGER," + // 6: order
                "\"PATH_IMAGE\" TEXT," + // 7: pathImage
                "\"NEW_IMAGE\" INTEGER," + // 8: newImage
                "\"IMAGE\" TEXT," + // 9: image
                "\"URL_SALE\" TEXT);"); // 10: urlSale
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Serie entity) {
        // Null fields are skipped rather than bound, so clearing first leaves them NULL instead of
        // keeping a previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null the "_id" parameter stays NULL and SQLite assigns a new row id on
            // insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Boolean active = entity.getActive();
        if (active != null) {
            // true binds 1 and false binds 0; a null flag is left unbound and stored as NULL.
            stmt.bindLong(3, active ? 1L: 0L);
        }

        String lensNote = entity.getLensNote();
        if (lensNote != null) {
            stmt.bindString(4, lensNote);
        }

        String lensText = entity.getLensText();
        if (lensText != null) {
            stmt.bindString(5, lensText);
        }

        String nameLensManufacture = entity.getNameLensManufacture();
        if (nameLensManufacture != null) {
            stmt.bindString(6, nameLensManufacture);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer is widened and bound as a long.
            stmt.bindLong(7, order);
        }

        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(8, pathImage);
        }

        Boolean newImage = entity.getNewImage();
        if (newImage != null) {
            stmt.bindLong(9, newImage ? 1L: 0L);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(10, image);
        }

        String urlSale = entity.getUrlSale();
        if (urlSale != null) {
            stmt.bindString(11, urlSale);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Serie entity) {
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

        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(3, active ? 1L: 0L);
        }

        String lensNote = entity.getLensNote();
        if (lensNote != null) {
            stmt.bindString(4, lensNote);
        }

        String lensText = entity.getLensText();
        if (lensText != null) {
            stmt.bindString(5, lensText);
        }

        String nameLensManufacture = entity.getNameLensManufacture();
        if (nameLensManufacture != null) {
            stmt.bindString(6, nameLensManufacture);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(7, order);
        }

        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(8, pathImage);
        }

        Boolean newImage = entity.getNewImage();
        if (newImage != null) {
            stmt.bindLong(9, newImage ? 1L: 0L);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(10, image);
        }

        String urlSale = entity.getUrlSale();
        if (urlSale != null) {
            stmt.bindString(11, urlSale);
        }
    }

    @Override
    protected final void attachEntity(Serie entity) {
        super.attachEntity(entity);
        // The session is given after the base class bookkeeping, so getLens and getDealers work on
        // attached entities.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor in which this table's columns do not start
        // at position 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Serie readEntity(Cursor cursor, int offset) {
        // Flags are read with getShort and compared to 0, so any nonzero value such as 2 reads as
        // true and 0 reads as false; NULL stays null.
        Serie entity = new Serie( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // active
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lensNote
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lensText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nameLensManufacture
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // order
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pathImage
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // newImage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // image
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // urlSale
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Serie entity, int offset) {
        // Refreshes an existing object in place; the cached lens and dealers lists are not
        // cleared.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActive(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setLensNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLensText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNameLensManufacture(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPathImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNewImage(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setImage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrlSale(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(Serie entity, long rowId) {
        // Writes the generated row id back so the entity has its key once inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Serie entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Serie entity) {
        // False for an entity that has never been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "series" to-many relationship of Car. */
    public List<Serie> _queryCar_Series(Long carId) {
        synchronized (this) {
            if (car_SeriesQuery == null) {
                QueryBuilder<Serie> queryBuilder = queryBuilder();
                // Joins CarSerie rows whose SERIE_ID equals this table's primary key and filters
                // on their CAR_ID; e.g. car 4 with link rows to series 1 and 2 returns those two
                // Serie.
                queryBuilder.join(CarSerie.class, CarSerieDao.Properties.SerieId)
                    .where(CarSerieDao.Properties.CarId.eq(carId));
                car_SeriesQuery = queryBuilder.build();
            }
        }
        Query<Serie> query = car_SeriesQuery.forCurrentThread();
        // The carId passed when the query was first built is only its initial value; setting
        // parameter 0 here makes each call use its own carId.
        query.setParameter(0, carId);
        return query.list();
    }

}
