/*
 * Sets up one database session holding a data-access object for each of 29 entity types, all on
 * the given Database. The constructor takes a map of template DaoConfig entries keyed by DAO
 * class. It copies each one, prepares its identity scope, builds the DAO from the copy and
 * registers that DAO under its entity class, so the base session can route generic calls by entity
 * type. The configs are kept as fields because clear() must reach them later to empty every
 * per-type cache at once. The getters hand out the DAOs that were built once in the constructor.
 */
package com.drarolio.android.cinelenses.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the template configs, one per entity type. Each carries the
     * identity scope for its type, so they must outlive the constructor for clear() to work.
     */
    private final DaoConfig lensDaoConfig;
    private final DaoConfig countryDaoConfig;
    private final DaoConfig carLensDaoConfig;
    private final DaoConfig focalDaoConfig;
    private final DaoConfig manufactureDaoConfig;
    private final DaoConfig lensManufacturerDaoConfig;
    private final DaoConfig frontDiameterDaoConfig;
    private final DaoConfig transalationDaoConfig;
    private final DaoConfig transalationCityDaoConfig;
    private final DaoConfig lengthDaoConfig;
    private final DaoConfig countryLanguageDaoConfig;
    private final DaoConfig transalationTypeLensDaoConfig;
    private final DaoConfig shopDaoConfig;
    private final DaoConfig typeLensDaoConfig;
    private final DaoConfig transalationStateDaoConfig;
    private final DaoConfig resolutionDaoConfig;
    private final DaoConfig serieDealerDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig minFocusDaoConfig;
    private final DaoConfig tStopDaoConfig;
    private final DaoConfig carSerieDaoConfig;
    private final DaoConfig stateDaoConfig;
    private final DaoConfig dealerDaoConfig;
    private final DaoConfig cameraDaoConfig;
    private final DaoConfig weightDaoConfig;
    private final DaoConfig carDaoConfig;
    private final DaoConfig marksDaoConfig;
    private final DaoConfig serieDaoConfig;
    private final DaoConfig lensShopDaoConfig;

    /**
     * Each DAO is assigned once in the constructor and never replaced, so a getter returns the
     * same instance for the life of the session.
     */
    private final LensDao lensDao;
    private final CountryDao countryDao;
    private final CarLensDao carLensDao;
    private final FocalDao focalDao;
    private final ManufactureDao manufactureDao;
    private final LensManufacturerDao lensManufacturerDao;
    private final FrontDiameterDao frontDiameterDao;
    private final TransalationDao transalationDao;
    private final TransalationCityDao transalationCityDao;
    private final LengthDao lengthDao;
    private final CountryLanguageDao countryLanguageDao;
    private final TransalationTypeLensDao transalationTypeLensDao;
    private final ShopDao shopDao;
    private final TypeLensDao typeLensDao;
    private final TransalationStateDao transalationStateDao;
    private final ResolutionDao resolutionDao;
    private final SerieDealerDao serieDealerDao;
    private final CityDao cityDao;
    private final MinFocusDao minFocusDao;
    private final TStopDao tStopDao;
    private final CarSerieDao carSerieDao;
    private final StateDao stateDao;
    private final DealerDao dealerDao;
    private final CameraDao cameraDao;
    private final WeightDao weightDao;
    private final CarDao carDao;
    private final MarksDao marksDao;
    private final SerieDao serieDao;
    private final LensShopDao lensShopDao;

    /**
     * daoConfigMap must hold an entry for every one of the 29 DAO classes. A missing key makes get
     * return null, and the following clone() throws NullPointerException, which aborts
     * construction. With greenDAO's IdentityScopeType.Session, type makes each DAO cache loaded
     * entities by key, so loading the same row twice yields the same object. With
     * IdentityScopeType.None, no cache is created.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session stores db before any DAO exists; its own transaction helpers and
        // getDatabase() work on it.
        super(db);

        // Cloning first means initIdentityScope changes only this session's copy, and the map
        // entry stays a template. For example, two sessions built from one map, one with Session
        // and one with None, each get their own cache setting without affecting the other.
        lensDaoConfig = daoConfigMap.get(LensDao.class).clone();
        lensDaoConfig.initIdentityScope(type);

        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.initIdentityScope(type);

        carLensDaoConfig = daoConfigMap.get(CarLensDao.class).clone();
        carLensDaoConfig.initIdentityScope(type);

        focalDaoConfig = daoConfigMap.get(FocalDao.class).clone();
        focalDaoConfig.initIdentityScope(type);

        manufactureDaoConfig = daoConfigMap.get(ManufactureDao.class).clone();
        manufactureDaoConfig.initIdentityScope(type);

        lensManufacturerDaoConfig = daoConfigMap.get(LensManufacturerDao.class).clone();
        lensManufacturerDaoConfig.initIdentityScope(type);

        frontDiameterDaoConfig = daoConfigMap.get(FrontDiameterDao.class).clone();
        frontDiameterDaoConfig.initIdentityScope(type);

        transalationDaoConfig = daoConfigMap.get(TransalationDao.class).clone();
        transalationDaoConfig.initIdentityScope(type);

        transalationCityDaoConfig = daoConfigMap.get(TransalationCityDao.class).clone();
        transalationCityDaoConfig.initIdentityScope(type);

        lengthDaoConfig = daoConfigMap.get(LengthDao.class).clone();
        lengthDaoConfig.initIdentityScope(type);

        countryLanguageDaoConfig = daoConfigMap.get(CountryLanguageDao.class).clone();
        countryLanguageDaoConfig.initIdentityScope(type);

        transalationTypeLensDaoConfig = daoConfigMap.get(TransalationTypeLensDao.class).clone();
        transalationTypeLensDaoConfig.initIdentityScope(type);

        shopDaoConfig = daoConfigMap.get(ShopDao.class).clone();
        shopDaoConfig.initIdentityScope(type);

        typeLensDaoConfig = daoConfigMap.get(TypeLensDao.class).clone();
        typeLensDaoConfig.initIdentityScope(type);

        transalationStateDaoConfig = daoConfigMap.get(TransalationStateDao.class).clone();
        transalationStateDaoConfig.initIdentityScope(type);

        resolutionDaoConfig = daoConfigMap.get(ResolutionDao.class).clone();
        resolutionDaoConfig.initIdentityScope(type);

        serieDealerDaoConfig = daoConfigMap.get(SerieDealerDao.class).clone();
        serieDealerDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        minFocusDaoConfig = daoConfigMap.get(MinFocusDao.class).clone();
        minFocusDaoConfig.initIdentityScope(type);

        tStopDaoConfig = daoConfigMap.get(TStopDao.class).clone();
        tStopDaoConfig.initIdentityScope(type);

        carSerieDaoConfig = daoConfigMap.get(CarSerieDao.class).clone();
        carSerieDaoConfig.initIdentityScope(type);

        stateDaoConfig = daoConfigMap.get(StateDao.class).clone();
        stateDaoConfig.initIdentityScope(type);

        dealerDaoConfig = daoConfigMap.get(DealerDao.class).clone();
        dealerDaoConfig.initIdentityScope(type);

        cameraDaoConfig = daoConfigMap.get(CameraDao.class).clone();
        cameraDaoConfig.initIdentityScope(type);

        weightDaoConfig = daoConfigMap.get(WeightDao.class).clone();
        weightDaoConfig.initIdentityScope(type);

        carDaoConfig = daoConfigMap.get(CarDao.class).clone();
        carDaoConfig.initIdentityScope(type);

        marksDaoConfig = daoConfigMap.get(MarksDao.class).clone();
        marksDaoConfig.initIdentityScope(type);

        serieDaoConfig = daoConfigMap.get(SerieDao.class).clone();
        serieDaoConfig.initIdentityScope(type);

        // This is the last of the clone-and-init pairs. A new entity type needs a pair here, a DAO
        // in the block below, a registerDao line and a clearIdentityScope line in clear(). Without
        // the last of these, its cache would survive clear().
        lensShopDaoConfig = daoConfigMap.get(LensShopDao.class).clone();
        lensShopDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config is ready, because each constructor reads its
        // config. Passing this links each DAO to this session rather than to any other session
        // built from the same map.
        lensDao = new LensDao(lensDaoConfig, this);
        countryDao = new CountryDao(countryDaoConfig, this);
        carLensDao = new CarLensDao(carLensDaoConfig, this);
        focalDao = new FocalDao(focalDaoConfig, this);
        manufactureDao = new ManufactureDao(manufactureDaoConfig, this);
        lensManufacturerDao = new LensManufacturerDao(lensManufacturerDaoConfig, this);
        frontDiameterDao = new FrontDiameterDao(frontDiameterDaoConfig, this);
        transalationDao = new TransalationDao(transalationDaoConfig, this);
        transalationCityDao = new TransalationCityDao(transalationCityDaoConfig, this);
        lengthDao = new LengthDao(lengthDaoConfig, this);
        countryLanguageDao = new CountryLanguageDao(countryLanguageDaoConfig, this);
        transalationTypeLensDao = new TransalationTypeLensDao(transalationTypeLensDaoConfig, this);
        shopDao = new ShopDao(shopDaoConfig, this);
        typeLensDao = new TypeLensDao(typeLensDaoConfig, this);
        transalationStateDao = new TransalationStateDao(transalationStateDaoConfig, this);
        resolutionDao = new ResolutionDao(resolutionDaoConfig, this);
        serieDealerDao = new SerieDealerDao(serieDealerDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        minFocusDao = new MinFocusDao(minFocusDaoConfig, this);
        tStopDao = new TStopDao(tStopDaoConfig, this);
        carSerieDao = new CarSerieDao(carSerieDaoConfig, this);
        stateDao = new StateDao(stateDaoConfig, this);
        dealerDao = new DealerDao(dealerDaoConfig, this);
        cameraDao = new CameraDao(cameraDaoConfig, this);
        weightDao = new WeightDao(weightDaoConfig, this);
        carDao = new CarDao(carDaoConfig, this);
        marksDao = new MarksDao(marksDaoConfig, this);
        serieDao = new SerieDao(serieDaoConfig, this);
        lensShopDao = new LensShopDao(lensShopDaoConfig, this);

        // Registration maps each entity class to its DAO inside the base session. Generic calls
        // such as insert(entity) or load(Class, key) then find the DAO from the entity's class. An
        // entity type left out here cannot be reached through those generic calls, even though its
        // getter still works.
        registerDao(Lens.class, lensDao);
        registerDao(Country.class, countryDao);
        registerDao(CarLens.class, carLensDao);
        registerDao(Focal.class, focalDao);
        registerDao(Manufacture.class, manufactureDao);
        registerDao(LensManufacturer.class, lensManufacturerDao);
        registerDao(FrontDiameter.class, frontDiameterDao);
        registerDao(Transalation.class, transalationDao);
        registerDao(TransalationCity.class, transalationCityDao);
        registerDao(Length.class, lengthDao);
        registerDao(CountryLanguage.class, countryLanguageDao);
        registerDao(TransalationTypeLens.class, transalationTypeLensDao);
        registerDao(Shop.class, shopDao);
        registerDao(TypeLens.class, typeLensDao);
        registerDao(TransalationState.class, transalationStateDao);
        registerDao(Resolution.class, resolutionDao);
        registerDao(SerieDealer.class, serieDealerDao);
        registerDao(City.class, cityDao);
        registerDao(MinFocus.class, minFocusDao);
        registerDao(TStop.class, tStopDao);
        registerDao(CarSerie.class, carSerieDao);
        registerDao(State.class, stateDao);
        registerDao(Dealer.class, dealerDao);
        registerDao(Camera.class, cameraDao);
        registerDao(Weight.class, weightDao);
        registerDao(Car.class, carDao);
        registerDao(Marks.class, marksDao);
        registerDao(Serie.class, serieDao);
        registerDao(LensShop.class, lensShopDao);
    }
    
    /**
     * This empties the identity scope of every config kept above. Later loads then read rows from
     * the database again instead of returning cached objects. Entity objects callers already hold
     * are not changed, and the DAOs stay usable afterwards. It has a visible effect only when the
     * session was built with a type that creates caches.
     */
    public void clear() {
        lensDaoConfig.clearIdentityScope();
        countryDaoConfig.clearIdentityScope();
        carLensDaoConfig.clearIdentityScope();
        focalDaoConfig.clearIdentityScope();
        manufactureDaoConfig.clearIdentityScope();
        lensManufacturerDaoConfig.clearIdentityScope();
        frontDiameterDaoConfig.clearIdentityScope();
        transalationDaoConfig.clearIdentityScope();
        transalationCityDaoConfig.clearIdentityScope();
        lengthDaoConfig.clearIdentityScope();
        countryLanguageDaoConfig.clearIdentityScope();
        transalationTypeLensDaoConfig.clearIdentityScope();
        shopDaoConfig.clearIdentityScope();
        typeLensDaoConfig.clearIdentityScope();
        transalationStateDaoConfig.clearIdentityScope();
        resolutionDaoConfig.clearIdentityScope();
        serieDealerDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        minFocusDaoConfig.clearIdentityScope();
        tStopDaoConfig.clearIdentityScope();
        carSerieDaoConfig.clearIdentityScope();
        stateDaoConfig.clearIdentityScope();
        dealerDaoConfig.clearIdentityScope();
        cameraDaoConfig.clearIdentityScope();
        weightDaoConfig.clearIdentityScope();
        carDaoConfig.clearIdentityScope();
        marksDaoConfig.clearIdentityScope();
        serieDaoConfig.clearIdentityScope();
        lensShopDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor without any lookup, so repeated calls
     * are cheap and give the same object.
     */
    public LensDao getLensDao() {
        return lensDao;
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public CarLensDao getCarLensDao() {
        return carLensDao;
    }

    public FocalDao getFocalDao() {
        return focalDao;
    }

    public ManufactureDao getManufactureDao() {
        return manufactureDao;
    }

    public LensManufacturerDao getLensManufacturerDao() {
        return lensManufacturerDao;
    }

    public FrontDiameterDao getFrontDiameterDao() {
        return frontDiameterDao;
    }

    public TransalationDao getTransalationDao() {
        return transalationDao;
    }

    public TransalationCityDao getTransalationCityDao() {
        return transalationCityDao;
    }

    public LengthDao getLengthDao() {
        return lengthDao;
    }

    public CountryLanguageDao getCountryLanguageDao() {
        return countryLanguageDao;
    }

    public TransalationTypeLensDao getTransalationTypeLensDao() {
        return transalationTypeLensDao;
    }

    public ShopDao getShopDao() {
        return shopDao;
    }

    public TypeLensDao getTypeLensDao() {
        return typeLensDao;
    }

    public TransalationStateDao getTransalationStateDao() {
        return transalationStateDao;
    }

    public ResolutionDao getResolutionDao() {
        return resolutionDao;
    }

    public SerieDealerDao getSerieDealerDao() {
        return serieDealerDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public MinFocusDao getMinFocusDao() {
        return minFocusDao;
    }

    public TStopDao getTStopDao() {
        return tStopDao;
    }

    public CarSerieDao getCarSerieDao() {
        return carSerieDao;
    }

    public StateDao getStateDao() {
        return stateDao;
    }

    public DealerDao getDealerDao() {
        return dealerDao;
    }

    public CameraDao getCameraDao() {
        return cameraDao;
    }

    public WeightDao getWeightDao() {
        return weightDao;
    }

    public CarDao getCarDao() {
        return carDao;
    }

    public MarksDao getMarksDao() {
        return marksDao;
    }

    public SerieDao getSerieDao() {
        return serieDao;
    }

    /**
     * Like the other getters, this returns the instance registered for LensShop.class above.
     * getLensShopDao() and the base session's generic lookup for that class therefore reach the
     * same DAO and share its identity scope.
     */
    public LensShopDao getLensShopDao() {
        return lensShopDao;
    }

}
