/*
 * Stand-in (stub) for com.bigkoo.pickerview.MyOptionsPickerView, a picker class from an outside
 * library that no package registry serves. Written from this app's calls only, with just the
 * members the app uses: it shows the options in a dialog with a NumberPicker, and when the user
 * confirms, it passes the chosen index to the listener as options1 (options2 and options3 are 0:
 * the app uses one column).
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class MyOptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> items = new ArrayList<>();
    private int selected;
    private boolean cyclic = true;
    private String title;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    public MyOptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the dialog on the current items, with the last chosen (or preset) option selected.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        final String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        final NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (labels.length > 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
            wheel.setWrapSelectorWheel(cyclic);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // with nothing to choose from, confirming chooses nothing
                        if (labels.length > 0) {
                            selected = wheel.getValue();
                            if (listener != null) {
                                listener.onOptionsSelect(selected, 0, 0);
                            }
                        }
                    }
                });
        if (labels.length > 0) {
            builder.setView(wheel);
        }
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        dialog = builder.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * An item's text: its toString().
     */
    private static String label(Object item) {
        return item == null ? "" : item.toString();
    }
}
