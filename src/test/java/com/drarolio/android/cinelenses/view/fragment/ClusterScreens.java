package com.drarolio.android.cinelenses.view.fragment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.task.common.SessionStorage;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonParser;

import stub.AppServer;
import stub.FilmServer;

/**
 * Shared setup of the tests of the login, forum and film screens: the server stand-in and the film
 * database stand-in on the app's settings, HomeActivity started as the app starts it, and waits
 * for the tasks' answers.
 */
abstract class ClusterScreens {

    AppServer server;
    FilmServer films;
    HomeActivity home;

    @Before
    public void startServersAndHome() throws Exception {
        server = new AppServer(RuntimeEnvironment.getApplication().getString(R.string.url_server)).start();
        films = new FilmServer(RuntimeEnvironment.getApplication().getString(R.string.film_server_url)).start();
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void stopServers() {
        server.stop();
        films.stop();
    }

    /**
     * Runs the UI thread, frames included, until the condition holds (the tasks answer from their
     * own threads).
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; ; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain for " + what);
            }
        }
    }

    /** The fragment shown in HomeActivity's panel, once it is of this type. */
    <F extends Fragment> F shown(Class<F> type) throws InterruptedException {
        await(type.getSimpleName(), () -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.fragmentpanel)));
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.fragmentpanel));
    }

    void type(int id, String text) {
        shadowOf(getMainLooper()).idle();
        ((TextView) home.findViewById(id)).setText(text);
    }

    void click(int id) {
        shadowOf(getMainLooper()).idle();
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for a dialog showing this text (the screens' messages). */
    static void awaitDialog(String text) throws InterruptedException {
        await("a dialog saying " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        });
    }

    /** The texts shown by a view and its children, one a line. */
    static String texts(View view) {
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
    static String rows(RecyclerView list) {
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
    static void clickRow(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(viewId).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens a screen in HomeActivity's panel the way setFragment does. */
    void open(Fragment fragment) {
        home.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.fragmentpanel, fragment).commit();
        shadowOf(getMainLooper()).idle();
    }

    /** Logs in at the server as the app does and keeps the session where the screens look. */
    void loggedIn(String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(home.getString(R.string.url_server) + "login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        String token = JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("info").get("token").getAsString();
        SessionStorage.getInstance(home).setToken(token);
    }
}
