/*
 * Shows active dealers, narrowed by an optional lens series passed in the arguments, by country
 * and city pickers, and by a name typed into a text field. newInstance stores the series id and
 * name, and onCreate reads them back. onCreateView then binds the views, attaches listeners and
 * loads both pickers, ending with a first dealer search. Picker and editor events update the
 * countrySelected and cityelected fields. searchDealer reads those fields together with the typed
 * text each time it rebuilds the query and swaps in a new list adapter. initComponents must run
 * before initEvent and initData, because both use the views and pickers it creates.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.drarolio.android.cinelenses.model.Dealer;
import com.drarolio.android.cinelenses.model.DealerDao;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.SerieDao;
import com.drarolio.android.cinelenses.model.SerieDealer;
import com.drarolio.android.cinelenses.model.SerieDealerDao;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.DealerCellHolder;
import com.drarolio.android.cinelenses.view.components.ModalHelp;
import com.drarolio.android.cinelenses.view.components.MyOptionsPickerBafreView;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class DealerFragment extends Fragment {
    private static DealerFragment instance;
    private RecyclerCineLensView list;
    private LinearLayoutManager mLinearLayoutManager;
    private MyOptionsPickerBafreView selectcountry;
    /**
     * Keyed by country name; keysCountries holds the same keys sorted, so a picker row index maps
     * back to a Country through keysCountries.get(index).
     */
    private Map<String,Country> countries;
    private TextView textselectcountry;
    private TextView textselectcity;
    private Country countrySelected;
    private City cityelected;
    private MyOptionsPickerBafreView selectcities;
    /**
     * Keyed by the label shown in the city picker; keysCities lists those labels in picker row
     * order, so listener indexes resolve through it.
     */
    private Map<String,City> cities;
    private static final String ARG_LENS_ID = "LENS_ID";
    private static final String ARG_LENS_NAME = "LENS_NAME";
    /**
     * -1 means no series filter; any other value limits dealers to those linked to that series.
     */
    private Long idSerie;
    private TextView lensname;
    private String name;
    private EditText textnamerental;
    private ArrayList<String> keysCountries;
    private ArrayList<String> keysCities;
    private ModalHelp modalhelp;

    /**
     * The id is unboxed by putLong, so a null idSerie throws here; pass -1 to mean "no lens filter".
     */
    public static DealerFragment newInstance(Long idSerie, String nameSerie) {
        DealerFragment instance = new DealerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_LENS_ID, idSerie);
        args.putString(ARG_LENS_NAME,nameSerie);
        instance.setArguments(args);
        return instance;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLong returns a primitive, with -1 when the key is absent, which is autoboxed here.
        // getArguments() must be non-null, so the fragment has to be built with newInstance.
        idSerie = getArguments().getLong(ARG_LENS_ID, -1);
        name = getArguments().getString(ARG_LENS_NAME);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v  = inflater.inflate(R.layout.dealer_fragment, container,
                false);
        initComponents(v);
        initEvent();
        initData();

        if(idSerie == null || idSerie.equals(new Long(-1)))
            lensname.setText("");
        else{
            lensname.setText("Search: "+name);

        }
        return v;

    }
    // Method initComponents()
    public void initComponents(View v)
    {
        textselectcountry = v.findViewById(R.id.textselectcountry);
        textselectcity = v.findViewById(R.id.textselectcity);
        selectcountry = new MyOptionsPickerBafreView(getContext());
        selectcountry.setTitle("");
        selectcities = new MyOptionsPickerBafreView(getContext());
        selectcities.setTitle("");
        list = v.findViewById(R.id.list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);
        lensname = v.findViewById(R.id.lensname);
        textnamerental = v.findViewById(R.id.textnamerental);
        modalhelp = v.findViewById(R.id.modalhelp);

    }
    /**
     * Hides the soft keyboard for whichever view has focus; if nothing is focused, it does
     * nothing.
     */
    public void closeKetBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    private void initEvent() {
        // Every editor action, not only the search key, closes the keyboard and reruns the search;
        // returning true consumes the event.
        textnamerental.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                closeKetBoard();
                searchDealer();
                return true;
            }
        });
        selectcountry.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3)
            {
                // options1 is the chosen row, which indexes keysCountries because that list was
                // handed to setPicker.
                countrySelected = countries.get(keysCountries.get(options1));
                if(countrySelected!=null)
                    textselectcountry.setText(countrySelected.getName());
                else
                    textselectcountry.setText(getActivity().getString(R.string.country));
                // The previous city may lie in another country, so it is cleared. The city picker
                // is reloaded for the new country before the search, which then filters by country
                // alone.
                cityelected = null;
                textselectcity.setText(getActivity().getString(R.string.city));
                searchCities();
                searchDealer();
            }
        });
        selectcities.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3)
            {
                cityelected = cities.get(keysCities.get(options1));
                if(cityelected!=null)
                    textselectcity.setText(cityelected.getName());
                else
                    textselectcity.setText(getActivity().getString(R.string.city));
                searchDealer();
            }
        });
        textselectcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKetBoard();
                // Dismissing the other picker first keeps at most one picker on screen.
                if(selectcities.isShowing())selectcities.dismiss();
                selectcountry.show();
            }
        });
        textselectcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKetBoard();
                if(selectcountry.isShowing())selectcountry.dismiss();

                selectcities.show();
            }
        });

    }

    private void initData() {

        // Without the DraroLio application there is no DaoSession, so nothing is loaded and
        // neither picker is given options.
        if(getActivity()!=null && getActivity().getApplication()!=null && getActivity().getApplication() instanceof DraroLio) {
            DaoSession daoSession;
            daoSession = ((DraroLio) getActivity().getApplication()).getDaoSession();
            QueryBuilder<Country> qb  = daoSession.getCountryDao().queryBuilder();
            // The inner join with active dealers keeps only countries that have at least one
            // active dealer. A country with several dealers comes back once per dealer, but the
            // name-keyed map collapses those repeats.
            qb.join(Dealer.class, DealerDao.Properties.CountryId).where(DealerDao.Properties.Active.eq(1));
            List<Country> clist = qb.list();

            QueryBuilder<City> qbc  = daoSession.getCityDao().queryBuilder();
            qbc.join(Dealer.class,DealerDao.Properties.CityId).where(DealerDao.Properties.Active.eq(1));
            // The join returns a city once per active dealer in it, which is what the count in
            // each key relies on.
            List<City> citieslist = qbc.list();
            countries = new HashMap<>();
            for (Country country: clist) {
                countries.put(country.getName(),country);
            }
            cities = new HashMap<>();
            for(City city :citieslist){
                // City keys carry the city's dealer count, e.g. a city with 3 dealers becomes
                // "Name(3)"; searchCities later rebuilds this map with plain names.
                cities.put(city.getName()+"("+Collections.frequency(citieslist,city)+")",city);
            }
            // Sorting gives alphabetical picker rows, and setSelectOptions(0) preselects the first
            // row.
            keysCountries = new ArrayList(countries.keySet());
            Collections.sort(keysCountries);
            selectcountry.setPicker(keysCountries);
            selectcountry.setSelectOptions(0);
            selectcountry.setCyclic(false);
            keysCities = new ArrayList(cities.keySet());
            Collections.sort(keysCities);
            selectcities.setPicker(keysCities);
            selectcities.setSelectOptions(0);
            selectcities.setCyclic(false);
            // No country, city or text is set yet, so this lists all active dealers, still limited
            // by the series when one was given.
            searchDealer();
        }
    }

    private void searchDealer() {

        if(getActivity()!=null && getActivity().getApplication()!=null && getActivity().getApplication() instanceof DraroLio) {
            DaoSession daoSession;
            daoSession =((DraroLio) getActivity().getApplication()).getDaoSession();


            QueryBuilder qb =daoSession.getDealerDao().queryBuilder();
            // Dealer joins SerieDealer on DealerId, then SerieDealer joins Serie on SerieId,
            // keeping only dealers linked to series idSerie.
            if(idSerie != null && !idSerie.equals(new Long(-1))) {
                // Restrict to dealers that carry the selected lens series
                Join qbsl = qb.join(SerieDealer.class, SerieDealerDao.Properties.DealerId);
                Join qbs = qb.join(qbsl, SerieDealerDao.Properties.SerieId, Serie.class, SerieDao.Properties.Id);
                qbs.where(SerieDao.Properties.Id.eq(idSerie));

            }
            // A chosen city overrides the country, so only one location filter applies. Every
            // branch also requires Active = 1.
            if(cityelected!=null)
                qb.where(DealerDao.Properties.CityId.eq(cityelected.getId()),DealerDao.Properties.Active.eq(1));
            else if(countrySelected!=null)
                qb.where(DealerDao.Properties.CountryId.eq(countrySelected.getId()),DealerDao.Properties.Active.eq(1));
            else
                qb.where(DealerDao.Properties.Active.eq(1));

            // Blank or whitespace-only text adds no filter. Otherwise the untrimmed text is
            // wrapped in % for a substring match; "cam", for example, matches a dealer named
            // "Camera House", since SQLite LIKE ignores ASCII case.
            if(textnamerental.getText().toString()!=null && !textnamerental.getText().toString().trim().isEmpty()) {
                qb.where(DealerDao.Properties.Name.like("%" + textnamerental.getText().toString() + "%"));
            }

            // distinct drops repeated dealer rows that the series joins can produce. The sort then
            // orders the dealers by Dealer's natural ordering.
            List<Dealer> dealers = qb.distinct().list();
            Collections.sort(dealers);
            // Each search installs a fresh adapter, replacing the whole list rather than updating
            // it.
            list.setAdapter(new RecyclerAdapterCinelens<DealerCellHolder, Dealer>(getActivity(), dealers, R.layout.cell_rental_holder) {
                @Override
                public DealerCellHolder getInstanceHolder(View v)
                {
                    return new DealerCellHolder(v,getActivity());
                }
            });

            // The alert appears only while a series filter is active. It also fires when the
            // country, city or name filter is what emptied the result.
            if(idSerie != null  && !idSerie.equals(new Long(-1)) && (dealers==null || dealers.isEmpty())){
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),R.style.Theme_AppCompat_Light)).setTitle("Not found")
                        .setMessage("we do not have any rental that has available the wanted lens")
                        .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();

            }
        }
    }

    /**
     * Reloads the city picker with cities that have active dealers, limited to the chosen country
     * when one is set. Keys here are plain names, so two same-named cities collapse into one
     * entry.
     */
    private void searchCities() {

        if(getActivity()!=null && getActivity().getApplication()!=null && getActivity().getApplication() instanceof DraroLio) {
            DaoSession daoSession;
            daoSession = ((DraroLio) getActivity().getApplication()).getDaoSession();


            QueryBuilder<City> qb = daoSession.getCityDao().queryBuilder();
            qb.join(Dealer.class,DealerDao.Properties.CityId).where(DealerDao.Properties.Active.eq(1));
            if(countrySelected!=null)
                qb.where(CityDao.Properties.CountryId.eq(countrySelected.getId()));

            List<City> citieslist = qb.list();
            cities.clear();
            cities = new HashMap<String,City>();
            for (City city: citieslist){
                cities.put(city.getName(),city);
            }
            // keysCities is replaced together with the picker data, so later row indexes resolve
            // against the new list.
            keysCities = new ArrayList(cities.keySet());
            Collections.sort(keysCities);
            selectcities.setPicker(keysCities);
        }
    }

}
