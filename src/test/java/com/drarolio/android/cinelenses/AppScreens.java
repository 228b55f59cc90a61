package com.drarolio.android.cinelenses;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.AppServer;

/**
 * Shared by the screen tests: the server stand-in on the app's setting, the app started as its
 * launcher starts it, and ways to wait for, read and tap what a screen shows.
 */
public abstract class AppScreens {

    protected AppServer server;
    protected HomeActivity home;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(RuntimeEnvironment.getApplication().getString(R.string.url_server)).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs LoadActivity (seed, then the server sync) to its end and starts the HomeActivity it opens. */
    protected HomeActivity launch() throws InterruptedException {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        await("the load", load::isFinishing);
        return home = next(load, HomeActivity.class);
    }

    /** Starts the activity the last one asked for and taps its help away, as a new user does. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        A next = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        for (View help = next.findViewById(R.id.modalhelp); help != null && help.isShown(); ) {
            help.performClick();
        }
        return next;
    }

    /** The fragment shown in HomeActivity's panel, once it is of this type. */
    protected <F extends Fragment> F shown(Class<F> type) throws InterruptedException {
        await(type.getSimpleName(), () -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.fragmentpanel)));
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.fragmentpanel));
    }

    /** Runs the UI thread, frames included, until the condition holds (tasks answer from their own threads). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; ; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
        }
    }

    protected void type(int id, String text) {
        shadowOf(getMainLooper()).idle();
        ((TextView) home.findViewById(id)).setText(text);
    }

    protected void click(int id) {
        shadowOf(getMainLooper()).idle();
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The texts shown by a view and its children, one a line. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                all.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    all.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return all.toString();
    }

    /** The row at this position, laid out or not, as built and bound by the list's adapter. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of the rows of a list, one row a line group. */
    public static String rows(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            all.append(texts(row(list, i))).append("--\n");
        }
        return all.toString();
    }

    /** For each row, the texts of those of these views it has, space-separated. */
    public static List<String> cells(RecyclerView list, int... ids) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            StringJoiner cell = new StringJoiner(" ");
            for (int id : ids) {
                if (row.findViewById(id) != null) {
                    cell.add(((TextView) row.findViewById(id)).getText());
                }
            }
            cells.add(cell.toString());
        }
        return cells;
    }

    /**
     * Whether this view shows on one holder of the list bound to the first row and then reused, as
     * the list reuses it, for the second: "shown hidden" and so on.
     */
    public static String shownOn(RecyclerView list, int viewId, int first, int second) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(first));
        StringJoiner seen = new StringJoiner(" ");
        for (int position : new int[]{first, second}) {
            adapter.bindViewHolder(holder, position);
            seen.add(holder.itemView.findViewById(viewId).getVisibility() == View.VISIBLE ? "shown" : "hidden");
        }
        return seen.toString();
    }

    /** Taps a view of the row at this position. */
    public static void clickRow(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a picker's label, chooses the option so named and confirms; returns the options offered. */
    public static List<String> pick(View label, String option) {
        label.performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheel(dialog.getWindow().getDecorView());
        List<String> options = Arrays.asList(wheel.getDisplayedValues());
        assertTrue(options + " has " + option, options.contains(option));
        wheel.setValue(options.indexOf(option));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return options;
    }

    /** The number of lenses in the selection, as Home's badge shows it. */
    protected String badge() {
        return ((TextView) home.findViewById(R.id.numElement)).getText().toString();
    }

    /** The option wheel of a picker's dialog. */
    public static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
