/*
 * Drives the forum screens inside HomeActivity: the thread list, a thread's messages loaded page
 * by page, and posting a message. Tests reach a screen through open or HomeActivity's goTo
 * methods, wait with await for the server's answer, then compare the rows' text. The request paths
 * the server recorded are used to check the paging offsets and that posts refused on the device
 * never reach it. After callsAtOnce, a test leaves and comes back while a call is still running,
 * to check that a late answer is shown once and joins its thread.
 */
package com.drarolio.android.cinelenses.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarolio.android.cinelenses.R;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ForumListFragment, MessageForumFragment and FragmentSendMessage against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends ClusterScreens {

    @Test
    public void threadsAndMessagesAreListedAndALoggedInUsersMessageJoinsItsThread() throws Exception {
        loggedIn("marta@example.com", "focus-pull");
        open(ForumListFragment.newInstance());
        ForumListFragment forum = shown(ForumListFragment.class);
        await("the threads", () -> forum.list.getAdapter().getItemCount() > 0);
        // The first row's lines are checked in order, ending with its comment count.
        assertTrue(rows(forum.list), rows(forum.list).startsWith("Prime S\nOptika North\nSPHERICAL/Prime\n7 Comments\n"));

        // Forum rows use parentCell, with a capital C, as their clickable view, unlike the film
        // rows.
        clickRow(forum.list, 0, R.id.parentCell);
        MessageForumFragment thread = shown(MessageForumFragment.class);
        await("the messages", () -> thread.list.getAdapter().getItemCount() > 0);
        assertTrue(rows(thread.list), rows(thread.list).startsWith("Owen Price\n2024-06-03 13:45\nRental\nEasy to find"));

        click(R.id.btnadd);
        shown(FragmentSendMessage.class);
        // Non-ASCII letters and angle brackets check that the text comes back from the server
        // unchanged.
        type(R.id.title, "Frío <extremo>");
        type(R.id.message, "Tested at -10 °C in Tromsø.\nIris stayed smooth.");
        // The send screen's submit button also has the id btnadd, so the same id is clicked again.
        click(R.id.btnadd);
        MessageForumFragment back = shown(MessageForumFragment.class);
        await("the thread again", () -> back.list.getAdapter().getItemCount() > 0);
        // The new message must head the thread under the logged-in user; only the shape of its
        // date is matched.
        assertTrue(rows(back.list), rows(back.list).matches("(?s)Marta Vidal\n[-0-9: ]+\nFrío <extremo>\nTested at -10 °C in Tromsø.\nIris stayed smooth.\n--\nOwen Price.*"));
    }

    @Test
    public void aRowWithoutAnImageHidesTheImageOfTheRowBoundBefore() throws Exception {
        // Gives the first lens's serie an image path in the server data, so the first thread row
        // has an image and the second has none.
        server.data().getAsJsonArray("lens").get(0).getAsJsonObject().getAsJsonObject("serieJSon").addProperty("pathImage", "/prime-s.jpg");
        open(ForumListFragment.newInstance());
        ForumListFragment forum = shown(ForumListFragment.class);
        await("the threads", () -> forum.list.getAdapter().getItemCount() > 1);
        // one row, as the list recycles it: Prime S (with an image), then Scope A (none)
        assertEquals("shown hidden", shownOn(forum.list, R.id.imgNav, 0, 1));

        clickRow(forum.list, 0, R.id.parentCell);
        MessageForumFragment thread = shown(MessageForumFragment.class);
        await("the messages", () -> thread.list.getAdapter().getItemCount() > 0);
        // The message row has no image, so its imgNav is GONE.
        assertEquals(View.GONE, row(thread.list, 0).findViewById(R.id.imgNav).getVisibility());
    }

    @Test
    public void pagesAreAskedUntilTheTotalIsHeld() throws Exception {
        home.goToForumMessage(1);
        MessageForumFragment thread = shown(MessageForumFragment.class);
        // The counts awaited below show this thread loads in pages of 5: 5 rows at first, 7 after
        // the second page.
        await("the first page", () -> thread.list.getAdapter().getItemCount() == 5);
        // Scrolling to the last loaded row asks for the next page, at offset 5.
        thread.list.scrollToPosition(4);
        await("the second page", () -> thread.list.getAdapter().getItemCount() == 7);
        // At 7 rows the list asks once more, at offset 7, and that answer adds no rows.
        thread.list.scrollToPosition(6);
        await("the answer past the end", () -> server.requests().contains("/forumMessages?id=1&offset=7"));
        // Scrolling away and back to the end must not ask for offset 7 again, because the total is
        // already held.
        thread.list.scrollToPosition(0);
        await("a frame", () -> true);
        thread.list.scrollToPosition(6);
        await("a frame", () -> true);
        // The exact sequence checks that each offset was asked for once, in order.
        assertEquals("/forumMessages?id=1&offset=0 /forumMessages?id=1&offset=5 /forumMessages?id=1&offset=7",
                server.requests().stream().filter(r -> r.startsWith("/forumMessages")).collect(Collectors.joining(" ")));
    }

    @Test
    public void aThreadShownAgainBeforeItsFirstPageCameListsItOnce() throws Exception {
        callsAtOnce();
        home.goToForumMessage(1);
        // The transaction runs without idling the looper, so the first page's answer is still
        // pending when the screen is left.
        home.getSupportFragmentManager().executePendingTransactions();
        // to the login and back while the first page is on its way
        home.findViewById(R.id.btnadd).performClick();
        home.onBackPressed();
        MessageForumFragment thread = shown(MessageForumFragment.class);
        await("a frame", () -> true);
        // 5 rows, not 10: the page that arrived after coming back is listed once.
        assertEquals(5, thread.list.getAdapter().getItemCount());
    }

    @Test
    public void aMessageSentAsTheUserGoesBackJoinsItsThread() throws Exception {
        loggedIn("marta@example.com", "focus-pull");
        home.goToForumMessage(1);
        MessageForumFragment thread = shown(MessageForumFragment.class);
        click(R.id.btnadd);
        shown(FragmentSendMessage.class);
        type(R.id.title, "Close focus");
        type(R.id.message, "Sharp at 0.45 m.");
        callsAtOnce();
        home.findViewById(R.id.btnadd).performClick();
        home.onBackPressed();
        await("a frame", () -> true);
        // The thread fragment taken before leaving shows the new message on top, although the send
        // screen was left before the answer came.
        assertTrue(rows(thread.list), rows(thread.list).matches("(?s)Marta Vidal\n[-0-9: ]+\nClose focus\nSharp at 0.45 m.\n--\nOwen Price.*"));
    }

    @Test
    public void postingNeedsALoginAndBothFields() throws Exception {
        home.goToForumMessage(1);
        click(R.id.btnadd);
        // Without a session the post button leads to the login instead of the send screen.
        shown(FragmentLogin.class);

        loggedIn("marta@example.com", "focus-pull");
        // goToSendMessage opens the send screen for thread 1 directly.
        home.goToSendMessage(1);
        click(R.id.btnadd);
        awaitDialog("Title is required");
        type(R.id.title, "Close focus");
        click(R.id.btnadd);
        awaitDialog("Message is required");
        // No /forumMessage request was recorded, so both refusals were decided on the device.
        assertFalse(server.requests().contains("/forumMessage"));
    }
}
