/*
 * Filters lenses by type, mark, manufacture, serie and numeric ranges, shows the matching series
 * or lenses, and adds or removes series and lenses in the car named by the CAR preference.
 * onCreate runs initCar, initComponents, initEvents and initData in that order. Intent extras,
 * read first, select a shop, dealer or manufacturer mode; the mode hides panels and triggers a
 * first search, and shop and dealer ids also narrow each picker query. Picker OK handlers clear
 * the later choices in the type, mark, manufacture, serie chain and reload those pickers. Range
 * fields are parsed on focus loss into Double fields and a counter, which search() uses to choose
 * series or lenses.
 */
package com.drarolio.android.cinelenses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.MyOptionsPickerView;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.Car;
import com.drarolio.android.cinelenses.model.CarDao;
import com.drarolio.android.cinelenses.model.CarLens;
import com.drarolio.android.cinelenses.model.CarLensDao;
import com.drarolio.android.cinelenses.model.CarSerie;
import com.drarolio.android.cinelenses.model.CarSerieDao;
import com.drarolio.android.cinelenses.model.DaoSession;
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
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.SerieDao;
import com.drarolio.android.cinelenses.model.SerieDealer;
import com.drarolio.android.cinelenses.model.SerieDealerDao;
import com.drarolio.android.cinelenses.model.Shop;
import com.drarolio.android.cinelenses.model.ShopDao;
import com.drarolio.android.cinelenses.model.TStop;
import com.drarolio.android.cinelenses.model.TStopDao;
import com.drarolio.android.cinelenses.model.TypeLens;
import com.drarolio.android.cinelenses.model.TypeLensDao;
import com.drarolio.android.cinelenses.model.Weight;
import com.drarolio.android.cinelenses.model.WeightDao;
import com.drarolio.android.cinelenses.model.cell.CellSearch;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.factory.FactorySearch;
import com.drarolio.android.cinelenses.view.components.ModalHelp;
import com.drarolio.android.cinelenses.view.components.MyOptionsPickerBafreView;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * All filter state lives in fields. The query and loader methods read those fields directly
 * instead of taking arguments, so a selection must be stored before a search or a picker reload is
 * called.
 */
public class SearchActivity extends AppCompatActivity {

    private AppCompatImageButton btnHome;
    private RecyclerCineLensView list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The four pickers are built in code rather than found in the layout. Only one is meant to be
     * open at a time: each field's click handler dismisses the other three first.
     */
    private MyOptionsPickerBafreView selectorTypes;
    private MyOptionsPickerBafreView selectorMark;
    private MyOptionsPickerBafreView selectorManufacture;
    private MyOptionsPickerBafreView selectorSerie;
    private TextView textselecttypes;
    private TextView textselectmarks;
    private TextView textselectmanufacture;
    private TextView textselectserie;
    private TextView titleheader;
    private EditText focalmin;
    private EditText focalmax;
    private EditText tstopmin;
    private EditText tstopmax;
    private EditText mfocusmin;
    private EditText mfocusmax;
    private EditText weightmin;
    private EditText weightmax;
    private EditText lengthmin;
    private EditText lengthmax;
    private EditText diametermin;
    private EditText diametermax;
    private EditText coveragemin;
    private EditText coveragemax;
    private AppCompatButton btnFilter;

    /**
     * These are the lists last handed to each picker by the loaders below. The OK handlers index
     * them with the picker position, so a list must only be replaced together with a setPicker
     * call on that same list.
     */
    private ArrayList<Marks> marks;
    private ArrayList<Manufacture> manufactures;
    private ArrayList<Serie> series;
    /**
     * Rows of the current result. searchSerie or searchLens rebuilds them and hands them to a
     * fresh adapter.
     */
    private ArrayList<CellSearch> cells;
    private ArrayList<TypeLens> typeLenses;

    /**
     * The current picker choices; null means no filter on that property. Picking one clears those
     * after it in the chain type, mark, manufacture, serie.
     */
    private Marks marksSelected;
    private Manufacture manufactureSelected;
    private Serie serieSelected;
    private TypeLens typeLensSelected;

    /**
     * Set from intent extras in initCar. An absent id extra becomes -1, so every check treats both
     * null and -1 as no shop or no dealer.
     */
    private Long idShop;
    private Long idDealer;
    private String nameShop;
    private String nameDealer;
    /**
     * When non-null, the screen runs in manufacturer mode: queries match this manufacturer by
     * name, keep only series with a sale URL, and the manufacture picker does not open.
     */
    private String nameManufacture;

    /**
     * Filter sections hidden by mode. initComponents hides the range panels for a shop or dealer;
     * initData hides most of them plus the serie section for a manufacturer.
     */
    private LinearLayout panelFocal;
    private LinearLayout panelTStop;
    private LinearLayout panelFocus;
    private LinearLayout panelWeight;
    private LinearLayout panelLenght;
    private LinearLayout panelDiameter;
    private LinearLayout panelCoverage;
    private LinearLayout panelSerie;
    private View separatorSerie;

    /**
     * The car whose id is stored under the CAR preference. The car methods at the end of the class
     * read and reset its cached series and lens lists.
     */
    private Long idCarWork;
    private Car carSelected;

    private ModalHelp modalhelp;

    /**
     * Intent extra keys read in initCar. When initData picks the title and first search, a shop id
     * takes precedence over a dealer id, which takes precedence over a manufacturer name.
     */
    public static final String PARAM_ID_SHOP = "ID_SHOP";
    public static final String PARAM_NAME_SHOP = "NAME_SHOP";
    public static final String PARAM_NAME_MANUFACTURE = "NAME_MANUFACTURE";
    public static final String PARAM_ID_DEALER = "ID_DEALER";
    public static final String PARAM_NAME_DEALER = "NAME_DEALER";

    /**
     * Number of range fields that currently hold a parsed number, kept by hasFocusEvent. search()
     * lists lenses instead of series when it is above zero.
     */
    private int count = 0;

    /**
     * Parsed range bounds, null when the matching field is empty or not a number. Each is updated
     * only when its field loses focus, not while typing.
     */
    private Double focalminD;
    private Double focalmaxD;
    private Double tstopminD;
    private Double tstopmaxD;
    private Double mfocusminD;
    private Double mfocusmaxD;
    private Double weightminD;
    private Double weightmaxD;
    private Double lengthminD;
    private Double lengthmaxD;
    private Double diameterminD;
    private Double diametermaxD;
    private Double coverageminD;
    private Double coveragemaxD;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The order matters. initCar sets the mode fields that initComponents and initData read,
        // and the pickers created in initComponents must exist before initEvents attaches
        // listeners and initData fills them.
        initCar();
        initComponents();
        initEvents();
        initData();
    }

    private void initCar() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Without a stored car the id is -1.
        this.idCarWork = prefs.getLong("CAR", -1);

        // unique() gives the single Car with this id, or null when no row matches.
        this.carSelected = ((DraroLio) getApplication())
                .getDaoSession()
                .getCarDao()
                .queryBuilder()
                .where(CarDao.Properties.Id.eq(this.idCarWork))
                .unique();



        // getLongExtra yields -1 for a missing id and getStringExtra null for a missing name; the
        // rest of the screen reads these as no shop, no dealer and no manufacturer mode.
        Intent intent = getIntent();
        if (intent != null) {
            this.idShop = intent.getLongExtra(PARAM_ID_SHOP, -1);
            this.nameShop = intent.getStringExtra(PARAM_NAME_SHOP);
            this.nameManufacture = intent.getStringExtra(PARAM_NAME_MANUFACTURE);

            this.idDealer = intent.getLongExtra(PARAM_ID_DEALER, -1);
            this.nameDealer = intent.getStringExtra(PARAM_NAME_DEALER);
        }
    }

    private void initComponents() {
        this.btnHome = findViewById(R.id.btnHome);
        this.btnFilter = this.findViewById(R.id.btnFilter);
        this.titleheader = this.findViewById(R.id.titleheader);

        this.textselecttypes = this.findViewById(R.id.textselecttypes);
        this.textselectmarks = this.findViewById(R.id.textselectmarks);
        this.textselectmanufacture = this.findViewById(R.id.textselectmanufacture);
        this.textselectserie = this.findViewById(R.id.textselectserie);

        this.selectorTypes = new MyOptionsPickerBafreView(this);
        this.selectorTypes.setTitle("");

        this.selectorMark = new MyOptionsPickerBafreView(this);
        this.selectorMark.setTitle("");

        this.selectorManufacture = new MyOptionsPickerBafreView(this);
        this.selectorManufacture.setTitle("");

        this.selectorSerie = new MyOptionsPickerBafreView(this);
        this.selectorSerie.setTitle("");

        this.focalmin = findViewById(R.id.focalmin);
        this.focalmax = findViewById(R.id.focalmax);
        this.tstopmin = findViewById(R.id.tstopmin);
        this.tstopmax = findViewById(R.id.tstopmax);
        this.mfocusmin = findViewById(R.id.mfocusmin);
        this.mfocusmax = findViewById(R.id.mfocusmax);
        this.weightmin = findViewById(R.id.weightmin);
        this.weightmax = findViewById(R.id.weightmax);
        this.lengthmin = findViewById(R.id.lengthmin);
        this.lengthmax = findViewById(R.id.lengthmax);
        this.diametermin = findViewById(R.id.diametermin);
        this.diametermax = findViewById(R.id.diametermax);
        this.coveragemin = findViewById(R.id.coveragemin);
        this.coveragemax = findViewById(R.id.coveragemax);




        this.list = findViewById(R.id.list);
        this.mLinearLayoutManager = new LinearLayoutManager(this);
        this.mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.list.setLayoutManager(this.mLinearLayoutManager);

        this.modalhelp = findViewById(R.id.modalhelp);

        this.panelFocal = findViewById(R.id.panelFocal);
        this.panelTStop = findViewById(R.id.panelTStop);
        this.panelFocus = findViewById(R.id.panelFocus);
        this.panelWeight = findViewById(R.id.panelWeight);
        this.panelLenght = findViewById(R.id.panelLenght);
        this.panelDiameter = findViewById(R.id.panelDiameter);
        this.panelCoverage = findViewById(R.id.panelCoverage);
        this.panelSerie = findViewById(R.id.panelSerie);
        this.separatorSerie = findViewById(R.id.separatorSerie);

        // CARGO HELPS
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The help overlay opens while the HSEARCH preference is true, which is its default. The
        // same key is passed to the modal along with the two help images.
        boolean shownext = prefs.getBoolean("HSEARCH",true);
        if(shownext){
            modalhelp.openModal(new int[]{R.drawable.helpsearch1,R.drawable.helpsearch2},"HSEARCH");
        }

        // In shop or dealer mode the numeric range panels are hidden, so their fields stay empty
        // and count stays at zero. search() then lists lenses because of the shop or dealer id,
        // not because of a range.
        if (this.idShop != null && !this.idShop.equals(-1L)) {
            this.panelFocal.setVisibility(View.GONE);
            this.panelTStop.setVisibility(View.GONE);
            this.panelFocus.setVisibility(View.GONE);
            this.panelWeight.setVisibility(View.GONE);
            this.panelLenght.setVisibility(View.GONE);
            this.panelDiameter.setVisibility(View.GONE);
            this.panelCoverage.setVisibility(View.GONE);

        } else if (this.idDealer != null && !this.idDealer.equals(-1L)) {
            this.panelFocal.setVisibility(View.GONE);
            this.panelTStop.setVisibility(View.GONE);
            this.panelFocus.setVisibility(View.GONE);
            this.panelWeight.setVisibility(View.GONE);
            this.panelLenght.setVisibility(View.GONE);
            this.panelDiameter.setVisibility(View.GONE);
            this.panelCoverage.setVisibility(View.GONE);

        }

    }

    private void initEvents() {

        //HOME
        this.btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed, so this button leads to Home exactly as the system
                // back key does.
                onBackPressed();
            }
        });

        this.btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus makes the field's focus listener run hasFocusEvent. The number
                // just typed is then parsed into its Double field and counted before search()
                // reads them.
                View currentFocused = getCurrentFocus();
                if (currentFocused != null && currentFocused instanceof EditText) {
                    currentFocused.clearFocus();
                }

                search();
            }
        });

        //TYPE
        this.textselecttypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //OCULTO EL TECLADO SI ESTA ABIERTO
                closeKeyBoard();

                // CIerro los otros pickers
                if (selectorMark.isShowing()) {
                    selectorMark.dismiss();
                }
                if (selectorManufacture.isShowing()) {
                    selectorManufacture.dismiss();
                }
                if (selectorSerie.isShowing()) {
                    selectorSerie.dismiss();
                }

                selectorTypes.show();
            }
        });

        //MARKS
        this.textselectmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //OCULTO EL TECLADO SI ESTA ABIERTO
                closeKeyBoard();

                // CIerro los otros pickers
                if (selectorTypes.isShowing()) {
                    selectorTypes.dismiss();
                }
                if (selectorManufacture.isShowing()) {
                    selectorManufacture.dismiss();
                }
                if (selectorSerie.isShowing()) {
                    selectorSerie.dismiss();
                }

                selectorMark.show();
            }
        });

        //MANUFACTURE
        this.textselectmanufacture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //OCULTO EL TECLADO SI ESTA ABIERTO
                closeKeyBoard();

                // CIerro los otros pickers
                if (selectorTypes.isShowing()) {
                    selectorTypes.dismiss();
                }
                if (selectorMark.isShowing()) {
                    selectorMark.dismiss();
                }
                if (selectorSerie.isShowing()) {
                    selectorSerie.dismiss();
                }

                // In manufacturer mode the manufacturer is fixed by the intent, so the picker
                // stays closed and manufactureSelected stays null. As a result, searchLens adds
                // only the by-name manufacturer join.
                if (nameManufacture == null) {
                    selectorManufacture.show();
                }
            }
        });

        //SERIE
        this.textselectserie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //OCULTO EL TECLADO SI ESTA ABIERTO
                closeKeyBoard();

                // CIerro los otros pickers
                if (selectorTypes.isShowing()) {
                    selectorTypes.dismiss();
                }
                if (selectorMark.isShowing()) {
                    selectorMark.dismiss();
                }
                if (selectorManufacture.isShowing()) {
                    selectorManufacture.dismiss();
                }

                selectorSerie.show();
            }
        });

        /**
         * AL PRESIONAR OK DEL SELECTOR
         */
        this.selectorTypes.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the picker position, an index into typeLenses as last passed to
                // setPicker.
                typeLensSelected = typeLenses.get(options1);
                textselecttypes.setText(typeLensSelected.getName());

                // The later choices are cleared before the pickers reload, because searchMarks,
                // searchManufacture and searchSeries read these fields. With a stale mark, for
                // example, the manufacture list would still be filtered by it.
                marksSelected = null;
                textselectmarks.setText("Mark");
                manufactureSelected = null;
                textselectmanufacture.setText("Manufacture");
                serieSelected = null;
                textselectserie.setText("Serie");

                // Passing null makes each loader fetch the session from the application itself.
                searchMarks(null);
                searchManufacture(null);
                searchSeries(null);
            }
        });

        this.selectorMark.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                marksSelected = marks.get(options1);
                textselectmarks.setText(marksSelected.getName());
                // The type choice stays. Manufacture and serie are cleared and reloaded, so they
                // offer only entries with an active lens of this type and this mark.
                manufactureSelected = null;
                textselectmanufacture.setText("Manufacture");
                serieSelected = null;
                textselectserie.setText("Serie");

                searchManufacture(null);
                searchSeries(null);

            }
        });

        this.selectorManufacture.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                manufactureSelected = manufactures.get(options1);
                textselectmanufacture.setText(manufactureSelected.getName());
                serieSelected = null;
                textselectserie.setText("Serie");

                // The serie picker now offers only series whose active lenses match the type, mark
                // and this manufacture.
                searchSeries(null);
            }
        });

        this.selectorSerie.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Choosing a serie reloads nothing. It only makes search() list the lenses of that
                // serie instead of series.
                serieSelected = series.get(options1);
                textselectserie.setText(serieSelected.getName());
            }
        });

        this.focalmin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The current Double and whether it is set are passed in, and the returned value
                // replaces it. On focus gain the value comes back unchanged.
                focalminD = hasFocusEvent(view, hasFocus, focalmin, focalminD != null, focalminD);
            }
        });
        this.focalmax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                focalmaxD = hasFocusEvent(view, hasFocus, focalmax, focalmaxD != null, focalmaxD);
            }
        });

        this.tstopmin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                tstopminD = hasFocusEvent(view, hasFocus, tstopmin, tstopminD != null, tstopminD);
            }
        });
        this.tstopmax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                tstopmaxD = hasFocusEvent(view, hasFocus, tstopmax, tstopmaxD != null, tstopmaxD);
            }
        });

        this.mfocusmin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mfocusminD = hasFocusEvent(view, hasFocus, mfocusmin, mfocusminD != null, mfocusminD);
            }
        });
        this.mfocusmax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mfocusmaxD = hasFocusEvent(view, hasFocus, mfocusmax, mfocusmaxD != null, mfocusmaxD);
            }
        });

        this.weightmin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                weightminD = hasFocusEvent(view, hasFocus, weightmin, weightminD != null, weightminD);
            }
        });
        this.weightmax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                weightmaxD = hasFocusEvent(view, hasFocus, weightmax, weightmaxD != null, weightmaxD);
            }
        });

        this.lengthmin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                lengthminD = hasFocusEvent(view, hasFocus, lengthmin, lengthminD != null, lengthminD);
            }
        });
        this.lengthmax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                lengthmaxD = hasFocusEvent(view, hasFocus, lengthmax, lengthmaxD != null, lengthmaxD);
            }
        });

        this.diametermin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                diameterminD = hasFocusEvent(view, hasFocus, diametermin, diameterminD != null, diameterminD);
            }
        });
        this.diametermax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                diametermaxD = hasFocusEvent(view, hasFocus, diametermax, diametermaxD != null, diametermaxD);
            }
        });

        this.coveragemin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                coverageminD = hasFocusEvent(view, hasFocus, coveragemin, coverageminD != null, coverageminD);
            }
        });
        this.coveragemax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                coveragemaxD = hasFocusEvent(view, hasFocus, coveragemax, coveragemaxD != null, coveragemaxD);
            }
        });
    }

    /**
     * Parses a range field when it loses focus and keeps count equal to the number of fields
     * holding a number. hasVal tells whether the field held a number before, so count only moves
     * when that changes. Example: empty focalmin, typed 35, focus leaves: result 35.0, count 0→1.
     * Changed to 50: result 50.0, count stays 1. Cleared, or typed "abc": the field is emptied,
     * result null, count 1→0.
     */
    private Double hasFocusEvent(View view, boolean hasFocus, EditText et, boolean hasVal, Double value) {
        Double result = null;
        if (!hasFocus) {
            String txt = et.getText().toString();
            // Blank text, like text that does not parse, empties the field and yields null.
            if (txt != null && !txt.trim().isEmpty()) {
                try {
                    result = Double.valueOf(txt);
                    this.count = (!hasVal) ? this.count+1 : this.count;
                } catch (Exception e) {
                    et.setText("");
                    // Only a field that previously held a number lowers count, so bad text in an
                    // empty field leaves it as it was.
                    this.count = (!hasVal) ? this.count : this.count-1;
                }
            } else {
                et.setText("");
                this.count = (!hasVal) ? this.count : this.count-1;
            }
        } else {
            // While the field has focus the stored value is kept, so typing only takes effect
            // after focus leaves.
            result = value;
        }
        return result;
    }


    /**
     * Dismisses any open picker and the keyboard, then rebuilds the result list from the current
     * field values.
     */
    private void search() {

        //VALIDACION PREVIA
        closeAllSelector();
        closeKeyBoard();
        // Series are listed only when no shop, dealer, range bound or serie is set; anything else
        // lists lenses. Example: plain mode, a type chosen and focalmin 35 gives count 1, so the
        // lenses of that type whose focal range reaches 35 are listed.
        if ((this.idDealer == null || this.idDealer.equals(new Long(-1)))
            && (this.idShop == null || this.idShop.equals(new Long(-1)))
            && this.count <= 0
            && this.serieSelected == null) {
            searchSerie();
        } else {
            searchLens();
        }
    }

    /**
     * Lists series with at least one active lens matching the type, mark and manufacture choices.
     * The lens, manufacturer, type and mark joins are added even when no filter uses them, so a
     * serie appears only if such a lens also has a manufacturer link, a type row and a mark row.
     */
    private void searchSerie() {


        QueryBuilder<Serie> builder  = ((DraroLio)this.getApplication()).getDaoSession()
                .getSerieDao()
                .queryBuilder();

        Join unionLens = builder.join(Lens.class, LensDao.Properties.SerieId);

        Join unionLensManufacturer = builder.join(unionLens, LensDao.Properties.Id, LensManufacturer.class, LensManufacturerDao.Properties.LensId);
        Join unionManufacturer = builder.join(unionLensManufacturer, LensManufacturerDao.Properties.ManufacturerId, Manufacture.class, ManufactureDao.Properties.Id);
        Join unionTypeLens = builder.join(unionLens, LensDao.Properties.TypeLensId, TypeLens.class, TypeLensDao.Properties.Id);
        Join unionMarks = builder.join(unionLens, LensDao.Properties.MarkId, Marks.class, MarksDao.Properties.Id);

        unionLens.where(LensDao.Properties.Active.eq(1));
        if (this.typeLensSelected != null && this.typeLensSelected.getId() != null) {
            unionTypeLens.where(TypeLensDao.Properties.Id.eq(this.typeLensSelected.getId()));
        }

        if (this.marksSelected != null && this.marksSelected.getId() != null) {
            unionMarks.where(MarksDao.Properties.Id.eq(this.marksSelected.getId()));
        }

        if (this.manufactureSelected != null && this.manufactureSelected.getId() != null) {
            unionManufacturer.where(ManufactureDao.Properties.Id.eq(this.manufactureSelected.getId()));
        }

        // Manufacturer mode matches the manufacturer by name and requires the serie itself to
        // carry a sale URL.
        if (this.nameManufacture != null) {
            unionManufacturer.where(ManufactureDao.Properties.Name.eq(this.nameManufacture));
            builder.where(SerieDao.Properties.UrlSale.isNotNull());
        }

        // distinct() collapses the one row per matching lens into one per serie; a serie with
        // three matching lenses yields a single entry.
        List<Serie> list = builder
                .distinct()
                .list();

        // An empty result still gets a fresh empty list and adapter, so the previous results
        // disappear.
        this.cells = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (Serie s : list) {
                CellSearch cSearch = new CellSearch();
                cSearch.setType(CellSearch.TYPE_SERIE);
                cSearch.setSerie(s);
                this.cells.add(cSearch);
            }
        }
        Collections.sort(this.cells);
        // A new adapter is built for every search and replaces the old one on the list.
        RecyclerAdapterCinelens adapter = new RecyclerAdapterCinelens(this, this.cells , new FactorySearch(this)) {
            @Override
            public HolderRecyclerCinelensView getInstanceHolder(View v) {
                return null;
            }
        };
        this.list.setAdapter(adapter);

    }

    /**
     * Lists active lenses matching every choice and range that is set. Each set filter adds its
     * own join or condition and unset ones add nothing, so with nothing set every active lens
     * would be listed.
     */
    private void searchLens() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The METRIC preference, false by default, picks the unit column for the weight, length,
        // minimum focus and diameter bounds. When true they are compared with the pounds and
        // inches columns; when false with the kilogram, millimetre and metre ones.
        boolean isMetrics = prefs.getBoolean("METRIC",false);

        QueryBuilder<Lens> lB = ((DraroLio)this.getApplication()).getDaoSession()
                .getLensDao()
                .queryBuilder();

        //PARA LOS TYPES
        if (this.typeLensSelected != null && this.typeLensSelected.getId() != null) {
            // Joins here are added only for filters that are set. An unset type adds no join, so
            // lenses are not dropped for lacking a type row.
            Join<Lens, TypeLens> joinType = lB.join(LensDao.Properties.TypeLensId, TypeLens.class);
            joinType.where(TypeLensDao.Properties.Id.eq(this.typeLensSelected.getId()));
        }

        //PARA LOS MARKS
        if (this.marksSelected != null && this.marksSelected.getId() != null) {
            Join<Lens, Marks> joinMark = lB.join(LensDao.Properties.MarkId, Marks.class);
            joinMark.where(MarksDao.Properties.Id.eq(this.marksSelected.getId()));
        }

        //PARA MANUFACTURE
        if (this.manufactureSelected != null && this.manufactureSelected.getId() != null) {
            // A lens may have several manufacturer links; distinct() below keeps one row per lens.
            Join joinLensMF = lB.join(LensManufacturer.class, LensManufacturerDao.Properties.LensId);
            Join joinMF = lB.join(joinLensMF, LensManufacturerDao.Properties.ManufacturerId, Manufacture.class, ManufactureDao.Properties.Id);
            joinMF.where(ManufactureDao.Properties.Id.eq(this.manufactureSelected.getId()));
        }

        // In manufacturer mode, as in searchSerie, the manufacturer is matched by name and only
        // lenses of series with a sale URL are listed.
        if (this.nameManufacture != null) {
            // In manufacturer mode search() comes here when a coverage bound is set, coverage
            // being the one range panel initData leaves visible there. manufactureSelected stays
            // null in that mode, so this is the only manufacturer join.
            Join joinLensMF = lB.join(LensManufacturer.class, LensManufacturerDao.Properties.LensId);
            Join joinMF = lB.join(joinLensMF, LensManufacturerDao.Properties.ManufacturerId, Manufacture.class, ManufactureDao.Properties.Id);
            joinMF.where(ManufactureDao.Properties.Name.eq(this.nameManufacture));
            Join joinSerie = lB.join(LensDao.Properties.SerieId, Serie.class);
            joinSerie.where(SerieDao.Properties.UrlSale.isNotNull());
        }

        //PARA LA SERIE
        if (this.serieSelected != null && this.serieSelected.getId() != null) {

            // With a dealer, the chosen serie must also be linked to that dealer; without one,
            // only the serie id is matched.
            if (this.idDealer == null || this.idDealer.equals(new Long(-1))) {

                Join<Lens, Serie> joinSerie = lB.join(LensDao.Properties.SerieId, Serie.class);
                joinSerie.where(SerieDao.Properties.Id.eq(this.serieSelected.getId()));
            } else {

                Join joinSerie = lB.join(LensDao.Properties.SerieId, Serie.class);
                Join joinSerieDealer = lB.join(joinSerie, SerieDao.Properties.Id, SerieDealer.class, SerieDealerDao.Properties.SerieId);
                joinSerieDealer.where(SerieDealerDao.Properties.DealerId.eq(this.idDealer));

                joinSerie.where(SerieDao.Properties.Id.eq(this.serieSelected.getId()));
            }
        } else {
            // With no serie chosen, a dealer still limits lenses to the series linked to it.
            if (this.idDealer != null && !this.idDealer.equals(new Long(-1))) {
                Join joinSerie = lB.join(LensDao.Properties.SerieId, Serie.class);
                Join joinSerieDealer = lB.join(joinSerie, SerieDao.Properties.Id, SerieDealer.class, SerieDealerDao.Properties.SerieId);
                joinSerieDealer.where(SerieDealerDao.Properties.DealerId.eq(this.idDealer));
            }
        }


        // A lens is kept when any of its shop links points to this shop.
        if (this.idShop != null && !this.idShop.equals(new Long(-1))) {
            Join joinLensshop = lB.join(LensShop.class, LensShopDao.Properties.LensId);
            Join joinShop = lB.join(joinLensshop, LensShopDao.Properties.ShopId, Shop.class, ShopDao.Properties.Id);
            joinShop.where(ShopDao.Properties.Id.eq(this.idShop));
        }



        // The Focal join is added once for either bound, and both conditions go on it, so they
        // test the same focal row.
        if (this.focalminD != null || this.focalmaxD != null) {
            Join<Lens, Focal> joinFocal = lB.join(LensDao.Properties.FocalId, Focal.class);
            if (this.focalminD != null) {
                // a zoom matches when its range reaches into the one asked (its long end, MaxSize)
                joinFocal.where(FocalDao.Properties.MaxSize.ge(this.focalminD));
            }
            // Together with the MaxSize condition this is an overlap test. A 24–70 zoom asked for
            // 50–100 passes, since 70 ≥ 50 and 24 ≤ 100, while a 16–35 fails because 35 < 50.
            if (this.focalmaxD != null) {
                joinFocal.where(FocalDao.Properties.MinSize.le(this.focalmaxD));
            }
        }

        if (this.tstopminD != null || this.tstopmaxD != null) {
            Join<Lens, TStop> joinTStop = lB.join(LensDao.Properties.TStopId, TStop.class);
            if (this.tstopminD != null) {
                // Both bounds are compared with the Min column only. A lens with Min 2.8 passes a
                // 2–4 range and fails a 1.3–2 range.
                joinTStop.where(TStopDao.Properties.Min.ge(this.tstopminD));
            }
            if (this.tstopmaxD != null) {
                joinTStop.where(TStopDao.Properties.Min.le(this.tstopmaxD));
            }
        }

        if (this.weightminD != null || this.weightmaxD != null) {

            Join<Lens, Weight> joinWeight = lB.join(LensDao.Properties.WeightId, Weight.class);
            if (this.weightminD != null) {
                if (isMetrics) {
                    joinWeight.where(WeightDao.Properties.WeightLbs.ge(this.weightminD));
                } else {
                    joinWeight.where(WeightDao.Properties.WeightKg.ge(this.weightminD));
                }
            }
            if (this.weightmaxD != null) {
                if (isMetrics) {
                    joinWeight.where(WeightDao.Properties.WeightLbs.le(this.weightmaxD));
                } else {
                    joinWeight.where(WeightDao.Properties.WeightKg.le(this.weightmaxD));
                }
            }
        }

        if (this.lengthminD != null || this.lengthmaxD != null) {

            Join<Lens, Length> joinLength = lB.join(LensDao.Properties.LengthId, Length.class);
            if (this.lengthminD != null) {
                if (isMetrics) {
                    joinLength.where(LengthDao.Properties.LengthInches.ge(this.lengthminD));
                } else {
                    joinLength.where(LengthDao.Properties.LengthMM.ge(this.lengthminD));
                }
            }
            if (this.lengthmaxD != null) {
                if (isMetrics) {
                    //pulgadas
                    joinLength.where(LengthDao.Properties.LengthInches.le(this.lengthmaxD));
                } else {
                    joinLength.where(LengthDao.Properties.LengthMM.le(this.lengthmaxD));
                }
            }
        }

        // With isMetrics true these bounds are compared with SizeInches; otherwise with SizeM, in
        // metres, not millimetres as for length and diameter.
        if (this.mfocusminD != null || this.mfocusmaxD != null) {
            Join<Lens, MinFocus> joinFMin = lB.join(LensDao.Properties.MinFocusId, MinFocus.class);
            if (this.mfocusminD != null) {
                if (isMetrics) {
                    //pulgadas
                    joinFMin.where(MinFocusDao.Properties.SizeInches.ge(this.mfocusminD));
                } else {
                    joinFMin.where(MinFocusDao.Properties.SizeM.ge(this.mfocusminD));
                }
            }
            if (this.mfocusmaxD != null) {
                if (isMetrics) {
                    //pulgadas
                    joinFMin.where(MinFocusDao.Properties.SizeInches.le(this.mfocusmaxD));
                } else {
                    joinFMin.where(MinFocusDao.Properties.SizeM.le(this.mfocusmaxD));
                }
            }
        }

        if (this.diameterminD != null || this.diametermaxD != null) {
            Join<Lens, FrontDiameter> joinDiameter = lB.join(LensDao.Properties.FrontDiameterId, FrontDiameter.class);
            if (this.diameterminD != null) {
                if (isMetrics) {
                    //pulgadas
                    joinDiameter.where(FrontDiameterDao.Properties.SizeInches.ge(this.diameterminD));
                } else {
                    joinDiameter.where(FrontDiameterDao.Properties.SizeMM.ge(this.diameterminD));
                }
            }
            if (this.diametermaxD != null) {
                if (isMetrics) {
                    //pulgadas
                    joinDiameter.where(FrontDiameterDao.Properties.SizeInches.le(this.diametermaxD));
                } else {
                    joinDiameter.where(FrontDiameterDao.Properties.SizeMM.le(this.diametermaxD));
                }
            }
        }

        // Coverage is a number on the lens row itself, so no join is needed, and its bounds apply
        // in every mode.
        if (this.coverageminD != null) {
            lB.where(LensDao.Properties.Coberturenum.ge(this.coverageminD));
        }

        if (this.coveragemaxD != null) {
            lB.where(LensDao.Properties.Coberturenum.le(this.coveragemaxD));
        }

        // Only active lenses are listed, whatever other filters are set.
        lB.where(LensDao.Properties.Active.eq(1));

        List<Lens> list = lB
                .distinct()
                .list();

        // As in searchSerie, an empty result clears the list rather than keeping the old rows.
        this.cells = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (Lens l : list) {
                CellSearch cSearch = new CellSearch();
                cSearch.setType(CellSearch.TYPE_LENS);

                // order is TYPE_LENS_SHOP whenever a shop or dealer id is set, and TYPE_LENS
                // otherwise. For example, idShop -1 with idDealer 5 takes the inner branch and
                // gives TYPE_LENS_SHOP, while the type set just above stays TYPE_LENS.
                cSearch.order = this.idShop == null || this.idShop.intValue() == -1 ?
                        (this.idDealer == null || this.idDealer.intValue() == -1) ?
                                CellSearch.TYPE_LENS : CellSearch.TYPE_LENS_SHOP : CellSearch.TYPE_LENS_SHOP;
                cSearch.setLens(l);
                this.cells.add(cSearch);
            }
        }
        Collections.sort(this.cells);
        RecyclerAdapterCinelens adapter = new RecyclerAdapterCinelens(this, this.cells , new FactorySearch(this)) {
            @Override
            public HolderRecyclerCinelensView getInstanceHolder(View v) {
                return null;
            }
        };
        this.list.setAdapter(adapter);
    }

    /**
     * Hides the soft keyboard through the focused view's window token; with nothing focused it
     * does nothing.
     */
    private void closeKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Dismisses whichever pickers are showing; search() calls this before replacing the list.
     */
    private void closeAllSelector() {
        if (selectorTypes.isShowing()) {
            selectorTypes.dismiss();
        }
        if (selectorMark.isShowing()) {
            selectorMark.dismiss();
        }
        if (selectorManufacture.isShowing()) {
            selectorManufacture.dismiss();
        }
        if (selectorSerie.isShowing()) {
            selectorSerie.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity. With CLEAR_TOP an existing Home instance in the task is
        // brought forward and the activities above it are closed, and finish() closes this one
        // too.
        Intent i = new Intent(this, HomeActivity.class);
        // set the new task and clear flags
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        SearchActivity.this.finish();
    }
    //############################################################################
    // ------------------------------ CARGA DATA ----------------------------- ##
    //############################################################################

    private void initData() {
        // One session feeds the four picker loaders. They run before the mode check, so the
        // pickers are filled even when no first search follows.
        DaoSession dao = ((DraroLio)this.getApplication()).getDaoSession();

        searchTypeLens(dao);
        searchMarks(dao);
        searchManufacture(dao);
        searchSeries(dao);

        // Only one mode applies: shop, then dealer, then manufacturer name. In plain mode no
        // search runs here, and the list stays empty until btnFilter is tapped.
        if (this.idShop != null && !this.idShop.equals(new Long(-1))) {
            search();
            this.titleheader.setText(this.nameShop);
        } else if (this.idDealer != null && !this.idDealer.equals(new Long(-1))) {
            search();
            this.titleheader.setText(this.nameDealer);
        } else if (this.nameManufacture != null) {
            // With no shop or dealer id, no range and no serie set, this first search lists series
            // through searchSerie.
            search();
            this.titleheader.setText("Serie for Sale in " + this.nameManufacture );
            this.textselectmanufacture.setText(this.nameManufacture);
            // The coverage panel is left visible, so a coverage bound can still switch search() to
            // lenses.
            this.panelFocal.setVisibility(View.GONE);
            this.panelTStop.setVisibility(View.GONE);
            this.panelFocus.setVisibility(View.GONE);
            this.panelWeight.setVisibility(View.GONE);
            this.panelLenght.setVisibility(View.GONE);
            this.panelDiameter.setVisibility(View.GONE);
            this.panelSerie.setVisibility(View.GONE);
            this.separatorSerie.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the type picker. Without a shop or dealer every TypeLens row is offered, with no
     * active-lens check. A shop id restricts it to types of lenses linked to that shop; a dealer
     * id restricts it to types of lenses whose serie is linked to that dealer.
     */
    private void searchTypeLens(DaoSession dao) {
        // A null session argument falls back to the application's; the OK handlers call the
        // loaders this way.
        DaoSession daoSession = (dao != null) ? dao : ((DraroLio)this.getApplication()).getDaoSession();
        QueryBuilder<TypeLens> b = daoSession.getTypeLensDao().queryBuilder();

        if (this.idShop != null && !this.idShop.equals(new Long(-1))) {
            Join unionLens = b.join(Lens.class, LensDao.Properties.TypeLensId);
            Join unionShop = b.join(unionLens, LensDao.Properties.Id, LensShop.class, LensShopDao.Properties.LensId);
            unionShop.where(LensShopDao.Properties.ShopId.eq(this.idShop));
        }

        if (this.idDealer != null && !this.idDealer.equals(new Long(-1))) {
            Join unionLens = b.join(Lens.class, LensDao.Properties.TypeLensId);
            Join unionSerie = b.join(unionLens, LensDao.Properties.SerieId, Serie.class, SerieDao.Properties.Id);
            Join unionSerieDealer = b.join(unionSerie, SerieDao.Properties.Id, SerieDealer.class, SerieDealerDao.Properties.SerieId);
            unionSerieDealer.where(SerieDealerDao.Properties.DealerId.eq(this.idDealer));
        }

        // distinct() keeps one entry per type, however many lenses match.
        List<TypeLens> list = b.distinct().list();
        // The result is copied and sorted, and that same list goes to the picker. The OK handler
        // indexes typeLenses by picker position.
        this.typeLenses = new ArrayList<>(list);
        Collections.sort(this.typeLenses);
        this.selectorTypes.setPicker(this.typeLenses);
        this.selectorTypes.setCyclic(false);
        // Each reload turns wrap-around off and resets the selected position to 0.
        this.selectorTypes.setSelectOptions(0);
    }

    /**
     * Offers the marks that have at least one active lens, narrowed to the chosen type and to the
     * shop or dealer when set. Manufacture and serie choices are not used; they come after mark in
     * the chain and are cleared whenever a mark is picked.
     */
    private void searchMarks(DaoSession dao) {

        DaoSession daoSession = (dao != null) ? dao : ((DraroLio)this.getApplication()).getDaoSession();
        QueryBuilder<Marks> b = daoSession.getMarksDao().queryBuilder();

        Join unionLens = b.join(Lens.class, LensDao.Properties.MarkId);
        unionLens.where(LensDao.Properties.Active.eq(1));
        if (this.typeLensSelected != null && this.typeLensSelected.getId() != null) {
            Join unionType = b.join(unionLens, LensDao.Properties.TypeLensId, TypeLens.class, TypeLensDao.Properties.Id);
            unionType.where(TypeLensDao.Properties.Id.eq(this.typeLensSelected.getId()));
        }

        if (this.idShop != null && !this.idShop.equals(new Long(-1))) {
            // The shop and dealer joins hang off the same lens join as the type filter, so one
            // lens must meet all of them.
            Join unionShop = b.join(unionLens, LensDao.Properties.Id, LensShop.class, LensShopDao.Properties.LensId);
            unionShop.where(LensShopDao.Properties.ShopId.eq(this.idShop));
        }

        if (this.idDealer != null && !this.idDealer.equals(new Long(-1))) {
            Join unionSerie = b.join(unionLens, LensDao.Properties.SerieId, Serie.class, SerieDao.Properties.Id);
            Join unionSerieDealer = b.join(unionSerie, SerieDao.Properties.Id, SerieDealer.class, SerieDealerDao.Properties.SerieId);
            unionSerieDealer.where(SerieDealerDao.Properties.DealerId.eq(this.idDealer));
        }

        List<Marks> list = b.distinct().list();
        this.marks = new ArrayList<>(list);
        Collections.sort(this.marks);
        this.selectorMark.setPicker(this.marks);
        this.selectorMark.setCyclic(false);
        this.selectorMark.setSelectOptions(0);
    }

    /**
     * Offers manufacturers linked through LensManufacturer to at least one active lens, narrowed
     * by the chosen type and mark and by shop or dealer. All these conditions apply to the same
     * lens row.
     */
    private void searchManufacture(DaoSession dao) {

        DaoSession daoSession = (dao != null) ? dao : ((DraroLio)this.getApplication()).getDaoSession();
        QueryBuilder<Manufacture> b = daoSession.getManufactureDao().queryBuilder();

        Join unionLM = b.join(LensManufacturer.class, LensManufacturerDao.Properties.ManufacturerId);
        Join unionLens = b.join(unionLM, LensManufacturerDao.Properties.LensId, Lens.class, LensDao.Properties.Id);
        unionLens.where(LensDao.Properties.Active.eq(1));

        if (this.typeLensSelected != null && this.typeLensSelected.getId() != null) {
            Join unionType = b.join(unionLens, LensDao.Properties.TypeLensId, TypeLens.class, TypeLensDao.Properties.Id);
            unionType.where(TypeLensDao.Properties.Id.eq(this.typeLensSelected.getId()));
        }

        if (this.marksSelected != null && this.marksSelected.getId() != null) {
            Join unionMarks = b.join(unionLens, LensDao.Properties.MarkId, Marks.class, MarksDao.Properties.Id);
            unionMarks.where(MarksDao.Properties.Id.eq(this.marksSelected.getId()));
        }

        if (this.idShop != null && !this.idShop.equals(new Long(-1))) {
            Join unionShop = b.join(unionLens, LensDao.Properties.Id, LensShop.class, LensShopDao.Properties.LensId);
            unionShop.where(LensShopDao.Properties.ShopId.eq(this.idShop));
        }

        if (this.idDealer != null && !this.idDealer.equals(new Long(-1))) {
            Join unionSerie = b.join(unionLens, LensDao.Properties.SerieId, Serie.class, SerieDao.Properties.Id);
            Join unionSerieDealer = b.join(unionSerie, SerieDao.Properties.Id, SerieDealer.class, SerieDealerDao.Properties.SerieId);
            unionSerieDealer.where(SerieDealerDao.Properties.DealerId.eq(this.idDealer));
        }

        List<Manufacture> list = b.distinct().list();
        this.manufactures = new ArrayList<>(list);
        Collections.sort(this.manufactures);
        this.selectorManufacture.setPicker(this.manufactures);
        this.selectorManufacture.setCyclic(false);
        this.selectorManufacture.setSelectOptions(0);
    }

    /**
     * Fills the serie picker with the same join shape searchSerie uses for the result list, adding
     * shop and dealer limits and leaving out the manufacturer-name filter.
     */
    private void searchSeries(DaoSession dao) {

        DaoSession daoSession = (dao != null) ? dao : ((DraroLio)this.getApplication()).getDaoSession();
        QueryBuilder<Serie> builder = daoSession.getSerieDao().queryBuilder();

        Join unionLens = builder.join(Lens.class, LensDao.Properties.SerieId);

        Join unionLensManufacturer = builder.join(unionLens, LensDao.Properties.Id, LensManufacturer.class,LensManufacturerDao.Properties.LensId);
        Join unionManufacturer = builder.join(unionLensManufacturer, LensManufacturerDao.Properties.ManufacturerId, Manufacture.class, ManufactureDao.Properties.Id);
        Join unionTypeLens = builder.join(unionLens, LensDao.Properties.TypeLensId, TypeLens.class, TypeLensDao.Properties.Id);
        Join unionMarks = builder.join(unionLens, LensDao.Properties.MarkId, Marks.class, MarksDao.Properties.Id);

        unionLens.where(LensDao.Properties.Active.eq(1));
        if (this.typeLensSelected != null && this.typeLensSelected.getId() != null) {
            unionTypeLens.where(TypeLensDao.Properties.Id.eq(this.typeLensSelected.getId()));
        }

        if (this.marksSelected != null && this.marksSelected.getId() != null) {
            unionMarks.where(MarksDao.Properties.Id.eq(this.marksSelected.getId()));
        }

        if (this.manufactureSelected != null && this.manufactureSelected.getId() != null) {
            unionManufacturer.where(ManufactureDao.Properties.Id.eq(this.manufactureSelected.getId()));
        }

        if (this.idShop != null && !this.idShop.equals(new Long(-1))) {
            // The shop is matched on the same lens that meets the type, mark and manufacture
            // filters.
            Join joinLensshop = builder.join(unionLens, LensDao.Properties.Id, LensShop.class, LensShopDao.Properties.LensId);
            joinLensshop.where(LensShopDao.Properties.ShopId.eq(this.idShop));
        }

        if (this.idDealer != null && !this.idDealer.equals(new Long(-1))) {
            // Unlike the other loaders, the dealer link is joined on the serie itself rather than
            // through the lens.
            Join<Serie, SerieDealer> joinSerieDealer = builder.join(SerieDealer.class, SerieDealerDao.Properties.SerieId);
            joinSerieDealer.where(SerieDealerDao.Properties.DealerId.eq(this.idDealer));
        }

        List<Serie> list = builder
                .distinct()
                .list();

        this.series = new ArrayList<>(list);
        Collections.sort(this.series);
        this.selectorSerie.setPicker(this.series);
        this.selectorSerie.setCyclic(false);
        this.selectorSerie.setSelectOptions(0);

    }

    //############################################################################
    // ----------------------------- CAR METHODS ----------------------------- ##
    //############################################################################
    public boolean carContainsSerie(Serie s) {
        // A linear scan of the car's series list, comparing ids by value; a null or empty list
        // gives false.
        boolean result = false;

        if (this.carSelected.getSeries() != null && !this.carSelected.getSeries().isEmpty()) {
            for (Serie serieCar : this.carSelected.getSeries()) {
                if (serieCar.getId().equals(s.getId())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Checks the car's own lens list first, by id value; a null or empty list goes straight to the
     * serie check below.
     */
    public boolean carContainsLens(Lens l) {
        boolean result = false;

        if (this.carSelected.getLens() != null && !this.carSelected.getLens().isEmpty()) {
            for (Lens lensCar : this.carSelected.getLens()) {
                if (lensCar.getId().equals(l.getId())) {
                    result = true;
                    break;
                }
            }
        }

        // A lens also counts as in the car when its whole serie has been added (a lens without a
        // serie only when added on its own).
        if (!result && l.getSerie() != null) {
            result = this.carContainsSerie(l.getSerie());
        }

        return result;
    }

    /**
     * Inserts one car-serie link inside a transaction, then resets the car's cached series so the
     * next getSeries() reloads them with the new entry. Each call inserts a new row, even for a
     * serie already linked; removeSerieToCar deletes all rows for the pair, so such duplicates go
     * together.
     */
    public void addSerieToCar(Serie s) {
        DaoSession dao = ((DraroLio)this.getApplication()).getDaoSession();
        dao.getDatabase().beginTransaction();

        CarSerie carSerie = new CarSerie();
        carSerie.setSerieId(s.getId());
        carSerie.setCarId(this.carSelected.getId());

        dao.getCarSerieDao().insert(carSerie);
        this.carSelected.resetSeries();

        dao.getDatabase().setTransactionSuccessful();
        dao.getDatabase().endTransaction();
    }

    /**
     * Inserts one car-lens link. With createTransaction true it runs its own transaction and
     * resets the car's cached lens list. With false, the caller must already hold a transaction
     * and reset the list itself, as addAllLensToCar does after its loop.
     */
    public void addLensToCar(Lens l, boolean createTransaction) {
        DaoSession dao = ((DraroLio)this.getApplication()).getDaoSession();
        if (createTransaction) {
            dao.getDatabase().beginTransaction();
        }

        CarLens carLens = new CarLens();
        carLens.setLensId(l.getId());
        carLens.setCarId(this.carSelected.getId());

        dao.getCarLensDao().insert(carLens);

        if (createTransaction) {
            this.carSelected.resetLens();

            dao.getDatabase().setTransactionSuccessful();
            dao.getDatabase().endTransaction();
        }
    }

    /**
     * Adds every lens in one transaction, so the inserts commit together and the cached lens list
     * is reset once. A null or empty list inserts nothing but still resets the list.
     */
    public void addAllLensToCar(List<Lens> list) {
        DaoSession dao = ((DraroLio)this.getApplication()).getDaoSession();
        dao.getDatabase().beginTransaction();

        if (list != null && !list.isEmpty()) {
            for (Lens l : list) {
                this.addLensToCar(l,false);
            }
        }

        this.carSelected.resetLens();

        dao.getDatabase().setTransactionSuccessful();
        dao.getDatabase().endTransaction();
    }

    /**
     * Mirrors addAllLensToCar: removeLensToCar runs without its own transaction. The cached list
     * is reset only after the loop, so each lookup sees the list as it was before any removal.
     */
    public void removeAllLensToCar(List<Lens> list) {
        DaoSession dao = ((DraroLio)this.getApplication()).getDaoSession();
        dao.getDatabase().beginTransaction();

        if (list != null && !list.isEmpty()) {
            for (Lens l : list) {
                this.removeLensToCar(l,false);
            }
        }

        this.carSelected.resetLens();

        dao.getDatabase().setTransactionSuccessful();
        dao.getDatabase().endTransaction();
    }

    /**
     * Acts only when the serie is in the car's cached series list. Then every CarSerie row for
     * this car and serie is deleted and the cache reset; a serie not in the list leaves the
     * database untouched.
     */
    public void removeSerieToCar(Serie s) {

        Serie serieCar = null;
        if (this.carSelected.getSeries() != null && !this.carSelected.getSeries().isEmpty()) {
            for (Serie serieCarCurrent : this.carSelected.getSeries()) {
                if (serieCarCurrent.getId().equals(s.getId())) {
                    serieCar = serieCarCurrent;
                    break;
                }
            }
        }

        if (serieCar != null) {
            DaoSession dao = ((DraroLio)this.getApplication()).getDaoSession();
            dao.getDatabase().beginTransaction();

            //ENCUENTRA TODOS Y LIMPIA
            dao.getCarSerieDao().deleteInTx(dao.getCarSerieDao().queryBuilder().where(
                    CarSerieDao.Properties.CarId.eq(this.carSelected.getId()),
                    CarSerieDao.Properties.SerieId.eq(serieCar.getId())
            ).list());

            this.carSelected.resetSeries();

            dao.getDatabase().setTransactionSuccessful();
            dao.getDatabase().endTransaction();
        }

    }

    /**
     * Deletes the car's link rows for this lens only when the lens is in the car's own lens list;
     * a lens counted as in the car only through its serie is left as is. createTransaction works
     * as in addLensToCar.
     */
    public void removeLensToCar(Lens l, boolean createTransaction) {
        Lens lensCar = null;
        if (this.carSelected.getLens() != null && !this.carSelected.getLens().isEmpty()) {
            for (Lens lensCarCurrent : this.carSelected.getLens()) {
                if (lensCarCurrent.getId().equals(l.getId())) {
                    lensCar = lensCarCurrent;
                    break;
                }
            }
        }

        if (lensCar != null) {
            DaoSession dao = ((DraroLio) this.getApplication()).getDaoSession();
            if (createTransaction) {
                dao.getDatabase().beginTransaction();
            }

            //ENCUENTRA TODOS Y LIMPIA
            dao.getCarLensDao().deleteInTx(dao.getCarLensDao().queryBuilder().where(
                    CarLensDao.Properties.CarId.eq(this.carSelected.getId()),
                    CarLensDao.Properties.LensId.eq(lensCar.getId())
            ).list());

            if (createTransaction) {
                this.carSelected.resetLens();

                dao.getDatabase().setTransactionSuccessful();
                dao.getDatabase().endTransaction();
            }
        }

    }

}
