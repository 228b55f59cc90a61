package com.drarolio.android.cinelenses;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        Intent next = shadowOf(load).getNextStartedActivity();
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        return home;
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

    /** The texts of the rows of a list, laid out or not, one row a line group. */
    public static String rows(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            all.append(texts(holder.itemView)).append("--\n");
        }
        return all.toString();
    }

    /** Taps a view of the row at this position, as built and bound by the list's adapter. */
    public static void clickRow(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(viewId).performClick();
        shadowOf(getMainLooper()).idle();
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
