/*
 * Starts an AppServer at the address the app reads from R.string.url_server and builds the
 * manifest's launcher activity. Once that activity is finishing, it prints the server's requests
 * and the activity's visible texts. It then builds the activity that one started next, prints its
 * texts, and draws its decor view into a bitmap written as a PNG. start() turns an intent into a
 * created, visible activity and idles the main looper, so work posted during creation has run
 * before anything is read. The server is stopped in finally whether or not a step throws.
 */
package com.drarolio.android.cinelenses;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.AppServer;

/**
 * The start command (README; not a test: its name matches no surefire include). Brings up the
 * server stand-in, launches the manifest's launcher activity, lets its load run to the end and
 * shows the screen it lands on: its visible texts on stdout and the window as a PNG
 * (target/screenshots/launch.png, or -Dpng=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server answers at the URL the app itself reads, so the load's calls reach it; the
        // returned AppServer is kept so finally can stop it.
        AppServer server = new AppServer(app.getString(R.string.url_server)).start();
        try {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity load = start(launcher);
            AppScreens.await("the load", load::isFinishing);
            System.out.println("== server calls during the load");
            server.requests().forEach(System.out::println);
            System.out.println("== " + load.getClass().getSimpleName() + " at its end: visible texts");
            System.out.print(AppScreens.texts(load.getWindow().getDecorView()));

            // getNextStartedActivity gives the intent the finished activity started; start builds
            // that activity from it.
            Activity shown = start(shadowOf(load).getNextStartedActivity());
            System.out.println("== " + shown.getClass().getSimpleName() + ": visible texts");
            View window = shown.getWindow().getDecorView();
            System.out.print(AppScreens.texts(window));

            // Sized to the laid-out decor view. The qualifiers give 360x640 dp at xhdpi, which is
            // 2 px per dp, and NATIVE graphics mode lets draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("png", "target/screenshots/launch.png"));
            // getAbsoluteFile comes first because a bare file name has no parent, and
            // getParentFile would then be null.
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== window " + bitmap.getWidth() + "x" + bitmap.getHeight() + " drawn to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Runs what the lifecycle posted to the main looper, so the returned activity has finished
        // its setup work.
        shadowOf(getMainLooper()).idle();
        return activity;
    }
}
