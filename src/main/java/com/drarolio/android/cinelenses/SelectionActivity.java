/*
 * Shows one lens selection (a Car record with its lenses and series) as a list and lets the user
 * clear it, name it, make it the working selection, start a new one or export it. onCreate works
 * out which Car to show from the intent or the stored working id, binds the views and sets button
 * visibility from that car's state, then builds the list. The "CAR" preference, idCarWork and
 * idCarRecive together track the working selection, and each action that changes it rewrites them
 * and then reruns initButtons and updateList. Export renders the car as HTML in a hidden WebView
 * and, once that page has loaded, prints it to a PDF file.
 */
package com.drarolio.android.cinelenses;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.Car;
import com.drarolio.android.cinelenses.model.CarDao;
import com.drarolio.android.cinelenses.model.CarLensDao;
import com.drarolio.android.cinelenses.model.CarSerieDao;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.cell.CellSearch;
import com.drarolio.android.cinelenses.util.CreateHTMLPrint;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.factory.FactorySelecion;
import com.drarolio.android.cinelenses.view.components.ModalHelp;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SelectionActivity extends AppCompatActivity {

    /**
     * Id of the car shown on this screen, taken from the intent extra or, failing that, from the
     * stored working id; -1 means none.
     */
    private  Long idCarRecive;
    /**
     * Id of the current working selection as stored under the "CAR" preference, or -1 if none was
     * stored; initButtons compares the shown car against it.
     */
    private  Long idCarWork;
    /**
     * Intent extra key under which callers pass the id of the car to show.
     */
    public static final String PARAM_ID_CAR = "ID_CAR";
    private RecyclerCineLensView list;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView titleheader;
    private AppCompatImageButton btnHome;
    private RelativeLayout btnclear;
    private RelativeLayout btnnew;
    private RelativeLayout btnselected;
    private RelativeLayout btnssave;
    private RelativeLayout btnshare;
    private ModalHelp modalhelp;
    /**
     * Car loaded for the shown id; null when no id resolved or no row matched, which initButtons
     * handles by hiding every action button.
     */
    private Car carSelected;

    /**
     * Set to the print WebView while an export page is loading and cleared once onPageFinished has
     * started the print job.
     */
    private WebView mWebView;
    /**
     * Hidden WebView used only to render the export HTML; its client starts the PDF job when
     * loading ends.
     */
    private WebView webprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initButtons, called from initComponents, reads carSelected, so initCar
        // must run first, and initEvents needs the views that initComponents finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        initCar();
        initComponents();
        initEvents();
        updateList();
    }


    private void initCar(){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        idCarWork = pref.getLong("CAR", -1);
        // An explicit id in the intent wins; for example, no extra and a stored CAR of 5 leaves
        // idCarRecive at 5, so car 5 is loaded.
        idCarRecive = getIntent().getLongExtra(PARAM_ID_CAR,-1);
        if(idCarRecive.equals(-1L)){
            idCarRecive =  idCarWork;
        }
        // With neither an extra nor a stored id, carSelected stays null and the screen shows an
        // empty list titled "Selection".
        if(!idCarRecive.equals(-1L)){
            recoveryCar(idCarRecive);
        }
    }

    private void recoveryCar(Long idCar){
        // unique() yields at most one Car for the id, or null when no row matches.
        carSelected = ((DraroLio)getApplication()).getDaoSession().getCarDao().queryBuilder().where(CarDao.Properties.Id.eq(idCar)).unique();
    }

    private void initComponents(){
        btnclear = findViewById(R.id.btnclear);
        btnnew = findViewById(R.id.btnnew);
        btnselected = findViewById(R.id.btnselected);
        btnshare = findViewById(R.id.btnshare);
        btnssave = findViewById(R.id.btnssave);
        btnHome = findViewById(R.id.btnHome);
        list = findViewById(R.id.list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);
        titleheader = findViewById(R.id.titleheader);
        modalhelp = findViewById(R.id.modalhelp);
        webprint = findViewById(R.id.webprint);
        // Every finished page load on webprint starts a print job, so only export HTML should be
        // loaded into it.
        webprint.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(view);
                mWebView = null;
            }
        });
        initButtons();
    }

    /**
     * Picks one of four button layouts from the car's state: no car, an unnamed car, the named
     * working car, or another named car. Each help modal opens only while its "HS" preference is
     * true, which is its default.
     */
    private void initButtons(){
        if(carSelected == null){
            btnclear.setVisibility(View.GONE);
            btnselected.setVisibility(View.GONE);
            btnshare.setVisibility(View.GONE);
            btnssave.setVisibility(View.GONE);
            btnnew.setVisibility(View.GONE);
        } else if(carSelected.getName() == null || carSelected.getName().trim().isEmpty()){
            btnclear.setVisibility(View.VISIBLE);
            btnselected.setVisibility(View.GONE);
            btnshare.setVisibility(View.VISIBLE);
            btnssave.setVisibility(View.VISIBLE);
            btnnew.setVisibility(View.GONE);

            if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("HS1", true)) {
                modalhelp.openModal(new int[]{R.drawable.helpselection1}, "HS1");
            }

        } else if(carSelected.getId().equals(idCarWork)){
            btnclear.setVisibility(View.GONE);
            btnselected.setVisibility(View.GONE);
            btnshare.setVisibility(View.VISIBLE);
            btnssave.setVisibility(View.GONE);
            btnnew.setVisibility(View.VISIBLE);

            if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("HS3", true)) {
                modalhelp.openModal(new int[]{R.drawable.helpselection3}, "HS3");
            }

        } else {
            btnclear.setVisibility(View.GONE);
            btnselected.setVisibility(View.VISIBLE);
            btnshare.setVisibility(View.VISIBLE);
            btnssave.setVisibility(View.GONE);
            btnnew.setVisibility(View.GONE);

            if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("HS2", true)){
                modalhelp.openModal(new int[]{R.drawable.helpselection2}, "HS2");
            }
        }
    }

    private void initEvents(){
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(SelectionActivity.this)
                        .content(R.string.DoYouwanttodeletetheselection)
                        .positiveText(R.string.Accept)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                removeAllElement();
                                dialog.dismiss();
                            }
                        })
                        .positiveColor(getResources().getColor(R.color.detail))
                        .negativeColor(getResources().getColor(R.color.background))
                        .negativeText(R.string.Cancel)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // createNewCar swaps carSelected for a fresh row, so buttons and list must be rebuilt from
        // it afterwards.
        btnnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNewCar();
                initButtons();
                updateList();
            }
        });

        btnssave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getLayoutInflater().inflate(R.layout.dialog_save, null);
                final TextInputLayout textInput = view.findViewById(R.id.til_namesave);
                final EditText namesave = view.findViewById(R.id.namesave);

                // autoDismiss(false) keeps the dialog open when the name is rejected; only a valid
                // name reaches dismiss.
                new MaterialDialog.Builder(SelectionActivity.this)
                        .title(R.string.Doyouwanttosavethelist)
                        .customView(view, true)
                        .autoDismiss(false)
                        .positiveText(R.string.Accept)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if(validateName(namesave.getText().toString(), textInput)){
                                    // The untrimmed text is what gets stored as the name, even
                                    // though validation checks the trimmed length.
                                    saveCart(namesave.getText().toString());
                                    dialog.dismiss();
                                }
                            }
                        })
                        .positiveColor(getResources().getColor(R.color.detail))
                        .negativeColor(getResources().getColor(R.color.background))
                        .negativeText(R.string.Cancel)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        btnselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(SelectionActivity.this)
                        .content(R.string.Doyouwanttoselectthislisttomodifyit)
                        .positiveText(R.string.Accept)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                selectedCar();
                                dialog.dismiss();
                            }
                        })
                        .positiveColor(getResources().getColor(R.color.detail))
                        .negativeColor(getResources().getColor(R.color.background))
                        .negativeText(R.string.Cancel)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Printing a WebView needs createPrintDocumentAdapter, so devices below KitKat
                    // get a message and no export.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // When storage permission still has to be granted, printing is deferred to
                        // onRequestPermissionsResult instead of starting here.
                        if (shouldAskPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } else {
                            printPdf();
                        }
                    } else {
                        new MaterialDialog.Builder(SelectionActivity.this)
                                .content("Sorry, to be able to share the list you must have at least version 4.4.4 of Android or higher")
                                .positiveText(R.string.Accept)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .positiveColor(getResources().getColor(R.color.detail))
                                .show();
                    }
            }
        });
    }

    /**
     * Makes the shown car the working selection. commit() writes the preference synchronously, and
     * since idCarWork then equals the shown id, initButtons moves to the working-car layout.
     */
    private void selectedCar(){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = pref.edit();
        ed.putLong("CAR", idCarRecive);
        ed.commit();
        idCarWork = idCarRecive;
        initButtons();
    }

    /**
     * Naming the car moves it out of the draft layout. update() persists the name, and updateList
     * shows it in the header.
     */
    private void saveCart(String namecar){
        carSelected.setName(namecar);
        carSelected.update();
        initButtons();
        updateList();
    }

    /**
     * Returns true only when the trimmed name has at least 4 characters, and shows or clears the
     * error on the given layout. For example, "abc  " trims to length 3 and is rejected.
     */
    private boolean validateName(String namecar, TextInputLayout till){
        String message = "";
        if(namecar.trim().isEmpty()){
            message = "You must enter a name";
        } else if (namecar.trim().length() < 4){
            message = "The name must contain at least 4 characters";
        }

        if(message.isEmpty()){
            till.setError(null);
            till.setErrorEnabled(false);
            return true;
        } else {
            till.setErrorEnabled(true);
            till.setError(message);
            return false;
        }
    }

    /**
     * Deletes every car-to-lens and car-to-serie link row for this car in one transaction. The Car
     * row and the Lens and Serie rows stay; only their links go.
     */
    private void removeAllElement(){
        DaoSession daoSession =   ((DraroLio)getApplication()).getDaoSession();
        daoSession.getDatabase().beginTransaction();
        daoSession.getCarLensDao().deleteInTx(daoSession.getCarLensDao().queryBuilder().where(CarLensDao.Properties.CarId.eq(carSelected.getId())).list());
        daoSession.getCarSerieDao().deleteInTx(daoSession.getCarSerieDao().queryBuilder().where(CarSerieDao.Properties.CarId.eq(carSelected.getId())).list());
        // Clears the car's cached to-many lists so that the next getLens and getSeries calls
        // reload them from the database and come back empty.
        carSelected.resetLens();
        carSelected.resetSeries();
        daoSession.getDatabase().setTransactionSuccessful();
        daoSession.getDatabase().endTransaction();
        updateList();
    }

    /**
     * Inserts a blank Car with no name set here and makes it both the shown and the working
     * selection. The id returned by insert is written to the "CAR" preference and to both id
     * fields.
     */
    private void createNewCar(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        DaoSession daoSession =   ((DraroLio)getApplication()).getDaoSession();
        Car newCar = new Car();
        Long id = daoSession.getCarDao().insert(newCar);
        // Re-reading the row by its new id gives a Car tied to the session, as later update and
        // reset calls on carSelected require.
        carSelected =  daoSession.getCarDao().queryBuilder().where(CarDao.Properties.Id.eq(id)).unique();
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong("CAR", id);
        ed.commit();
        idCarRecive = id;
        idCarWork = id;
    }

    /**
     * Rebuilds the header and the whole adapter from carSelected's current series and lenses. It
     * is called after every change instead of patching single rows.
     */
    private void updateList(){

        // Only a null name falls back to "Selection"; a blank but non-null name is shown as it is.
        if(carSelected != null && carSelected.getName() != null){
            titleheader.setText(carSelected.getName());
        } else {
            titleheader.setText("Selection");
        }

        List<CellSearch> cells = new ArrayList<>();
        if(carSelected != null && carSelected.getSeries() != null && !carSelected.getSeries().isEmpty()){
            for(Serie serie : carSelected.getSeries()){
                CellSearch cell = new CellSearch();
                cell.setSerie(serie);
                cell.setType(CellSearch.TYPE_SERIE);
                cells.add(cell);
            }
        }

        if(carSelected != null && carSelected.getLens() != null && !carSelected.getLens().isEmpty()){
            for(Lens lens : carSelected.getLens()){
                CellSearch cell = new CellSearch();
                cell.setLens(lens);
                cell.setType(CellSearch.TYPE_LENS);
                cells.add(cell);
            }
        }

        // Series are added before lenses, but the final order is whatever CellSearch's own
        // ordering gives after this sort.
        Collections.sort(cells);

        // A new adapter is created on every refresh, with FactorySelecion building the rows.
        list.setAdapter(new RecyclerAdapterCinelens(this, cells, new FactorySelecion(this)) {
            @Override
            public HolderRecyclerCinelensView getInstanceHolder(View v) {
                return null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always returns to HomeActivity with CLEAR_TOP and finishes this screen, instead of
        // popping the back stack.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Deletes the link behind one list cell and refreshes the list. Any type other than TYPE_LENS
     * is handled as a serie.
     */
    public void removeCell(CellSearch cell){
        if(cell.getType() == CellSearch.TYPE_LENS) {
           removeLensToCar(cell.getLens());
        } else {
           removeSerieToCar(cell.getSerie());
        }
        updateList();
    }
    /**
     * Looks the serie up by id in the car's cached list and deletes only that car-serie link;
     * nothing happens if it isn't found. It does not refresh the list itself; removeCell does.
     */
    public void removeSerieToCar(Serie serie) {
        Serie findedSerie = null;
        if (carSelected.getSeries() != null && !carSelected.getSeries().isEmpty()){
            for (Serie currentSerie : carSelected.getSeries()){
                if(currentSerie.getId().equals(serie.getId())){
                    findedSerie = currentSerie;
                    break;
                }
            }
        }

        if (findedSerie != null) {
            DaoSession daoSession = ((DraroLio) getApplication()).getDaoSession();
            daoSession.getDatabase().beginTransaction();
            daoSession.getCarSerieDao().deleteInTx(daoSession.getCarSerieDao().queryBuilder().where(CarSerieDao.Properties.CarId.eq(carSelected.getId()), CarSerieDao.Properties.SerieId.eq(findedSerie.getId())).list());
            // Resetting inside the transaction makes the next getSeries read reload the list
            // without the deleted link.
            carSelected.resetSeries();
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();

        }
    }

    /**
     * Lens counterpart of removeSerieToCar: it matches by id in the cached list, deletes the
     * car-lens link rows for that pair and resets the cached lens list.
     */
    public void removeLensToCar(Lens lens) {
        Lens findedLens = null;
        if (carSelected.getLens() != null && !carSelected.getLens().isEmpty()) {
            for (Lens currentLens : carSelected.getLens()){
                if(currentLens.getId().equals(lens.getId())){
                    findedLens = currentLens;
                    break;
                }
            }
        }

        if (findedLens != null) {
            DaoSession daoSession = ((DraroLio) getApplication()).getDaoSession();
            daoSession.getDatabase().beginTransaction();
            daoSession.getCarLensDao().deleteInTx(daoSession.getCarLensDao().queryBuilder().where(CarLensDao.Properties.CarId.eq(carSelected.getId()), CarLensDao.Properties.LensId.eq(findedLens.getId())).list());
            carSelected.resetLens();
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
        }
    }

    // The print job is started from onPageFinished once the HTML has loaded
    private void printPdf(){
            // Loading is asynchronous, so this only queues the HTML; createWebPrintJob runs later
            // from onPageFinished.
            String htmldoc = CreateHTMLPrint.convertCarToHtml(SelectionActivity.this, carSelected);
            webprint.getSettings().setJavaScriptEnabled(true);
            webprint.loadDataWithBaseURL("", htmldoc, "text/html", "UTF-8", "");
            mWebView = webprint;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {
        // Fixed output: A4 page, 600 by 600 dpi, no minimum margins.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new
                        PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();

        // The file goes to the public Documents directory and is named after the current time in
        // milliseconds, so repeated exports get distinct names.
        File ruta = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        PdfPrint pdfPrint = new PdfPrint(attributes, this);
        pdfPrint.print(webView.createPrintDocumentAdapter(), ruta, Calendar.getInstance().getTimeInMillis() + ".pdf");
    }

    protected void requestPermission(String... permissions){
        // Request code 200 is the value onRequestPermissionsResult switches on.
        ActivityCompat.requestPermissions(this, permissions,200);
    }

    /**
     * Returns true only on API levels above 22 (runtime permissions) when the permission is not
     * yet granted. If the check throws, it returns false and sharing goes straight to printing.
     */
    protected boolean shouldAskPermission(String permission){
        boolean should = false;
        try {
            should = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
            if (should ) {
                should = !(ContextCompat.checkSelfPermission(this,
                        permission) == PackageManager.PERMISSION_GRANTED);
            }
        }catch(Exception e){

        }
        return should;
    }

    /**
     * Code 200 is the one sent by requestPermission. Printing is skipped if any
     * entry in grantResults is not PERMISSION_GRANTED, or if none came back (the request was
     * cancelled).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch(requestCode){
            case 200:
                boolean should = grantResults != null && grantResults.length > 0;
                if((grantResults != null || permissions != null) && (grantResults == null || grantResults.length != 0 || permissions == null || permissions.length != 0)) {
                    should = true;
                    // Once any entry is not PERMISSION_GRANTED, should stays false for the
                    // remaining entries.
                    for(int i =0;i<grantResults.length;i++) {
                        should = should?grantResults[i] == PackageManager.PERMISSION_GRANTED:false;
                    }
                }
                if(should){
                    printPdf();
                }
                break;
        }
    }


}
