/*
 * Drives LoadActivity against AppServer and checks both the requests it makes and what ends up in
 * the DaoSession. load() clears the server's request log, builds the activity, waits until it is
 * finishing, asserts it started HomeActivity and returns a copy of that run's requests. Each test
 * compares those requests with calls(date). record() hands back a live object inside the server's
 * data, so a test edits it before the next load() to change the answer. The @Before method fetches
 * the application's session, and every assertion reads stored rows through it.
 */
package com.drarolio.android.cinelenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;

import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.LensShopDao;
import com.drarolio.android.cinelenses.model.ResolutionDao;
import com.drarolio.android.cinelenses.model.SerieDealerDao;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start: the launcher activity runs LoadTask (seed on the first run, then the six server calls)
 * against the server stand-in and goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest extends AppScreens {

    private Context app;
    private DaoSession ds;

    @Before
    public void session() {
        app = RuntimeEnvironment.getApplication();
        ds = ((DraroLio) app).getDaoSession();
    }

    @Test
    public void firstLaunchStoresSeedAndServerDataAndLaterLaunchesAskForChangesSinceTheirDate() throws Exception {
        // A first launch sends 2017-06-13 in each of the five dated calls; /cameras carries no
        // date.
        assertEquals(calls("2017-06-13T00:00:00Z"), load());
        // seed only
        assertEquals("Lens Hire London", ds.getShopDao().load(2L).getName());
        assertEquals("24-70mm", ds.getLensDao().load(4L).getFocal().getName());
        // seed updated by the server, and new from the server (with a new city)
        assertEquals("+34 910 000 111", ds.getShopDao().load(1L).getPhone());
        assertEquals("Recoated front element.", ds.getLensDao().load(1L).getNote());
        assertEquals("Barcelona", ds.getCityDao().load(ds.getShopDao().load(4L).getCityId()).getName());
        // Sorted so the check does not depend on the order in which getLens returns the linked
        // lenses.
        assertEquals(Arrays.asList(2L, 5L), ds.getShopDao().load(3L).getLens().stream().map(Lens::getId).sorted().collect(Collectors.toList()));
        assertEquals("West Coast Cine Supply", ds.getSerieDao().load(2L).getDealers().get(0).getName());
        assertEquals(2, ds.getResolutionDao().queryBuilder().where(ResolutionDao.Properties.CameraId.eq(1L)).count());
        assertEquals(2, ds.getCameraDao().count());

        // V4 and V5 refetch from their fixed date; links already stored are not added again
        assertEquals(calls("2018-12-10T00:00:00Z"), load());
        assertEquals(calls("2018-12-10T00:00:00Z"), load());
        // After three loads there are still four lens-shop links, so the repeated refetches did
        // not insert them twice.
        assertEquals(4, ds.getLensShopDao().count());
        assertEquals(2, ds.getSerieDealerDao().count());

        // then the date of the last sync: only what changed since comes
        String since = PreferenceManager.getDefaultSharedPreferences(app).getString("DATE_DATA", null);
        JsonObject shop = record("shops", 2);
        shop.addProperty("name", "Studio Lens Rental Hollywood");
        // Stamped with the sync date itself, so it falls within what a query from that date
        // returns. The lens note edited next keeps its old changed date and must not be applied,
        // as the last assertion checks.
        shop.addProperty("changed", since);
        record("lens", 0).addProperty("note", "changed before the last sync");
        assertEquals(calls(since), load());
        assertEquals("Studio Lens Rental Hollywood", ds.getShopDao().load(3L).getName());
        assertEquals("Recoated front element.", ds.getLensDao().load(1L).getNote());
    }

    /** The seed's booleans ("1"/"0") and numbers come as text; "" is no value. */
    @Test
    public void seedTextValuesParseLeniently() throws Exception {
        load();
        Lens zoom = ds.getLensDao().load(4L);
        assertTrue(ds.getShopDao().load(2L).getActive());
        assertTrue(zoom.getFocal().getZoom());
        assertFalse(ds.getLensDao().load(3L).getFocal().getZoom());
        // A delta of 0 means the weight given as text must parse to exactly 2.9.
        assertEquals(2.9, zoom.getWeight().getWeightKg(), 0);
        assertEquals(Integer.valueOf(3), zoom.getSerie().getOrder());
        assertNull(zoom.getCoberturenum());
    }

    @Test
    public void linksSetInactiveAndCamerasNoLongerActiveAreRemoved() throws Exception {
        load();
        // Both links are switched off with a changed date after the fixed 2018-12-10 date, so the
        // dated queries include them.
        for (JsonObject link : new JsonObject[]{record("lensShops", 0), record("seriesDealers", 0)}) {
            link.addProperty("active", false);
            link.addProperty("changed", "2019-06-01T00:00:00Z");
        }
        record("cameras", 0).addProperty("active", 0);
        load();

        assertEquals(0, ds.getLensShopDao().queryBuilder().where(LensShopDao.Properties.LensId.eq(1L), LensShopDao.Properties.ShopId.eq(1L)).count());
        // Only the pair of lens 1 and shop 1 goes; lens 3 keeps its link to the same shop.
        assertEquals(1, ds.getLensShopDao().queryBuilder().where(LensShopDao.Properties.LensId.eq(3L), LensShopDao.Properties.ShopId.eq(1L)).count());
        assertEquals(0, ds.getSerieDealerDao().queryBuilder().where(SerieDealerDao.Properties.SerieId.eq(1L)).count());
        assertNull(ds.getCameraDao().load(1L));
        assertEquals("Mini 16", ds.getCameraDao().load(2L).getName());
    }

    @Test
    public void aFailedServerStepIsAskedAgainFromTheSameDate() throws Exception {
        // Index 1 is the lens stored as id 5, the 75mm; its focalJSon is kept so it can be put
        // back before the third load.
        JsonObject scope75 = record("lens", 1);
        JsonElement focal = scope75.get("focalJSon");
        // A string where an object was, so the lens answer fails to parse.
        scope75.addProperty("focalJSon", "75mm");
        // the lens answer does not parse: the first run and the next launch fail on it
        assertEquals(calls("2017-06-13T00:00:00Z"), load());
        // The date is still the first-run one because the failed run did not advance the sync
        // date, and lens 5 stays unstored.
        assertEquals(calls("2017-06-13T00:00:00Z"), load());
        assertNull(ds.getLensDao().load(5L));
        scope75.add("focalJSon", focal);
        assertEquals(calls("2017-06-13T00:00:00Z"), load());
        assertEquals("75mm", ds.getLensDao().load(5L).getFocal().getName());
    }

    @Test
    public void theSyncDateIsUtcAlsoInAZoneAheadOfIt() throws Exception {
        // The default zone is JVM-wide, so it is restored in finally to keep later tests on their
        // own zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        try {
            // Three loads bring the requests up to the stored sync date, as the first test shows.
            load();
            load();
            load();
            // changed on the server after the last sync
            JsonObject shop = record("shops", 2);
            shop.addProperty("name", "Studio Lens Rental Hollywood");
            // Instant.toString is UTC. Were the sync date the local clock reading marked as UTC, a
            // sync at 10:00Z would be stored as 15:00Z. A change made at 10:01Z would then fall
            // before that date and be skipped.
            shop.addProperty("changed", Instant.now().toString());
            load();
            assertEquals("Studio Lens Rental Hollywood", ds.getShopDao().load(3L).getName());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aStoredLensSentWithoutItsMainMakerIsUpdated() throws Exception {
        // Lens 0 is sent without its manufacturerJSon field, and its stored row must still take
        // the rest of the record.
        record("lens", 0).remove("manufacturerJSon");
        load();
        ds.clear(); // what the database holds, not the session's copy
        assertEquals("Recoated front element.", ds.getLensDao().load(1L).getNote());
    }

    /** Starts the launcher activity and waits until LoadTask sends it home; returns the server calls made. */
    private List<String> load() throws InterruptedException {
        // Cleared first so only this run's requests are returned; the copy keeps them after the
        // next load clears the log.
        server.requests().clear();
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        await("the load", activity::isFinishing);
        // Every run, including one whose server step fails, must end by starting HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return new ArrayList<>(server.requests());
    }

    private static List<String> calls(String date) {
        // The list equality is order-sensitive: shops, dealers, lens, lensShops and seriesDealers
        // with the date, then cameras without one.
        return Arrays.asList("/shops?date=" + date, "/dealers?date=" + date, "/lens?date=" + date,
                "/lensShops?date=" + date, "/seriesDealers?date=" + date, "/cameras");
    }

    private JsonObject record(String list, int index) {
        // The element inside the server's data itself, so edits to it show in the next answer.
        return server.data().getAsJsonArray(list).get(index).getAsJsonObject();
    }
}
