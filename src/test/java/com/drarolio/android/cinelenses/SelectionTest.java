/*
 * Exercises the selection screens as reached from Home. Rows are added through SearchActivity or a
 * serie's detail list, then SelectionActivity, MyListActivity and their confirmation and save
 * dialogs are driven and read back. Each dialog step fetches the dialog with
 * ShadowDialog.getLatestDialog and idles the main looper after a tap, so the dialog's callbacks
 * have run. The CAR preference names the working list: car() reads it, and actions() reads which
 * bar buttons show text, which is how the tests tell a working, saved or unnamed list apart.
 * PrintableWebView gives the WebView a print adapter that writes the loaded HTML as the PDF's
 * bytes, so the share test can read the file's contents.
 */
package com.drarolio.android.cinelenses;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.Car;
import com.drarolio.android.cinelenses.model.CarLens;
import com.drarolio.android.cinelenses.model.CarSerie;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.SerieDao;
import com.drarolio.android.cinelenses.util.CreateHTMLPrint;
import com.drarolio.android.cinelenses.view.fragment.RentalFragment;
import com.drarolio.android.cinelenses.view.fragment.SerieDetailFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The selection (the cart), its saved lists and its PDF, as a user reaches them from Home. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest extends AppScreens {

    /**
     * Adds Prime S 25mm from the spherical browse, where three taps on the first row reach a
     * SerieDetailFragment, and adds the whole Zoom S serie from search. It then deletes one row
     * and clears the rest.
     */
    @Test
    public void cartShowsWhatWasAddedAndEmpties() throws Exception {
        launch();
        click(R.id.btnhomespherical);
        for (int step = 0; step < 3; step++) {
            clickRow(home.findViewById(R.id.list), 0, R.id.parentCell);
        }
        clickRow(shown(SerieDetailFragment.class).getView().findViewById(R.id.list), 0, R.id.cart);
        click(R.id.btnHome);
        addFromSearch("Zoom S");
        click(R.id.btnCar);
        SelectionActivity cart = next(home, SelectionActivity.class);
        String shown = rows(cart.findViewById(R.id.list));
        // rows() ends each row with a --\n line, so two rows split into two parts.
        assertEquals(shown, 2, shown.split("--\n").length);
        // The Zoom S serie row, which starts with Buy, comes first; the lens row shows serie,
        // maker and focal.
        assertTrue(shown, shown.startsWith("Buy\nZoom S\n") && shown.contains("Prime S\nOptika North\n25mm\n"));

        clickRow(cart.findViewById(R.id.list), 0, R.id.deletebtn);
        // The delete asks for confirmation, and the row goes only once the positive button is
        // tapped.
        accept();
        shown = rows(cart.findViewById(R.id.list));
        assertTrue(shown, !shown.contains("Zoom S") && shown.contains("25mm"));

        cart.findViewById(R.id.btnclear).performClick();
        // Clearing is confirmed the same way and leaves no rows.
        accept();
        assertEquals("", rows(cart.findViewById(R.id.list)));
    }

    /** A lens whose record names no stored serie (no id), found by its focal, opens its rentals from the selection. */
    @Test
    public void aLensWithoutASerieOpensItsRentalsFromTheSelection() throws Exception {
        JsonObject loose = server.data().getAsJsonArray("lens").get(0).getAsJsonObject().deepCopy();
        loose.addProperty("id", 7);
        // A copy of lens 0's record with id 7 and no serie id, so it is stored without a stored
        // serie.
        loose.getAsJsonObject("serieJSon").remove("id");
        server.data().getAsJsonArray("lens").add(loose);
        launch();
        click(R.id.btnhomesearch);
        SearchActivity search = next(home, SearchActivity.class);
        EditText focalMax = search.findViewById(R.id.focalmax);
        focalMax.requestFocus();
        // Focus is set on the view and on the shadow, whose getCurrentFocus returns only what it
        // is told.
        shadowOf(search).setCurrentFocus(focalMax);
        focalMax.setText("30");
        search.findViewById(R.id.btnFilter).performClick();
        List<String> found = cells(search.findViewById(R.id.list), R.id.nameserie, R.id.focal);
        // The loose lens row reads " 25mm", with no serie name before its focal.
        clickRow(search.findViewById(R.id.list), found.indexOf(" 25mm"), R.id.deletebtn);
        search.onBackPressed();
        home = next(search, HomeActivity.class);
        click(R.id.btnCar);
        SelectionActivity cart = next(home, SelectionActivity.class);
        // That row's rental button opens Home on RentalFragment, searching by the lens's focal
        // alone.
        clickRow(cart.findViewById(R.id.list), 0, R.id.btnrental);
        home = next(cart, HomeActivity.class);
        assertEquals("Search:  25mm", ((TextView) shown(RentalFragment.class).getView().findViewById(R.id.lensname)).getText().toString());
    }

    @Test
    public void aSerieRowWithoutAnImageHidesTheImageOfTheRowBoundBefore() throws Exception {
        launch();
        DaoSession dao = ((DraroLio) home.getApplication()).getDaoSession();
        Serie prime = dao.getSerieDao().queryBuilder().where(SerieDao.Properties.Name.eq("Prime S")).unique();
        // Only Prime S gets an image path, and update stores it before the selection is built.
        prime.setPathImage("/prime-s.jpg");
        dao.getSerieDao().update(prime);
        addFromSearch("Prime S");
        addFromSearch("Scope A");
        click(R.id.btnCar);
        RecyclerView list = next(home, SelectionActivity.class).findViewById(R.id.list);
        // (?s) lets .* cross line breaks; the rows follow the order in which they were added.
        assertTrue(rows(list), rows(list).matches("(?s)Buy\nPrime S\n.*--\nBuy\nScope A\n.*"));
        // one row, as the list recycles it: Prime S (with an image), then Scope A (none)
        assertEquals("shown hidden", shownOn(list, R.id.imgNav, 0, 1));
    }

    @Test
    public void saveRefusesShortNamesAndKeepsAGoodOne() throws Exception {
        launch();
        click(R.id.btnCar);
        SelectionActivity cart = next(home, SelectionActivity.class);
        MaterialDialog save = saveDialog(cart);
        // An empty name is refused with its own message.
        assertRefused(save, "", "You must enter a name");
        // " abc  " trims to abc, which has three characters, so the length is counted after
        // trimming and the name is refused.
        assertRefused(save, " abc  ", "The name must contain at least 4 characters");
        // A good name closes the dialog, titles the screen and names the working list.
        enter(save, "Night shoot");
        assertFalse(save.isShowing());
        assertEquals("Night shoot", ((TextView) cart.findViewById(R.id.titleheader)).getText().toString());
        // A named working list offers only New list and Share.
        assertEquals("New list Share", actions(cart));
        assertEquals("Night shoot", car(cart).getName());
    }

    @Test
    public void myListsOpensASavedListThatBecomesTheWorkingOne() throws Exception {
        launch();
        addFromSearch("Zoom S");
        click(R.id.btnCar);
        SelectionActivity cart = next(home, SelectionActivity.class);
        // Saves the list; btnnew then starts a new, empty working list that shows the unnamed
        // buttons.
        enter(saveDialog(cart), "Night shoot");
        cart.findViewById(R.id.btnnew).performClick();
        assertEquals("Clear Save Share", actions(cart));
        assertEquals("", rows(cart.findViewById(R.id.list)));
        cart.onBackPressed();
        home = next(cart, HomeActivity.class);

        click(R.id.btnhomemylist);
        MyListActivity lists = next(home, MyListActivity.class);
        RecyclerView list = lists.findViewById(R.id.list);
        // Zoom S was added as a serie, so the saved list counts 1 serie and 0 lenses.
        assertEquals("Night shoot\n1 series, 0 lenses\n--\n", rows(list));
        row(list, 0).performClick();
        SelectionActivity saved = next(lists, SelectionActivity.class);
        assertEquals("Night shoot", ((TextView) saved.findViewById(R.id.titleheader)).getText().toString());
        assertTrue(rows(saved.findViewById(R.id.list)).contains("Zoom S"));
        // A saved list that is not the working one offers Select instead of New list.
        assertEquals("Select Share", actions(saved));

        // Select, once confirmed, makes this the working list, so the Home badge shows its one
        // serie.
        saved.findViewById(R.id.btnselected).performClick();
        accept();
        assertEquals("New list Share", actions(saved));
        saved.onBackPressed();
        home = next(saved, HomeActivity.class);
        assertEquals("1", badge());
    }

    /**
     * PrintableWebView replaces the WebView shadow for this test only.
     */
    @Test
    @Config(shadows = PrintableWebView.class)
    public void shareWritesTheListsHtmlToAPdf() throws Exception {
        launch();
        addFromSearch("Zoom S");
        click(R.id.btnCar);
        SelectionActivity cart = next(home, SelectionActivity.class);
        WebView page = cart.findViewById(R.id.webprint);
        // Fires the page-load callbacks as if the list's HTML had finished loading.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        cart.findViewById(R.id.btnshare).performClick();
        // Share first asks for WRITE_EXTERNAL_STORAGE. The test grants it and delivers the result
        // itself, then idles the looper so the print to file runs.
        ShadowActivity.PermissionsRequest asked = shadowOf(cart).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(cart.getApplication()).grantPermissions(asked.requestedPermissions);
        cart.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();

        // Exactly one file, named by digits only, in the public Documents folder.
        File[] pdfs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertEquals(1, pdfs.length);
        assertTrue(pdfs[0].getName(), pdfs[0].getName().matches("\\d+\\.pdf"));
        // the list's name and what its row shows, less its Buy button
        String pdf = new String(Files.readAllBytes(pdfs[0].toPath()), StandardCharsets.UTF_8);
        // The expected table row: the cart row's lines without Buy and the row separator, each
        // line one cell.
        String row = rows(cart.findViewById(R.id.list)).replace("Buy\n", "").replace("\n--\n", "");
        assertTrue(pdf, pdf.contains("<h1>" + ((TextView) cart.findViewById(R.id.titleheader)).getText() + "</h1>")
                && pdf.contains("<tr><td>" + row.replace("\n", "</td><td>") + "</td></tr>"));
        // The toast names the file's absolute path.
        assertEquals("PDF saved in " + pdfs[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonStates() throws Exception {
        // No launch here: four cars are inserted directly, and each screen is built by
        // selection().
        DaoSession dao = ((DraroLio) RuntimeEnvironment.getApplication()).getDaoSession();
        long unnamed = dao.getCarDao().insert(new Car());
        long blank = dao.getCarDao().insert(new Car(null, "  "));
        long working = dao.getCarDao().insert(new Car(null, "Working list"));
        long other = dao.getCarDao().insert(new Car(null, "Other list"));
        // CAR marks which stored car is the working list.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong("CAR", working).commit();

        // For id 404 no bar button shows any text.
        assertEquals("", actions(selection(404L)));
        assertEquals("Clear Save Share", actions(selection(unnamed)));
        // A name made only of spaces counts as unnamed.
        assertEquals("Clear Save Share", actions(selection(blank)));
        assertEquals("New list Share", actions(selection(working)));
        // With no id extra, the screen shows the same buttons as for the working list.
        assertEquals("New list Share", actions(selection(null)));
        assertEquals("Select Share", actions(selection(other)));
    }

    @Test
    public void htmlOfAList() throws Exception {
        launch();
        DaoSession dao = ((DraroLio) home.getApplication()).getDaoSession();
        // The & in the name must come out as &amp; in the heading.
        Car car = dao.getCarDao().load(dao.getCarDao().insert(new Car(null, "Day & night")));
        dao.getCarSerieDao().insert(new CarSerie(null, car.getId(),
                dao.getSerieDao().queryBuilder().where(SerieDao.Properties.Name.eq("Scope A")).unique().getId()));
        // Lens id 2, whose row below reads Prime S 50mm.
        dao.getCarLensDao().insert(new CarLens(null, car.getId(), 2L));

        String html = CreateHTMLPrint.convertCarToHtml(home, car);
        assertTrue(html, html.contains("<h1>Day &amp; night</h1>"));
        assertTrue(html, html.contains("<tr><td>Scope A</td><td>ANAMORPHIC</td><td>Prime</td><td>Lumen Glass</td></tr>"));
        assertTrue(html, html.contains("<tr><td>Prime S</td><td>50mm</td><td>T1.9</td><td>0.45 m</td><td>1.2 kg</td><td>80 mm</td><td>95 mm</td><td>Full frame</td></tr>"));

        // An unnamed car gets the heading Selection and, with nothing in it, no table.
        html = CreateHTMLPrint.convertCarToHtml(home, dao.getCarDao().load(dao.getCarDao().insert(new Car())));
        assertTrue(html, html.contains("<h1>Selection</h1>") && !html.contains("<table>"));
    }

    /** Stands for the print adapter a device's WebView gives, which Robolectric's does not: it writes the page as loaded. */
    @Implements(WebView.class)
    public static class PrintableWebView extends ShadowWebView {
        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter() {
            // The page is the data of the last loadDataWithBaseURL call, taken as UTF-8 bytes when
            // the adapter is made.
            final byte[] page = getLastLoadDataWithBaseURL().data.getBytes(StandardCharsets.UTF_8);
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes old, PrintAttributes attrs, CancellationSignal cancel, LayoutResultCallback done, Bundle extras) {
                    // One document named list; true reports that the layout changed.
                    done.onLayoutFinished(new PrintDocumentInfo.Builder("list").build(), true);
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor out, CancellationSignal cancel, WriteResultCallback done) {
                    try {
                        // Writes the page bytes unchanged to the output descriptor and reports the
                        // requested pages as written.
                        new FileOutputStream(out.getFileDescriptor()).write(page);
                        done.onWriteFinished(pages);
                    } catch (IOException e) {
                        // A write error ends the job through onWriteFailed with the exception's
                        // message.
                        done.onWriteFailed(e.getMessage());
                    }
                }
            };
        }
    }

    /**
     * Opens search from Home and runs it with no filter, so the rows are series. It adds every row
     * whose text holds the serie name followed by a line break, then goes back to Home.
     */
    private void addFromSearch(String serie) throws Exception {
        click(R.id.btnhomesearch);
        SearchActivity search = next(home, SearchActivity.class);
        search.findViewById(R.id.btnFilter).performClick();
        RecyclerView found = search.findViewById(R.id.list);
        String[] rows = rows(found).split("--\n");
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].contains(serie + "\n")) {
                clickRow(found, i, R.id.deletebtn);
            }
        }
        search.onBackPressed();
        home = next(search, HomeActivity.class);
    }

    private SelectionActivity selection(Long idCar) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectionActivity.class);
        // Without an id, the intent carries no PARAM_ID_CAR extra.
        if (idCar != null) {
            open.putExtra(SelectionActivity.PARAM_ID_CAR, idCar);
        }
        return Robolectric.buildActivity(SelectionActivity.class, open).setup().get();
    }

    private static Car car(SelectionActivity shown) {
        // -1 when no working list is stored.
        long id = PreferenceManager.getDefaultSharedPreferences(shown).getLong("CAR", -1);
        return ((DraroLio) shown.getApplication()).getDaoSession().getCarDao().load(id);
    }

    /** The actions SelectionActivity shows, in the order of its bar. */
    private static String actions(SelectionActivity shown) {
        StringBuilder all = new StringBuilder();
        // Ids in bar order; each button's texts are joined with line breaks turned to spaces.
        for (int id : new int[]{R.id.btnclear, R.id.btnnew, R.id.btnselected, R.id.btnssave, R.id.btnshare}) {
            all.append(texts(shown.findViewById(id)).replace('\n', ' '));
        }
        return all.toString().trim();
    }

    private static MaterialDialog saveDialog(SelectionActivity shown) {
        shown.findViewById(R.id.btnssave).performClick();
        // Idles the looper so the save dialog is shown before it is fetched as the latest dialog.
        shadowOf(getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void enter(MaterialDialog save, String name) {
        ((TextView) save.findViewById(R.id.namesave)).setText(name);
        // Taps the positive button and idles the looper so validation or saving has run.
        save.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertRefused(MaterialDialog save, String name, String message) {
        enter(save, name);
        // Still showing means refused. String.valueOf turns a null error into "null", which fails
        // the comparison.
        assertTrue(name, save.isShowing());
        assertEquals(message, String.valueOf(((TextInputLayout) save.findViewById(R.id.til_namesave)).getError()));
    }

    /**
     * Confirms whichever dialog opened last.
     */
    private static void accept() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
