/*
 * Shows one lens row, with series, focal length and an optional serial number, inside a swipe
 * layout whose buttons open other screens of HomeActivity. initComponent binds the views and sets
 * the listeners. A long press on the cell opens the swipe layout, and the dealers, rental and
 * serial-number buttons each build their arguments from the stored LensFilm. setText stores the
 * item and fills the row, so it must run before any button is pressed. The buttons do nothing when
 * the holder's activity is not a HomeActivity.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.json.LensFilm;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.daimajia.swipe.SwipeLayout;

public class LensFilmCellHolder extends HolderRecyclerCinelensView<LensFilm> {

    @BindView(R.id.swipelayout)
    SwipeLayout swipelayout;

    @BindView(R.id.serie)
    TextView serie;

    @BindView(R.id.focal)
    TextView focal;

    @BindView(R.id.serialnumber)
    TextView serialnumber;

    @BindView(R.id.btnserialnumber)
    AppCompatButton btnserialnumber;

    @BindView(R.id.btnrental)
    AppCompatButton btnrental;

    @BindView(R.id.btndelears)
    AppCompatButton btndelears;

    @BindView(R.id.parentCell)
    LinearLayout parentcell;

    @BindView(R.id.panelserialnumber)
    RelativeLayout panelserialnumber;

    private LensFilm data;

    public LensFilmCellHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void initComponent() {
        ButterKnife.bind(this, itemView);
        parentcell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view still runs.
                swipelayout.open();
                return false;
            }
        });
        btndelears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The series id passed to the dealers screen comes from the lens record loaded by
                // IDLENS through the application's DAO session, not from data itself; the series
                // name comes from data.
                if(getActivity()!=null && getActivity() instanceof HomeActivity){
                    ((HomeActivity) activity).goToDealers(((DraroLio) activity.getApplication()).getDaoSession().getLensDao().load(Long.valueOf(data.getIDLENS())).getSerieId(), data.getSERIE());
                }
            }
        });
        btnrental.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens rentals for this lens, with a label joined from series and focal: series
                // S4 and focal 50mm give "S4 - 50mm".
                if(getActivity()!=null && getActivity() instanceof HomeActivity){
                    ((HomeActivity) activity).goToRental(Long.valueOf(data.getIDLENS()),data.getSERIE()+" - "+data.getFOCAL());
                }
            }
        });
        btnserialnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three-argument goToRental also passes the serial number and appends it to
                // the label, so serial 123 gives "S4 - 50mm(123)".
                if(getActivity()!=null && getActivity() instanceof HomeActivity){
                    ((HomeActivity) activity).goToRental(Long.valueOf(data.getIDLENS()),data.getSERIE()+" - "+data.getFOCAL()+"("+data.getNSERIES()+")", data.getNSERIES());
                }
            }
        });
    }

    @Override
    public void setText(LensFilm item) {
        data=item;
        serie.setText(data.getSERIE());
        focal.setText(data.getFOCAL());
        // The serial panel shows only for a non-empty serial; both branches reset visibility and
        // text, so a recycled row never keeps the previous lens's serial.
        if(data.getNSERIES()!=null && !data.getNSERIES().isEmpty()){
            panelserialnumber.setVisibility(View.VISIBLE);
            serialnumber.setText(data.getNSERIES());
        }
        else{
            panelserialnumber.setVisibility(View.GONE);
            serialnumber.setText("");
        }
    }

    @Override
    public LensFilm getData() {
        return data;
    }
}
