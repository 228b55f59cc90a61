/*
 * Checks RentalFragment and DealerFragment in HomeActivity on the app's stored data together with
 * the server's answer. Tests start with launch, open the screens from the home buttons or from a
 * serie's detail, and read the rows' names through names. The pick and search helpers drive the
 * country, city and name filters and return the options offered, so a test can check both the
 * options and the narrowed list. The actions helper grants the call permission and checks the
 * intents a row starts. Unlike the other screen tests this class extends AppScreens directly and
 * starts a FilmServer only inside the test that opens a film.
 */
package com.drarolio.android.cinelenses.view.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarolio.android.cinelenses.AppScreens;
import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.cell.CellNav;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.FilmServer;

/**
 * Rentals and dealers (RentalFragment, DealerFragment and their rows) on the seed and the server
 * stand-in's data: shops Madrid (seed, updated by the server), London (seed), Barcelona and Los
 * Angeles (server); dealers in Madrid, Valencia and Los Angeles.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalsDealersTest extends AppScreens {

    @Test
    public void rentalsListTheShopsAndARowCallsMailsAndOpensItsWeb() throws Exception {
        // A copy of the first shop with a new id and name, marked inactive, is added to the
        // server's data before launch.
        JsonObject closed = server.data().getAsJsonArray("shops").get(0).getAsJsonObject().deepCopy();
        closed.addProperty("id", 9);
        closed.addProperty("name", "Cine Rent Madrid Norte");
        closed.addProperty("active", false);
        server.data().getAsJsonArray("shops").add(closed);
        launch();
        click(R.id.btnhomerentals);
        shown(RentalFragment.class);
        click(R.id.modalhelp);
        RecyclerView list = home.findViewById(R.id.list);
        // The inactive copy is absent, so only active shops are listed.
        assertEquals(Arrays.asList("Cine Rent Madrid", "Lens Hire London", "Optica Rental Barcelona", "Studio Lens Rental LA"), names(list));
        // a city counts the shops it lists, not the one stored inactive
        assertEquals(Arrays.asList("Barcelona(1)", "London(1)", "Los Angeles(1)", "Madrid(1)"), pick(R.id.textselectcity, "Madrid(1)"));
        assertEquals(Arrays.asList("Cine Rent Madrid"), names(list));

        // Row 0 is the Madrid shop, so its actions use Madrid's phone and e-mail.
        actions(list, 0, "+34 910 000 111", "rent@cinerent.example");
        // The web button opens WebFragment with the shop's site as its url argument.
        clickRow(list, 0, R.id.btnweb);
        assertEquals("http://cinerent.example", shown(WebFragment.class).getArguments().getString("url"));
    }

    @Test
    public void dealersListTheDealersAndARowCallsMailsAndOpensItsWeb() throws Exception {
        launch();
        click(R.id.btnhomedealers);
        shown(DealerFragment.class);
        RecyclerView list = home.findViewById(R.id.list);
        assertEquals(Arrays.asList("Levante Foto Cine", "Optika North Store", "West Coast Cine Supply"), names(list));

        // Row 2 is the Los Angeles dealer, the last of the three names above.
        actions(list, 2, "+1 323 000 0102", "sales@westcoastcine.example");
        clickRow(list, 2, R.id.btnweb);
        assertEquals("http://westcoastcine.example", shown(WebFragment.class).getArguments().getString("url"));
    }

    /** Country, then city, narrow the list; the name typed filters it on the keyboard's search action. */
    @Test
    public void countryCityAndNameFilters() throws Exception {
        launch();
        click(R.id.btnhomerentals);
        shown(RentalFragment.class);
        RecyclerView list = home.findViewById(R.id.list);
        // The name search alone narrows the list to the two shops whose names contain "rental".
        search("rental");
        assertEquals(Arrays.asList("Optica Rental Barcelona", "Studio Lens Rental LA"), names(list));
        // Country and name filters combine: Spain keeps only Barcelona.
        pick(R.id.textselectcountry, "Spain");
        assertEquals(Arrays.asList("Optica Rental Barcelona"), names(list));
        // Clearing the name keeps the country, so both Spanish shops come back.
        search("");
        assertEquals(Arrays.asList("Cine Rent Madrid", "Optica Rental Barcelona"), names(list));
        // Once a country is chosen, the cities are offered without counts.
        assertEquals(Arrays.asList("Barcelona", "Madrid"), pick(R.id.textselectcity, "Madrid"));
        assertEquals(Arrays.asList("Cine Rent Madrid"), names(list));
        pick(R.id.textselectcountry, "United States");
        // Changing the country resets the city label to City and drops the Madrid choice.
        assertEquals("City", ((TextView) home.findViewById(R.id.textselectcity)).getText().toString());
        assertEquals(Arrays.asList("Studio Lens Rental LA"), names(list));

        // btnmenudealer switches to the dealers, whose filters start unset.
        click(R.id.btnmenudealer);
        shown(DealerFragment.class);
        list = home.findViewById(R.id.list);
        // before a country is picked the cities show how many dealers they have
        assertEquals(Arrays.asList("Los Angeles(1)", "Madrid(1)", "Valencia(1)"), pick(R.id.textselectcity, "Valencia(1)"));
        assertEquals(Arrays.asList("Levante Foto Cine"), names(list));
        // Picking a country after a city drops the city, widening the list to the country's two
        // dealers.
        assertEquals(Arrays.asList("Spain", "United States"), pick(R.id.textselectcountry, "Spain"));
        assertEquals(Arrays.asList("Levante Foto Cine", "Optika North Store"), names(list));
        search("cine");
        assertEquals(Arrays.asList("Levante Foto Cine"), names(list));
        search("");
        // Cities offered under the chosen country carry no count, and Madrid narrows the list to
        // Optika North Store.
        pick(R.id.textselectcity, "Madrid");
        assertEquals(Arrays.asList("Optika North Store"), names(list));
    }

    /**
     * A serie's buy lists the dealers the sync linked to it, a lens's rentals the shops that hold
     * it; from a film's lens, the dealers of that lens's serie.
     */
    @Test
    public void lensAndSerieFilters() throws Exception {
        launch();
        // Serie 2 is loaded from the app's database by id and opened in SerieDetailFragment.
        openSerie(2);
        // Row 1 of the serie's lens list is its 75mm lens, as the header below shows.
        HomeActivity rentals = rentalsOfLensRow(1);
        assertEquals("Search: Scope A 75mm", ((TextView) rentals.findViewById(R.id.lensname)).getText().toString());
        assertEquals(Arrays.asList("Studio Lens Rental LA"), names(rentals.findViewById(R.id.list)));
        // The serie's buy button opens the dealers linked to the serie, headed by the serie's name
        // without a focal.
        click(R.id.btnBuy);
        shown(DealerFragment.class);
        assertEquals("Search: Scope A", ((TextView) home.findViewById(R.id.lensname)).getText().toString());
        assertEquals(Arrays.asList("West Coast Cine Supply"), names(home.findViewById(R.id.list)));

        openSerie(3);
        // This serie has no linked dealers, so its buy button is not shown.
        assertFalse(home.findViewById(R.id.btnBuy).isShown());
        rentals = rentalsOfLensRow(0);
        // No shop holds this lens: the list is empty and a Not found dialog is shown.
        assertEquals(Arrays.asList(), names(rentals.findViewById(R.id.list)));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Not found"));

        // The film screen needs a FilmServer; it is stopped in finally so a failed assertion does
        // not leave it running.
        FilmServer films = new FilmServer(home.getString(R.string.film_server_url)).start();
        try {
            home.goToDetailFilm("tt9000003");
            SearchDeatilFilmFragment film = shown(SearchDeatilFilmFragment.class);
            // The adapter can still be null before the answer comes, so it is checked first.
            await("the film's lenses", () -> film.list.getAdapter() != null && film.list.getAdapter().getItemCount() == 2);
            // The dealers button on the film's second lens opens the dealers of that lens's serie.
            clickRow(film.list, 1, R.id.btndelears);
            shown(DealerFragment.class);
            assertEquals(Arrays.asList("Optika North Store"), names(home.findViewById(R.id.list)));
        } finally {
            films.stop();
        }
    }

    /** A row's call, e-mail and map actions start their intents (the call once the permission is granted). */
    private void actions(RecyclerView list, int row, String phone, String email) {
        // The permission is granted first, so the call button starts its intent instead of asking
        // for the permission.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickRow(list, row, R.id.btncall);
        Intent call = shadowOf(home).getNextStartedActivity();
        // Action and number are joined into one string, so a mismatch shows both.
        assertEquals(Intent.ACTION_DIAL + " " + phone, call.getAction() + " " + call.getData().getSchemeSpecificPart());
        clickRow(list, row, R.id.btnemail);
        // The e-mail button starts a chooser, and the mail intent is carried in its EXTRA_INTENT.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{email}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        clickRow(list, row, R.id.btnmap);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    private void openSerie(long id) throws InterruptedException {
        // Only the serie is set on the CellNav passed to goToSerie.
        CellNav nav = new CellNav();
        nav.setSerie(((DraroLio) home.getApplication()).getDaoSession().getSerieDao().load(id));
        home.goToSerie(nav);
        shown(SerieDetailFragment.class);
    }

    /** Taps a lens row's rentals: it starts HomeActivity with the lens, which opens on the rentals. */
    private HomeActivity rentalsOfLensRow(int row) {
        clickRow(home.findViewById(R.id.list), row, R.id.btnrental);
        // Robolectric only records the started intent, so it is replayed here into a new
        // HomeActivity.
        HomeActivity rentals = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        // The new activity must open straight on RentalFragment.
        assertTrue(rentals.getSupportFragmentManager().findFragmentById(R.id.fragmentpanel) instanceof RentalFragment);
        return rentals;
    }

    private void search(String name) {
        type(R.id.textnamerental, name);
        ((TextView) home.findViewById(R.id.textnamerental)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The looper is idled after the search action so the list has updated before the caller
        // checks it.
        shadowOf(getMainLooper()).idle();
    }

    /** Chooses this option in the picker of this label, which then shows it; returns the options shown. */
    private List<String> pick(int label, String option) {
        List<String> options = pick(home.findViewById(label), option);
        // The label shows the option without its count, so choosing "Madrid(1)" must leave
        // "Madrid".
        assertEquals(option.replaceAll("\\(\\d+\\)", ""), ((TextView) home.findViewById(label)).getText().toString());
        return options;
    }

    /** The names the list's rows show. */
    private static List<String> names(RecyclerView list) {
        return cells(list, R.id.name);
    }
}
