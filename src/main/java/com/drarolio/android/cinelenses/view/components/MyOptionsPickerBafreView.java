package com.drarolio.android.cinelenses.view.components;

import android.content.Context;

import com.bigkoo.pickerview.MyOptionsPickerView;

/**
 * The one-column option picker of the search, rental and dealer filters. It is generic because
 * the screens fill it with names (String) or with entities (TypeLens, Marks, Manufacture, Serie).
 */
public class MyOptionsPickerBafreView<T> extends MyOptionsPickerView<T> {

    public MyOptionsPickerBafreView(Context context) {
        super(context);
    }
}
