package com.drarolio.android.cinelenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.drarolio.android.cinelenses.view.fragment.ContactUsFragment;
import com.drarolio.android.cinelenses.view.fragment.HomeFragment;
import com.drarolio.android.cinelenses.view.fragment.NavFragment;
import com.drarolio.android.cinelenses.view.fragment.SettingsFragment;
import com.drarolio.android.cinelenses.view.fragment.WebFragment;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * HomeActivity's frame as a user runs it: the Home buttons and the drawer entries, back and home,
 * settings, contact and the phone call.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppScreens {

    private Fragment panel() {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentpanel);
    }

    /** The screen in the panel: its class, and for the catalogue and web screens what they were opened with. */
    private String screen() {
        Fragment f = panel();
        Bundle args = f.getArguments();
        if (f instanceof NavFragment) {
            return "Nav " + args.getInt("type") + " " + args.getInt("order") + " " + args.getString("level1");
        }
        return f.getClass().getSimpleName() + (f instanceof WebFragment ? " " + args.getString("url") : "");
    }

    private String started() {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? "none" : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getData();
    }

    /** Runs frames, the window drawn as on a screen (the drawer slides as it is drawn), until the drawer is open or shut. */
    private void awaitDrawer(boolean open) throws InterruptedException {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View window = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        await(open ? "the drawer open" : "the drawer shut", () -> {
            window.draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.END) == open;
        });
    }

    /** The user's answer to the permission request HomeActivity made, as the system hands it back. */
    private void answer(int result) {
        Intent request = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void homeButtonsAndDrawerEntriesOpenTheirScreens() throws Exception {
        launch();
        assertTrue(((TextView) home.findViewById(R.id.textcopy)).getText().toString().contains("" + Calendar.getInstance().get(Calendar.YEAR)));
        click(R.id.btnMenu);
        awaitDrawer(true);
        click(R.id.btnMenu);
        awaitDrawer(false);

        int[][] buttonAndEntry = {
                {R.id.btnhomespherical, R.id.btnmenuspherical},
                {R.id.btnhomeanamorphic, R.id.btnmenuanamorpics},
                {R.id.btnhomemanufacturer, R.id.btnmenumanufacturer},
                {R.id.btnhomecoverage, R.id.btncoverage},
                {R.id.btnhomerentals, R.id.btnmenurentals},
                {R.id.btnhomedealers, R.id.btnmenudealer}};
        StringBuilder seen = new StringBuilder();
        for (int[] pair : buttonAndEntry) {
            click(pair[0]);
            seen.append(screen());
            click(R.id.btnHome);
            click(R.id.btnMenu);
            click(pair[1]);
            awaitDrawer(false);
            seen.append(" / ").append(screen()).append('\n');
            click(R.id.btnHome);
        }
        for (int entry : new int[]{R.id.btnmenusettings, R.id.btnmenucontactus, R.id.btnmenuterms, R.id.btnmenuhome}) {
            click(R.id.btnMenu);
            click(entry);
            seen.append(screen()).append('\n');
        }
        // search and my lists are activities of their own: HomeActivity hands over to them and ends
        for (int[] pair : new int[][]{{R.id.btnhomesearch, R.id.btnmenuasearch}, {R.id.btnhomemylist, R.id.btnmenumylist}}) {
            click(pair[0]);
            seen.append(started());
            click(R.id.btnMenu);
            click(pair[1]);
            seen.append(" / ").append(started()).append('\n');
        }
        assertEquals("Nav 0 1 SPHERICAL / Nav 0 1 SPHERICAL\n"
                + "Nav 0 1 ANAMORPHIC / Nav 0 1 ANAMORPHIC\n"
                + "Nav 1 2  / Nav 1 2 \n"
                + "Nav 4 3  / Nav 4 3 \n"
                + "RentalFragment / RentalFragment\n"
                + "DealerFragment / DealerFragment\n"
                + "SettingsFragment\n"
                + "ContactUsFragment\n"
                + "WebFragment http://termsportal.example/terms-and-condition?app=1\n"
                + "HomeFragment\n"
                + ".SearchActivity / .SearchActivity\n"
                + ".MyListActivity / .MyListActivity\n", seen.toString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAndHomeFollowHomeActivitysRules() throws Exception {
        launch();
        View back = home.findViewById(R.id.btnBack);
        View homeButton = home.findViewById(R.id.btnHome);
        assertEquals(View.GONE, back.getVisibility());

        // back from a catalogue step shows the step before it, down to Home
        click(R.id.btnhomespherical);
        NavFragment marks = shown(NavFragment.class);
        assertEquals(View.VISIBLE, back.getVisibility());
        clickRow(marks.list, 0, R.id.parentCell);
        await("the next step", () -> panel() != marks);
        click(R.id.btnBack);
        assertSame(marks, panel());
        click(R.id.btnBack);
        shown(HomeFragment.class);
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.GONE, homeButton.getVisibility());

        // Home reached by back: its drawer entries open their screens again
        click(R.id.btnMenu);
        click(R.id.btnmenuspherical);
        assertEquals("Nav 0 1 SPHERICAL", screen());

        // back from a drawer screen to another: the drawer entry of the screen left opens it again
        click(R.id.btnMenu);
        click(R.id.btnmenuanamorpics);
        home.onBackPressed();
        assertEquals("Nav 0 1 SPHERICAL", screen());
        click(R.id.btnMenu);
        click(R.id.btnmenuanamorpics);
        assertEquals("Nav 0 1 ANAMORPHIC", screen());

        // settings, contact, terms and rentals go back to Home, whatever came before them
        for (int entry : new int[]{R.id.btnmenusettings, R.id.btnmenucontactus, R.id.btnmenuterms, R.id.btnmenurentals}) {
            click(R.id.btnMenu);
            click(R.id.btnmenuanamorpics);
            click(R.id.btnMenu);
            click(entry);
            click(R.id.btnBack);
            assertEquals("HomeFragment", screen());
        }

        // the home button empties the way back; back with the drawer open only closes it
        click(R.id.btnhomecoverage);
        clickRow(shown(NavFragment.class).list, 0, R.id.parentCell);
        click(R.id.btnHome);
        assertEquals("HomeFragment", screen());
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        click(R.id.btnMenu);
        awaitDrawer(true);
        home.onBackPressed();
        awaitDrawer(false);
        assertFalse(home.isFinishing());

        // back on Home leaves the app
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // opened on a web page by its intent (a selection row's buy), back shows Home
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("WEB", "http://optika-north.example")).setup().get();
        assertEquals("WebFragment http://optika-north.example", screen());
        home.onBackPressed();
        shown(HomeFragment.class);
        assertEquals(View.GONE, home.findViewById(R.id.btnHome).getVisibility());
    }

    @Test
    public void theMetricSwitchIsKept() throws Exception {
        launch();
        click(R.id.btnMenu);
        click(R.id.btnmenusettings);
        CompoundButton metric = shown(SettingsFragment.class).getView().findViewById(R.id.switchSystem);
        assertFalse(metric.isChecked());
        click(R.id.switchSystem);
        click(R.id.btnBack);

        launch();
        click(R.id.btnMenu);
        click(R.id.btnmenusettings);
        assertTrue(((CompoundButton) shown(SettingsFragment.class).getView().findViewById(R.id.switchSystem)).isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("METRIC", false));
    }

    @Test
    public void contactCallsThroughThePhonePermissionAndOpensTheWebPage() throws Exception {
        launch();
        click(R.id.btnMenu);
        click(R.id.btnmenucontactus);
        assertEquals("Contact us\n+1 555 0100\nhttp://app-host.example/contact\ninfo@app-host.example\n",
                texts(shown(ContactUsFragment.class).getView()));

        // without the permission the call waits for the user's answer: a refusal dials nothing
        click(R.id.contactphone);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(home).getNextStartedActivity());
        // a grant dials the number asked for
        click(R.id.contactphone);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("android.intent.action.DIAL tel:+1 555 0100", started());
        // once granted, a call dials at once
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.contactphone);
        assertEquals("android.intent.action.DIAL tel:+1 555 0100", started());

        click(R.id.contactweb);
        WebFragment web = shown(WebFragment.class);
        assertEquals("http://app-host.example/contact", shadowOf((WebView) web.getView().findViewById(R.id.web_engine)).getLastLoadedUrl());
        click(R.id.btnBack);
        assertEquals("ContactUsFragment", screen());
    }
}
