/*
 * Hosts the app's main screens in one fragment panel and switches between them through
 * setFragment, which records the current menu position and maps each back-stack entry id to its
 * position so onBackPressed can restore it. On start it loads the saved selection Car, or creates
 * one, using an id kept in default shared preferences under the FRAG_CAR key. It then reads intent
 * extras to open a rental or web screen instead of Home. A drawer on the END side holds the menu
 * buttons, and the search, my-list and cart entries leave for other activities. Car changes insert
 * or delete CarSerie and CarLens rows inside database transactions, reset the car's cached lists
 * and refresh the cart badge.
 */
package com.drarolio.android.cinelenses;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.Car;
import com.drarolio.android.cinelenses.model.CarDao;
import com.drarolio.android.cinelenses.model.CarLens;
import com.drarolio.android.cinelenses.model.CarLensDao;
import com.drarolio.android.cinelenses.model.CarSerie;
import com.drarolio.android.cinelenses.model.CarSerieDao;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.cell.CellNav;
import com.drarolio.android.cinelenses.view.fragment.AddFilmFragment;
import com.drarolio.android.cinelenses.view.fragment.ContactUsFragment;
import com.drarolio.android.cinelenses.view.fragment.DealerFragment;
import com.drarolio.android.cinelenses.view.fragment.FragmentLogin;
import com.drarolio.android.cinelenses.view.fragment.FragmentRegister;
import com.drarolio.android.cinelenses.view.fragment.FragmentSendMessage;
import com.drarolio.android.cinelenses.view.fragment.HomeFragment;
import com.drarolio.android.cinelenses.view.fragment.ManufactureFragment;
import com.drarolio.android.cinelenses.view.fragment.MessageForumFragment;
import com.drarolio.android.cinelenses.view.fragment.NavFragment;
import com.drarolio.android.cinelenses.view.fragment.RentalFragment;
import com.drarolio.android.cinelenses.view.fragment.SearchDeatilFilmFragment;
import com.drarolio.android.cinelenses.view.fragment.SearchFilmFragment;
import com.drarolio.android.cinelenses.view.fragment.SerieDetailFragment;
import com.drarolio.android.cinelenses.view.fragment.SettingsFragment;
import com.drarolio.android.cinelenses.view.fragment.WebFragment;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;
import java.util.List;

/**
 * The navigation-item callback is not used for the drawer; drawer buttons get their own listeners
 * in initEventsMenu.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Thread.UncaughtExceptionHandler {

    /**
     * Screen positions kept in positionMenu and in positionsBack. They are boxed Integers, so code
     * compares them with equals, and screens with no menu entry use -1.
     */
    public static final Integer POS_MENU_HOME=0;
    public static final Integer POS_MENU_SPHERICAL=1;
    public static final Integer POS_MENU_ANAMORPHIC=2;
    public static final Integer POS_MENU_MANUFACTURE=3;
    public static final Integer POS_MENU_RENTAL=4;
    public static final Integer POS_MENU_SEARCH=5;
    public static final Integer POS_MENU_MYLIST=6;
    public static final Integer POS_MENU_TERMNS=7;
    public static final Integer POS_MENU_CONTACT=8;
    public static final Integer POS_MENU_STEP2=9;
    public static final Integer POS_MENU_STEP3=10;
    public static final Integer POS_MENU_STEP4=11;
    public static final Integer POS_MENU_CAR=12;
    public static final Integer POS_MENU_DETAIL_MAN=13;
    public static final Integer POS_SERIE=14;
    public static final Integer POS_SETTINGS=15;
    public static final Integer POS_MENU_COVERAGE=16;
    public static final Integer POS_MENU_RESOLUTION=17;
    public static final Integer POS_MENU_DEALER=18;

    /**
     * Fragment tags passed to addToBackStack as entry names. FRAG_CAR is also the
     * shared-preferences key that stores the selected car's id.
     */
    public static final String FRAG_HOME="HOME";
    public static final String FRAG_SPHERICAL="SPHERICAL";
    public static final String FRAG_ANAMORPHIC="ANAMORPHIC";
    public static final String FRAG_MANUFACTURE="MANUFACTURE";
    public static final String FRAG_COVERAGE="FRAG_COVERAGE";
    public static final String FRAG_RESOLUTION="FRAG_RESOLUTION";
    public static final String FRAG_DEALER="DEALER";
    public static final String FRAG_RENTAL="RENTAL";
    public static final String FRAG_SEARCH="SEARCH";
    public static final String FRAG_MYLIST="MYLIST";
    public static final String FRAG_TERMNS="TERMNS";
    public static final String FRAG_CONTACT="CONTACT";
    public static final String FRAG_STEP2="STEP2";
    public static final String FRAG_STEP3="STEP3";
    public static final String FRAG_STEP4="STEP4";
    public static final String FRAG_CAR="CAR";
    public static final String FRAG_DETAIL_MAN="DETAIL_MAN";
    public static final String FRAG_SERIE="SERIE";
    public static final String FRAG_SETTING="SETTING";
    public static final String FRAG_WEB="WEB";
    /**
     * Intent extra key for a web address to open at start; it holds the same text as FRAG_WEB.
     */
    public static final String WEB="WEB";

    /**
     * Intent extra keys read in initCar; a lens id opens the rental screen for that lens at start.
     */
    public static final String ARG_LENS_ID="LENS_ID";
    public static final String ARG_LENS_NAME="LENS_NAME";


    /**
     * Elements
     */
    private AppCompatImageButton btnMenu;
    /**
     * Back and home buttons are hidden on Home by clearHome and shown on every other screen by
     * showButtons.
     */
    private AppCompatImageButton btnBack;
    private AppCompatImageButton btnHome;
    /**
     * Its icon switches between cart and box in updateCar, and numElement beside it shows the
     * count of selected lenses.
     */
    private AppCompatImageButton btnCar;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private TextView numElement;

    /**
     * Drawer entries come in image and text pairs, and initEventsMenu gives both members of a pair
     * the same action.
     */
    private AppCompatButton btnmenuterms;
    private ImageView btnmenuhomeimg;
    private AppCompatButton btnmenuhome;
    private ImageView btnmenusphericalimg;
    private AppCompatButton btnmenuspherical;
    private ImageView btnmenuanamorpicsimg;
    private AppCompatButton btnmenuanamorpics;
    private ImageView btnmenumanufacturerimg;
    private AppCompatButton btnmenumanufacturer;
    private ImageView btnmenurentalsimg;
    private AppCompatButton btnmenurentals;
    private ImageView btnmenuasearchimg;
    private AppCompatButton btnmenuasearch;
    private ImageView btnmenumylistimg;
    private AppCompatButton btnmenumylist;
    private ImageView btnmenusettingsimg;
    private AppCompatButton btnmenusettings;
    private AppCompatButton btnmenucontactus;
    private ImageView btnmenucoverageimg;
    private AppCompatButton btnmenucoverage;
    private ImageView btnmenudealersimg;
    private AppCompatButton btnmenudealers;
    private TextView textcopy;

    /**
     * Current screen; setFragment sets it before each commit and onBackPressed restores it after a
     * pop, and the drawer uses it to skip reopening the shown screen.
     */
    private Integer positionMenu=POS_MENU_HOME;
    // The position of each back-stack entry's screen, by the entry's id: back restores it.
    private SparseIntArray positionsBack=new SparseIntArray();

    /**
     * Phone number waiting for the permission result; callPhoneRental dials it and then clears it.
     */
    private String phoneAux;

    /**
     * The persisted selection entity; initCar sets it before initComponents and updateCar read it.
     */
    private Car carSelected;

    /**
     * Start-up extras read in initCar and used once by initComponents to choose the first screen;
     * an absent lens id arrives as -1.
     */
    private Long idLen;
    private String nameLen;
    private String web;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initCar must run before initComponents, which reads idLen and web, and
        // updateCar needs both carSelected and the views found in initComponents.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initCar();

        initComponents();
        initEvents();
        initEventsMenu();
        updateCar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initCar() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // getLong returns -1 when no car id has been saved yet, which is the signal to create one.
        Long id=preferences.getLong(FRAG_CAR, -1l);
        if(id.equals(-1l)) {
            createNewCar();
        } else {
            recoveryCar(id);
        }
        // getLongExtra falls back to -1 when the extra is missing, and the two string extras come
        // back null.
        idLen=getIntent().getLongExtra(ARG_LENS_ID,-1l);
        nameLen=getIntent().getStringExtra(ARG_LENS_NAME);
        web=getIntent().getStringExtra(WEB);
    }

    /**
     * Inserts an empty Car and reads it back by its generated id so carSelected is the stored row.
     * commit writes the id synchronously, so the next launch finds it.
     */
    private void createNewCar() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        DaoSession daoSession = ((DraroLio)getApplication()).getDaoSession();
        Car car=new Car();
        long carId = daoSession.getCarDao().insert(car);
        carSelected = daoSession.getCarDao().queryBuilder().where(CarDao.Properties.Id.eq(carId)).unique();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(FRAG_CAR, carId);
        editor.commit();
    }

    /**
     * A saved id whose row no longer exists leads to a new car, and its id overwrites the stale
     * one in preferences.
     */
    private void recoveryCar(Long id) {
        DaoSession daoSession = ((DraroLio)getApplication()).getDaoSession();
        carSelected = daoSession.getCarDao().queryBuilder().where(CarDao.Properties.Id.eq(id)).unique();
        if(carSelected==null) {
            createNewCar();
        }
    }

    private void initComponents() {

        // setToolbar installs the toolbar as the action bar before the rest of the views are
        // looked up.
        setToolbar();
        drawerLayout=findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        btnMenu=findViewById(R.id.btnMenu);
        btnBack=findViewById(R.id.btnBack);
        btnHome=findViewById(R.id.btnHome);
        btnCar=findViewById(R.id.btnCar);
        numElement = findViewById(R.id.numElement);
        btnmenuterms=findViewById(R.id.btnmenuterms);
        btnmenuhomeimg=findViewById(R.id.btnmenuhomeimg);
        btnmenuhome=findViewById(R.id.btnmenuhome);
        btnmenusphericalimg=findViewById(R.id.btnmenusphericalimg);
        btnmenuspherical=findViewById(R.id.btnmenuspherical);
        btnmenuanamorpicsimg=findViewById(R.id.btnmenuanamorpicsimg);
        btnmenuanamorpics=findViewById(R.id.btnmenuanamorpics);
        btnmenumanufacturerimg=findViewById(R.id.btnmenumanufacturerimg);
        btnmenumanufacturer=findViewById(R.id.btnmenumanufacturer);
        btnmenurentalsimg=findViewById(R.id.btnmenurentalsimg);
        btnmenurentals=findViewById(R.id.btnmenurentals);
        btnmenuasearchimg=findViewById(R.id.btnmenuasearchimg);
        btnmenuasearch=findViewById(R.id.btnmenuasearch);
        btnmenumylistimg=findViewById(R.id.btnmenumylistimg);
        btnmenumylist=findViewById(R.id.btnmenumylist);
        btnmenusettingsimg=findViewById(R.id.btnmenusettingsimg);
        btnmenusettings=findViewById(R.id.btnmenusettings);
        btnmenucontactus=findViewById(R.id.btnmenucontactus);
        btnmenucoverageimg=findViewById(R.id.btnmenucoverageimg);
        btnmenucoverage=findViewById(R.id.btncoverage);
        btnmenudealersimg=findViewById(R.id.btnmenudealerimg);
        btnmenudealers=findViewById(R.id.btnmenudealer);

        textcopy=findViewById(R.id.textcopy);
        textcopy.setText(getString(R.string.Copyright, Calendar.getInstance().get(Calendar.YEAR)));

        // A web extra wins over a lens id, and Home opens only when neither is present. For
        // example, ARG_LENS_ID 42 with no WEB opens the rental screen for lens 42.
        if((idLen!=null&&!idLen.equals(new Long(-1)))||web!=null) {
            if(web!=null) {
                // A web page opened this way gets position -1 and sits on the back stack, so
                // backing out of it reaches the empty-stack case in onBackPressed.
                goToWeb(web,false);
            } else {
                goToRental(idLen,nameLen);
            }
        } else {
            goToHome();
        }

    }

    private void initEvents() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed applies the same drawer and position rules as the
                // system back key.
                onBackPressed();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHome();
            }
        });

        btnCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCart();
            }
        });
    }



    /**
     * Every screen but Home is added to the back stack under its tag, so system back returns to
     * the previous screen and back on Home leaves. positionMenu is updated first so the menu and
     * back handling see the new screen, and kept with the entry so back brings it back.
     */
    private void setFragment(Integer pos,String tag,Fragment fragment) {
        positionMenu=pos;
        //Manage bottom buttons
        if(positionMenu.equals(POS_MENU_HOME)) {
            // Going Home empties the back stack so Home is the only screen left, and it hides the
            // back and home buttons.
            clearHome(true);
        } else {
            showButtons();
        }
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Home is never pushed, so it sits at the bottom and system back on it finishes the
        // activity.
        if(!positionMenu.equals(POS_MENU_HOME))
            ft.addToBackStack(tag);
        ft.replace(R.id.fragmentpanel, fragment );
        // commit returns the new entry's back-stack id when addToBackStack was called, and a
        // negative number otherwise. Home is therefore stored under a negative key that no
        // back-stack entry uses.
        positionsBack.put(ft.commit(),pos);
    }

    /**
     * popBackStack is asynchronous, so the entry count stays fixed while the loop runs and one pop
     * is queued per entry. With isHome false it only hides the buttons.
     */
    public void clearHome(boolean isHome) {
        FragmentManager fm=getSupportFragmentManager();
        if(fm.getBackStackEntryCount()>0&&isHome) {
            for(int ind=0; ind<fm.getBackStackEntryCount(); ind++) {
                fm.popBackStack();
            }
        }
        btnBack.setVisibility(View.GONE);
        btnHome.setVisibility(View.GONE);
    }

    private void showButtons() {
        btnBack.setVisibility(View.VISIBLE);
        btnHome.setVisibility(View.VISIBLE);
    }

    public void goToHome() {
        setFragment(POS_MENU_HOME, FRAG_HOME, HomeFragment.newInstance());
    }

    /**
     * Spherical and anamorphic open the same marks-by-type list and pass their own tag as the
     * first level to tell the two apart.
     */
    public void goToSpherical() {
        setFragment(POS_MENU_SPHERICAL, FRAG_SPHERICAL, NavFragment.newInstance(NavFragment.TYPE_MARKS,NavFragment.ORDER_TYPE, FRAG_SPHERICAL,"",""));
    }

    public void goToAnamorphic() {
        setFragment(POS_MENU_ANAMORPHIC, FRAG_ANAMORPHIC, NavFragment.newInstance(NavFragment.TYPE_MARKS,NavFragment.ORDER_TYPE, FRAG_ANAMORPHIC,"",""));
    }

    /**
     * Manufacturer and coverage lists start from their own type and order, with every level empty.
     */
    public void goToManufacturer() {
        setFragment(POS_MENU_MANUFACTURE, FRAG_MANUFACTURE, NavFragment.newInstance(NavFragment.TYPE_MANUFACTURE,NavFragment.ORDER_MANUFACTURE,"","",""));
    }

    public void goToCoverage() {
        setFragment(POS_MENU_COVERAGE, FRAG_COVERAGE, NavFragment.newInstance(NavFragment.TYPE_CAMERA,NavFragment.ORDER_COVERAGE,"","",""));
    }

    public void goToRental() {
        // Lens id -1 and an empty name ask RentalFragment for no particular lens.
        goToRental(new Long(-1),"");
    }

    public void goToRental(Long idLens, String name) {
        setFragment(POS_MENU_RENTAL, FRAG_RENTAL, RentalFragment.newInstance(idLens,name));
    }

    /**
     * The serial number already shows in name; RentalFragment lists the shops of the lens.
     */
    public void goToRental(Long idLens, String name, String serial) {
        goToRental(idLens, name);
    }

    public void goToDealers() {
        // Series id -1 and an empty name ask DealerFragment for no particular series.
        goToDealers(new Long(-1),"");
    }

    public void goToDealers(Long idSerie, String name) {
        setFragment(POS_MENU_DEALER, FRAG_DEALER, DealerFragment.newInstance(idSerie,name));
    }

    public void goToSearch() {
        // Leaves this activity: NEW_TASK with CLEAR_TOP starts search, and finish drops the
        // fragment back stack along with positionMenu. goToMyList and goToCart follow the same
        // pattern.
        Intent goSearch = new Intent(this, SearchActivity.class);
        goSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(goSearch);
        finish();
    }

    public void goToMyList() {
        Intent goMyList = new Intent(this, MyListActivity.class);
        goMyList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(goMyList);
        finish();

    }

    /**
     * Builds the second navigation level from the tapped cell. By-type order lists manufacturers,
     * with level 1 from the cell and level 2 from its marks. By-manufacturer order lists types
     * with the manufacturer's name as level 1. Coverage order lists types with level 5 set to the
     * resolution's coverage value. Any other order lists types with the first two levels empty.
     */
    public void goToStep2(CellNav cellNav) {
        Integer typeScreen=NavFragment.TYPE_TYPE;
        if(cellNav.getOrder()==NavFragment.ORDER_TYPE) {
            typeScreen=NavFragment.TYPE_MANUFACTURE;
        }
        String nameLevel1="";
        if(cellNav.getOrder()==NavFragment.ORDER_TYPE) {
            nameLevel1=cellNav.getLevel1();
        } else if(cellNav.getOrder()==NavFragment.ORDER_MANUFACTURE) {
            nameLevel1=cellNav.getManufacture().getName();
        }
        String nameLevel2="";

        if(cellNav.getOrder()==NavFragment.ORDER_TYPE) {
            nameLevel2=cellNav.getMarks().getName();
        }
        String level3=cellNav.getLevel3();
        String level4=cellNav.getLevel4();
        String level5=cellNav.getLevel5();
        if(cellNav.getOrder()==NavFragment.ORDER_COVERAGE) {
            level5=cellNav.getResolution().getCoberture().toString();
        }

        setFragment(POS_MENU_STEP2, FRAG_STEP2, NavFragment.newInstance(
                typeScreen,
                cellNav.getOrder(),
                nameLevel1,
                nameLevel2,
                level3,
                level4,
                level5));
    }

    /**
     * Second level reached from a lens-type cell: it always lists marks, takes level 1 from the
     * lens type's name and passes the other levels through unchanged.
     */
    public void goToStep21(CellNav cellNav) {

        Integer typeScreen=NavFragment.TYPE_MARKS;
        String nameLevel1=cellNav.getTypeLens().getName();
        String nameLevel2=cellNav.getLevel2();
        String level3=cellNav.getLevel3();
        String level4=cellNav.getLevel4();
        String level5=cellNav.getLevel5();

        setFragment(POS_MENU_STEP2, FRAG_STEP2, NavFragment.newInstance(
                typeScreen,
                cellNav.getOrder(),
                nameLevel1,
                nameLevel2,
                level3,
                level4,
                level5));
    }

    /**
     * By-type order moves on to series with the manufacturer's name as level 3. Every other order
     * lists marks with the lens type's name as level 2. This five-argument newInstance passes no
     * levels 4 or 5.
     */
    public void goToStep3(CellNav cellNav) {
        Integer typeScreen=NavFragment.TYPE_MARKS;
        if(cellNav.getOrder()==NavFragment.ORDER_TYPE) {
            typeScreen=NavFragment.TYPE_SERIE;
        }
        String nameLevel1=cellNav.getLevel1();
        String nameLevel2="";
        if(cellNav.getOrder()==NavFragment.ORDER_TYPE) {
            nameLevel2=cellNav.getLevel2();
        } else {
            nameLevel2=cellNav.getTypeLens().getName();
        }
        String nameLevel3="";
        if(cellNav.getOrder()==NavFragment.ORDER_TYPE) {
            nameLevel3=cellNav.getManufacture().getName();
        }
        setFragment(POS_MENU_STEP3, FRAG_STEP3, NavFragment.newInstance(
                typeScreen,
                cellNav.getOrder(),
                nameLevel1,
                nameLevel2,
                nameLevel3));
    }


    /**
     * Lists manufacturers with level 2 taken from the cell's marks. It is registered under the
     * step-2 position and tag, so drawer and back handling treat it as step 2.
     */
    public void goToStep31(CellNav cellNav) {
        Integer typeScreen=NavFragment.TYPE_MANUFACTURE;

        String level1=cellNav.getLevel1();
        String level2=cellNav.getMarks().getName();
        String level3=cellNav.getLevel3();
        String level4=cellNav.getLevel4();
        String level5=cellNav.getLevel5();


        setFragment(POS_MENU_STEP2, FRAG_STEP2, NavFragment.newInstance(
                typeScreen,
                cellNav.getOrder(),
                level1,
                level2,
                level3,
                level4,
                level5));
    }


    /**
     * Level 3 depends on order: by-type takes the cell's level 3, coverage takes the
     * manufacturer's name and every other order takes the marks name.
     */
    public void goToStep4(CellNav cellNav) {

        Integer typeScreen=NavFragment.TYPE_SERIE;

        String level1=cellNav.getLevel1();
        String level2=cellNav.getLevel2();
        String level3="";
        if(cellNav.getOrder()==NavFragment.ORDER_TYPE) {
            level3=cellNav.getLevel3();
        } else if(cellNav.getOrder()==NavFragment.ORDER_COVERAGE) {
            level3=cellNav.getManufacture().getName();
        } else {
            level3=cellNav.getMarks().getName();
        }

        String level4=cellNav.getLevel4();
        String level5=cellNav.getLevel5();

        //Comprobamos si debemos hacer push or con uno avanzamos a la serie
        if(cellNav.getOrder()==NavFragment.ORDER_TYPE) {
            goToSerie(cellNav);
        } else {
            setFragment(POS_MENU_STEP4, FRAG_STEP4, NavFragment.newInstance(
                    typeScreen,
                    cellNav.getOrder(),
                    level1,
                    level2,
                    level3,
                    level4,
                    level5));
        }


    }

    public void goToResolution(CellNav cellNav) {
        String level1=cellNav.getLevel1();
        String level2=cellNav.getLevel2();
        String level3=cellNav.getLevel3();
        // Level 4 carries the selected camera's id as text for the resolution list.
        String level4=cellNav.getCamera().getId().toString();
        String level5=cellNav.getLevel5();
        setFragment(POS_MENU_RESOLUTION, FRAG_RESOLUTION, NavFragment.newInstance(
                NavFragment.TYPE_RESOLUTION,
                cellNav.getOrder(),
                level1,
                level2,
                level3,
                level4,
                level5));
    }




    public void goToSerie(CellNav cellNav) {
        // Level 5 is parsed as a number and passed as contain. "1.5" gives 1.5, while an empty or
        // non-numeric string throws and gives -1, and null throws NullPointerException inside
        // Double.valueOf, which the catch also turns into -1.
        Double contain=-1d;
        try {
            contain=Double.valueOf(cellNav.getLevel5());
        } catch(Exception ex) {
            contain=-1d;
        }
        setFragment(POS_SERIE, FRAG_SERIE, SerieDetailFragment.newInstance(cellNav.getSerie().getId(),contain));
    }

    public void goToWeb(String webStr, boolean fromTerms) {
        // Only a page opened from the terms entry takes the terms position, so the drawer's terms
        // check and the back-to-Home rule apply to it. Any other page uses -1 with the WEB tag.
        setFragment(fromTerms?POS_MENU_TERMNS:-1, fromTerms?FRAG_TERMNS:FRAG_WEB, WebFragment.newInstance(webStr));
    }

    public void goToContact() {
        setFragment(POS_MENU_CONTACT, FRAG_CONTACT, ContactUsFragment.newInstance());
    }

    public void goToDetailManu(String name) {
        setFragment(POS_MENU_DETAIL_MAN, FRAG_DETAIL_MAN, ManufactureFragment.newInstance(name));
    }

    /**
     * Hands the selected car's id to SelectionActivity as the "ID_CAR" extra, so carSelected must
     * already be set.
     */
    public void goToCart() {
        Intent goSelectionMode = new Intent(this, SelectionActivity.class);
        goSelectionMode.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goSelectionMode.putExtra("ID_CAR",carSelected.getId());

        startActivity(goSelectionMode);
        finish();
    }

    public void goToSettigns() {
        setFragment(POS_SETTINGS, FRAG_SETTING, SettingsFragment.newInstance());
    }

    /**
     * The login, forum and film screens have no menu entry: as in goToWeb they use
     * position -1, so back returns to the screen that opened them.
     */
    public void goToLogin() {
        setFragment(-1, "LOGIN", FragmentLogin.newInstance());
    }

    public void goToRegister() {
        setFragment(-1, "REGISTER", FragmentRegister.newInstance());
    }

    public void goToForumMessage(Integer idSerie) {
        setFragment(-1, "FORUM_MESSAGE", MessageForumFragment.newInstance(idSerie));
    }

    public void goToSendMessage(Integer idSerie) {
        setFragment(-1, "SEND_MESSAGE", FragmentSendMessage.newInstance(idSerie));
    }

    public void goToSearchFilm(boolean search) {
        setFragment(-1, "SEARCH_FILM", SearchFilmFragment.newInstance(search));
    }

    public void goToDetailFilm(String idImdb) {
        setFragment(-1, "DETAIL_FILM", SearchDeatilFilmFragment.newInstance(idImdb));
    }

    public void goToAdd(String idImdb) {
        setFragment(-1, "ADD_FILM", AddFilmFragment.newInstance(idImdb));
    }


    public void callPhone(String phone) {
        // The number is kept until the permission result arrives. Without a prompt, it is dialed
        // at once.
        phoneAux=phone;
        if (shouldAskPermission(Manifest.permission.CALL_PHONE)) {
            requestPermission(Manifest.permission.CALL_PHONE);
        } else {
            callPhoneRental();
        }
    }

    /**
     * Every drawer handler skips navigation when its screen is already current and always closes
     * the drawer afterwards, so a tap on the current entry only closes the drawer.
     */
    private void initEventsMenu() {
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushBottonMenu();
            }
        });

        btnmenuterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_TERMNS))
                    goToWeb("http://termsportal.example/terms-and-condition?app=1",true);
                closeMenu();
            }
        });

        btnmenuhomeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_HOME))
                    goToHome();
                closeMenu();
            }
        });

        btnmenuhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_HOME))
                    goToHome();
                closeMenu();
            }
        });

        btnmenusphericalimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_SPHERICAL))
                    goToSpherical();
                closeMenu();
            }
        });

        btnmenuspherical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_SPHERICAL))
                    goToSpherical();
                closeMenu();
            }
        });

        btnmenuanamorpicsimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_ANAMORPHIC))
                    goToAnamorphic();
                closeMenu();
            }
        });

        btnmenuanamorpics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_ANAMORPHIC))
                    goToAnamorphic();
                closeMenu();
            }
        });

        btnmenumanufacturerimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_MANUFACTURE))
                    goToManufacturer();
                closeMenu();
            }
        });

        btnmenumanufacturer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_MANUFACTURE))
                    goToManufacturer();
                closeMenu();
            }
        });

        btnmenurentalsimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_RENTAL))
                    goToRental();
                closeMenu();
            }
        });

        btnmenurentals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_RENTAL))
                    goToRental();
                closeMenu();
            }
        });


        btnmenuasearchimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_SEARCH))
                    goToSearch();
                closeMenu();
            }
        });

        btnmenuasearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_SEARCH))
                    goToSearch();
                closeMenu();
            }
        });


        btnmenumylistimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_MYLIST))
                    goToMyList();
                closeMenu();
            }
        });

        btnmenumylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_MYLIST))
                    goToMyList();
                closeMenu();
            }
        });


        btnmenusettingsimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_SETTINGS))
                    goToSettigns();
                closeMenu();
            }
        });

        btnmenusettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_SETTINGS))
                    goToSettigns();
                closeMenu();
            }
        });

        btnmenucontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_CONTACT))
                    goToContact();
                closeMenu();
            }
        });

        btnmenucoverage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_COVERAGE))
                    goToCoverage();
                closeMenu();
            }
        });

        btnmenucoverageimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_COVERAGE))
                    goToCoverage();
                closeMenu();
            }
        });

        btnmenudealers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_DEALER))
                    goToDealers();
                closeMenu();
            }
        });

        btnmenudealersimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!positionMenu.equals(POS_MENU_DEALER))
                    goToDealers();
                closeMenu();
            }
        });
    }


    private void closeMenu() {
        // The drawer is looked up again by id and closed on the END side, the same side
        // pushBottonMenu opens.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
    }

    private void setToolbar() {
        toolbar=findViewById(R.id.toolbar);
        // Zero content insets and the three display flags turned off leave only the layout's own
        // buttons in the toolbar.
        toolbar.setContentInsetsAbsolute(0,0);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Returning false leaves the item unmarked as selected.
        return false;
    }

    /**
     * Toggles the END-side drawer: closes it when open, opens it otherwise.
     */
    public void pushBottonMenu() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawers();
        }else{
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first and nothing else happens.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            // These screens go straight to Home whatever lies below them, and setFragment's
            // clearHome empties the stack. For example, Home, then Spherical, then Rental, then
            // back shows Home, not Spherical.
            if(positionMenu.equals(POS_MENU_MYLIST)||positionMenu.equals(POS_MENU_RENTAL)||positionMenu.equals(POS_MENU_TERMNS)||positionMenu.equals(POS_MENU_CONTACT)||positionMenu.equals(POS_SETTINGS)) {
                goToHome();
            } else {
                // With an empty stack, super finishes the activity, and isFinishing below keeps
                // Home from being pushed again.
                super.onBackPressed();
                // Back down to the bottom of the stack (also a web page opened by the intent): Home.
                if(getSupportFragmentManager().getBackStackEntryCount()==0 && !isFinishing()) {
                    goToHome();
                } else if(getSupportFragmentManager().getBackStackEntryCount()>0) {
                    // The pop is done: the screen shown now is the top entry's, and so is its position.
                    FragmentManager fm=getSupportFragmentManager();
                    // Example trace: Spherical was committed as id 0 and stored as 1, then Step2
                    // as id 1 and stored as 9. Back pops id 1, the top entry is id 0, and
                    // positionMenu becomes 1. An id with no stored value would give 0, the Home
                    // position.
                    positionMenu=positionsBack.get(fm.getBackStackEntryAt(fm.getBackStackEntryCount()-1).getId());
                }
            }
        }
    }

    /**
     * Request code shared by requestPermission and the switch in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 200;

    protected void requestPermission(String... permission) {
        ActivityCompat.requestPermissions(this, permission, REQUEST_CODE_PERMISSION);
    }

    /**
     * Runtime permissions apply above API 22. On those versions this returns true only when the
     * permission is not yet granted, on older versions it returns false, and any exception also
     * yields false, so callPhone dials at once.
     */
    protected boolean shouldAskPermission(String permission) {
        try {
            boolean flag;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
                flag = true;
            } else {
                flag = false;
            }
            if (flag){
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED){
                    flag = false;
                }
                if (!flag){
                    flag = false;
                } else {
                    flag = true;
                }
            } else {
                flag = false;
            }
            return flag;
        }
        catch (Exception exception) {
            return false;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in. A null number does nothing, and
     * clearing it afterwards keeps a later result from dialing again.
     */
    private void callPhoneRental() {
        if(phoneAux!=null) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:"+phoneAux));
            startActivity(callIntent);
            phoneAux=null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                boolean flag;
                // Empty or both-null arrays, which Android sends when the request is interrupted,
                // are treated as granted here, so the dial still goes ahead.
                if ((grantResults == null && permissions == null) || (grantResults != null && grantResults.length == 0 && permissions != null && permissions.length == 0)) {
                    flag = true;
                } else {
                    flag = true;
                    // flag stays true only while every entry is granted: [GRANTED, DENIED] ends
                    // false and no call is made. Request codes other than this one are ignored.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (flag && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                            flag = true;
                        else
                            flag = false;
                    }
                }
                if (flag) {
                    callPhoneRental();
                }
                break;
        }
    }


    public boolean carContainsSerie(Serie serie) {
        // Matches by id, not by object identity, and a null or empty series list gives false.
        if(carSelected.getSeries()!=null&&!carSelected.getSeries().isEmpty()) {
            for(Serie serie1:carSelected.getSeries()) {
                if(serie1.getId().equals(serie.getId())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * A lens counts as in the car if it was added by itself or if its whole series was added, so
     * removing a series can change this answer for its lenses.
     */
    public boolean carContainsLens(Lens lens) {
        boolean contain=false;
        if(carSelected.getLens()!=null&&!carSelected.getLens().isEmpty()) {
            for(Lens len:carSelected.getLens()) {
                if(len.getId().equals(lens.getId())) {
                    contain=true;
                    break;
                }
            }
        }
        if(!contain) {
            contain=carContainsSerie(lens.getSerie());
        }
        return contain;
    }


    /**
     * Inserts the join row in a transaction, then resetSeries drops the cached list so the next
     * getSeries reloads it. There is no check for an existing row, so adding the same series twice
     * stores two rows, and removeSerieToCar deletes both.
     */
    public void addSerieToCar(Serie serie) {
        DaoSession daoSession = ((DraroLio)getApplication()).getDaoSession();
        daoSession.getDatabase().beginTransaction();
        CarSerie carSerie=new CarSerie();
        carSerie.setSerieId(serie.getId());
        carSerie.setCarId(carSelected.getId());
        daoSession.getCarSerieDao().insert(carSerie);
        carSelected.resetSeries();
        daoSession.getDatabase().setTransactionSuccessful();
        daoSession.getDatabase().endTransaction();
        updateCar();
    }

    /**
     * updateCar also decides who owns the transaction. With true, this call opens it, resets the
     * lens cache and refreshes the badge itself. With false, it only inserts and relies on the
     * caller's enclosing transaction, as addAllLensToCar does.
     */
    public void addLensToCar(Lens lens, boolean updateCar) {
        DaoSession daoSession = ((DraroLio)getApplication()).getDaoSession();

        if(updateCar) {
            daoSession.getDatabase().beginTransaction();
        }
        CarLens carLens=new CarLens();
        carLens.setLensId(lens.getId());
        carLens.setCarId(carSelected.getId());
        daoSession.getCarLensDao().insert(carLens);
        if(updateCar) {
            carSelected.resetLens();
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
            updateCar();
        }
    }

    /**
     * One transaction covers all inserts. A null or empty list still resets the cache and
     * refreshes the badge.
     */
    public void addAllLensToCar(List<Lens> lenses) {
        DaoSession daoSession = ((DraroLio)getApplication()).getDaoSession();

        daoSession.getDatabase().beginTransaction();
        if(lenses!=null&&!lenses.isEmpty()) {
            for(Lens lens:lenses) {
                addLensToCar(lens,false);
            }
        }
        carSelected.resetLens();
        daoSession.getDatabase().setTransactionSuccessful();
        daoSession.getDatabase().endTransaction();
        updateCar();
    }


    /**
     * Each removeLensToCar call with false looks the lens up in the cached list, which is reset
     * only after the loop, so every lookup sees the car as it was before the batch.
     */
    public void removeAllLensToCar(List<Lens> lenses) {
        DaoSession daoSession = ((DraroLio)getApplication()).getDaoSession();
        daoSession.getDatabase().beginTransaction();
        if(lenses!=null&&!lenses.isEmpty()) {
            for(Lens lens:lenses) {
                removeLensToCar(lens,false);
            }
        }
        carSelected.resetLens();
        daoSession.getDatabase().setTransactionSuccessful();
        daoSession.getDatabase().endTransaction();
        updateCar();
    }


    /**
     * Acts only when the series is currently in the car, and then deletes every join row for this
     * car and series, duplicates included.
     */
    public void removeSerieToCar(Serie serie) {
        Serie serie1=null;
        if(carSelected.getSeries()!=null&&!carSelected.getSeries().isEmpty()) {
            for(Serie serieAux:carSelected.getSeries()) {
                if(serieAux.getId().equals(serie.getId())) {
                    serie1=serieAux;
                    break;
                }
            }
        }
        if(serie1!=null) {
            DaoSession daoSession = ((DraroLio)getApplication()).getDaoSession();
            daoSession.getDatabase().beginTransaction();
            List<CarSerie> carSeries = daoSession.getCarSerieDao().queryBuilder()
                    .where(CarSerieDao.Properties.CarId.eq(carSelected.getId()),
                            CarSerieDao.Properties.SerieId.eq(serie1.getId())).list();
            daoSession.getCarSerieDao().deleteInTx(carSeries);
            carSelected.resetSeries();
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
            updateCar();
        }
    }

    /**
     * Same ownership rule as addLensToCar: with false, the caller owns the transaction, the cache
     * reset and the badge refresh. A lens that is not in the car's own lens list is left alone,
     * even when its series is selected.
     */
    public void removeLensToCar(Lens lens,boolean updateCar) {
        Lens lens1=null;
        if(carSelected.getLens()!=null&&!carSelected.getLens().isEmpty()) {
            for(Lens lensAux:carSelected.getLens()) {
                if(lensAux.getId().equals(lens.getId())) {
                    lens1=lensAux;
                    break;
                }
            }
        }
        if(lens1!=null) {
            DaoSession daoSession = ((DraroLio)getApplication()).getDaoSession();
            if(updateCar) {
                daoSession.getDatabase().beginTransaction();
            }
            List<CarLens> carLenses = daoSession.getCarLensDao().queryBuilder()
                    .where(CarLensDao.Properties.CarId.eq(carSelected.getId()),
                            CarLensDao.Properties.LensId.eq(lens1.getId())).list();
            daoSession.getCarLensDao().deleteInTx(carLenses);
            if(updateCar) {
                carSelected.resetLens();
                daoSession.getDatabase().setTransactionSuccessful();
                daoSession.getDatabase().endTransaction();
                updateCar();
            }
        }
    }

    /**
     * Shows the box icon with the count when the car holds any lens or series, and the cart icon
     * with an empty count otherwise. It needs btnCar and numElement, so onCreate calls it after
     * initComponents.
     */
    private void updateCar() {
        if(carSelected!=null&&((carSelected.getLens()!=null&&!carSelected.getLens().isEmpty())||(carSelected.getSeries()!=null&&!carSelected.getSeries().isEmpty()))) {
            btnCar.setImageResource(R.drawable.box);
            numElement.setText(getNumElementsSelected());
        } else {
            btnCar.setImageResource(R.drawable.cart);
            numElement.setText("");
        }
    }

    /**
     * Counts lenses added one by one plus every active lens of each added series. For example, 2
     * single lenses and series of 5 and 3 active lenses give "10". A lens that is both added
     * alone and part of an added series is counted twice.
     */
    private String getNumElementsSelected() {
        // Integer plus int unboxes and reboxes at each addition, and the total is returned as text
        // for numElement.
        Integer num=0;
        if(carSelected!=null) {
            if(carSelected.getLens()!=null&&!carSelected.getLens().isEmpty()) {
                num+=carSelected.getLens().size();
            }
            if(carSelected.getSeries()!=null&&!carSelected.getSeries().isEmpty()) {
                for(Serie serie:carSelected.getSeries()) {
                    for(Lens len:serie.getLens()) {
                        if(Boolean.TRUE.equals(len.getActive())) {
                            num++;
                        }
                    }
                }
            }
        }
        return num.toString();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

    }
}
