/*
 * Callback carrying a scroll change as new and previous x and y offsets.
 */
package com.drarolio.android.cinelenses.view.listener;

public interface ScrollListenerCinelens {
    void onScrollChangedCoiasoft(int scrollX, int scrollY, int oldX, int oldY);
}
