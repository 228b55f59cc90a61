package com.drarolio.android.cinelenses;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarolio.android.cinelenses.view.fragment.DealerFragment;
import com.drarolio.android.cinelenses.view.fragment.RentalFragment;
import com.drarolio.android.cinelenses.view.fragment.SettingsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
        open(home, R.id.btnhomesearch);
        assertEquals("Prime S, Scope A, Zoom S", find());
        clickRow(list(), 0, R.id.deletebtn);
        enter(R.id.coveragemax, "40");
        assertEquals("Scope A 40mm, Scope A 75mm", find());
        clickRow(list(), 1, R.id.deletebtn);
        assertEquals("the serie's 2 lenses and 1 lens", "3", badge(back()));

        open(home, R.id.btnhomesearch);
        find();
        clickRow(list(), 0, R.id.deletebtn);
        enter(R.id.coveragemax, "40");
        find();
        clickRow(list(), 1, R.id.deletebtn);
        assertEquals("", badge(back()));
    }

    @Test
    public void pickersNarrowTheResultsAndThePickersUnderThem() throws Exception {
        launch();
        open(home, R.id.btnhomesearch);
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
        open(home, R.id.btnhomesearch);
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

        home = back();
        home.goToSettigns();
        SwitchCompat units = shown(SettingsFragment.class).getView().findViewById(R.id.switchSystem);
        assertEquals("Imperial units (inches, pounds)", units.getText().toString());
        units.performClick();
        home.goToHome();
        shadowOf(getMainLooper()).idle();
        open(home, R.id.btnhomesearch);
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
        start(shadowOf(home).getNextStartedActivity());
        assertEquals("Cine Rent Madrid", label(R.id.titleheader));
        assertEquals("Scope A 40mm, Prime S 25mm", results());
        assertEquals("[ANAMORPHIC, SPHERICAL]", pick(R.id.textselecttypes, "SPHERICAL"));
        assertEquals("Prime S 25mm", find());

        home.goToDealers();
        RecyclerView dealers = shown(DealerFragment.class).getView().findViewById(R.id.list);
        clickRow(dealers, 2, R.id.btnlens);
        start(shadowOf(home).getNextStartedActivity());
        assertEquals("West Coast Cine Supply", label(R.id.titleheader));
        assertEquals("Scope A 40mm, Scope A 75mm", results());
        assertEquals("[Scope A]", pick(R.id.textselectserie, "Scope A"));
        assertEquals("Scope A 40mm, Scope A 75mm", find());
    }

    /** Taps a button that opens Search and starts the activity it asks for. */
    private void open(HomeActivity from, int button) throws Exception {
        from.findViewById(button).performClick();
        start(shadowOf(from).getNextStartedActivity());
    }

    /** Starts Search as asked and taps its help away, as a new user does. */
    private void start(Intent intent) {
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        while (search.findViewById(R.id.modalhelp).getVisibility() == View.VISIBLE) {
            search.findViewById(R.id.modalhelp).performClick();
        }
    }

    /** Back to Home with the home button, as the screen restarts it. */
    private HomeActivity back() {
        search.findViewById(R.id.btnHome).performClick();
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(search).getNextStartedActivity()).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static String badge(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.numElement)).getText().toString();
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
        RecyclerView list = list();
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> found = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView focal = holder.itemView.findViewById(R.id.focal);
            found.add(focal == null ? text(holder.itemView, R.id.namecell)
                    : text(holder.itemView, R.id.nameserie) + " " + focal.getText());
        }
        return String.join(", ", found);
    }

    /** Taps a picker, chooses the option so named and confirms; returns the options it offered. */
    private String pick(int id, String option) {
        search.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = wheel(dialog.getWindow().getDecorView());
        List<String> options = Arrays.asList(wheel.getDisplayedValues());
        wheel.setValue(options.indexOf(option));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return options.toString();
    }

    private RecyclerView list() {
        return search.findViewById(R.id.list);
    }

    private String label(int id) {
        return text(search.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
