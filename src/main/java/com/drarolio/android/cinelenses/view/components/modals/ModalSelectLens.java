/*
 * Slide-in panel where the user picks a lens series and a lens, types a serial number and hands
 * the choice to the AddFilmFragment. The constructor inflates and binds the views and wires the
 * close and add buttons. It then loads every series from the DAO into the series autocomplete.
 * initPanel must run before initEvent because the buttons come from the binding. Picking a series
 * refills lensitems and the lens picker, and picking an option stores selectedLens. Add forwards
 * only when both are set, then resets every field and slides closed.
 */
package com.drarolio.android.cinelenses.view.components.modals;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.MyOptionsPickerView;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.view.components.MyOptionsPickerCinelensesView;
import com.drarolio.android.cinelenses.view.fragment.AddFilmFragment;

import java.util.ArrayList;
import java.util.List;

public class ModalSelectLens extends ModalSlide {
    @BindView(R.id.serie)
    AutoCompleteTextView serie;
    @BindView(R.id.lens)
    EditText lens;
    @BindView(R.id.serialnumber)
    EditText serialnumber;
    @BindView(R.id.btnaddlensmodal)
    AppCompatButton btnaddlensmodal;
    @BindView(R.id.btnclosemodel)
    AppCompatButton btnclosemodel;

    private MyOptionsPickerCinelensesView selectorLens;

    private AddFilmFragment frag;
    List <Serie> series;
    ArrayList <Lens> lensitems = new ArrayList<>();

    /**
     * Both stay null until chosen from the dropdown and the picker. Typing in the series field
     * alone never sets selectedSerie.
     */
    Serie selectedSerie = null;
    Lens selectedLens = null;

    public ModalSelectLens(Context context, ViewGroup parent, AddFilmFragment frag) {
        super(context, parent);
        this.frag = frag;
        initPanel();
        initEvent();
        searchSerie();
    }

    protected void initPanel() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vg = inflater.inflate(R.layout.modal_select_lens, null);
        addView(vg);
        // The sizes are set only after addView, because the view was inflated with no root and
        // gets its layout params when it is added.
        vg.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        vg.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        ButterKnife.bind(this,this);

        // Tapping the blank panel background only hides the soft keyboard.
        vg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyBoard();
            }
        });

    }

    private void initEvent(){
        btnclosemodel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyBoard();
                dimiss();
            }
        });
        btnaddlensmodal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyBoard();
                // A series and a lens are both required. The serial number may be empty and is
                // passed as typed.
                if(selectedLens != null && selectedSerie != null) {
                    frag.addLens(selectedSerie, selectedLens, serialnumber.getText().toString());
                    // Clearing the state and texts before closing makes the next opening of this
                    // same panel start empty.
                    selectedSerie = null;
                    selectedLens = null;
                    serie.setText("");
                    lens.setText("");
                    serialnumber.setText("");
                    dimiss();
                }else {
                    // Otherwise an error alert with a do-nothing OK button appears and the panel
                    // stays open.
                    new AlertDialog.Builder(new ContextThemeWrapper(frag.getActivity(), R.style.Theme_AppCompat_Light))
                            .setTitle("Error")
                            .setMessage("Serie and lens is required")
                            .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) { }
                            }).show();
                }
            }
        });
    }

    private void searchSerie(){
        series = ((DraroLio)frag.getActivity().getApplication()).getDaoSession().getSerieDao().loadAll();
        // The adapter filters the loaded series by the typed text, matching and displaying each
        // Serie through its string form.
        ArrayAdapter adapter = new ArrayAdapter(frag.getContext(), android.R.layout.simple_dropdown_item_1line, series);
        serie.setAdapter(adapter);

        selectorLens = new MyOptionsPickerCinelensesView(frag.getContext());
        selectorLens.setTitle("");
        // TYPE_NULL stops keyboard editing of the lens field, so its text comes only from the
        // picker.
        lens.setInputType(InputType.TYPE_NULL);
        lens.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyBoard();
                selectorLens.show();
            }
        });
        lens.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    closeKeyBoard();
                }
            }
        });
        serie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new series discards any earlier lens and rebuilds lensitems from that series'
                // lenses. It then opens the picker at the first entry.
                selectedSerie = (Serie) parent.getItemAtPosition(position);
                selectedLens = null;
                lens.setText("");
                lensitems.clear();
                lensitems.addAll(selectedSerie.getLens());
                selectorLens.setPicker(lensitems);
                selectorLens.setCyclic(false);
                selectorLens.setSelectOptions(0);
                lens.requestFocus();
                closeKeyBoard();
                selectorLens.show();
            }
        });
        selectorLens.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes lensitems, the same list given to setPicker, so the third row
                // picks lensitems.get(2). The field shows that lens's focal name.
                selectedLens = lensitems.get(options1);
                lens.setText(selectedLens.getFocal().getName());
            }
        });
    }

    private void closeKeyBoard(){
        // Hide the soft keyboard if a view has focus
        View view = frag.getActivity().getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)frag.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
