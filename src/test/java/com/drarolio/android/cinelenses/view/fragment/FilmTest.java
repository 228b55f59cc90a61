/*
 * Drives the film screens inside one HomeActivity: searching by title, opening a film's detail
 * with the lenses recorded for it, adding a work with lenses picked through ModalSelectLens, and
 * listing the films of a lens. Each test reaches a screen through HomeActivity's goTo methods or
 * open, then waits with await for the asynchronous answer before it checks the rows' text. Tests
 * that need a user call loggedIn first, which puts a token in SessionStorage before the screen
 * asks for it. After callsAtOnce, a test leaves and comes back while a call is still running, to
 * check that an answer arriving late does not list rows twice.
 */
package com.drarolio.android.cinelenses.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.view.components.modals.ModalSelectLens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * SearchFilmFragment, SearchDeatilFilmFragment, AddFilmFragment with ModalSelectLens and
 * SearchFilmsFromLensFragment against the server and film database stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmTest extends ClusterScreens {

    @Test
    public void aFilmFoundByTitleShowsItsDetailAndTheLensesRecordedForIt() throws Exception {
        home.goToSearchFilm(true);
        SearchFilmFragment search = shown(SearchFilmFragment.class);
        type(R.id.title, "salt");
        await("the films found", () -> search.list.getAdapter().getItemCount() == 1);
        // The expected text is one row followed by the -- row separator, so exactly one film
        // matched "salt".
        assertEquals("The Salt Road (2017)\n--\n", rows(search.list));

        // Clicking the row's parentcell view opens that film's detail.
        clickRow(search.list, 0, R.id.parentcell);
        SearchDeatilFilmFragment detail = shown(SearchDeatilFilmFragment.class);
        // The detail loads its lenses asynchronously, so the count is awaited before the header
        // fields are read.
        await("the lenses recorded", () -> detail.list.getAdapter().getItemCount() == 2);
        assertEquals("The Salt Road|2017|Marek Nowak", detail.titlefilm.getText() + "|" + detail.year.getText() + "|" + detail.director.getText());
        // With (?s), .* also crosses line breaks, so only each row's serie, focal and serial are
        // pinned: the 25mm lens carries serial SN-1001 and the 50mm lens has none.
        assertTrue(rows(detail.list), rows(detail.list).matches("(?s).*Prime S\n25mm\n.*SN-1001\n.*--\n.*Prime S\n50mm\n.*--\n"));

        // back from another screen the detail asks again and lists each lens once
        callsAtOnce();
        // Going to the login and back makes the detail ask for its lenses again; a count of 2
        // rather than 4 shows the old rows are replaced, not appended.
        home.goToLogin();
        shown(FragmentLogin.class);
        home.onBackPressed();
        // The condition is already true, so this only lets one frame pass, which delivers the
        // pending answer.
        await("a frame", () -> true);
        assertEquals(2, shown(SearchDeatilFilmFragment.class).list.getAdapter().getItemCount());
    }

    @Test
    public void aFilmAddedWithTwoLensesShowsForEachLens() throws Exception {
        launch();
        loggedIn("marta@example.com", "focus-pull");
        home.goToAdd("tt9000001");
        AddFilmFragment add = shown(AddFilmFragment.class);
        // The title comes from the film lookup, so the lenses are only added once it is shown.
        await("the film", () -> add.titlefilm.getText().toString().equals("Harbour Lights"));
        type(R.id.job, "Focus puller");
        // Scope A's 40mm (lens 3) and Prime S's 50mm (lens 2)
        addLens(add.modal, "Scope", 0, "B-77");
        addLens(add.modal, "Prime", 1, "");
        // Both lenses must be in the work's list before saving, so the one save carries two
        // lenses.
        assertEquals(2, add.list.getAdapter().getItemCount());
        click(R.id.btnsave);
        awaitDialog("Your work has been saved correctly");

        // Each lens id is opened in turn, and the film must be listed under both because the one
        // work covers both lenses.
        for (long lens : new long[]{3, 2}) {
            open(SearchFilmsFromLensFragment.newInstance(lens));
            SearchFilmsFromLensFragment films = shown(SearchFilmsFromLensFragment.class);
            await("the films of lens " + lens, () -> rows(films.list).contains("Harbour Lights\nDirector Ana Ruiz"));
        }
    }

    @Test
    public void aWorkSavedAsTheUserGoesBackIsListedOnceForItsLens() throws Exception {
        launch();
        loggedIn("marta@example.com", "focus-pull");
        home.goToAdd("tt9000001");
        AddFilmFragment add = shown(AddFilmFragment.class);
        await("the film", () -> add.titlefilm.getText().toString().equals("Harbour Lights"));
        addLens(add.modal, "Scope", 0, "");
        // saved, and the screen left before the answer comes
        callsAtOnce();
        add.btnsave.performClick();
        // Going back straight after the save means the save's answer arrives after AddFilmFragment
        // has been left.
        home.onBackPressed();

        // the films of the lens, shown again back from another screen
        open(SearchFilmsFromLensFragment.newInstance(3L));
        // The round trip through the login makes the lens's list load again, which is where a
        // second copy of the work could appear.
        home.goToLogin();
        shown(FragmentLogin.class);
        home.onBackPressed();
        await("a frame", () -> true);
        SearchFilmsFromLensFragment films = shown(SearchFilmsFromLensFragment.class);
        // startsWith together with an item count of 1 checks that the work saved while leaving is
        // listed exactly once.
        assertTrue(rows(films.list), rows(films.list).startsWith("Harbour Lights\nDirector Ana Ruiz\n") && films.list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFilmWithoutWorksAsksToLogInFirstThenToAddOne() throws Exception {
        // This film has no works, so the detail shows the not-found panel instead of a list.
        home.goToDetailFilm("tt9000005");
        shown(SearchDeatilFilmFragment.class);
        await("the not-found panel", () -> home.findViewById(R.id.panelnotfound).isShown());
        // Without a session, the panel's action leads to the login.
        click(R.id.actionotfound);
        shown(FragmentLogin.class);

        loggedIn("marta@example.com", "focus-pull");
        home.goToDetailFilm("tt9000005");
        shown(SearchDeatilFilmFragment.class);
        await("the not-found panel", () -> home.findViewById(R.id.panelnotfound).isShown());
        // Once logged in, the same panel's action offers adding a work instead.
        assertEquals("Add your works", ((TextView) home.findViewById(R.id.actionotfound)).getText().toString());
        // The action now opens the film search, and the film chosen there opens in
        // AddFilmFragment.
        click(R.id.actionotfound);
        SearchFilmFragment search = shown(SearchFilmFragment.class);
        type(R.id.title, "moons");
        await("the films found", () -> search.list.getAdapter().getItemCount() == 1);
        clickRow(search.list, 0, R.id.parentcell);
        AddFilmFragment add = shown(AddFilmFragment.class);
        await("the film to add", () -> add.titlefilm.getText().toString().equals("Paper Moons"));
    }

    @Test
    public void aWorkNeedsALensAndALensNeedsItsSerieAndFocal() throws Exception {
        loggedIn("marta@example.com", "focus-pull");
        home.goToAdd("tt9000001");
        AddFilmFragment add = shown(AddFilmFragment.class);
        // Saving with an empty lens list is refused with a dialog.
        click(R.id.btnsave);
        awaitDialog("You must add at least one lens");
        click(R.id.btnaddlens);
        // The modal's own add button is pressed with no serie or focal chosen.
        add.modal.findViewById(R.id.btnaddlensmodal).performClick();
        awaitDialog("Serie and lens is required");
        // No recorded request starts with /work, so neither refusal reached the server.
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("/work")));
    }

    /** Picks a serie by typing part of its name, then a lens in the picker, as the modal asks. */
    private void addLens(ModalSelectLens modal, String typed, int lens, String serial) throws Exception {
        click(R.id.btnaddlens);
        AutoCompleteTextView serie = modal.findViewById(R.id.serie);
        serie.setText(typed);
        // The serie adapter filters on the typed text; exactly one match is awaited so that
        // position 0 below is that serie.
        await("the series that match", () -> serie.getAdapter().getCount() == 1);
        // The list is built here only to pass the serie adapter as the parent the item-click
        // listener reads from.
        ListView dropDown = new ListView(home);
        dropDown.setAdapter(serie.getAdapter());
        // Choosing the serie opens an AlertDialog holding the focal picker.
        serie.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // wheel finds the picker inside the dialog's views, and its value becomes the position
        // passed as lens.
        wheel(picker.getWindow().getDecorView()).setValue(lens);
        // Confirming the picker sets the lens in the modal; the serial is typed after that.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((TextView) modal.findViewById(R.id.serialnumber)).setText(serial);
        click(R.id.btnaddlensmodal);
    }
}
