package com.drarolio.android.cinelenses.view.components;

import android.content.Context;

import com.bigkoo.pickerview.MyOptionsPickerView;
import com.drarolio.android.cinelenses.model.Lens;

/**
 * The lens picker of ModalSelectLens: one column with the lenses of the serie chosen, the index
 * picked being the lens's index in the list given to setPicker.
 */
public class MyOptionsPickerCinelensesView extends MyOptionsPickerView<Lens> {

    public MyOptionsPickerCinelensesView(Context context) {
        super(context);
    }
}
