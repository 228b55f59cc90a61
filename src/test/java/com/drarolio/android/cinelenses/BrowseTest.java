package com.drarolio.android.cinelenses;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.ManufactureDao;
import com.drarolio.android.cinelenses.model.MarksDao;
import com.drarolio.android.cinelenses.model.ResolutionDao;
import com.drarolio.android.cinelenses.model.TypeLensDao;
import com.drarolio.android.cinelenses.model.cell.CellNav;
import com.drarolio.android.cinelenses.view.adapter.holder.NavCellHolder;
import com.drarolio.android.cinelenses.view.fragment.DealerFragment;
import com.drarolio.android.cinelenses.view.fragment.ManufactureFragment;
import com.drarolio.android.cinelenses.view.fragment.NavFragment;
import com.drarolio.android.cinelenses.view.fragment.SerieDetailFragment;
import com.drarolio.android.cinelenses.view.fragment.WebFragment;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The catalogue as a user browses it from Home: by type, by manufacturer and by coverage down to a
 * serie's lenses, the selection and its badge.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppScreens {

    private Fragment panel() {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentpanel);
    }

    /** The names the rows of the shown step list, in their order. */
    private List<String> names() {
        return cells(((NavFragment) panel()).list, R.id.namecell);
    }

    /** Taps a view of the row with this name and waits for the screen it opens. */
    private Fragment tap(String name, int viewId) throws InterruptedException {
        Fragment from = panel();
        clickRow(((NavFragment) from).list, names().indexOf(name), viewId);
        await("the screen after " + name, () -> panel() != from);
        return panel();
    }

    private Fragment tap(String name) throws InterruptedException {
        return tap(name, R.id.parentCell);
    }

    private RecyclerView lenses() throws InterruptedException {
        return shown(SerieDetailFragment.class).getView().findViewById(R.id.list);
    }

    /** The focal of each lens row of the shown serie. */
    private String focals() throws InterruptedException {
        return String.join(" ", cells(lenses(), R.id.focal));
    }

    /** shownOn for the shown list's rows of these names. */
    private String shownOn(int viewId, String first, String second) {
        return shownOn(((NavFragment) panel()).list, viewId, names().indexOf(first), names().indexOf(second));
    }

    /**
     * Holds a finger on the shown row of this name past the long-press time and lifts it, frames
     * drawn between, as on a device; whether the row's actions are out after that.
     */
    private boolean longPress(String name) {
        NavFragment nav = (NavFragment) panel();
        for (View help = nav.getView().findViewById(R.id.modalhelp); help.isShown(); ) {
            help.performClick();
        }
        shadowOf(getMainLooper()).idle();
        View row = nav.list.findViewHolderForAdapterPosition(names().indexOf(name)).itemView;
        View cell = row.findViewById(R.id.parentCell);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
        View window = home.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        frame(window);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        frame(window);
        return ((SwipeLayout) row.findViewById(R.id.swipelayout)).getOpenStatus() == SwipeLayout.Status.Open;
    }

    /** A second passes and the window draws, which moves a row that opens or closes. */
    private static void frame(View window) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private int imageOf(int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void browseByTypeToASerieAndAddALensThenTheWholeSerie() throws Exception {
        JsonObject retired = server.data().getAsJsonArray("lens").get(0).getAsJsonObject().deepCopy();
        retired.addProperty("id", 6);
        retired.addProperty("active", false);
        server.data().getAsJsonArray("lens").add(retired);
        launch();
        click(R.id.btnhomespherical);
        assertEquals("[Prime, Zoom]", names().toString());
        tap("Prime");
        assertEquals("[Optika North]", names().toString());
        tap("Optika North");
        assertEquals("[Prime S]", names().toString());
        tap("Prime S");
        assertEquals("Prime S", ((TextView) home.findViewById(R.id.title)).getText().toString());
        assertEquals("25mm 50mm", focals());
        assertEquals("", badge());
        assertEquals(R.drawable.cart, imageOf(R.id.btnCar));

        clickRow(lenses(), 0, R.id.cart);
        assertEquals("1", badge());
        assertEquals(R.drawable.box, imageOf(R.id.btnCar));
        // the serie's inactive lens is neither listed nor counted
        click(R.id.btnaddall);
        assertEquals("2", badge());
        assertEquals(R.drawable.cartselected, imageOf(R.id.btnaddall));

        click(R.id.btnBuy);
        assertTrue(texts(shown(DealerFragment.class).getView()).contains("Optika North Store"));
    }

    @Test
    public void browseByManufacturerToItsPageAndToASeriesLenses() throws Exception {
        // a second maker on a lens new to the app (Scope A 75mm) and on one the server updates (Prime S 25mm)
        JsonObject rehousing = new JsonObject();
        rehousing.addProperty("name", "Porto Rehousing");
        rehousing.addProperty("active", true);
        for (int lens = 0; lens < 2; lens++) {
            server.data().getAsJsonArray("lens").get(lens).getAsJsonObject().getAsJsonArray("manufacturersJSon").add(rehousing);
        }
        launch();
        click(R.id.btnhomemanufacturer);
        assertEquals("[Lumen Glass, Optika North, Porto Rehousing]", names().toString());
        tap("Porto Rehousing");
        assertEquals("[SPHERICAL, ANAMORPHIC]", names().toString());
        tap("ANAMORPHIC");
        tap("Prime");
        assertEquals("[Scope A]", names().toString());
        click(R.id.btnBack);
        click(R.id.btnBack);
        click(R.id.btnBack);

        tap("Optika North", R.id.btndetail);
        assertEquals("Optika North\nhttp://optika-north.example\nSpherical and zoom cinema optics.\n",
                texts(shown(ManufactureFragment.class).getView()));
        click(R.id.web);
        WebView page = shown(WebFragment.class).getView().findViewById(R.id.web_engine);
        assertEquals("http://optika-north.example", shadowOf(page).getLastLoadedUrl());
        click(R.id.btnBack);
        click(R.id.btnBack);

        tap("Lumen Glass");
        assertEquals("[ANAMORPHIC]", names().toString());
        tap("ANAMORPHIC");
        assertEquals("[Prime]", names().toString());
        tap("Prime");
        assertEquals("[Scope A]", names().toString());
        tap("Scope A");
        // 40mm comes with the seed, 75mm from the server
        assertEquals("40mm 75mm", focals());
    }

    @Test
    public void aMakerMissingFromTheCatalogueOffersNothingToBuy() throws Exception {
        launch();
        home.goToDetailManu("Nordic Optics");
        shown(ManufactureFragment.class);
        assertFalse(home.findViewById(R.id.btnBuy).isShown());
    }

    @Test
    public void browseByCoverageFromACameraToTheSeriesThatCoverIt() throws Exception {
        // a camera the server sends without its maker: it comes first
        JsonObject pocket = new JsonObject();
        pocket.addProperty("id", 4);
        pocket.addProperty("name", "Pocket 6K");
        pocket.addProperty("active", 1);
        server.data().getAsJsonArray("cameras").add(pocket);
        launch();
        click(R.id.btnhomecoverage);
        assertEquals("[Pocket 6K, Alpha 35, Mini 16]", names().toString());
        tap("Alpha 35");
        assertEquals("[4K UHD, 4.5K Open Gate]", names().toString());
        tap("4K UHD");
        assertEquals("[SPHERICAL]", names().toString());
        tap("SPHERICAL");
        tap("Prime");
        tap("Optika North");
        assertEquals("[Prime S]", names().toString());
        tap("Prime S");
        assertEquals("25mm 50mm", focals());
    }

    @Test
    public void coverageFilterKeepsWhatCoversTheResolution() throws Exception {
        launch();
        click(R.id.btnhomecoverage);
        tap("Mini 16");
        tap("2K Super 16");
        // 14.5 mm: both types have lenses that cover it
        assertEquals("[SPHERICAL, ANAMORPHIC]", names().toString());
        tap("SPHERICAL");
        // the zoom's lens has no coverage figure, so it covers nothing (by type it is listed)
        assertEquals("[Prime]", names().toString());
        click(R.id.btnBack);
        click(R.id.btnBack);
        click(R.id.btnBack);

        tap("Alpha 35");
        tap("4K UHD");
        // 35 mm: the anamorphic lenses cover 31.1 mm only
        assertEquals("[SPHERICAL]", names().toString());
        click(R.id.btnBack);
        tap("4.5K Open Gate");
        tap("SPHERICAL");
        tap("Prime");
        tap("Optika North");
        tap("Prime S");
        // the serie keeps its lenses that cover 43.3 mm
        assertEquals("25mm 50mm", focals());
        assertEquals(43.3, shown(SerieDetailFragment.class).getArguments().getDouble("resolution"), 0);
    }

    /** Where a tap on a row leads, for each kind of row (type) and each way of browsing (order). */
    @Test
    public void eachRowLeadsToTheStepOfItsOrder() throws Exception {
        launch();
        DaoSession db = ((DraroLio) home.getApplication()).getDaoSession();
        int[][] typeAndOrder = {{0, 1}, {0, 2}, {0, 3}, {1, 1}, {1, 2}, {1, 3}, {2, 1}, {2, 2}, {2, 3}, {3, 3}, {4, 3}, {5, 3}};
        StringBuilder seen = new StringBuilder();
        for (int[] kind : typeAndOrder) {
            CellNav cell = new CellNav();
            cell.setType(kind[0]);
            cell.setOrder(kind[1]);
            cell.setMarks(db.getMarksDao().queryBuilder().where(MarksDao.Properties.Name.eq("Prime")).limit(1).unique());
            cell.setManufacture(db.getManufactureDao().queryBuilder().where(ManufactureDao.Properties.Name.eq("Optika North")).unique());
            cell.setTypeLens(db.getTypeLensDao().queryBuilder().where(TypeLensDao.Properties.Name.eq("SPHERICAL")).unique());
            cell.setSerie(db.getSerieDao().load(1L));
            cell.setCamera(db.getCameraDao().load(1L));
            cell.setResolution(db.getResolutionDao().queryBuilder().where(ResolutionDao.Properties.Name.eq("4.5K Open Gate")).unique());
            cell.setLevel1("L1");
            cell.setLevel2("L2");
            cell.setLevel3("L3");
            cell.setLevel4("2");
            cell.setLevel5("14.5");
            NavCellHolder row = new NavCellHolder(LayoutInflater.from(home).inflate(R.layout.cell_nav_holder, null), home);
            row.initComponent();
            row.setText(cell);
            Fragment before = panel();
            row.itemView.findViewById(R.id.parentCell).performClick();
            await("a frame", () -> true);
            Bundle args = panel().getArguments();
            seen.append(kind[0]).append(',').append(kind[1]).append(" -> ").append(panel() == before ? "stays"
                    : panel() instanceof SerieDetailFragment ? "serie " + args.getLong("idSerie") + " from " + args.getDouble("resolution")
                    : "step " + args.getInt("type") + "," + args.getInt("order") + " [" + args.getString("level1") + "|" + args.getString("level2")
                    + "|" + args.getString("level3") + "|" + args.getString("level4") + "|" + args.getString("level5") + "]").append('\n');
        }
        assertEquals("0,1 -> step 1,1 [L1|Prime|L3|2|14.5]\n"
                + "0,2 -> step 3,2 [L1|L2|Prime|2|14.5]\n"
                + "0,3 -> step 1,3 [L1|Prime|L3|2|14.5]\n"
                + "1,1 -> step 3,1 [L1|L2|Optika North||]\n"
                + "1,2 -> step 2,2 [Optika North||L3|2|14.5]\n"
                + "1,3 -> step 3,3 [L1|L2|Optika North|2|14.5]\n"
                + "2,1 -> stays\n"
                + "2,2 -> step 0,2 [L1|SPHERICAL|||]\n"
                + "2,3 -> step 0,3 [SPHERICAL|L2|L3|2|14.5]\n"
                + "3,3 -> serie 1 from 14.5\n"
                + "4,3 -> step 5,3 [L1|L2|L3|1|14.5]\n"
                + "5,3 -> step 2,3 [||L3|2|43.3]\n", seen.toString());
    }

    /** The badge counts each lens added alone and every lens of each serie added whole, and lasts. */
    @Test
    public void badgeCountsTheLensesInTheSelection() throws Exception {
        launch();
        DaoSession db = ((DraroLio) home.getApplication()).getDaoSession();
        CellNav primeS = new CellNav();
        primeS.setSerie(db.getSerieDao().load(1L));
        home.goToSerie(primeS);
        clickRow(lenses(), 0, R.id.cart);
        assertEquals("1", badge());
        // the last lens of the serie swaps the lenses for the serie: still 2 lenses
        clickRow(lenses(), 1, R.id.cart);
        assertEquals("2", badge());
        assertEquals(R.drawable.cartselected, imageOf(R.id.btnaddall));
        // taking one lens out of a whole serie leaves the others
        clickRow(lenses(), 0, R.id.cart);
        assertEquals("1", badge());
        assertEquals(R.drawable.cartnotselected, imageOf(R.id.btnaddall));
        click(R.id.btnaddall);
        assertEquals("2", badge());

        CellNav scopeA = new CellNav();
        scopeA.setSerie(db.getSerieDao().load(2L));
        home.goToSerie(scopeA);
        click(R.id.btnaddalltext);
        assertEquals("4", badge());
        click(R.id.btnaddall);
        assertEquals("2", badge());

        // the selection outlives the screen: the app started again shows it
        launch();
        assertEquals("2", badge());
        assertEquals(R.drawable.box, imageOf(R.id.btnCar));
    }

    /** A holder the list reuses shows the image and the actions of its new row, none of the last row's. */
    @Test
    public void aReusedRowShowsItsOwnImageAndActions() throws Exception {
        // images on a maker new to the app that has series on sale (Porto Rehousing), on a serie
        // new to the app (Prime T) and on the maker of a camera new to the app (Beta 65)
        JsonObject porto = new JsonObject();
        porto.addProperty("name", "Porto Rehousing");
        porto.addProperty("active", true);
        porto.addProperty("pathImage", "/porto.png");
        porto.addProperty("contentSale", true);
        JsonObject primeT = server.data().getAsJsonArray("lens").get(0).getAsJsonObject().deepCopy();
        primeT.addProperty("id", 7);
        primeT.getAsJsonArray("manufacturersJSon").add(porto);
        primeT.getAsJsonObject("serieJSon").addProperty("id", 4);
        primeT.getAsJsonObject("serieJSon").addProperty("name", "Prime T");
        primeT.getAsJsonObject("serieJSon").addProperty("pathImage", "/prime-t.png");
        server.data().getAsJsonArray("lens").add(primeT);
        JsonObject beta = server.data().getAsJsonArray("cameras").get(0).getAsJsonObject().deepCopy();
        beta.addProperty("id", 4);
        beta.addProperty("name", "Beta 65");
        beta.getAsJsonObject("manufactureJson").addProperty("name", "Bildwerk");
        beta.getAsJsonObject("manufactureJson").addProperty("pathImage", "/bildwerk.png");
        server.data().getAsJsonArray("cameras").add(beta);
        launch();

        click(R.id.btnhomemanufacturer);
        assertEquals("shown hidden", shownOn(R.id.imgNav, "Porto Rehousing", "Lumen Glass"));
        assertEquals("hidden shown", shownOn(R.id.panelbtnSale, "Lumen Glass", "Porto Rehousing"));
        click(R.id.btnBack);
        click(R.id.btnhomespherical);
        tap("Prime");
        tap("Optika North");
        assertEquals("shown hidden", shownOn(R.id.imgNav, "Prime T", "Prime S"));
        click(R.id.btnHome);
        click(R.id.btnhomecoverage);
        assertEquals("shown hidden", shownOn(R.id.imgNav, "Beta 65", "Alpha 35"));
    }

    /** A long press opens the actions of a row that has them, and the finger lifted after it taps nothing. */
    @Test
    public void aLongPressOpensTheActionsOfARowThatHasThem() throws Exception {
        launch();
        click(R.id.btnhomespherical);
        tap("Prime");
        Fragment makers = panel();
        assertTrue(longPress("Optika North"));
        assertSame(makers, panel());
        tap("Optika North");
        Fragment series = panel();
        assertTrue(longPress("Prime S"));
        assertSame(series, panel());

        // Scope A has no sale URL: no actions, and the long press is a tap
        click(R.id.btnHome);
        click(R.id.btnhomeanamorphic);
        tap("Prime");
        tap("Lumen Glass");
        assertFalse(longPress("Scope A"));
        shown(SerieDetailFragment.class);
    }

    /** One holder bound in turn to rows of other kinds keeps none of the actions or the state of the last. */
    @Test
    public void aHolderReboundToAnotherKindOfRowKeepsNothingOfTheLast() throws Exception {
        launch();
        DaoSession db = ((DraroLio) home.getApplication()).getDaoSession();
        NavCellHolder row = new NavCellHolder(LayoutInflater.from(home).inflate(R.layout.cell_nav_holder, null), home);
        row.initComponent();
        CellNav serie = new CellNav();
        serie.setType(3);
        serie.setSerie(db.getSerieDao().load(1L));
        row.setText(serie);
        CellNav maker = new CellNav();
        maker.setType(1);
        maker.setManufacture(db.getManufactureDao().queryBuilder().where(ManufactureDao.Properties.Name.eq("Optika North")).unique());
        row.setText(maker);
        assertEquals("a maker's detail", View.VISIBLE, row.itemView.findViewById(R.id.panelbtnDetail).getVisibility());
        CellNav mark = new CellNav();
        mark.setType(0);
        mark.setMarks(db.getMarksDao().queryBuilder().where(MarksDao.Properties.Name.eq("Prime")).limit(1).unique());
        row.setText(mark);
        assertFalse("a mark's row has no long press", row.itemView.findViewById(R.id.parentCell).performLongClick());
        CellNav noCamera = new CellNav();
        noCamera.setType(4);
        row.setText(noCamera);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.imgNav).getVisibility());
    }
}
