/*
 * Maps Lens objects to rows of the SQLite table LENS and back, on top of greenDAO's AbstractDao
 * with a Long primary key. Writes go through the two bindValues overloads, which fill statement
 * parameters in column order. Reads go through readKey and readEntity, which use the same order as
 * cursor offsets, so the column list in createTable, the Properties ordinals, the bind indices and
 * the cursor offsets must all change together. The relation queries are built once, cached in
 * fields under a lock on this DAO, and then rebound per call. Deep loading builds one LEFT JOIN
 * select over LENS and ten related tables, then reads each related entity from its slice of the
 * same cursor row.
 */
package com.drarolio.android.cinelenses.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "LENS".
 */
public class LensDao extends AbstractDao<Lens, Long> {

    /**
     * Table name, matching the quoted name used by createTable and dropTable and the unquoted LENS
     * in the deep select.
     */
    public static final String TABLENAME = "LENS";

    /**
     * Properties of entity Lens.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column's position: the cursor offset in readEntity and
         * one less than the bind index in bindValues. Active, ordinal 0, is read at offset + 0 and
         * bound at index 1.
         */
        public final static Property Active = new Property(0, Boolean.class, "active", false, "ACTIVE");
        public final static Property FieldView = new Property(1, String.class, "fieldView", false, "FIELD_VIEW");
        /**
         * The only property flagged as primary key; it maps to the "_id" column, so its ordinal 2
         * is why readKey reads offset + 2 and bindValues binds the id at index 3.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
        public final static Property ImageCoverage = new Property(3, String.class, "imageCoverage", false, "IMAGE_COVERAGE");
        public final static Property Mount = new Property(4, String.class, "mount", false, "MOUNT");
        public final static Property Note = new Property(5, String.class, "note", false, "NOTE");
        public final static Property PathImage = new Property(6, String.class, "pathImage", false, "PATH_IMAGE");
        public final static Property TypeLensId = new Property(7, Long.class, "typeLensId", false, "TYPE_LENS_ID");
        public final static Property Coberture = new Property(8, String.class, "coberture", false, "COBERTURE");
        public final static Property Coberturenum = new Property(9, Double.class, "coberturenum", false, "COBERTURENUM");
        public final static Property Year = new Property(10, String.class, "year", false, "YEAR");
        public final static Property FocalId = new Property(11, Long.class, "focalId", false, "FOCAL_ID");
        public final static Property FrontDiameterId = new Property(12, Long.class, "frontDiameterId", false, "FRONT_DIAMETER_ID");
        public final static Property LengthId = new Property(13, Long.class, "lengthId", false, "LENGTH_ID");
        public final static Property ManufacturerId = new Property(14, Long.class, "manufacturerId", false, "MANUFACTURER_ID");
        public final static Property MarkId = new Property(15, Long.class, "markId", false, "MARK_ID");
        public final static Property SerieId = new Property(16, Long.class, "serieId", false, "SERIE_ID");
        public final static Property TStopId = new Property(17, Long.class, "tStopId", false, "T_STOP_ID");
        public final static Property WeightId = new Property(18, Long.class, "weightId", false, "WEIGHT_ID");
        public final static Property MinFocusId = new Property(19, Long.class, "minFocusId", false, "MIN_FOCUS_ID");
        public final static Property Image = new Property(20, String.class, "image", false, "IMAGE");
        public final static Property NewImage = new Property(21, Boolean.class, "newImage", false, "NEW_IMAGE");
    }

    /**
     * Only the two-argument constructor sets this. attachEntity, getSelectDeep and loadCurrentDeep
     * all call through it.
     */
    private DaoSession daoSession;

    /**
     * Lazily built text of the joined select, cached after the first getSelectDeep call and reused
     * by loadDeep and queryDeep.
     */
    private String selectDeep;

    /**
     * One cached query per relation, each built on first use inside synchronized (this) and then
     * reused with a fresh parameter value on every call.
     */
    private Query<Lens> car_LensQuery;
    private Query<Lens> focal_LensQuery;
    private Query<Lens> frontDiameter_LensQuery;
    private Query<Lens> length_LensQuery;
    private Query<Lens> manufacture_LensQuery;
    private Query<Lens> marks_LensQuery;
    private Query<Lens> minFocus_LensQuery;
    private Query<Lens> serie_LensQuery;
    private Query<Lens> shop_LensQuery;
    private Query<Lens> tStop_LensQuery;
    private Query<Lens> typeLens_LensQuery;
    private Query<Lens> weight_LensQuery;

    /**
     * This constructor leaves daoSession null, so it suits only the plain single-table operations
     * that never touch the session.
     */
    public LensDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The base class receives the session and a copy is also kept here, because the deep-load
     * helpers and attachEntity need the concrete DaoSession getters.
     */
    public LensDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS "LENS"", so
        // calling it on an existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the contract shared by bindValues and readEntity. In SQLite,
        // "_id" declared as INTEGER PRIMARY KEY aliases the rowid, so a row inserted with a NULL
        // id receives a new rowid, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"LENS\" (" + //
                "\"ACTIVE\" INTEGER," + // 0: active
                "\"FIELD_VIEW\" TEXT," + // 1: fieldView
                "\"_id\" INTEGER PRIMARY KEY ," + // 2: id
                "\"IMAGE_COVERAGE\" TEXT," + // 3: imageCoverage
                "\"MOUNT\" TEXT," + // 4: mount
                "\"NOTE\" TEXT," + // 5: note
                "\"PATH_IMAGE\" TEXT," + // 6: pathImage
                "\"TYPE_LENS_ID\" INTEGER," + // 7: typeLensId
                "\"COBERTURE\" TEXT," + // 8: coberture
                "\"COBERTURENUM\" REAL," + // 9: coberturenum
                "\"YEAR\" TEXT," + // 10: year
                "\"FOCAL_ID\" INTEGER," + // 11: focalId
                "\"FRONT_DIAMETER_ID\" INTEGER," + // 12: frontDiameterId
                "\"LENGTH_ID\" INTEGER," + // 13: lengthId
                "\"MANUFACTURER_ID\" INTEGER," + // 14: manufacturerId
                "\"MARK_ID\" INTEGER," + // 15: markId
                "\"SERIE_ID\" INTEGER," + // 16: serieId
                "\"T_STOP_ID\" INTEGER," + // 17: tStopId
                "\"WEIGHT_ID\" INTEGER," + // 18: weightId
                "\"MIN_FOCUS_ID\" INTEGER," + // 19: minFocusId
                "\"IMAGE\" TEXT," + // 20: image
                "\"NEW_IMAGE\" INTEGER);"); // 21: newImage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail rather than
        // do nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LENS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Lens entity) {
        // A reused statement may still hold the previous entity's values. Clearing first makes
        // every parameter skipped below for a null field bind as SQL NULL.
        stmt.clearBindings();
 
        // Booleans are stored as INTEGER 1 or 0; readEntity turns any non-zero value back into
        // true.
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(1, active ? 1L: 0L);
        }
 
        String fieldView = entity.getFieldView();
        if (fieldView != null) {
            stmt.bindString(2, fieldView);
        }
 
        // A null id leaves parameter 3 as NULL, and an insert then lets SQLite pick the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
 
        String imageCoverage = entity.getImageCoverage();
        if (imageCoverage != null) {
            stmt.bindString(4, imageCoverage);
        }
 
        String mount = entity.getMount();
        if (mount != null) {
            stmt.bindString(5, mount);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }
 
        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(7, pathImage);
        }
 
        Long typeLensId = entity.getTypeLensId();
        if (typeLensId != null) {
            stmt.bindLong(8, typeLensId);
        }
 
        String coberture = entity.getCoberture();
        if (coberture != null) {
            stmt.bindString(9, coberture);
        }
 
        // Coberturenum is the only REAL column, so it is the one field bound with bindDouble and
        // read with getDouble.
        Double coberturenum = entity.getCoberturenum();
        if (coberturenum != null) {
            stmt.bindDouble(10, coberturenum);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(11, year);
        }
 
        Long focalId = entity.getFocalId();
        if (focalId != null) {
            stmt.bindLong(12, focalId);
        }
 
        Long frontDiameterId = entity.getFrontDiameterId();
        if (frontDiameterId != null) {
            stmt.bindLong(13, frontDiameterId);
        }
 
        Long lengthId = entity.getLengthId();
        if (lengthId != null) {
            stmt.bindLong(14, lengthId);
        }
 
        Long manufacturerId = entity.getManufacturerId();
        if (manufacturerId != null) {
            stmt.bindLong(15, manufacturerId);
        }
 
        Long markId = entity.getMarkId();
        if (markId != null) {
            stmt.bindLong(16, markId);
        }
 
        Long serieId = entity.getSerieId();
        if (serieId != null) {
            stmt.bindLong(17, serieId);
        }
 
        Long tStopId = entity.getTStopId();
        if (tStopId != null) {
            stmt.bindLong(18, tStopId);
        }
 
        Long weightId = entity.getWeightId();
        if (weightId != null) {
            stmt.bindLong(19, weightId);
        }
 
        Long minFocusId = entity.getMinFocusId();
        if (minFocusId != null) {
            stmt.bindLong(20, minFocusId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(21, image);
        }
 
        Boolean newImage = entity.getNewImage();
        if (newImage != null) {
            // Index 22 is the last parameter; the statement this fills must have exactly 22
            // placeholders in the createTable column order.
            stmt.bindLong(22, newImage ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Lens entity) {
        // This overload repeats the one above for Android's own SQLiteStatement. Both must bind
        // the same index for each field, or rows written by the two paths would differ.
        stmt.clearBindings();
 
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(1, active ? 1L: 0L);
        }
 
        String fieldView = entity.getFieldView();
        if (fieldView != null) {
            stmt.bindString(2, fieldView);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
 
        String imageCoverage = entity.getImageCoverage();
        if (imageCoverage != null) {
            stmt.bindString(4, imageCoverage);
        }
 
        String mount = entity.getMount();
        if (mount != null) {
            stmt.bindString(5, mount);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }
 
        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(7, pathImage);
        }
 
        Long typeLensId = entity.getTypeLensId();
        if (typeLensId != null) {
            stmt.bindLong(8, typeLensId);
        }
 
        String coberture = entity.getCoberture();
        if (coberture != null) {
            stmt.bindString(9, coberture);
        }
 
        Double coberturenum = entity.getCoberturenum();
        if (coberturenum != null) {
            stmt.bindDouble(10, coberturenum);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(11, year);
        }
 
        Long focalId = entity.getFocalId();
        if (focalId != null) {
            stmt.bindLong(12, focalId);
        }
 
        Long frontDiameterId = entity.getFrontDiameterId();
        if (frontDiameterId != null) {
            stmt.bindLong(13, frontDiameterId);
        }
 
        Long lengthId = entity.getLengthId();
        if (lengthId != null) {
            stmt.bindLong(14, lengthId);
        }
 
        Long manufacturerId = entity.getManufacturerId();
        if (manufacturerId != null) {
            stmt.bindLong(15, manufacturerId);
        }
 
        Long markId = entity.getMarkId();
        if (markId != null) {
            stmt.bindLong(16, markId);
        }
 
        Long serieId = entity.getSerieId();
        if (serieId != null) {
            stmt.bindLong(17, serieId);
        }
 
        Long tStopId = entity.getTStopId();
        if (tStopId != null) {
            stmt.bindLong(18, tStopId);
        }
 
        Long weightId = entity.getWeightId();
        if (weightId != null) {
            stmt.bindLong(19, weightId);
        }
 
        Long minFocusId = entity.getMinFocusId();
        if (minFocusId != null) {
            stmt.bindLong(20, minFocusId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(21, image);
        }
 
        Boolean newImage = entity.getNewImage();
        if (newImage != null) {
            stmt.bindLong(22, newImage ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(Lens entity) {
        // The base class registers the entity first, then the entity gets the session it will use
        // for its own relation lookups.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset + 2 because "_id" is the third column. A NULL key gives
        // null rather than 0.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public Lens readEntity(Cursor cursor, int offset) {
        // Arguments follow the Lens constructor's parameter order, which matches the column order.
        // Each column is checked with isNull first, because getLong or getShort would turn NULL
        // into 0 and a nullable field would lose its null.
        Lens entity = new Lens( //
            cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0, // active
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fieldView
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageCoverage
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // note
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pathImage
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // typeLensId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coberture
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // coberturenum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // year
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // focalId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // frontDiameterId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // lengthId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // manufacturerId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // markId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // serieId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // tStopId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // weightId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // minFocusId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // image
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0 // newImage
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Lens entity, int offset) {
        // Same mapping as the constructor form, but written into an existing object through
        // setters, so an entity already held can be refreshed in place.
        entity.setActive(cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0);
        entity.setFieldView(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setImageCoverage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPathImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypeLensId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCoberture(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCoberturenum(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setYear(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFocalId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setFrontDiameterId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setLengthId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setManufacturerId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setMarkId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setSerieId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setTStopId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setWeightId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setMinFocusId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setImage(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNewImage(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Lens entity, long rowId) {
        // SQLite's rowid is the primary key here (see createTable), so the insert's returned row
        // id becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Lens entity) {
        // A null entity yields a null key instead of throwing. hasKey below has no such check and
        // dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Lens entity) {
        // An entity counts as having a key whenever its id field is set, even if no row with that
        // id exists yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on Lens rows.
        return true;
    }
    
    /** Internal query to resolve the "focal" to-many relationship of Lens. */
    public List<Lens> _queryFocal_Lens(Long focalId) {
        // The lock only guards building the shared Query once. Running it happens outside the
        // lock, on a per-thread copy.
        synchronized (this) {
            if (focal_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                // The query is compiled with a single bound parameter for FOCAL_ID. Each call
                // supplies the real value through setParameter(0, ...) before listing.
                queryBuilder.where(Properties.FocalId.eq(null));
                focal_LensQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so setting parameter 0 here
        // does not disturb a concurrent caller using the same cached query.
        Query<Lens> query = focal_LensQuery.forCurrentThread();
        // Parameter 0 is the only bind value in this query, so the passed focalId fully decides
        // which rows are returned.
        query.setParameter(0, focalId);
        return query.list();
    }

    /** Internal query to resolve the "manufacture" to-many relationship of Lens. */
    public List<Lens> _queryManufacture_Lens(Long manufacturerId) {
        synchronized (this) {
            if (manufacture_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                // This relation has no column on LENS. It joins through LensManufacturer, matching
                // its LensId to this table's key, and filters on LensManufacturer's
                // ManufacturerId.
                queryBuilder.join(LensManufacturer.class, LensManufacturerDao.Properties.LensId)
                    .where(LensManufacturerDao.Properties.ManufacturerId.eq(manufacturerId));
                manufacture_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = manufacture_LensQuery.forCurrentThread();
        // The join condition carries no parameter, so index 0 is the ManufacturerId filter in the
        // where clause. Each call rebinds it, whatever value the query was first built with.
        query.setParameter(0, manufacturerId);
        return query.list();
    }

    /** Internal query to resolve the "frontDiameter" to-many relationship of Lens. */
    public List<Lens> _queryFrontDiameter_Lens(Long frontDiameterId) {
        synchronized (this) {
            if (frontDiameter_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                // Same pattern as the focal query: one parameter on FRONT_DIAMETER_ID, rebound on
                // every call.
                queryBuilder.where(Properties.FrontDiameterId.eq(null));
                frontDiameter_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = frontDiameter_LensQuery.forCurrentThread();
        query.setParameter(0, frontDiameterId);
        return query.list();
    }

    /** Internal query to resolve the "length" to-many relationship of Lens. */
    public List<Lens> _queryLength_Lens(Long lengthId) {
        synchronized (this) {
            if (length_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.LengthId.eq(null));
                length_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = length_LensQuery.forCurrentThread();
        query.setParameter(0, lengthId);
        return query.list();
    }

    /** Internal query to resolve the "shop" to-many relationship of Lens. */
    public List<Lens> _queryShop_Lens(Long shopId) {
        synchronized (this) {
            if (shop_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                // Like the manufacture query, this goes through a link table. Lenses are matched
                // via LensShop.LensId and filtered on LensShop.ShopId, which is parameter 0 below.
                queryBuilder.join(LensShop.class, LensShopDao.Properties.LensId)
                    .where(LensShopDao.Properties.ShopId.eq(shopId));
                shop_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = shop_LensQuery.forCurrentThread();
        query.setParameter(0, shopId);
        return query.list();
    }

    /** Internal query to resolve the "typeLens" to-many relationship of Lens. */
    public List<Lens> _queryTypeLens_Lens(Long typeLensId) {
        synchronized (this) {
            if (typeLens_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TypeLensId.eq(null));
                typeLens_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = typeLens_LensQuery.forCurrentThread();
        query.setParameter(0, typeLensId);
        return query.list();
    }

    /** Internal query to resolve the "minFocus" to-many relationship of Lens. */
    public List<Lens> _queryMinFocus_Lens(Long minFocusId) {
        synchronized (this) {
            if (minFocus_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MinFocusId.eq(null));
                minFocus_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = minFocus_LensQuery.forCurrentThread();
        query.setParameter(0, minFocusId);
        return query.list();
    }

    /** Internal query to resolve the "tStop" to-many relationship of Lens. */
    public List<Lens> _queryTStop_Lens(Long tStopId) {
        synchronized (this) {
            if (tStop_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TStopId.eq(null));
                tStop_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = tStop_LensQuery.forCurrentThread();
        query.setParameter(0, tStopId);
        return query.list();
    }

    /** Internal query to resolve the "weight" to-many relationship of Lens. */
    public List<Lens> _queryWeight_Lens(Long weightId) {
        synchronized (this) {
            if (weight_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WeightId.eq(null));
                weight_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = weight_LensQuery.forCurrentThread();
        query.setParameter(0, weightId);
        return query.list();
    }

    /** Internal query to resolve the "car" to-many relationship of Lens. */
    public List<Lens> _queryCar_Lens(Long carId) {
        synchronized (this) {
            if (car_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                // Resolved through the CarLens link table. Parameter 0 is the CarId filter and is
                // set anew on each call.
                queryBuilder.join(CarLens.class, CarLensDao.Properties.LensId)
                    .where(CarLensDao.Properties.CarId.eq(carId));
                car_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = car_LensQuery.forCurrentThread();
        query.setParameter(0, carId);
        return query.list();
    }

    /** Internal query to resolve the "marks" to-many relationship of Lens. */
    public List<Lens> _queryMarks_Lens(Long markId) {
        synchronized (this) {
            if (marks_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                // The property is MarkId while the relation and query field are named marks; the
                // SQL filters on the MARK_ID column.
                queryBuilder.where(Properties.MarkId.eq(null));
                marks_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = marks_LensQuery.forCurrentThread();
        query.setParameter(0, markId);
        return query.list();
    }

    /** Internal query to resolve the "serie" to-many relationship of Lens. */
    public List<Lens> _querySerie_Lens(Long serieId) {
        synchronized (this) {
            if (serie_LensQuery == null) {
                QueryBuilder<Lens> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SerieId.eq(null));
                serie_LensQuery = queryBuilder.build();
            }
        }
        Query<Lens> query = serie_LensQuery.forCurrentThread();
        query.setParameter(0, serieId);
        return query.list();
    }

    protected String getSelectDeep() {
        // The string depends only on the column lists of this DAO and the related DAOs, so it can
        // be built once and kept.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // LENS columns come first under alias T, so they occupy offsets 0 up to this DAO's
            // column count, which is where loadCurrentDeep reads the Lens itself.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTypeLensDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getFocalDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getFrontDiameterDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getLengthDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getManufactureDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getMarksDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getSerieDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getTStopDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getWeightDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T9", daoSession.getMinFocusDao().getAllColumns());
            // The related tables' column blocks are appended in the order T0 through T9, and
            // loadCurrentDeep must walk them in exactly that order, advancing its offset by each
            // DAO's column count.
            builder.append(" FROM LENS T");
            // LEFT JOIN keeps a lens row even when its foreign key is NULL or has no matching row;
            // that table's columns then come back as NULL.
            builder.append(" LEFT JOIN TYPE_LENS T0 ON T.\"TYPE_LENS_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN FOCAL T1 ON T.\"FOCAL_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN FRONT_DIAMETER T2 ON T.\"FRONT_DIAMETER_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN LENGTH T3 ON T.\"LENGTH_ID\"=T3.\"_id\"");
            builder.append(" LEFT JOIN MANUFACTURE T4 ON T.\"MANUFACTURER_ID\"=T4.\"_id\"");
            builder.append(" LEFT JOIN MARKS T5 ON T.\"MARK_ID\"=T5.\"_id\"");
            builder.append(" LEFT JOIN SERIE T6 ON T.\"SERIE_ID\"=T6.\"_id\"");
            builder.append(" LEFT JOIN TSTOP T7 ON T.\"T_STOP_ID\"=T7.\"_id\"");
            builder.append(" LEFT JOIN WEIGHT T8 ON T.\"WEIGHT_ID\"=T8.\"_id\"");
            builder.append(" LEFT JOIN MIN_FOCUS T9 ON T.\"MIN_FOCUS_ID\"=T9.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep does and as
            // queryDeep expects of its argument.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Lens loadCurrentDeep(Cursor cursor, boolean lock) {
        // Column block T starts at offset 0. lock is passed on to the base loader: loadDeep passes
        // true, and loadAllDeepFromCursor passes false because it already holds the identity scope
        // lock.
        Lens entity = loadCurrent(cursor, 0, lock);
        // The offset accumulates block by block. If LENS reports 22 columns and TYPE_LENS reports
        // 3, TypeLens is read from offset 22 and Focal from offset 25.
        int offset = getAllColumns().length;

        // The result is set on the entity as-is; for a lens without a matching TYPE_LENS row, the
        // joined columns are all NULL.
        TypeLens typeLens = loadCurrentOther(daoSession.getTypeLensDao(), cursor, offset);
        entity.setTypeLens(typeLens);
        // Adding the TypeLens column count moves the offset to the start of the Focal block (T1).
        offset += daoSession.getTypeLensDao().getAllColumns().length;

        Focal focal = loadCurrentOther(daoSession.getFocalDao(), cursor, offset);
        entity.setFocal(focal);
        offset += daoSession.getFocalDao().getAllColumns().length;

        FrontDiameter frontDiameter = loadCurrentOther(daoSession.getFrontDiameterDao(), cursor, offset);
        entity.setFrontDiameter(frontDiameter);
        offset += daoSession.getFrontDiameterDao().getAllColumns().length;

        Length length = loadCurrentOther(daoSession.getLengthDao(), cursor, offset);
        entity.setLength(length);
        offset += daoSession.getLengthDao().getAllColumns().length;

        Manufacture manufacturer = loadCurrentOther(daoSession.getManufactureDao(), cursor, offset);
        entity.setManufacturer(manufacturer);
        offset += daoSession.getManufactureDao().getAllColumns().length;

        Marks mark = loadCurrentOther(daoSession.getMarksDao(), cursor, offset);
        entity.setMark(mark);
        offset += daoSession.getMarksDao().getAllColumns().length;

        Serie serie = loadCurrentOther(daoSession.getSerieDao(), cursor, offset);
        entity.setSerie(serie);
        offset += daoSession.getSerieDao().getAllColumns().length;

        TStop tStop = loadCurrentOther(daoSession.getTStopDao(), cursor, offset);
        entity.setTStop(tStop);
        offset += daoSession.getTStopDao().getAllColumns().length;

        Weight weight = loadCurrentOther(daoSession.getWeightDao(), cursor, offset);
        entity.setWeight(weight);
        offset += daoSession.getWeightDao().getAllColumns().length;

        MinFocus minFocus = loadCurrentOther(daoSession.getMinFocusDao(), cursor, offset);
        // MinFocus is the last block (T9), so no further offset step is needed.
        entity.setMinFocus(minFocus);

        return entity;    
    }

    public Lens loadDeep(Long key) {
        // Single-row lookup by key relies on exactly one primary-key column, which the base class
        // asserts before any SQL is built.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary-key column with a bind placeholder, e.g.
        // T."_id"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its decimal text, so key 42 binds as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row for the key gives null. The isLast check then rejects more than one row. The
            // joins are on primary keys, so one LENS row normally yields one result row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // This throws before any entity is built or registered, and the finally block
                // still closes the cursor.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock true, because this single load does not already hold the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path: a null return, the exception, or a successful
            // load.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Lens objects. */
    public List<Lens> loadAllDeepFromCursor(Cursor cursor) {
        // The count also sizes the list and the identity scope reservation, so all rows are
        // accounted for up front.
        int count = cursor.getCount();
        List<Lens> list = new ArrayList<Lens>(count);
        
        // An empty cursor skips the loop and the locking, and returns an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop instead of per row. That is why
            // each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Rows are read in cursor order, so the list keeps the order of the SQL
                    // result.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws partway
                // through.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this takes ownership of the cursor and closes it after
     * reading, even when reading fails.
     */
    protected List<Lens> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Lens> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep select's trailing space, so it must
        // include its own keyword (e.g. "WHERE T.\"ACTIVE\"=?") and refer to LENS columns through
        // alias T. selectionArg fills its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
