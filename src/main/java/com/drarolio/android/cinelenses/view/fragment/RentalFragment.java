/*
 * Lists rental shops from the local greenDAO database, narrowed by an optional lens, a country, a
 * city and a name fragment. newInstance stores the lens id and name as arguments, and onCreate
 * reads them back. onCreateView then creates the views, wires the listeners and loads data, in
 * that order, because the listeners and initData use the pickers and fields that initComponents
 * creates. initData fills the country and city pickers from places that have active shops and runs
 * a first search. Each filter change calls searchRental again, which reads the current selections
 * and text and replaces the list adapter. Choosing a country also rebuilds the city picker through
 * searchCities.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.MyOptionsPickerView;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.City;
import com.drarolio.android.cinelenses.model.CityDao;
import com.drarolio.android.cinelenses.model.Country;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.LensDao;
import com.drarolio.android.cinelenses.model.LensShop;
import com.drarolio.android.cinelenses.model.LensShopDao;
import com.drarolio.android.cinelenses.model.Shop;
import com.drarolio.android.cinelenses.model.ShopDao;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.RentalCellHolder;
import com.drarolio.android.cinelenses.view.components.ModalHelp;
import com.drarolio.android.cinelenses.view.components.MyOptionsPickerBafreView;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class RentalFragment extends Fragment {

    private static RentalFragment instance;
    private static final String ARG_LENS_ID = "LENS_ID";
    private static final String ARG_LENS_NAME = "LENS_NAME";

    /**
     * Lens to search for. The value -1, the default read in onCreate, means no lens filter.
     */
    private Long idLen;
    private String name;

    private LinearLayoutManager mLinearLayoutManager;

    private TextView textselectcountry;
    private TextView textselectcity;

    private RecyclerCineLensView list;

    private MyOptionsPickerBafreView selectcountry;
    private MyOptionsPickerBafreView selectcities;

    private EditText textnamerental;

    private TextView lensname;

    /**
     * Maps each picker label to its entity. The key lists below hold the same labels sorted, and
     * that sorted order is what the pickers show, so a picker index maps straight to a map key.
     */
    private Map<String,City> cities;
    private Map<String,Country> countries;

    /**
     * These are the current filters, and null means not chosen. In searchRental a chosen city
     * takes precedence over a chosen country.
     */
    private City cityelected;
    private Country countrySelected;

    private ModalHelp modalhelp;

    private ArrayList<String> keysCountries;
    private ArrayList<String> keysCities;


    /**
     * The id is stored in the arguments bundle, so it is read again when the fragment is
     * re-created. Pass -1 as the id for a list with no lens filter.
     */
    public static RentalFragment newInstance(Long id , String name) {
        RentalFragment f = new RentalFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_LENS_ID, id);
        args.putString(ARG_LENS_NAME, name);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id falls back to -1, the sentinel that onCreateView and searchRental test for.
        idLen = getArguments().getLong(ARG_LENS_ID,-1);
        name = getArguments().getString(ARG_LENS_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.rental_fragment, container, false);
        initComponents(ret);
        initEvent();
        initData();
        // The "Search: <name>" label appears only when a real lens id was given, and it is cleared
        // otherwise.
        if (idLen!=null && !idLen.equals(new Long(-1)))
            lensname.setText("Search: "+name);
        else
            lensname.setText("");
        return ret;
    }

    public void initComponents (View view) {
        textselectcountry = view.findViewById(R.id.textselectcountry);
        textselectcity = view.findViewById(R.id.textselectcity);

        selectcountry = new MyOptionsPickerBafreView(getContext());
        selectcountry.setTitle("");


        selectcities = new MyOptionsPickerBafreView(getContext());
        selectcities.setTitle("");

        list = view.findViewById(R.id.list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);
        lensname = view.findViewById(R.id.lensname);

        textnamerental = view.findViewById(R.id.textnamerental);

        modalhelp = view.findViewById(R.id.modalhelp);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // The help image is shown while the HREN preference is absent or true, and the same key is
        // handed to openModal.
        if (preferences.getBoolean("HREN",true)) {
            modalhelp.openModal(new int[]{R.drawable.helprental},"HREN");
        }
    }

    /**
     * Hides the soft keyboard of whichever view has focus. It does nothing when no view is
     * focused.
     */
    public void closeKetBoard() {
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void initEvent() {
        // Every editor action runs the search, whatever its actionId. Returning true marks the
        // action as consumed.
        textnamerental.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                closeKetBoard();
                searchRental();
                return true;
            }
        });

        selectcountry.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the sorted keys given to setPicker. With keys ["France",
                // "Spain"], index 1 looks up countries.get("Spain").
                countrySelected = countries.get(keysCountries.get(options1));
                if (countrySelected!=null) {
                    textselectcountry.setText(countrySelected.getName());
                }else {
                    textselectcountry.setText(getActivity().getString(R.string.country));
                }
                // The old city may not belong to the new country, so it is dropped before
                // searchCities limits the city picker to that country.
                cityelected = null;
                textselectcity.setText(getActivity().getString(R.string.city));
                searchCities();
                searchRental();
            }
        });



        selectcities.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Uses the same index-to-key lookup as the country picker, through the key list
                // that was last set on this picker.
                cityelected = cities.get(keysCities.get(options1));
                if (cityelected!=null) {
                    textselectcity.setText(cityelected.getName());
                }else {
                    textselectcity.setText(getActivity().getString(R.string.city));
                }
                searchRental();
            }
        });


        // Dismissing the city picker first ensures only one picker is open at a time. The city
        // handler below does the same the other way round.
        textselectcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKetBoard();
                if (selectcities.isShowing()) selectcities.dismiss();
                selectcountry.show();
            }
        });

        textselectcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKetBoard();
                if (selectcountry.isShowing()) selectcountry.dismiss();
                selectcities.show();

            }
        });
    }

    private void initData() {
        // All database work is skipped when the fragment is detached or the application is not
        // DraroLio. The maps and key lists then stay null.
        if (getActivity()!=null && getActivity().getApplication()!=null && getActivity().getApplication() instanceof DraroLio) {
            DaoSession daoSession = ((DraroLio) getActivity().getApplication()).getDaoSession();

            // add data countries
            QueryBuilder<Country> countryQueryBuilder = daoSession.getCountryDao().queryBuilder();
            // The inner join on Shop.CountryId keeps only countries with at least one active shop.
            // A country can come back once per such shop, so the name-keyed map below collapses
            // the repeats.
            countryQueryBuilder.join(Shop.class, ShopDao.Properties.CountryId).where(ShopDao.Properties.Active.eq(1));
            List<Country> listCountries = countryQueryBuilder.list();

            // add data cities
            QueryBuilder<City> cityQueryBuilder = daoSession.getCityDao().queryBuilder();
            cityQueryBuilder.join(Shop.class, ShopDao.Properties.CityId).where(ShopDao.Properties.Active.eq(1));
            List<City> listCities = cityQueryBuilder.list();

            countries = new HashMap<>();
            for(Country cou : listCountries) {
                countries.put(cou.getName(),cou);
            }

            cities = new HashMap<>();
            for(City city : listCities) {
                // City keys carry the city's active shop count, e.g. "Lyon(3)". Two
                // cities with the same key keep only the last one put.
                String cityName = city.getName()+"("+Collections.frequency(listCities,city)+")";
                cities.put(cityName,city);
            }


            // Keys are sorted alphabetically so that the picker order and the index lookups in the
            // select listeners agree.
            keysCountries = new ArrayList<String>(countries.keySet());
            Collections.sort(keysCountries);

            selectcountry.setPicker(keysCountries);
            // Each picker starts on its first entry. No filter is applied until the user actually
            // picks one.
            selectcountry.setSelectOptions(0);
            selectcountry.setCyclic(false);

            keysCities = new ArrayList<String>(cities.keySet());
            Collections.sort(keysCities);

            selectcities.setPicker(keysCities);
            selectcities.setSelectOptions(0);
            selectcities.setCyclic(false);

            // Runs once with no country or city chosen, which lists every active shop, or those
            // carrying the lens when one was given.
            searchRental();
        }
    }

    /**
     * Builds one Shop query from the current state and shows the result. It chains an optional
     * lens join, a place filter and an optional name filter, then replaces the adapter. Nothing
     * happens while the fragment is detached or the application is not DraroLio.
     */
    private void searchRental () {
        if (getActivity()!=null && getActivity().getApplication()!=null && getActivity().getApplication() instanceof DraroLio) {
            DaoSession daoSession = ((DraroLio) getActivity().getApplication()).getDaoSession();
            QueryBuilder<Shop> queryBuilder = daoSession.getShopDao().queryBuilder();
            if (idLen!=null && !idLen.equals(new Long(-1))) {
                // Joins Shop to LensShop on ShopId, then LensShop to Lens on LensId, and keeps
                // only shops linked to idLen.
                queryBuilder
                        .join((org.greenrobot.greendao.query.Join) queryBuilder.join(LensShop.class, LensShopDao.Properties.ShopId),
                                LensShopDao.Properties.LensId, Lens.class, LensDao.Properties.Id)
                        .where(LensDao.Properties.Id.eq(idLen));
            }

            // Only one place filter applies, and a city beats a country. Every branch also
            // requires Active = 1.
            if (cityelected!=null) {
                queryBuilder = queryBuilder.where(ShopDao.Properties.CityId.eq(cityelected.getId()), ShopDao.Properties.Active.eq(1));
            }else if (countrySelected!=null){
                queryBuilder = queryBuilder.where(ShopDao.Properties.CountryId.eq(countrySelected.getId()), ShopDao.Properties.Active.eq(1));
            }else {
                queryBuilder = queryBuilder.where( ShopDao.Properties.Active.eq(1));
            }


            // Text that is empty or only spaces adds no filter. Otherwise the untrimmed text
            // becomes a LIKE "%text%" match on the shop name.
            if (textnamerental.getText().toString()!=null && !textnamerental.getText().toString().trim().isEmpty()) {
                queryBuilder = queryBuilder.where( ShopDao.Properties.Name.like("%"+textnamerental.getText().toString()+"%"));
            }


            // distinct() collapses duplicate shop rows the joins could produce. Sorting relies on
            // Shop's natural order.
            List<Shop> list_data = queryBuilder.distinct().list();
            Collections.sort(list_data);


            // A new adapter is created on every search, so each call fully replaces the rows
            // shown.
            list.setAdapter(new RecyclerAdapterCinelens<RentalCellHolder, Shop>(this.getActivity(), list_data, R.layout.cell_rental_holder) {
                @Override
                public RentalCellHolder getInstanceHolder(View view) {
                    return new RentalCellHolder(view, getActivity());
                }
            });

            // The "Not found" dialog appears only for a lens search with no matching shop. Its
            // button just closes it.
            if (idLen!=null && !idLen.equals(new Long(-1))) {
                if (list_data==null || list_data.isEmpty()) {
                    new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light))
                            .setTitle("Not found")
                            .setMessage("we do not have any rental that has available the wanted lens")
                            .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Rebuilds the city map, the key list and the city picker for the chosen country. It keeps
     * only cities that have an active shop.
     */
    private void searchCities () {
        if (getActivity()!=null && getActivity().getApplication()!=null && getActivity().getApplication() instanceof DraroLio) {
            DaoSession daoSession = ((DraroLio) getActivity().getApplication()).getDaoSession();
            QueryBuilder<City> queryBuilder = daoSession.getCityDao().queryBuilder();
            queryBuilder.join(Shop.class, ShopDao.Properties.CityId).where(ShopDao.Properties.Active.eq(1));
            // With no country chosen, every city with an active shop is listed.
            if (countrySelected!=null) {
                queryBuilder = queryBuilder.where(CityDao.Properties.CountryId.eq(countrySelected.getId()));
            }

            List<City> listCities = queryBuilder.list();

            cities.clear();
            cities = new HashMap<>();
            // Keys here are plain city names with no shop count, and cities sharing a name
            // collapse to the last one put.
            for(City city : listCities) {
                cities.put(city.getName(),city);
            }


            keysCities = new ArrayList<>(cities.keySet());
            Collections.sort(keysCities);
            // The picker gets the new sorted keys, which keeps the index lookup in the city
            // listener consistent with what is shown.
            selectcities.setPicker(keysCities);
        }
    }

}
