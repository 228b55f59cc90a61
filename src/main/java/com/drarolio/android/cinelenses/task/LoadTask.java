/*
 * Fills and refreshes the app's local greenDAO database on a worker thread, then sends the
 * activity home. On a first launch initData parses a bundled JSON asset and stores countries,
 * states, cities, rentals and lenses. Every launch then runs updateData, which asks the server for
 * rentals, dealers, lenses, lens-rental links and serie-dealer links changed since a stamp, plus
 * the full camera list, and merges them through the saveOrUpdate and saveUpdate helpers. Those
 * helpers share per-run maps of stored lookup rows, keyed by server id or by name, so each
 * referenced value is written once and then reused. Rows are stored before the rows that point at
 * them, and the updateFailed flag decides whether doInBackground keeps a new sync stamp.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drarolio.android.cinelenses.LoadActivity;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.integration.RetrofitUtil;
import com.drarolio.android.cinelenses.model.Camera;
import com.drarolio.android.cinelenses.model.CameraDao;
import com.drarolio.android.cinelenses.model.City;
import com.drarolio.android.cinelenses.model.CityDao;
import com.drarolio.android.cinelenses.model.Country;
import com.drarolio.android.cinelenses.model.CountryDao;
import com.drarolio.android.cinelenses.model.CountryLanguage;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.Dealer;
import com.drarolio.android.cinelenses.model.DealerDao;
import com.drarolio.android.cinelenses.model.Focal;
import com.drarolio.android.cinelenses.model.FocalDao;
import com.drarolio.android.cinelenses.model.FrontDiameter;
import com.drarolio.android.cinelenses.model.FrontDiameterDao;
import com.drarolio.android.cinelenses.model.Length;
import com.drarolio.android.cinelenses.model.LengthDao;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.LensDao;
import com.drarolio.android.cinelenses.model.LensManufacturer;
import com.drarolio.android.cinelenses.model.LensManufacturerDao;
import com.drarolio.android.cinelenses.model.LensShop;
import com.drarolio.android.cinelenses.model.LensShopDao;
import com.drarolio.android.cinelenses.model.Manufacture;
import com.drarolio.android.cinelenses.model.ManufactureDao;
import com.drarolio.android.cinelenses.model.Marks;
import com.drarolio.android.cinelenses.model.MarksDao;
import com.drarolio.android.cinelenses.model.MinFocus;
import com.drarolio.android.cinelenses.model.MinFocusDao;
import com.drarolio.android.cinelenses.model.Resolution;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.SerieDao;
import com.drarolio.android.cinelenses.model.SerieDealer;
import com.drarolio.android.cinelenses.model.SerieDealerDao;
import com.drarolio.android.cinelenses.model.Shop;
import com.drarolio.android.cinelenses.model.ShopDao;
import com.drarolio.android.cinelenses.model.State;
import com.drarolio.android.cinelenses.model.StateDao;
import com.drarolio.android.cinelenses.model.TStop;
import com.drarolio.android.cinelenses.model.TStopDao;
import com.drarolio.android.cinelenses.model.Transalation;
import com.drarolio.android.cinelenses.model.TransalationDao;
import com.drarolio.android.cinelenses.model.TypeLens;
import com.drarolio.android.cinelenses.model.TypeLensDao;
import com.drarolio.android.cinelenses.model.Weight;
import com.drarolio.android.cinelenses.model.WeightDao;
import com.drarolio.android.cinelenses.model.json.DataInit;
import com.drarolio.android.cinelenses.model.json.LensShopJson;
import com.drarolio.android.cinelenses.model.json.ManufactureSerieJson;
import com.drarolio.android.cinelenses.model.json.ResultCamera;
import com.drarolio.android.cinelenses.model.json.ResultDealer;
import com.drarolio.android.cinelenses.model.json.ResultLens;
import com.drarolio.android.cinelenses.model.json.ResultLensShop;
import com.drarolio.android.cinelenses.model.json.ResultShop;
import com.drarolio.android.cinelenses.util.PersistenCookieStore;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.internal.JavaNetCookieJar;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Takes no parameters and returns nothing. Progress values are strings: either a single step
 * message, or a step message plus a second legend line. An AsyncTask instance can execute only
 * once, so the caches below start empty on every run.
 */
public class LoadTask extends AsyncTask <Void, String, Void> {
    /**
     * Supplies the context, assets, application and DaoSession used throughout, and receives the
     * progress legend and the final goToHome call.
     */
    private LoadActivity activity;

    /**
     * Caches of place rows already stored or loaded in this run, keyed by id. initData fills them
     * from the whole table after each bulk insert, and the saveUpdate helpers add each row they
     * resolve. A rental or dealer that repeats a place then reads it from here instead of querying
     * the database again.
     */
    private Map<Long, Country> countries = new HashMap<Long, Country>();
    private Map<Long, State> state = new HashMap<Long, State>();
    private Map<Long, City> cities = new HashMap<Long, City>();
    /**
     * Lookup values attached to lenses, keyed by id. Once an id is in its map, later lenses in the
     * same run take the cached row and skip the saveUpdate helper. Only the first occurrence of a
     * value in a response therefore writes its fields to the database.
     */
    private Map<Long, TStop> tStops = new HashMap<Long, TStop>();
    private Map<Long, Focal> focals = new HashMap<Long, Focal>();
    private Map<Long, Length> lengths = new HashMap<Long, Length>();
    private Map<Long, MinFocus> minFocus = new HashMap<Long, MinFocus>();
    private Map<Long, Weight> weights = new HashMap<Long, Weight>();
    private Map<Long, FrontDiameter> frontDiameters = new HashMap<Long, FrontDiameter>();
    /**
     * Lens types, marks and manufacturers are keyed by name, not id, matching how their saveUpdate
     * helpers search the database.
     */
    private Map<String, TypeLens> typesLens = new HashMap<String, TypeLens>();
    private Map<String, Marks> marks = new HashMap<String, Marks>();
    private Map<String, Manufacture> manufacturers = new HashMap<String, Manufacture>();
    private Map<Long, Serie> series = new HashMap<Long, Serie>();
    /**
     * Set by a server step with a date that failed (no answer, an error answer or one that does
     * not parse): the run then stores no new sync date or flag, so the next one asks again.
     */
    private boolean updateFailed;

    /**
     * Registered in createGson only as a serialization exclusion: it drops the shops field of Lens
     * when an object is written as JSON. Parsing is not affected, so shops present in incoming
     * JSON are still read.
     */
    ExclusionStrategy strategy = new ExclusionStrategy() {


        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (f.getDeclaringClass() == Lens.class && f.getName().equals("shops"));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

    };



    /**
     * Only stores the activity; nothing else runs until execute starts doInBackground.
     */
    public LoadTask(LoadActivity activity){
        this.activity = activity;
    }


    /**
     * Runs on the worker thread. INIT_DATA picks the seed path or the update path, and then a
     * ladder of version flags V2 to V5 decides the stamp sent to updateData. The first flag still
     * unset chooses a fixed start stamp and marks itself done, along with some of the flags after
     * it; with every flag set, the stored DATE_DATA is used. For example, with V2 and V3 set but
     * V4 unset, the server is asked again from the later fixed stamp and V4 is set. Preferences
     * are written in a single commit at the end.
     */
    @Override
    protected Void doInBackground(Void... params) {

        // The default SharedPreferences hold the first-run flag, the version flags and the sync
        // stamps.
        SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext());
        // INIT_DATA stays false until a first run commits, so a fresh install takes the seed path
        // below.
        Boolean init = preferencias.getBoolean("INIT_DATA",false);
        // The session belongs to the application object, so every helper reaches the same
        // database. Only initData receives it as an argument; the server steps fetch it from the
        // application again.
        DaoSession ds = ((DraroLio) this.activity.getApplication()).getDaoSession();

        if(init){
            // Falls back to the oldest fixed stamp when no sync stamp was stored yet. This value
            // is used only when every version flag is already set.
            String dateLast = preferencias.getString("DATE_DATA","2017-06-13T00:00:00Z");

            // All preference changes of this run collect in one editor and stay invisible to
            // getters until the commit below.
            SharedPreferences.Editor editor = preferencias.edit();

            // The chain is an if-else ladder, so exactly one branch runs per launch: the first
            // unset flag wins.
            if(!preferencias.getBoolean("V2",false)){
                updateData("2017-06-13T00:00:00Z");
                editor.putBoolean("V2",true);
                editor.putBoolean("V3",true);
                editor.putBoolean("V4",true);
            }
            else if(!preferencias.getBoolean("V3",false)){
                updateData("2018-12-10T00:00:00Z");
                editor.putBoolean("V3",true);
                editor.putBoolean("V4",true);
            }
            else if(!preferencias.getBoolean("V4",false)){
                updateData("2018-12-10T00:00:00Z");
                editor.putBoolean("V4",true);
            }
            else if(!preferencias.getBoolean("V5",false)){
                updateData("2018-12-10T00:00:00Z");
                editor.putBoolean("V4",true);
                editor.putBoolean("V5",true);
            }
            else{
                // Normal incremental sync: only changes since the last stamp that was committed
                // are requested.
                updateData(dateLast);
            }

            // The stamp is taken after all updates, for example "2019-03-01T14:05:09Z". It is stored
            // only when no server step failed (see the commit below).
            Calendar today = java.util.Calendar.getInstance(); //Current date
            // The 'Z' is a quoted literal, so the formatter is set to UTC for the digits to match it.
            SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateLast =rfc3339.format(today.getTime());
            editor.putString("DATE_DATA",dateLast);
            editor.putString("DATE_DATA_QUESTION",dateLast);
            // commit() writes synchronously, which is acceptable on this background thread. All
            // flags and dates land together or not at all: after a failed server step none does,
            // and the next launch runs the same branch from the same date.
            if(!updateFailed) editor.commit();
        }
        else{
            // First run: the database is seeded from the bundled JSON before the server is asked,
            // so updateData merges into rows that already exist.
            this.initData(ds);

            // INIT_DATA and a fixed seed stamp are queued here but not committed. Both stamps are
            // overwritten below by the current time before the commit.
            SharedPreferences.Editor editor = preferencias.edit();
            editor.putBoolean("INIT_DATA",true);
            editor.putString("DATE_DATA","2017-09-15T00:00:00Z");
            editor.putString("DATE_DATA_QUESTION","2017-09-15T00:00:00Z");

            // The editor above is still uncommitted, so this reads the value stored before this
            // run, or the oldest fixed stamp if there is none.
            String dateLast = preferencias.getString("DATE_DATA","2017-06-13T00:00:00Z");

            // Same ladder as the update path, except that the V2 step here marks only V2 and V3.
            // After a successful first run, the next launch therefore takes the V4 step and asks
            // again from the later fixed stamp.
            if(!preferencias.getBoolean("V2",false)){
                updateData("2017-06-13T00:00:00Z");
                editor.putBoolean("V2",true);
                editor.putBoolean("V3",true);
            }
            else if(!preferencias.getBoolean("V3",false)){
                updateData("2018-12-10T00:00:00Z");
                editor.putBoolean("V3",true);
                editor.putBoolean("V4",true);
            }
            else if(!preferencias.getBoolean("V4",false)){
                updateData("2018-12-10T00:00:00Z");
                editor.putBoolean("V4",true);
            }
            else if(!preferencias.getBoolean("V5",false)){
                updateData("2018-12-10T00:00:00Z");
                editor.putBoolean("V4",true);
                editor.putBoolean("V5",true);
            }
            else{
                updateData(dateLast);
            }

            // Same UTC stamp as in the update path; it replaces the fixed seed stamp queued above.
            Calendar today = java.util.Calendar.getInstance(); //Current date
            SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateLast =rfc3339.format(today.getTime());
            editor.putString("DATE_DATA",dateLast);
            editor.putString("DATE_DATA_QUESTION",dateLast);
            // After a failed server step only INIT_DATA is stored: the next launch asks the server
            // again from 2017-06-13.
            if(updateFailed) editor = preferencias.edit().putBoolean("INIT_DATA",true);
            // On success this commits INIT_DATA, the version flags and the new stamps together.
            // After a failure it commits the fresh editor, which holds only INIT_DATA, so the seed
            // is not loaded again on the next launch.
            editor.commit();

        }


        return null;
    }

    /**
     * Runs on the main thread once doInBackground returns, whatever happened while loading, and
     * moves the activity on to its home screen.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        this.activity.goToHome();

    }

    /**
     * Loads the bundled seed. Countries, states, cities and rentals are each stored in their own
     * transaction, and all lenses in one more. Places come first because saveShop resolves each
     * rental's country, state and city from the caches the place steps fill. When the asset cannot
     * be read, readJSon returns null and Gson returns null for it, so the first access to dataInit
     * throws and both groups are skipped through their catch blocks.
     */
    private void initData(final DaoSession ds){
        String json = readJSon();
        Gson gson = this.createGson();

        try{
            publishProgress("1/6 - Reading information ..");
            DataInit dataInit = gson.fromJson(json,DataInit.class);

            // A failure in any of these steps skips the remaining ones up to the lenses
            try {
                publishProgress("2/6 - Saving countries ..");

                // Android's SQLite commits only when setTransactionSuccessful precedes
                // endTransaction. If a save throws first, the catch below ends the open
                // transaction and that step's rows are rolled back, while steps already ended stay
                // committed.
                ds.getDatabase().beginTransaction();
                this.saveCountries(dataInit.getCountries(),ds);
                ds.getDatabase().setTransactionSuccessful();
                ds.getDatabase().endTransaction();

                publishProgress("3/6 - Saving states ..");

                ds.getDatabase().beginTransaction();
                this.saveState(dataInit.getStates(),ds);
                ds.getDatabase().setTransactionSuccessful();
                ds.getDatabase().endTransaction();

                publishProgress("4/6 - Saving cities ..");

                ds.getDatabase().beginTransaction();
                this.saveCities(dataInit.getCities(),ds);
                ds.getDatabase().setTransactionSuccessful();
                ds.getDatabase().endTransaction();

                publishProgress("5/6 - Saving rentals ..");

                ds.getDatabase().beginTransaction();
                this.saveShops(dataInit.getShops(),ds);
                ds.getDatabase().setTransactionSuccessful();
                ds.getDatabase().endTransaction();
            } catch (Exception e) {
                Log.e("READJSON","Save shops",e);
                ds.getDatabase().endTransaction();
            }

            // Lenses get their own guarded transaction, so they are saved even when a place or
            // rental step failed. saveOrUpdateLens catches errors per lens, so one bad lens is
            // logged and the rest are still saved.
            try {
                ds.getDatabase().beginTransaction();
                this.saveOrUpdateLens(dataInit.getLens(),ds,"6/6 - Saving lenses ...");

                ds.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("READJSON","Save lens",e);
            } finally {
                ds.getDatabase().endTransaction();
            }

        }catch (Exception e){
            Log.e("READJSON","Read Json init",e);
        }finally {
            // Last guard: ends a transaction that is still open when initData returns.
            if(ds.getDatabase().inTransaction()){
                ds.getDatabase().endTransaction();
            }
        }
    }

    /**
     * Bulk-inserts the seed countries, then reloads the whole table into the countries cache, so
     * later lookups by id find stored rows. Null or empty input does nothing. An insert error is
     * logged and rethrown, so initData ends the step without marking it successful.
     */
    private void saveCountries(ArrayList<Country> countriesJSON, DaoSession ds){
        if(countriesJSON != null && !countriesJSON.isEmpty()){

            try {
                ds.getCountryDao().insertInTx(countriesJSON);
                List<Country> countriesDB = ds.getCountryDao().loadAll();

                if(countriesDB != null && !countriesDB.isEmpty()){
                    for (Country cIt:countriesDB){
                        this.countries.put(cIt.getId(),cIt);
                    }
                }
            }
            catch (Exception e){
                Log.e("ERRORSAVEDB","Error save countries init" ,e);
                throw e;
            }
        }
    }

    /**
     * Same pattern for states: bulk insert, then the full table fills the state cache; errors are
     * rethrown to initData.
     */
    private void saveState(ArrayList<State> statesJSON, DaoSession ds){
        if(statesJSON != null && !statesJSON.isEmpty()){

            try {
                ds.getStateDao().insertInTx(statesJSON);
                List<State> statesDB = ds.getStateDao().loadAll();

                if(statesDB != null && !statesDB.isEmpty()){
                    for (State cIt:statesDB){
                        this.state.put(cIt.getId(),cIt);
                    }
                }
            }
            catch (Exception e){
                Log.e("ERRORSAVEDB","Error save countries init" ,e);
                throw e;
            }
        }
    }

    /**
     * Same pattern for cities: bulk insert, then the full table fills the cities cache; errors are
     * rethrown to initData.
     */
    private void saveCities(ArrayList<City> citiesJSON, DaoSession ds){
        if(citiesJSON != null && !citiesJSON.isEmpty()){

            try {
                ds.getCityDao().insertInTx(citiesJSON);
                List<City> citiesDB = ds.getCityDao().loadAll();

                if(citiesDB != null && !citiesDB.isEmpty()){
                    for (City cIt:citiesDB){
                        this.cities.put(cIt.getId(),cIt);
                    }
                }
            }
            catch (Exception e){
                Log.e("ERRORSAVEDB","Error save countries init" ,e);
                throw e;
            }
        }
    }


    /**
     * Stores each rental on its own. An error in one is logged and the loop goes on with the next;
     * for example, a rental with no country object throws in saveShop and is skipped. Used both
     * for the seed and for server updates.
     */
    private void saveShops(ArrayList<Shop> shops, DaoSession ds){
        if(shops != null && !shops.isEmpty()){
            for (Shop sIt: shops
                    ) {
                try {
                    this.saveShop(sIt,ds);
                }
                catch (Exception e){
                    Log.e("READJSON","Save one shop",e);
                }

            }
        }
    }

    /**
     * Upserts one rental by id. A new rental is inserted as parsed, after its country, state and
     * city are replaced by stored rows taken from the caches or from the saveUpdate helpers. An
     * existing rental gets its contact fields, active flag and places copied over and is updated
     * in place, so the database row keeps its identity.
     */
    private void saveShop(Shop ShopJSON, DaoSession ds){
        Shop sDB = ds.getShopDao().queryBuilder().where(ShopDao.Properties.Id.eq(ShopJSON.getId())).unique();

        if(sDB == null){
            // Example: a country id 7 that is not cached goes to saveUpdateCountry, which finds or
            // inserts row 7 and caches it, so the next rental in that country takes the cached
            // row.
            if(this.countries.containsKey(ShopJSON.getCountryJson().getId())){
                ShopJSON.setCountry(this.countries.get(ShopJSON.getCountryJson().getId()));
            }
            else{
                ShopJSON.setCountry(this.saveUpdateCountry(ds.getCountryDao(),ShopJSON.getCountryJson()));
            }

            if(this.state.containsKey(ShopJSON.getStateJson().getId())){
                ShopJSON.setState(this.state.get(ShopJSON.getStateJson().getId()));
            }
            else{
                ShopJSON.setState(this.saveUpdateState(ds.getStateDao(),ShopJSON.getStateJson()));
            }

            if(this.cities.containsKey(ShopJSON.getCityJson().getId())){
                ShopJSON.setCity(this.cities.get(ShopJSON.getCityJson().getId()));
            }
            else{
                ShopJSON.setCity(this.saveUpdateCity(ds.getCityDao(),ShopJSON.getCityJson()));
            }

            ds.getShopDao().insert(ShopJSON);
        }
        else{
            sDB.setAddress(ShopJSON.getAddress());
            sDB.setEmail(ShopJSON.getEmail());
            sDB.setName(ShopJSON.getName());
            sDB.setPhone(ShopJSON.getPhone());
            sDB.setActive(ShopJSON.getActive());
            sDB.setWeb(ShopJSON.getWeb());

            if(this.countries.containsKey(ShopJSON.getCountryJson().getId())){
                sDB.setCountry(this.countries.get(ShopJSON.getCountryJson().getId()));
            }
            else{
                sDB.setCountry(this.saveUpdateCountry(ds.getCountryDao(),ShopJSON.getCountryJson()));
            }

            if(this.state.containsKey(ShopJSON.getStateJson().getId())){
                sDB.setState(this.state.get(ShopJSON.getStateJson().getId()));
            }
            else{
                sDB.setState(this.saveUpdateState(ds.getStateDao(),ShopJSON.getStateJson()));
            }

            if(this.cities.containsKey(ShopJSON.getCityJson().getId())){
                sDB.setCity(this.cities.get(ShopJSON.getCityJson().getId()));
            }
            else{
                sDB.setCity(this.saveUpdateCity(ds.getCityDao(),ShopJSON.getCityJson()));
            }

            // update writes every column of the stored row, so fields not copied above keep their
            // stored values.
            ds.getShopDao().update(sDB);
        }



    }

    /**
     * Same per-item guarded loop as saveShops, applied to dealers from the server.
     */
    private void saveDealers(ArrayList<Dealer> dealers, DaoSession ds){
        if(dealers != null && !dealers.isEmpty()){
            for (Dealer sIt: dealers
                    ) {
                try {
                    this.saveDealer(sIt,ds);
                }
                catch (Exception e){
                    Log.e("READJSON","Save one shop",e);
                }

            }
        }
    }

    /**
     * Mirrors saveShop for dealers. When the id is new, the dealer is inserted with its resolved
     * places; otherwise its fields and places are copied onto the stored row and it is updated.
     */
    private void saveDealer(Dealer DealerJSON, DaoSession ds){
        Dealer sDB = ds.getDealerDao().queryBuilder().where(DealerDao.Properties.Id.eq(DealerJSON.getId())).unique();

        if(sDB == null){
            if(this.countries.containsKey(DealerJSON.getCountryJson().getId())){
                DealerJSON.setCountry(this.countries.get(DealerJSON.getCountryJson().getId()));
            }
            else{
                DealerJSON.setCountry(this.saveUpdateCountry(ds.getCountryDao(),DealerJSON.getCountryJson()));
            }

            if(this.state.containsKey(DealerJSON.getStateJson().getId())){
                DealerJSON.setState(this.state.get(DealerJSON.getStateJson().getId()));
            }
            else{
                DealerJSON.setState(this.saveUpdateState(ds.getStateDao(),DealerJSON.getStateJson()));
            }

            if(this.cities.containsKey(DealerJSON.getCityJson().getId())){
                DealerJSON.setCity(this.cities.get(DealerJSON.getCityJson().getId()));
            }
            else{
                DealerJSON.setCity(this.saveUpdateCity(ds.getCityDao(),DealerJSON.getCityJson()));
            }

            ds.getDealerDao().insert(DealerJSON);
        }
        else{
            sDB.setAddress(DealerJSON.getAddress());
            sDB.setEmail(DealerJSON.getEmail());
            sDB.setName(DealerJSON.getName());
            sDB.setPhone(DealerJSON.getPhone());
            sDB.setActive(DealerJSON.getActive());
            sDB.setWeb(DealerJSON.getWeb());

            if(this.countries.containsKey(DealerJSON.getCountryJson().getId())){
                sDB.setCountry(this.countries.get(DealerJSON.getCountryJson().getId()));
            }
            else{
                sDB.setCountry(this.saveUpdateCountry(ds.getCountryDao(),DealerJSON.getCountryJson()));
            }

            if(this.state.containsKey(DealerJSON.getStateJson().getId())){
                sDB.setState(this.state.get(DealerJSON.getStateJson().getId()));
            }
            else{
                sDB.setState(this.saveUpdateState(ds.getStateDao(),DealerJSON.getStateJson()));
            }

            if(this.cities.containsKey(DealerJSON.getCityJson().getId())){
                sDB.setCity(this.cities.get(DealerJSON.getCityJson().getId()));
            }
            else{
                sDB.setCity(this.saveUpdateCity(ds.getCityDao(),DealerJSON.getCityJson()));
            }

            ds.getDealerDao().update(sDB);
        }



    }


    /**
     * The search helpers match on the JSON object's id (or on its name for lens types, marks and
     * manufacturers) and return null when no row matches.
     */
    private Country searchCountry(CountryDao countryDao,Country countryJSON){
        return countryDao.queryBuilder().where(CountryDao.Properties.Id.eq(countryJSON.getId())).unique();
    }

    /**
     * Returns the stored country for the JSON id, inserting it first when absent. A new country
     * without translations gets one English entry built from its name. A country that is already
     * stored is returned as it is, with no fields copied from the JSON. The result is cached by id
     * either way.
     */
    private Country saveUpdateCountry(CountryDao countryDao,Country countryJSON){
        Country country = this.searchCountry(countryDao,countryJSON);

        if(country == null){
            if(countryJSON.getTransalations() == null || countryJSON.getTransalations().isEmpty()){
                CountryLanguage cl = new CountryLanguage("en",countryJSON.getName(),countryJSON.getId());
                countryJSON.resetTransalations();
                countryJSON.getTransalations().add(cl);
            }

            Long id = countryDao.insert(countryJSON);
            country = countryDao.queryBuilder().where(CountryDao.Properties.Id.eq(id)).unique();
        }

        this.countries.put(country.getId(),country);

        return country;
    }

    private City searchCity(CityDao cityDao,City cityJSON){
        return cityDao.queryBuilder().where(CityDao.Properties.Id.eq(cityJSON.getId())).unique();
    }

    /**
     * Returns the stored city for the JSON id, inserting it first when absent and adding an
     * English translation from its name when it has none. A stored city is returned unchanged.
     * Cached by id.
     */
    private City saveUpdateCity(CityDao cityDao,City cityJSON){
        City city = this.searchCity(cityDao,cityJSON);

        if(city == null){
            if(cityJSON.getTransalation() == null || cityJSON.getTransalation().isEmpty()){
                Transalation tr = new Transalation(null,"en",cityJSON.getName());
                cityJSON.getTransalation();
                cityJSON.getTransalation().add(tr);
            }

            Long id = cityDao.insert(cityJSON);
            city = cityDao.queryBuilder().where(CityDao.Properties.Id.eq(id)).unique();
        }


        this.cities.put(city.getId(),city);

        return city;
    }


    private State searchState(StateDao stateDao,State stateJSON){
        return stateDao.queryBuilder().where(StateDao.Properties.Id.eq(stateJSON.getId())).unique();
    }

    /**
     * Same as saveUpdateCity for states: insert when absent with an English translation from the
     * name, return a stored state unchanged, and cache it by id.
     */
    private State saveUpdateState(StateDao stateDao,State stateJSON){
        State state = this.searchState(stateDao,stateJSON);

        if(state == null){
            if(stateJSON.getTransalation() == null || stateJSON.getTransalation().isEmpty()){
                Transalation tr = new Transalation(null,"en",stateJSON.getName());
                stateJSON.getTransalation();
                stateJSON.getTransalation().add(tr);
            }

            Long id = stateDao.insert(stateJSON);
            state = stateDao.queryBuilder().where(StateDao.Properties.Id.eq(id)).unique();
        }

        this.state.put(state.getId(),state);

        return state;
    }



    /**
     * Saves each lens through saveOrUpdateLen, logging and skipping one that throws, and reports
     * progress every hundred lenses with the caller's message. The counter rises before a lens is
     * saved: for 250 lenses the messages read 0/250, then 100/250 as the first lens starts and
     * 200/250 as the 101st starts.
     */
    private void saveOrUpdateLens(ArrayList<Lens> lens, DaoSession ds,String msg){
        if(lens != null && !lens.isEmpty()){
            int iterator = -1;
            int countMsg = 0;

            publishProgress(msg + " " + 0 + "/" + lens.size());

            for (Lens lIt: lens
                    ) {
                iterator++;

                if(iterator%100 == 0){
                    countMsg += 100;
                    publishProgress(msg + " " + countMsg + "/" + lens.size());
                }


                try {
                    this.saveOrUpdateLen(lIt,ds);
                }
                catch (Exception e){
                    Log.e("READJSON", "Save one len",e);
                }

            }
        }

    }

    /**
     * Merges the full camera list by id. A stored active camera has its old resolutions deleted,
     * its name and manufacturer refreshed and the JSON resolutions inserted anew. A stored
     * inactive camera is deleted, a new active one is inserted with its resolutions, and a new
     * inactive one is ignored. Errors are logged per camera and the loop goes on.
     */
    private void saveOrUpdateCamera(ArrayList<Camera> cameras, DaoSession ds){
        if(cameras != null && !cameras.isEmpty()){
            for (Camera cIt: cameras
                    ) {

                try {
                    Camera cameraDB = ds.getCameraDao().queryBuilder().where(CameraDao.Properties.Id.eq(cIt.getId())).unique();
                    if(cameraDB != null){
                        // Active means exactly 1; a null value counts as inactive.
                        if(cIt.getActive() != null && cIt.getActive() == 1){
                            // Old resolution rows are removed before the new list is written, so
                            // resolutions from earlier syncs do not pile up.
                            if(cameraDB.getResolutions() != null && cameraDB.getResolutions().size() > 0){
                                ds.getResolutionDao().deleteInTx(cameraDB.getResolutions());
                            }

                            cameraDB.setName(cIt.getName());

                            List<Resolution> resolutions = cIt.getResolutionsJSON();

                            // resetResolutions drops the cached to-many list, so the next
                            // getResolutions call reads it from the database, where the old rows
                            // were just deleted.
                            cameraDB.resetResolutions();
                            Manufacture manufactureJson = cIt.getManufactureJson();

                            // Manufacturers are matched by name; a missing or unnamed one gives a
                            // null manufacturer.
                            Manufacture manufacturer = this.saveUpdateManufacture(ds.getManufactureDao(),manufactureJson);
                            cameraDB.setManufacture(manufacturer);
                            ds.getCameraDao().update(cameraDB);


                            if(resolutions != null && resolutions.size() > 0){
                                for (Resolution rIt: resolutions
                                        ) {
                                    rIt.setCamera(cameraDB);
                                    ds.getResolutionDao().insert(rIt);
                                    cameraDB.getResolutions().add(rIt);
                                }
                            }


                            ds.getCameraDao().update(cameraDB);

                        }
                        else{
                            ds.getCameraDao().delete(cameraDB);
                        }
                    }
                    else{
                        if(cIt.getActive() != null && cIt.getActive() == 1) {


                            List<Resolution> resolutions = cIt.getResolutionsJSON();

                            cIt.resetResolutions();
                            Manufacture manufactureJson = cIt.getManufactureJson();

                            Manufacture manufacturer = this.saveUpdateManufacture(ds.getManufactureDao(), manufactureJson);
                            cIt.setManufacture(manufacturer);
                            // The camera is inserted before the loop, so its row exists when each
                            // resolution is linked to it.
                            ds.getCameraDao().insert(cIt);

                            if (resolutions != null && resolutions.size() > 0) {
                                for (Resolution rIt : resolutions
                                        ) {
                                    rIt.setCamera(cIt);
                                    ds.getResolutionDao().insert(rIt);
                                    cIt.getResolutions().add(rIt);
                                }
                            }


                            ds.getCameraDao().update(cIt);
                        }
                    }
                }
                catch (Exception e){
                    Log.e("READJSON", "Save one len",e);
                }

            }
        }

    }


    /**
     * Each item links a lens to a rental. Active adds the link row once, and inactive deletes the
     * matching one. Items whose lens or rental is not stored locally are dropped.
     */
    private void saveOrUpdateLensShop(ArrayList<LensShopJson> lenseShops, DaoSession ds){
        if(lenseShops != null && !lenseShops.isEmpty()){
            for (LensShopJson lIt: lenseShops
                    ) {


                try {
                    Lens lens = ds.getLensDao().queryBuilder().where(LensDao.Properties.Id.eq(lIt.getLens_id())).unique();

                    if(lens != null){
                        Shop shop = ds.getShopDao().queryBuilder().where(ShopDao.Properties.Id.eq(lIt.getShop_id())).unique();

                        if(shop != null){
                            if(lIt.active){
                                // A link already stored (the fixed-date refetches send it again) is not added twice.
                                if(ds.getLensShopDao().queryBuilder().where(LensShopDao.Properties.LensId.eq(lens.getId()),
                                        LensShopDao.Properties.ShopId.eq(shop.getId())).count() > 0) continue;
                                LensShop lensShop = new LensShop();
                                lensShop.setLens(lens);
                                lensShop.setShop(shop);
                                ds.getLensShopDao().insert(lensShop);
                            }
                            else{
                                // unique() expects at most one match. The check before each insert
                                // keeps one link per lens and rental.
                                LensShop lensShop = ds.getLensShopDao().queryBuilder()
                                        .where(LensShopDao.Properties.LensId.eq(lens.getId()),
                                                LensShopDao.Properties.ShopId.eq(shop.getId())).unique();


                                if(lensShop != null){
                                    ds.getLensShopDao().delete(lensShop);
                                }
                            }

                        }
                    }


                }
                catch (Exception e){
                    Log.e("READJSON", "Save one len",e);
                }

            }
        }

    }

    /**
     * Applies the same link logic as saveOrUpdateLensShop to the serie-dealer table. The items
     * reuse LensShopJson: its lens id field carries the serie id and its shop id field the dealer
     * id. Active adds the link once, inactive removes it, and items whose serie or dealer is not
     * stored are dropped.
     */
    private void saveOrUpdateSerieDealers(ArrayList<LensShopJson> serieDealers, DaoSession ds){
        if(serieDealers != null && !serieDealers.isEmpty()){
            for (LensShopJson lIt: serieDealers
                    ) {


                try {
                    Serie serie = ds.getSerieDao().queryBuilder().where(SerieDao.Properties.Id.eq(lIt.getLens_id())).unique();

                    if(serie != null){
                        Dealer dealer = ds.getDealerDao().queryBuilder().where(DealerDao.Properties.Id.eq(lIt.getShop_id())).unique();

                        if(dealer != null){
                            if(lIt.active){
                                // A link already stored (the fixed-date refetches send it again) is not added twice.
                                if(ds.getSerieDealerDao().queryBuilder().where(SerieDealerDao.Properties.SerieId.eq(serie.getId()),
                                        SerieDealerDao.Properties.DealerId.eq(dealer.getId())).count() > 0) continue;
                                SerieDealer serieDealer = new SerieDealer();
                                serieDealer.setSerie(serie);
                                serieDealer.setDealer(dealer);
                                ds.getSerieDealerDao().insert(serieDealer);
                            }
                            else{
                                SerieDealer serieDealer = ds.getSerieDealerDao().queryBuilder()
                                        .where(SerieDealerDao.Properties.SerieId.eq(serie.getId()),
                                                SerieDealerDao.Properties.DealerId.eq(dealer.getId())).unique();


                                if(serieDealer != null){
                                    ds.getSerieDealerDao().delete(serieDealer);
                                }
                            }

                        }
                    }


                }
                catch (Exception e){
                    Log.e("READJSON", "Save one len",e);
                }

            }
        }

    }

    /**
     * For each item whose serie is stored, sets or clears the serie's sale URL and then recomputes
     * the named manufacturer's contentSale flag. The URL is kept only when the item is active and
     * carries one; every other case stores null. The flag is true when at least one serie with a
     * sale URL has a lens linked to that manufacturer. For example, clearing the URL of the only
     * such serie turns the flag to false.
     */
    private void saveOrUpdateSerieManufacture(ArrayList<ManufactureSerieJson> series, DaoSession ds){
        if(series != null && !series.isEmpty()){
            for (ManufactureSerieJson lIt: series
                    ) {


                try {
                    Serie serie = ds.getSerieDao().queryBuilder().where(SerieDao.Properties.Id.eq(lIt.getSerie())).unique();

                    if(serie != null){

                        if(lIt.getActive() && lIt.getUrlSale() != null){
                            serie.setUrlSale(lIt.getUrlSale());
                        }
                        else{
                            serie.setUrlSale(null);
                        }

                        // The serie is updated before the query below, so its new URL state is
                        // already counted.
                        ds.getSerieDao().update(serie);

                        Manufacture manufacture = ds.getManufactureDao().queryBuilder().where(
                            ManufactureDao.Properties.Name.eq(lIt.getManufacturer())
                        ).unique();

                        if(manufacture != null){
                            // Selects series with a sale URL, joins them to their lenses by serie
                            // id, then to the lens-manufacturer links by lens id, then to
                            // manufacturers by id, and filters to this manufacturer. distinct
                            // keeps each serie once, however many of its lenses match.
                            QueryBuilder<Serie> qb = ds.getSerieDao().queryBuilder()
                                    .where(SerieDao.Properties.UrlSale.isNotNull());

                            Join<Serie, Lens> serieLens = qb.join(Lens.class, LensDao.Properties.SerieId);

                            Join<Lens, LensManufacturer> lensLensManufacture = qb.join((Join) serieLens,
                                    LensDao.Properties.Id, LensManufacturer.class, LensManufacturerDao.Properties.LensId);


                            Join<LensManufacturer, Manufacture> lensManufactureManufacture = qb.join((Join) lensLensManufacture,LensManufacturerDao.Properties.ManufacturerId,
                                    Manufacture.class,ManufactureDao.Properties.Id);

                            lensManufactureManufacture.where(ManufactureDao.Properties.Id.eq(manufacture.getId()));

                            List<Serie> seriesWithSale = qb.distinct().list();

                            if(seriesWithSale.size() > 0){
                                manufacture.setContentSale(true);
                            }
                            else{
                                manufacture.setContentSale(false);
                            }

                            ds.getManufactureDao().update(manufacture);
                        }



                    }


                }
                catch (Exception e){
                    Log.e("READJSON", "Save one len",e);
                }

            }
        }

    }




    /**
     * Upserts one lens by id. Each lookup value is taken from its cache when present; otherwise it
     * is written through its saveUpdate helper, which also caches it. For the id-keyed measures
     * and for manufacturers, an object with no name resolves to null, while a missing object
     * throws and the caller skips the lens. A new lens is inserted as parsed; a stored one gets
     * its scalar fields and lookups copied and is updated. Manufacturer links are then added from
     * the manufacturers list.
     */
    private void saveOrUpdateLen(Lens lIt, DaoSession ds){
        Lens lensDB = ds.getLensDao().queryBuilder().where(LensDao.Properties.Id.eq(lIt.getId())).unique();

        if(lensDB == null){
            if(this.tStops.containsKey(lIt.gettStopJSon().getId())){
                lIt.setTStop(this.tStops.get(lIt.gettStopJSon().getId()));
            }
            else{
                lIt.setTStop(this.saveUpdateTStop(ds.getTStopDao(),lIt.gettStopJSon()));
            }

            if(this.focals.containsKey(lIt.getFocalJSon().getId())){
                lIt.setFocal(this.focals.get(lIt.getFocalJSon().getId()));
            }
            else{
                lIt.setFocal(this.saveUpdateFocal(ds.getFocalDao(),lIt.getFocalJSon()));
            }

            if(this.lengths.containsKey(lIt.getLengthJSon().getId())){
                lIt.setLength(this.lengths.get(lIt.getLengthJSon().getId()));
            }
            else{
                lIt.setLength(this.saveUpdateLength(ds.getLengthDao(),lIt.getLengthJSon()));
            }

            if(this.weights.containsKey(lIt.getWeightJSon().getId())){
                lIt.setWeight(this.weights.get(lIt.getWeightJSon().getId()));
            }
            else{
                lIt.setWeight(this.saveUpdateWeight(ds.getWeightDao(),lIt.getWeightJSon()));
            }

            if(this.frontDiameters.containsKey(lIt.getFrontDiameterJSon().getId())){
                lIt.setFrontDiameter(this.frontDiameters.get(lIt.getFrontDiameterJSon().getId()));
            }
            else{
                lIt.setFrontDiameter(this.saveUpdateFrontDiameter(ds.getFrontDiameterDao(),lIt.getFrontDiameterJSon()));
            }

            if(this.minFocus.containsKey(lIt.getMinFocusJSon().getId())){
                lIt.setMinFocus(this.minFocus.get(lIt.getMinFocusJSon().getId()));
            }
            else{
                lIt.setMinFocus(this.saveUpdateMinFocus(ds.getMinFocusDao(),lIt.getMinFocusJSon()));
            }

            if(this.typesLens.containsKey(lIt.getTypeLensJSon().getName())){
                lIt.setTypeLens(this.typesLens.get(lIt.getTypeLensJSon().getName()));
            }
            else{
                lIt.setTypeLens(this.saveUpdateTypeLens(ds.getTypeLensDao(),ds.getTransalationDao(),lIt.getTypeLensJSon()));
            }

            if(this.marks.containsKey(lIt.getMarkJSon().getName())){
                lIt.setMark(this.marks.get(lIt.getMarkJSon().getName()));
            }
            else{
                lIt.setMark(this.saveUpdateMarks(ds.getMarksDao(),lIt.getMarkJSon()));
            }

            // The main manufacturer is optional; when present it is cached by name, so two JSON
            // objects with one name map to a single row.
            if(lIt.getManufacturerJSon() != null){
                if(this.manufacturers.containsKey(lIt.getManufacturerJSon().getName())){
                    lIt.setManufacturer(this.manufacturers.get(lIt.getManufacturerJSon().getName()));
                }
                else{
                    lIt.setManufacturer(this.saveUpdateManufacture(ds.getManufactureDao(),lIt.getManufacturerJSon()));
                }
            }

            if(this.series.containsKey(lIt.getSerieJSon().getId())){
                lIt.setSerie(this.series.get(lIt.getSerieJSon().getId()));
            }
            else{
                lIt.setSerie(this.saveUpdateSerie(ds.getSerieDao(),lIt.getSerieJSon()));
            }


            // The lens is read back by its id, so the links below point at the stored row.
            ds.getLensDao().insert(lIt);

            Lens lensDB2 = ds.getLensDao().queryBuilder().where(LensDao.Properties.Id.eq(lIt.getId())).unique();
            // Links to the manufacturers in the plural list are added only when a main
            // manufacturer with a name is present. Each one is resolved from the name cache or
            // saved first; an unnamed one resolves to null and gets no link.
            if(lIt.getManufacturerJSon() != null && lIt.getManufacturerJSon().getName() != null){
                for (Manufacture mIt: lIt.getManufacturersJSon()
                        ) {
                    if(this.manufacturers.containsKey(mIt.getName())){
                        LensManufacturer lensManufacturer = new LensManufacturer();
                        lensManufacturer.setLens(lensDB2);
                        lensManufacturer.setManufacture(this.manufacturers.get(mIt.getName()));
                        ds.getLensManufacturerDao().insert(lensManufacturer);
                    }
                    else{
                        Manufacture manufactur = this.saveUpdateManufacture(ds.getManufactureDao(),mIt);
                        if(manufactur != null){
                            LensManufacturer lensManufacturer = new LensManufacturer();
                            lensManufacturer.setLens(lensDB2);
                            lensManufacturer.setManufacture(manufactur);
                            ds.getLensManufacturerDao().insert(lensManufacturer);
                        }
                    }
                }
            }


        }
        else{
            // Scalar fields are copied from the JSON onto the stored row, so the row keeps its id
            // and its relations.
            lensDB.setActive(lIt.getActive());
            lensDB.setFieldView(lIt.getFieldView());
            lensDB.setImageCoverage(lIt.getImageCoverage());
            lensDB.setMount(lIt.getMount());
            lensDB.setNote(lIt.getNote());
            lensDB.setPathImage(lIt.getPathImage());
            lensDB.setYear(lIt.getYear());
            lensDB.setCoberture(lIt.getCoberture());
            lensDB.setCoberturenum(lIt.getCoberturenum());

            if(this.tStops.containsKey(lIt.gettStopJSon().getId())){
                lensDB.setTStop(this.tStops.get(lIt.gettStopJSon().getId()));
            }
            else{
                lensDB.setTStop(this.saveUpdateTStop(ds.getTStopDao(),lIt.gettStopJSon()));
            }

            if(this.focals.containsKey(lIt.getFocalJSon().getId())){
                lensDB.setFocal(this.focals.get(lIt.getFocalJSon().getId()));
            }
            else{
                lensDB.setFocal(this.saveUpdateFocal(ds.getFocalDao(),lIt.getFocalJSon()));
            }

            if(this.lengths.containsKey(lIt.getLengthJSon().getId())){
                lensDB.setLength(this.lengths.get(lIt.getLengthJSon().getId()));
            }
            else{
                lensDB.setLength(this.saveUpdateLength(ds.getLengthDao(),lIt.getLengthJSon()));
            }

            if(this.weights.containsKey(lIt.getWeightJSon().getId())){
                lensDB.setWeight(this.weights.get(lIt.getWeightJSon().getId()));
            }
            else{
                lensDB.setWeight(this.saveUpdateWeight(ds.getWeightDao(),lIt.getWeightJSon()));
            }

            if(this.frontDiameters.containsKey(lIt.getFrontDiameterJSon().getId())){
                lensDB.setFrontDiameter(this.frontDiameters.get(lIt.getFrontDiameterJSon().getId()));
            }
            else{
                lensDB.setFrontDiameter(this.saveUpdateFrontDiameter(ds.getFrontDiameterDao(),lIt.getFrontDiameterJSon()));
            }

            if(this.minFocus.containsKey(lIt.getMinFocusJSon().getId())){
                lensDB.setMinFocus(this.minFocus.get(lIt.getMinFocusJSon().getId()));
            }
            else{
                lensDB.setMinFocus(this.saveUpdateMinFocus(ds.getMinFocusDao(),lIt.getMinFocusJSon()));
            }

            if(this.typesLens.containsKey(lIt.getTypeLensJSon().getName())){
                lensDB.setTypeLens(this.typesLens.get(lIt.getTypeLensJSon().getName()));
            }
            else{
                lensDB.setTypeLens(this.saveUpdateTypeLens(ds.getTypeLensDao(),ds.getTransalationDao(),lIt.getTypeLensJSon()));
            }

            if(this.marks.containsKey(lIt.getMarkJSon().getName())){
                lensDB.setMark(this.marks.get(lIt.getMarkJSon().getName()));
            }
            else{
                lensDB.setMark(this.saveUpdateMarks(ds.getMarksDao(),lIt.getMarkJSon()));
            }

            // As in the insert branch the manufacturer is optional.
            if(lIt.getManufacturerJSon() != null){
                if(this.manufacturers.containsKey(lIt.getManufacturerJSon().getName())){
                    lensDB.setManufacturer(this.manufacturers.get(lIt.getManufacturerJSon().getName()));
                }
                else{
                    lensDB.setManufacturer(this.saveUpdateManufacture(ds.getManufactureDao(),lIt.getManufacturerJSon()));
                }
            }


            if(this.series.containsKey(lIt.getSerieJSon().getId())){
                lensDB.setSerie(this.series.get(lIt.getSerieJSon().getId()));
            }
            else{
                lensDB.setSerie(this.saveUpdateSerie(ds.getSerieDao(),lIt.getSerieJSon()));
            }

            ds.getLensDao().update(lensDB);
            Lens lensDB2 = ds.getLensDao().queryBuilder().where(LensDao.Properties.Id.eq(lIt.getId())).unique();

            // Every current manufacturer link of the lens is deleted before the JSON list is
            // added, so the list replaces them. A null list leaves the lens with no links.
            ds.getLensManufacturerDao().deleteInTx(
                    ds.getLensManufacturerDao().queryBuilder()
                            .where(LensManufacturerDao.Properties.LensId.eq(lensDB2.getId())).list()
            );
            if(lIt.getManufacturersJSon() != null){
                for (Manufacture mIt: lIt.getManufacturersJSon()
                        ) {
                    if(this.manufacturers.containsKey(mIt.getName())){
                        LensManufacturer lensManufacturer = new LensManufacturer();
                        lensManufacturer.setLens(lensDB2);
                        lensManufacturer.setManufacture(this.manufacturers.get(mIt.getName()));
                        ds.getLensManufacturerDao().insert(lensManufacturer);
                    }
                    else{
                        Manufacture manufactur = this.saveUpdateManufacture(ds.getManufactureDao(),mIt);
                        if(manufactur != null){
                            LensManufacturer lensManufacturer = new LensManufacturer();
                            lensManufacturer.setLens(lensDB2);
                            lensManufacturer.setManufacture(manufactur);
                            ds.getLensManufacturerDao().insert(lensManufacturer);
                        }
                    }
                }
            }

        }

    }

    private MinFocus searchMinFocus(MinFocusDao minFocusDao,MinFocus minFocusJson){
        return minFocusDao.queryBuilder().where(MinFocusDao.Properties.Id.eq(minFocusJson.getId())).unique();
    }

    /**
     * Upserts a minimum-focus value by id, guarded on a non-null name. An absent row is inserted
     * from the JSON; a stored one gets the name and the four size fields copied and is updated.
     * The row is then read back and cached. Null JSON or a null name returns null and caches
     * nothing.
     */
    private MinFocus saveUpdateMinFocus(MinFocusDao minFocusDao,MinFocus minFocusJson){
        MinFocus minFocus = null;
        if(minFocusJson != null && minFocusJson.getName() != null){
            minFocus = this.searchMinFocus(minFocusDao,minFocusJson);

            if(minFocus == null){
                Long id = minFocusDao.insert(minFocusJson);
                minFocus = minFocusDao.queryBuilder().where(MinFocusDao.Properties.Id.eq(id)).unique();
            }
            else{
                minFocus.setName(minFocusJson.getName());
                minFocus.setSizeInches(minFocusJson.getSizeInches());
                minFocus.setSizeInchesND(minFocusJson.getSizeInchesND());
                minFocus.setSizeM(minFocusJson.getSizeM());
                minFocus.setSizeMND(minFocusJson.getSizeMND());

                minFocusDao.update(minFocus);
                minFocus = minFocusDao.queryBuilder().where(MinFocusDao.Properties.Id.eq(minFocus.getId())).unique();
            }
        }

        if(minFocus != null){
            this.minFocus.put(minFocus.getId(),minFocus);
        }

        return minFocus;
    }


    private FrontDiameter searchFrontDiameter(FrontDiameterDao frontDiameterDao,FrontDiameter frontDiameterJson){
        return frontDiameterDao.queryBuilder().where(FrontDiameterDao.Properties.Id.eq(frontDiameterJson.getId())).unique();
    }

    /**
     * Same upsert by id as saveUpdateMinFocus, copying the seven diameter fields. A new row goes
     * through insertOrReplace, which is reached only when no row has that id.
     */
    private FrontDiameter saveUpdateFrontDiameter(FrontDiameterDao frontDiameterDao,FrontDiameter frontDiameterJson){
        FrontDiameter fd = null;
        if(frontDiameterJson != null && frontDiameterJson.getName() != null){
            fd = this.searchFrontDiameter(frontDiameterDao,frontDiameterJson);

            if(fd == null){
                Long id = frontDiameterDao.insertOrReplace(frontDiameterJson);
                fd = frontDiameterDao.queryBuilder().where(FrontDiameterDao.Properties.Id.eq(id)).unique();
            }
            else{
                fd.setName(frontDiameterJson.getName());
                fd.setSizeInches(frontDiameterJson.getSizeInches());
                fd.setSizeInchesND(frontDiameterJson.getSizeInchesND());
                fd.setSizeInchesRD(frontDiameterJson.getSizeInchesRD());
                fd.setSizeMMND(frontDiameterJson.getSizeMMND());
                fd.setSizeMM(frontDiameterJson.getSizeMM());
                fd.setSizeMMRD(frontDiameterJson.getSizeMMRD());

                frontDiameterDao.update(fd);
                fd = frontDiameterDao.queryBuilder().where(FrontDiameterDao.Properties.Id.eq(fd.getId())).unique();
            }
        }

        if(fd != null){
            this.frontDiameters.put(fd.getId(),fd);
        }

        return fd;
    }

    private Weight searchWeight(WeightDao weightDao,Weight weightJson){
        return weightDao.queryBuilder().where(WeightDao.Properties.Id.eq(weightJson.getId())).unique();
    }

    /**
     * Same upsert by id, copying the name and the kilogram and pound fields; null JSON or a null
     * name returns null.
     */
    private Weight saveUpdateWeight(WeightDao weightDao,Weight weightJson){
        Weight weight = null;
        if(weightJson != null && weightJson.getName() != null){
            weight = this.searchWeight(weightDao,weightJson);

            if(weight == null){
                Long id = weightDao.insert(weightJson);
                weight = weightDao.queryBuilder().where(WeightDao.Properties.Id.eq(id)).unique();
            }
            else{
                weight.setName(weightJson.getName());
                weight.setWeightKg(weightJson.getWeightKg());
                weight.setWeightKgND(weightJson.getWeightKgND());
                weight.setWeightLbs(weightJson.getWeightLbs());
                weight.setWeightLbsND(weightJson.getWeightLbsND());

                weightDao.update(weight);
                weight = weightDao.queryBuilder().where(WeightDao.Properties.Id.eq(weight.getId())).unique();
            }
        }

        if(weight != null){
            this.weights.put(weight.getId(),weight);
        }

        return weight;
    }


    private Length searchLength(LengthDao lengthDao,Length lengthJSON){
        return lengthDao.queryBuilder().where(LengthDao.Properties.Id.eq(lengthJSON.getId())).unique();
    }

    /**
     * Same upsert by id, copying the name and the inch and millimetre fields; null JSON or a null
     * name returns null.
     */
    private Length saveUpdateLength(LengthDao lengthDao,Length lengthJSON){
        Length length = null;
        if(lengthJSON != null && lengthJSON.getName() != null){
            length = this.searchLength(lengthDao,lengthJSON);

            if(length == null){
                Long id = lengthDao.insert(lengthJSON);
                length = lengthDao.queryBuilder().where(LengthDao.Properties.Id.eq(id)).unique();
            }
            else{
                length.setName(lengthJSON.getName());
                length.setLengthInches(lengthJSON.getLengthInches());
                length.setLengthInchesND(lengthJSON.getLengthInchesND());
                length.setLengthMM(lengthJSON.getLengthMM());
                length.setLengthMMND(lengthJSON.getLengthMMND());

                lengthDao.update(length);
                length = lengthDao.queryBuilder().where(LengthDao.Properties.Id.eq(length.getId())).unique();
            }
        }

        if(length != null){
            this.lengths.put(length.getId(),length);
        }

        return length;
    }


    private TStop searchTStop(TStopDao tStopDao,TStop tStopJSON){
        return tStopDao.queryBuilder().where(TStopDao.Properties.Id.eq(tStopJSON.getId())).unique();
    }

    /**
     * Same upsert by id, copying the name and the minimum and maximum values with their ND
     * variants; null JSON or a null name returns null.
     */
    private TStop saveUpdateTStop(TStopDao tStopDao,TStop tStopJSON){
        TStop tStop = null;
        if(tStopJSON != null && tStopJSON.getName() != null){
            tStop = this.searchTStop(tStopDao,tStopJSON);

            if(tStop == null){
                Long id = tStopDao.insert(tStopJSON);
                tStop = tStopDao.queryBuilder().where(TStopDao.Properties.Id.eq(id)).unique();
            }
            else{
                tStop.setName(tStopJSON.getName());
                tStop.setMax(tStopJSON.getMax());
                tStop.setMaxND(tStopJSON.getMaxND());
                tStop.setMin(tStopJSON.getMin());
                tStop.setMinND(tStopJSON.getMinND());

                tStopDao.update(tStop);
                tStop = tStopDao.queryBuilder().where(TStopDao.Properties.Id.eq(tStop.getId())).unique();
            }
        }

        if(tStop != null){
            this.tStops.put(tStop.getId(),tStop);
        }

        return tStop;
    }


    private Focal searchFocal(FocalDao focalDao,Focal focalJSON){
        return focalDao.queryBuilder().where(FocalDao.Properties.Id.eq(focalJSON.getId())).unique();
    }

    /**
     * Same upsert by id, copying the name, both focal sizes and the zoom value; null JSON or a
     * null name returns null.
     */
    private Focal saveUpdateFocal(FocalDao focalDao,Focal focalJSON){
        Focal focal = null;
        if(focalJSON != null && focalJSON.getName() != null){
            focal = this.searchFocal(focalDao,focalJSON);

            if(focal == null){
                Long id = focalDao.insert(focalJSON);
                focal = focalDao.queryBuilder().where(FocalDao.Properties.Id.eq(id)).unique();
            }
            else{
                focal.setName(focalJSON.getName());
                focal.setMaxSize(focalJSON.getMaxSize());
                focal.setMinSize(focalJSON.getMinSize());
                focal.setZoom(focalJSON.getZoom());

                focalDao.update(focal);
                focal = focalDao.queryBuilder().where(FocalDao.Properties.Id.eq(focal.getId())).unique();
            }
        }

        if(focal != null){
            this.focals.put(focal.getId(),focal);
        }

        return focal;
    }


    private TypeLens searchTypeLens(TypeLensDao typeLensDao,TypeLens typeLensJSON){
        return typeLensDao.queryBuilder().where(TypeLensDao.Properties.Name.eq(typeLensJSON.getName())).unique();
    }

    /**
     * Upserts a lens type by name rather than id, with no null-name guard. A stored type gets its
     * name and active flag copied, a new-image decision, the new image path and translations
     * inserted from the JSON. newImage compares paths when the JSON carries image data; otherwise
     * it is true only if the stored row still holds an image. When it is true the stored image is
     * cleared. For example, stored path a with JSON path b gives newImage true and a null image.
     */
    private TypeLens saveUpdateTypeLens(TypeLensDao typeLensDao,TransalationDao traDao,TypeLens typeLensJSON){
        TypeLens typeLens = this.searchTypeLens(typeLensDao,typeLensJSON);

        if(typeLens == null){
            typeLensDao.insert(typeLensJSON);
            typeLens = typeLensDao.queryBuilder().where(TypeLensDao.Properties.Name.eq(typeLensJSON.getName())).unique();
        }
        else{
            typeLens.setName(typeLensJSON.getName());
            typeLens.setActive(typeLensJSON.getActive());
            if(typeLensJSON.getImage() != null){
                typeLens.setNewImage(!typeLensJSON.getPathImage().equals(typeLens.getPathImage()));
            }
            else{
                if(typeLens.getImage() != null){
                    typeLens.setNewImage(true);
                }
                else{
                    typeLens.setNewImage(false);
                }
            }

            if(typeLens.getNewImage()){
                typeLens.setImage(null);
            }

            typeLens.setPathImage(typeLensJSON.getPathImage());
            // Drops the cached to-many list before the JSON translations are inserted and appended
            // to it.
            typeLens.resetTranslation();

            if(typeLensJSON.getTranslation() != null && !typeLensJSON.getTranslation().isEmpty()){
                for (Transalation tIt: typeLensJSON.getTranslation()
                        ) {
                    Long id = traDao.insert(tIt);
                    Transalation tra = traDao.queryBuilder().where(TransalationDao.Properties.Id.eq(id)).unique();
                    typeLens.getTranslation().add(tra);
                }
            }

            typeLensDao.update(typeLens);
            typeLens = typeLensDao.queryBuilder().where(TypeLensDao.Properties.Name.eq(typeLensJSON.getName())).unique();
        }

        if(typeLens != null){
            this.typesLens.put(typeLens.getName(),typeLens);
        }

        return typeLens;
    }


    private Marks searchMarks(MarksDao marksDao,Marks marksJSON){
        return marksDao.queryBuilder().where(MarksDao.Properties.Name.eq(marksJSON.getName())).unique();
    }

    /**
     * Upserts a mark by name. A stored mark gets its text fields copied and a new-image decision
     * based on the paths alone. A JSON path different from the stored one, or a stored path the
     * JSON no longer has, sets newImage and clears the stored image; equal paths, or no path on
     * either side, leave the image in place. Cached by name.
     */
    private Marks saveUpdateMarks(MarksDao marksDao,Marks marksJSON){
        Marks marks = this.searchMarks(marksDao,marksJSON);

        if(marks == null){
            marksDao.insert(marksJSON);
            marks = marksDao.queryBuilder().where(MarksDao.Properties.Name.eq(marksJSON.getName())).unique();
        }
        else{
            marks.setName(marksJSON.getName());
            marks.setActive(marksJSON.getActive());
            marks.setDesc(marksJSON.getDesc());
            marks.setWeb(marksJSON.getWeb());

            if(marksJSON.getPathImage() != null){
                marks.setNewImage(!marksJSON.getPathImage().equals(marks.getPathImage()));
            }
            else{
                if(marks.getPathImage() != null){
                    marks.setNewImage(true);
                }
                else{
                    marks.setNewImage(false);
                }
            }

            if(marks.getNewImage()){
                marks.setImage(null);
            }

            marks.setPathImage(marksJSON.getPathImage());
            marksDao.update(marks);
            marks = marksDao.queryBuilder().where(MarksDao.Properties.Name.eq(marks.getName())).unique();
        }

        if(marks != null){
            this.marks.put(marks.getName(),marks);
        }

        return marks;
    }


    private Serie searchSerie(SerieDao serieDao,Serie serieJSON){
        return serieDao.queryBuilder().where(SerieDao.Properties.Id.eq(serieJSON.getId())).unique();
    }

    /**
     * Upserts a serie by id, guarded on a non-null id, with the same path-based new-image rule as
     * saveUpdateMarks. A null id returns null and caches nothing.
     */
    private Serie saveUpdateSerie(SerieDao serieDao,Serie serieJSON){
        Serie serie = null;
        if(serieJSON != null && serieJSON.getId() != null){
            serie = this.searchSerie(serieDao,serieJSON);

            if(serie == null){
                Long id = serieDao.insert(serieJSON);
                serie = serieDao.queryBuilder().where(SerieDao.Properties.Id.eq(id)).unique();
            }
            else{
                serie.setName(serieJSON.getName());
                serie.setActive(serieJSON.getActive());
                serie.setLensNote(serieJSON.getLensNote());
                serie.setLensText(serieJSON.getLensText());
                serie.setNameLensManufacture(serieJSON.getNameLensManufacture());
                serie.setOrder(serieJSON.getOrder());


                if(serieJSON.getPathImage() != null){
                    serie.setNewImage(!serieJSON.getPathImage().equals(serie.getPathImage()));
                }
                else{
                    if(serie.getPathImage() != null){
                        serie.setNewImage(true);
                    }
                    else{
                        serie.setNewImage(false);
                    }
                }

                if(serie.getNewImage()){
                    serie.setImage(null);
                }

                serie.setPathImage(serieJSON.getPathImage());
                serieDao.update(serie);
                serie = serieDao.queryBuilder().where(SerieDao.Properties.Id.eq(serie.getId())).unique();
            }

        }

        if(serie != null){
            this.series.put(serie.getId(),serie);
        }

        return serie;
    }


    private Manufacture searchManufacturer(ManufactureDao manufactureDao,Manufacture manufactureJSON){
        return manufactureDao.queryBuilder().where(ManufactureDao.Properties.Name.eq(manufactureJSON.getName())).unique();
    }

    /**
     * Upserts a manufacturer by name, guarded on a non-null name, with the image rule of
     * saveUpdateTypeLens: paths are compared only when the JSON carries image data, and otherwise
     * newImage is true when the stored row still holds an image. Used for lens and camera
     * manufacturers and for each entry of a lens's manufacturer list.
     */
    private Manufacture saveUpdateManufacture(ManufactureDao manufactureDao,Manufacture manufactureJSON){
        Manufacture manufacture = null;
        if(manufactureJSON != null && manufactureJSON.getName() != null){
            manufacture = this.searchManufacturer(manufactureDao,manufactureJSON);

            if(manufacture == null){
                manufactureDao.insert(manufactureJSON);
                manufacture = manufactureDao.queryBuilder().where(ManufactureDao.Properties.Name.eq(manufactureJSON.getName())).unique();
            }
            else{
                manufacture.setName(manufactureJSON.getName());
                manufacture.setActive(manufactureJSON.getActive());
                manufacture.setWeb(manufactureJSON.getWeb());
                manufacture.setDesc(manufactureJSON.getDesc());

                if(manufactureJSON.getImage() != null){
                    manufacture.setNewImage(!manufactureJSON.getPathImage().equals(manufacture.getPathImage()));
                }
                else{
                    if(manufacture.getImage() != null){
                        manufacture.setNewImage(true);
                    }
                    else{
                        manufacture.setNewImage(false);
                    }
                }

                if(manufacture.getNewImage()){
                    manufacture.setImage(null);
                }

                manufacture.setPathImage(manufactureJSON.getPathImage());
                manufactureDao.update(manufacture);
                manufacture = manufactureDao.queryBuilder().where(ManufactureDao.Properties.Name.eq(manufacture.getName())).unique();
            }

        }

        if(manufacture != null){
            this.manufacturers.put(manufacture.getName(),manufacture);
        }

        return manufacture;
    }

    /**
     * Implemented in the native library loaded by the static block below.
     */
    public native String stringFromJNI();

    public native String nameFromJNI();

    static {
        // Runs once when the class is initialized. If the library cannot be found,
        // UnsatisfiedLinkError is thrown before any task is created.
        System.loadLibrary("pass-jni");
    }

    /**
     * Reads the bundled seed asset whole, into a buffer sized by available(), and decodes it as
     * UTF-8. On an I/O error it prints the trace and returns null, which makes initData skip its
     * steps.
     */
    private String readJSon(){
        String json = null;
        try {
            InputStream is = this.activity.getAssets().open("json.txt");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * Builds the Gson used by initData. The four adapters let numbers and booleans arrive as
     * strings and turn unparsable ones into null instead of failing the whole document. The
     * exclusion strategy applies only when writing JSON.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Double.class, new DoubleSerializate())
                .registerTypeAdapter(Long.class, new LongSerializate())
                .registerTypeAdapter(Boolean.class, new BooleanSerializate())
                .registerTypeAdapter(Integer.class, new IntegerSerializate())
                .addSerializationExclusionStrategy(this.strategy)
                .create();
    }

    /**
     * Reads a Double from the text form of a JSON number or string, so "2.8" and 2.8 both give
     * 2.8. Text that does not parse, such as an empty string, gives null.
     */
    private static class DoubleSerializate implements JsonDeserializer<Double> {
        @Override
        public Double deserialize (final JsonElement je, final Type type,
                                   final JsonDeserializationContext jdc) throws JsonParseException {
            Double est = null;
            try{
                est = Double.parseDouble(je.getAsString());
            }
            catch (Exception e){
                est = null;
            }

            return est;
        }
    }

    /**
     * True only for the text 1 or true, after trimming and ignoring case: JSON true, "TRUE " and 1
     * all give true, while "0", "yes" or 2 give false. An element with no text form, such as an
     * object, gives null.
     */
    private static class BooleanSerializate implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize (final JsonElement je, final Type type,
                                    final JsonDeserializationContext jdc) throws JsonParseException {
            Boolean est = null;
            try{
                String strdata = je.getAsString();

                est = strdata != null &&
                        (strdata.trim().equals("1") ||
                                strdata.trim().toLowerCase().equals("true"));

            }
            catch (Exception e){
                est = null;
            }

            return est;
        }
    }

    /**
     * Integer.parseInt on the text form: "12" gives 12, while "12.0", an empty string or a value
     * beyond the int range gives null.
     */
    private static class IntegerSerializate implements JsonDeserializer<Integer> {
        @Override
        public Integer deserialize (final JsonElement je, final Type type,
                                    final JsonDeserializationContext jdc) throws JsonParseException {
            Integer est = null;
            try{
                est = Integer.parseInt(je.getAsString());
            }
            catch (Exception e){
                est = null;
            }

            return est;
        }
    }

    /**
     * Long.parseLong on the text form: "42" gives 42, while "4.2", an empty string or a value
     * beyond the long range gives null.
     */
    private static class LongSerializate implements JsonDeserializer<Long> {
        @Override
        public Long deserialize (final JsonElement je, final Type type,
                                 final JsonDeserializationContext jdc) throws JsonParseException {
            Long est = null;
            try{
                est = Long.parseLong(je.getAsString());
            }
            catch (Exception e){
                est = null;
            }

            return est;
        }
    }


    /**
     * Runs the server steps in a fixed order. Rentals and dealers come first and lenses next, so
     * the lens-rental and serie-dealer links that follow find both ends in the database and are
     * not dropped. Cameras come last and take no stamp. Each step sends its progress message with
     * a second legend line, and each catches its own exceptions, so one failing step does not stop
     * the ones after it.
     */
    private void updateData(String date){
        PersistenCookieStore pcs = new PersistenCookieStore(this.activity);
        CookieManager mCookieManager = new CookieManager(pcs, CookiePolicy.ACCEPT_ALL);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar( new JavaNetCookieJar(mCookieManager))
                .addInterceptor(logging)
                .build();

        publishProgress("1/7 - Connecting to the server ..","Checking for updates");
        // The Retrofit service comes from RetrofitUtil with the activity as context. Every call
        // below is executed synchronously on this worker thread.
        ICallService apiService = RetrofitUtil.getInstanceCallService(this.activity);
        publishProgress("2/7 - Updating rental information ..","Checking for updates");
        this.searchShopsUpdate(apiService,date);
        publishProgress("3/7 - Updating dealer information ..","Checking for updates");
        this.searchDealersUpdate(apiService,date);
        publishProgress("4/7 - Updating lens information ..","Checking for updates");
        // While this step saves, the progress text switches to the lens counter built by
        // saveOrUpdateLens, which passes no second legend line.
        this.searchLensUpdate(apiService,date);
        publishProgress("5/7 - Updating lenses of rentals ..","Checking for updates");
        this.searchLensShopUpdate(apiService,date);
        publishProgress("6/7 - Updating series of dealers ..","Checking for updates");
        this.searchSeriesForDealers(apiService,date);

        publishProgress("7/7 - Updating cameras ..","Checking for updates");
        this.searchCameraUpdate(apiService);
    }



    /**
     * Fetches the full camera list without a stamp and merges it. Any failure here, including an
     * error answer, is caught and leaves updateFailed unchanged, so cameras never hold back the
     * stored sync stamp.
     */
    private void searchCameraUpdate(ICallService apiService){
        Call<ResultCamera> call = apiService.getCameras();

        try {
            Response<ResultCamera> result = call.execute();

            if (result.isSuccessful()) {
                ResultCamera body = result.body();

                if (body != null && body.getData() != null && !body.getData().isEmpty()) {
                    this.saveOrUpdateCamera(body.getData(),((DraroLio) this.activity.getApplication()).getDaoSession());
                }

                if(body.getResult() != null){
                    body.getResult().equals("ERROR");
                }

            }


        }
        catch (Exception e){

        }

    }

    /**
     * Asks for lenses changed since the given stamp. An error answer or an exception marks
     * updateFailed, and an empty data list saves nothing.
     */
    private void searchLensUpdate(ICallService apiService, String date){
        Call<ResultLens> call = apiService.getLens(date);

        try {
            Response<ResultLens> result = call.execute();
            // The or-assignment keeps a failure from an earlier step, so one failed step is enough
            // to hold back the new stamp.
            updateFailed |= !result.isSuccessful();

            if (result.isSuccessful()) {
                ResultLens body = result.body();

                if (body != null && body.getData() != null && !body.getData().isEmpty()) {
                    this.saveOrUpdateLens(body.getData(),((DraroLio) this.activity.getApplication()).getDaoSession(),"3/5 - Updating lens information ..");
                }

                if(body.getResult() != null){
                    body.getResult().equals("ERROR");
                }

            }


        }
        catch (Exception e){
            updateFailed = true;
        }

    }

    /**
     * Asks for lens-rental links changed since the stamp. It must run after the rental and lens
     * steps, because links whose ends are not stored are dropped. Failures mark updateFailed.
     */
    private void searchLensShopUpdate(ICallService apiService, String date){
        Call<ResultLensShop> call = apiService.getLensShops(date);

        try {
            Response<ResultLensShop> result = call.execute();
            updateFailed |= !result.isSuccessful();

            if (result.isSuccessful()) {
                ResultLensShop body = result.body();

                if (body != null && body.getData() != null && !body.getData().isEmpty()) {
                    this.saveOrUpdateLensShop(body.getData(),((DraroLio) this.activity.getApplication()).getDaoSession());
                }

                if(body.getResult() != null){
                    body.getResult().equals("ERROR");
                }

            }


        }
        catch (Exception e){
            updateFailed = true;
        }

    }


    /**
     * Asks for serie-dealer links since the stamp, using the same result type as the lens-rental
     * links. It runs after dealers and lenses, since series are stored through lenses. Failures
     * mark updateFailed.
     */
    private void searchSeriesForDealers(ICallService apiService, String date){
        Call<ResultLensShop> call = apiService.getSeriesDealers(date);

        try {
            Response<ResultLensShop> result = call.execute();
            updateFailed |= !result.isSuccessful();

            if (result.isSuccessful()) {
                ResultLensShop body = result.body();

                if (body != null && body.getData() != null && !body.getData().isEmpty()) {
                    this.saveOrUpdateSerieDealers(body.getData(),((DraroLio) this.activity.getApplication()).getDaoSession());
                }

                if(body.getResult() != null){
                    body.getResult().equals("ERROR");
                }

            }


        }
        catch (Exception e){
            updateFailed = true;
        }

    }

    /**
     * Asks for rentals changed since the stamp and saves them one by one; an error answer or an
     * exception marks updateFailed.
     */
    private void searchShopsUpdate(ICallService apiService, String date){
        Call<ResultShop> call = apiService.getShops(date);

        try {
            Response<ResultShop> result = call.execute();
            updateFailed |= !result.isSuccessful();

            if (result.isSuccessful()) {
                ResultShop body = result.body();

                if (body != null && body.getData() != null && !body.getData().isEmpty()) {
                    this.saveShops(body.getData(),((DraroLio) this.activity.getApplication()).getDaoSession());
                }

            }

        }
        catch (Exception e){
            updateFailed = true;
        }

    }

    /**
     * Asks for dealers changed since the stamp and saves them one by one; an error answer or an
     * exception marks updateFailed.
     */
    private void searchDealersUpdate(ICallService apiService, String date){
        Call<ResultDealer> call = apiService.getDealer(date);

        try {
            Response<ResultDealer> result = call.execute();
            updateFailed |= !result.isSuccessful();

            if (result.isSuccessful()) {
                ResultDealer body = result.body();

                if (body != null && body.getData() != null && !body.getData().isEmpty()) {
                    this.saveDealers(body.getData(),((DraroLio) this.activity.getApplication()).getDaoSession());
                }

            }

        }
        catch (Exception e){
            updateFailed = true;
        }

    }


    /**
     * True only when an active network exists and reports itself connected.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Runs on the main thread for each publishProgress call. The first value is the main message;
     * the second, when given, becomes the legend's second line. Single-value calls, such as the
     * seed steps and the lens counter, pass null.
     */
    @Override
    protected void onProgressUpdate(String... progress) {

        String progreso2 = null;
        if(progress.length >= 2){
            progreso2 = progress[1];
        }

        this.activity.updateLegend(progress[0],progreso2);

        super.onProgressUpdate(progress);
    }

}
