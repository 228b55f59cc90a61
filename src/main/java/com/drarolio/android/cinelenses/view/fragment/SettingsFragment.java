/*
 * Offers one switch that stores the METRIC boolean in the default shared preferences.
 * initComponents sets the switch from the stored value, which defaults to false. The listener
 * added after that writes every later change straight back.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.drarolio.android.cinelenses.R;

public class SettingsFragment extends Fragment {

    private static SettingsFragment instance;

    private SwitchCompat switchSystem;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.settings_fragment, container, false);
        initComponents(ret);
        initEvent();
        return ret;


    }

    public void initComponents(View view) {
        switchSystem = view.findViewById(R.id.switchSystem);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // When METRIC has never been saved, the switch starts off.
        boolean metric = preferences.getBoolean("METRIC",false);
        switchSystem.setChecked(metric);
    }


    private void initEvent() {
        // The listener is attached after setChecked in initComponents, so the initial value does
        // not write anything back.
        switchSystem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("METRIC",isChecked);
                // commit() writes the preference synchronously before the listener returns.
                editor.commit();
            }
        });
    }



}
