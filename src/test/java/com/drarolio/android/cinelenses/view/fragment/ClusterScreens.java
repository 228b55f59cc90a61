package com.drarolio.android.cinelenses.view.fragment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.drarolio.android.cinelenses.AppScreens;
import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.task.common.SessionStorage;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.google.gson.JsonParser;

import stub.FilmServer;

/**
 * Shared setup of the tests of the login, forum and film screens: the server stand-in and the film
 * database stand-in on the app's settings, HomeActivity started as the app starts it, and waits
 * for the tasks' answers.
 */
abstract class ClusterScreens extends AppScreens {

    FilmServer films;

    @Before
    public void startFilmsAndHome() throws Exception {
        films = new FilmServer(RuntimeEnvironment.getApplication().getString(R.string.film_server_url)).start();
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void stopFilms() {
        films.stop();
    }

    /** Waits for a dialog showing this text (the screens' messages). */
    static void awaitDialog(String text) throws InterruptedException {
        await("a dialog saying " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        });
    }

    /**
     * From here on a task makes its call as soon as it starts, so its answer waits for the next
     * frame: what the test does before that frame happens while the call runs.
     */
    static void callsAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
