package com.drarolio.android.cinelenses;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.SerieDao;
import com.drarolio.android.cinelenses.view.fragment.DealerFragment;
import com.drarolio.android.cinelenses.view.fragment.NavFragment;
import com.drarolio.android.cinelenses.view.fragment.RentalFragment;
import com.drarolio.android.cinelenses.view.fragment.SettingsFragment;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search as a user runs it: opened from Home (or from a rental or dealer row), filters set through
 * the pickers and the min/max fields, results as serie and lens rows, rows added to the selection.
 * Seed and server data: Prime S 25mm and 50mm, Zoom S 24-70mm (Optika North, spherical), Scope A
 * 40mm and 75mm (Lumen Glass, anamorphic; the 75mm comes from the server).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppScreens {

    private SearchActivity search;

    @Test
    public void searchAddsAResultToTheSelectionAndRemovesIt() throws Exception {
        launch();
        open();
        assertEquals("Prime S, Scope A, Zoom S", find());
        clickRow(list(), 0, R.id.deletebtn);
        enter(R.id.coveragemax, "40");
        assertEquals("Scope A 40mm, Scope A 75mm", find());
        clickRow(list(), 1, R.id.deletebtn);
        back();
        assertEquals("the serie's 2 lenses and 1 lens", "3", badge());

        open();
        find();
        clickRow(list(), 0, R.id.deletebtn);
        enter(R.id.coveragemax, "40");
        find();
        clickRow(list(), 1, R.id.deletebtn);
        back();
        assertEquals("", badge());
    }

    @Test
    public void pickersNarrowTheResultsAndThePickersUnderThem() throws Exception {
        launch();
        open();
        assertEquals("[Lumen Glass, Optika North]", pick(R.id.textselectmanufacture, "Lumen Glass"));
        assertEquals("Scope A", find());
        assertEquals("[Scope A]", pick(R.id.textselectserie, "Scope A"));
        assertEquals("a serie lists its lenses", "Scope A 40mm, Scope A 75mm", find());

        assertEquals("[ANAMORPHIC, SPHERICAL]", pick(R.id.textselecttypes, "SPHERICAL"));
        assertEquals("a type clears the choices under it", "SPHERICAL Mark Manufacture Serie",
                label(R.id.textselecttypes) + " " + label(R.id.textselectmarks) + " "
                        + label(R.id.textselectmanufacture) + " " + label(R.id.textselectserie));
        assertEquals("Prime S, Zoom S", find());
        assertEquals("[Prime, Zoom]", pick(R.id.textselectmarks, "Zoom"));
        assertEquals("[Optika North]", pick(R.id.textselectmanufacture, "Optika North"));
        assertEquals("Zoom S", find());
    }

    @Test
    public void rangesNarrowTheLensesInTheUnitsOfTheSetting() throws Exception {
        launch();
        open();
        // switch off: millimetres, metres, kilograms
        assertEquals("a zoom that reaches 60mm", "Scope A 75mm, Zoom S 24-70mm", only(R.id.focalmin, "60"));
        assertEquals("Prime S 25mm, Zoom S 24-70mm", only(R.id.focalmax, "30"));
        enter(R.id.focalmin, "45");
        enter(R.id.focalmax, "55");
        assertEquals("Prime S 50mm, Zoom S 24-70mm", find());
        enter(R.id.focalmin, "");
        enter(R.id.focalmax, "");
        enter(R.id.tstopmin, "2");
        enter(R.id.tstopmax, "2.5");
        assertEquals("Scope A 40mm, Scope A 75mm", find());
        enter(R.id.tstopmin, "");
        enter(R.id.tstopmax, "");
        assertEquals("Prime S 25mm, Prime S 50mm", only(R.id.mfocusmax, "0.5"));
        assertEquals("Scope A 40mm, Scope A 75mm, Prime S 25mm, Prime S 50mm, Zoom S 24-70mm", only(R.id.weightmax, "5"));
        assertEquals("Scope A 40mm, Scope A 75mm, Prime S 25mm, Prime S 50mm, Zoom S 24-70mm", only(R.id.lengthmin, "6"));
        assertEquals("Prime S 25mm, Prime S 50mm", only(R.id.diametermax, "100"));
        assertEquals("Scope A 40mm, Scope A 75mm", only(R.id.coveragemax, "40"));
        assertEquals("no filter left: the series", "Prime S, Scope A, Zoom S", find());

        back();
        home.goToSettigns();
        SwitchCompat units = shown(SettingsFragment.class).getView().findViewById(R.id.switchSystem);
        assertEquals("Imperial units (inches, pounds)", units.getText().toString());
        units.performClick();
        home.goToHome();
        shadowOf(getMainLooper()).idle();
        open();
        // switch on: inches, pounds
        assertEquals("Scope A 40mm, Scope A 75mm, Prime S 25mm, Prime S 50mm", only(R.id.weightmax, "5"));
        assertEquals("Zoom S 24-70mm", only(R.id.lengthmin, "6"));
        assertEquals("Prime S 25mm, Prime S 50mm", only(R.id.mfocusmax, "20"));
        assertEquals("Scope A 40mm, Scope A 75mm, Zoom S 24-70mm", only(R.id.diametermin, "4"));
        assertEquals("focal stays in millimetres", "Scope A 75mm, Zoom S 24-70mm", only(R.id.focalmin, "60"));
    }

    @Test
    public void aRentalOrDealerRowSearchesJustItsLenses() throws Exception {
        launch();
        click(R.id.btnhomerentals);
        RecyclerView shops = shown(RentalFragment.class).getView().findViewById(R.id.list);
        clickRow(shops, 0, R.id.btnlens);
        search = next(home, SearchActivity.class);
        assertEquals("Cine Rent Madrid", label(R.id.titleheader));
        assertEquals("Scope A 40mm, Prime S 25mm", results());
        assertEquals("[ANAMORPHIC, SPHERICAL]", pick(R.id.textselecttypes, "SPHERICAL"));
        assertEquals("Prime S 25mm", find());

        home.goToDealers();
        RecyclerView dealers = shown(DealerFragment.class).getView().findViewById(R.id.list);
        clickRow(dealers, 2, R.id.btnlens);
        search = next(home, SearchActivity.class);
        assertEquals("West Coast Cine Supply", label(R.id.titleheader));
        assertEquals("Scope A 40mm, Scope A 75mm", results());
        assertEquals("[Scope A]", pick(R.id.textselectserie, "Scope A"));
        assertEquals("Scope A 40mm, Scope A 75mm", find());
    }

    @Test
    public void aSerieRowWithoutAnImageHidesTheImageOfTheRowBoundBefore() throws Exception {
        launch();
        DaoSession dao = ((DraroLio) home.getApplication()).getDaoSession();
        Serie prime = dao.getSerieDao().queryBuilder().where(SerieDao.Properties.Name.eq("Prime S")).unique();
        prime.setPathImage("/prime-s.jpg");
        dao.getSerieDao().update(prime);
        open();
        assertEquals("Prime S, Scope A, Zoom S", find());
        // one row, as the list recycles it: Prime S (with an image), then Scope A (none)
        assertEquals("shown hidden", shownOn(list(), R.id.imgNav, 0, 1));
    }

    @Test
    public void aManufacturersSaleSearchListsJustItsLenses() throws Exception {
        // a maker with lenses for sale: a second maker of Prime S 25mm, whose serie has a sale page
        JsonObject rehousing = new JsonObject();
        rehousing.addProperty("name", "Porto Rehousing");
        rehousing.addProperty("active", true);
        rehousing.addProperty("contentSale", true);
        server.data().getAsJsonArray("lens").get(0).getAsJsonObject().getAsJsonArray("manufacturersJSon").add(rehousing);
        launch();
        click(R.id.btnhomemanufacturer);
        clickRow(shown(NavFragment.class).list, 2, R.id.btnsale);
        search = next(home, SearchActivity.class);
        assertEquals("Serie for Sale in Porto Rehousing", label(R.id.titleheader));
        assertEquals("Prime S", results());
        assertEquals("a coverage lists the maker's lenses for sale", "Prime S 25mm", only(R.id.coveragemax, "50"));
    }

    @Test
    public void aLensWhoseMarkHasNoOrderComesBeforeItsMakersOrderedMarks() throws Exception {
        // a Prime S 35mm of a mark with no order (web)
        JsonObject lens = server.data().getAsJsonArray("lens").get(0).getAsJsonObject().deepCopy();
        lens.addProperty("id", 6);
        JsonObject mark = new JsonObject();
        mark.addProperty("name", "Vintage");
        mark.addProperty("active", true);
        lens.add("markJSon", mark);
        JsonObject focal = lens.getAsJsonObject("focalJSon");
        focal.addProperty("id", 6);
        focal.addProperty("name", "35mm");
        focal.addProperty("minSize", 35);
        focal.addProperty("maxSize", 35);
        server.data().getAsJsonArray("lens").add(lens);
        launch();
        open();
        assertEquals("Prime S 35mm, Prime S 25mm, Prime S 50mm", only(R.id.coveragemin, "40"));
    }

    /** A lens whose record names no stored serie (no id) is listed by its focal and opens its rentals. */
    @Test
    public void aLensWithoutASerieOpensItsRentals() throws Exception {
        JsonObject loose = server.data().getAsJsonArray("lens").get(0).getAsJsonObject().deepCopy();
        loose.addProperty("id", 7);
        loose.getAsJsonObject("serieJSon").remove("id");
        server.data().getAsJsonArray("lens").add(loose);
        launch();
        open();
        find();
        // with a serie in the selection, which each lens row is checked against
        clickRow(list(), 0, R.id.deletebtn);
        enter(R.id.focalmax, "30");
        find();
        clickRow(list(), cells(list(), R.id.nameserie, R.id.focal).indexOf(" 25mm"), R.id.btnrental);
        home = next(search, HomeActivity.class);
        assertEquals("Search:  25mm", ((TextView) shown(RentalFragment.class).getView().findViewById(R.id.lensname)).getText().toString());
    }

    /** Taps Home's Search. */
    private void open() {
        click(R.id.btnhomesearch);
        search = next(home, SearchActivity.class);
    }

    /** Back to Home with the home button, as the screen restarts it. */
    private void back() {
        search.findViewById(R.id.btnHome).performClick();
        home = next(search, HomeActivity.class);
    }

    /**
     * Types into a field: it takes the focus, so the field left loses it and is read (Robolectric's
     * getCurrentFocus answers what it is told, as a device answers the focused view).
     */
    private void enter(int id, String text) {
        TextView field = search.findViewById(id);
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        field.setText(text);
    }

    /** The results with just this range field filled; the field is emptied again after. */
    private String only(int id, String text) {
        enter(id, text);
        String found = find();
        enter(id, "");
        return found;
    }

    /** Taps the Search button and reads the results. */
    private String find() {
        search.findViewById(R.id.btnFilter).performClick();
        shadowOf(getMainLooper()).idle();
        return results();
    }

    /** Each row: a serie's name, or a lens's serie and focal. */
    private String results() {
        return String.join(", ", cells(list(), R.id.namecell, R.id.nameserie, R.id.focal));
    }

    /** Chooses this option in the picker of this label; returns the options it offered. */
    private String pick(int id, String option) {
        return pick(search.findViewById(id), option).toString();
    }

    private RecyclerView list() {
        return search.findViewById(R.id.list);
    }

    private String label(int id) {
        return ((TextView) search.findViewById(id)).getText().toString();
    }
}
