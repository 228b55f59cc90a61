/*
 * Lets a swipe-refresh host ask whether its content can still scroll upward.
 */
package com.drarolio.android.cinelenses.view.listener;

public interface SwipeRefreshCinelensListener {

    public boolean canSwipeRefreshChildScrollUp();
}
