/*
 * Callback that receives the element a user picked, typed as plain Object.
 */
package com.drarolio.android.cinelenses.view.listener;

public interface ListenerClick {

    public void selectElement(Object element);

}
