/*
 * Declares the database schema for the lens catalogue and opens sessions on it. The three static
 * lists in createAllTables, dropAllTables and the constructor name the same DAO classes in the
 * same order, so a table added to the schema must be added to all three. The constructor registers
 * a configuration per DAO in daoConfigMap, and each newSession call hands that map to a
 * DaoSession. OpenHelper builds every table when Android creates a fresh database file.
 * DevOpenHelper rebuilds every table whenever the stored version differs from SCHEMA_VERSION.
 */
package com.drarolio.android.cinelenses.model;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and, through OpenHelper, to DatabaseOpenHelper. Raising it
     * makes Android call onUpgrade on an existing database; with DevOpenHelper, going from 1 to 2
     * drops and recreates every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Runs one CREATE TABLE per DAO in the order listed. With ifNotExists false, a table that
        // already exists makes execSQL throw and stops the remaining creates. With true, such a
        // table is kept as it is, even when its columns differ from the DAO.
        LensDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        CarLensDao.createTable(db, ifNotExists);
        FocalDao.createTable(db, ifNotExists);
        ManufactureDao.createTable(db, ifNotExists);
        LensManufacturerDao.createTable(db, ifNotExists);
        FrontDiameterDao.createTable(db, ifNotExists);
        TransalationDao.createTable(db, ifNotExists);
        TransalationCityDao.createTable(db, ifNotExists);
        LengthDao.createTable(db, ifNotExists);
        CountryLanguageDao.createTable(db, ifNotExists);
        TransalationTypeLensDao.createTable(db, ifNotExists);
        ShopDao.createTable(db, ifNotExists);
        TypeLensDao.createTable(db, ifNotExists);
        TransalationStateDao.createTable(db, ifNotExists);
        ResolutionDao.createTable(db, ifNotExists);
        SerieDealerDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        MinFocusDao.createTable(db, ifNotExists);
        TStopDao.createTable(db, ifNotExists);
        CarSerieDao.createTable(db, ifNotExists);
        StateDao.createTable(db, ifNotExists);
        DealerDao.createTable(db, ifNotExists);
        CameraDao.createTable(db, ifNotExists);
        WeightDao.createTable(db, ifNotExists);
        CarDao.createTable(db, ifNotExists);
        MarksDao.createTable(db, ifNotExists);
        SerieDao.createTable(db, ifNotExists);
        LensShopDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Runs one DROP TABLE per DAO. With ifExists false, a missing table makes execSQL throw
        // and leaves the tables after it in the list in place.
        LensDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        CarLensDao.dropTable(db, ifExists);
        FocalDao.dropTable(db, ifExists);
        ManufactureDao.dropTable(db, ifExists);
        LensManufacturerDao.dropTable(db, ifExists);
        FrontDiameterDao.dropTable(db, ifExists);
        TransalationDao.dropTable(db, ifExists);
        TransalationCityDao.dropTable(db, ifExists);
        LengthDao.dropTable(db, ifExists);
        CountryLanguageDao.dropTable(db, ifExists);
        TransalationTypeLensDao.dropTable(db, ifExists);
        ShopDao.dropTable(db, ifExists);
        TypeLensDao.dropTable(db, ifExists);
        TransalationStateDao.dropTable(db, ifExists);
        ResolutionDao.dropTable(db, ifExists);
        SerieDealerDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        MinFocusDao.dropTable(db, ifExists);
        TStopDao.dropTable(db, ifExists);
        CarSerieDao.dropTable(db, ifExists);
        StateDao.dropTable(db, ifExists);
        DealerDao.dropTable(db, ifExists);
        CameraDao.dropTable(db, ifExists);
        WeightDao.dropTable(db, ifExists);
        CarDao.dropTable(db, ifExists);
        MarksDao.dropTable(db, ifExists);
        SerieDao.dropTable(db, ifExists);
        LensShopDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call reads that DAO's static Properties and TABLENAME into a
        // DaoConfig stored in daoConfigMap. A DAO left out here is absent from every session, even
        // if its table exists.
        super(db, SCHEMA_VERSION);
        registerDaoClass(LensDao.class);
        registerDaoClass(CountryDao.class);
        registerDaoClass(CarLensDao.class);
        registerDaoClass(FocalDao.class);
        registerDaoClass(ManufactureDao.class);
        registerDaoClass(LensManufacturerDao.class);
        registerDaoClass(FrontDiameterDao.class);
        registerDaoClass(TransalationDao.class);
        registerDaoClass(TransalationCityDao.class);
        registerDaoClass(LengthDao.class);
        registerDaoClass(CountryLanguageDao.class);
        registerDaoClass(TransalationTypeLensDao.class);
        registerDaoClass(ShopDao.class);
        registerDaoClass(TypeLensDao.class);
        registerDaoClass(TransalationStateDao.class);
        registerDaoClass(ResolutionDao.class);
        registerDaoClass(SerieDealerDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(MinFocusDao.class);
        registerDaoClass(TStopDao.class);
        registerDaoClass(CarSerieDao.class);
        registerDaoClass(StateDao.class);
        registerDaoClass(DealerDao.class);
        registerDaoClass(CameraDao.class);
        registerDaoClass(WeightDao.class);
        registerDaoClass(CarDao.class);
        registerDaoClass(MarksDao.class);
        registerDaoClass(SerieDao.class);
        registerDaoClass(LensShopDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope: within one session, loading the same key twice returns
        // the same cached object instead of a new one.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to get a fresh object
        // on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Android calls onCreate only when the database file is new, so false is used and the
            // creates cannot silently skip an existing table.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row is lost on any version change, including a downgrade routed here, because
            // all tables are dropped before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
