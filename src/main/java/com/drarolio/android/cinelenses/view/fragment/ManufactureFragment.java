/*
 * Shows one manufacturer's logo, website, title and description, looked up by name in the local
 * greenDAO database, plus an optional buy button. newInstance stores the name in the arguments and
 * onCreate reads it. onCreateView binds the views, attaches listeners and then runs the lookup,
 * keeping the result in the manufacture field. The click handlers read that field later: the
 * website link passes a URL to HomeActivity, and the buy button opens SearchActivity with the
 * manufacturer's name.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.SearchActivity;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.Manufacture;
import com.drarolio.android.cinelenses.model.ManufactureDao;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.greendao.query.QueryBuilder;

public class ManufactureFragment extends Fragment {
    private String nameManufacture;
    private TextView desc;
    private SimpleDraweeView imgNav;
    private Manufacture manufacture;
    private TextView web;
    private AppCompatButton btnBuy;
    private RelativeLayout panelbtnBuy;
    private TextView title;
    private static ManufactureFragment instance;

    public static ManufactureFragment newInstance(String nameManufacture) {
        ManufactureFragment instance = new ManufactureFragment();
        Bundle args = new Bundle();
        args.putString("nameManufacture",nameManufacture);
        instance.setArguments(args);
        return instance;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() must be non-null, so the fragment has to be created through newInstance.
        nameManufacture = getArguments().getString("nameManufacture");
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v  = inflater.inflate(R.layout.manufacture_fragment, container,
                false);
        initComponents(v);
        initEvent();
        searchManufacture();
        return v;

    }
    // Method initComponents()
    public void initComponents(View v)
    {
        imgNav = v.findViewById(R.id.imgNav);
        web = v.findViewById(R.id.web);
        title = v.findViewById(R.id.title);
        desc = v.findViewById(R.id.desc);
        btnBuy = v.findViewById(R.id.btnBuy);
        panelbtnBuy = v.findViewById(R.id.panelbtnBuy);
    }

    private void initEvent() {
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link works only when a manufacturer with a website was found and the host is
                // HomeActivity; in any other case the click does nothing.
                if(manufacture!=null && manufacture.getWeb()!=null && getActivity() != null && getActivity() instanceof HomeActivity) {
                    String url = manufacture.getWeb();
                    if (!url.startsWith("http"))
                        url = "http://" + url;
                    ((HomeActivity) getActivity()).goToWeb(url, false);
                }

            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The name travels under the NAME_MANUFACTURE extra for SearchActivity to read.
                intent.putExtra("NAME_MANUFACTURE",manufacture.getName());
                getActivity().startActivity(intent);
            }
        });

    }

    private void searchManufacture(){
        if(getActivity()!=null && getActivity().getApplication()!=null){

            DaoSession daoSession;
            daoSession =((DraroLio) getActivity().getApplication()).getDaoSession();
            // unique() returns null when no row matches, and then the views keep their layout
            // defaults, but for the buy panel: with no manufacturer there is nothing to buy.
            QueryBuilder<Manufacture> qb = daoSession.getManufactureDao().queryBuilder().where(ManufactureDao.Properties.Name.eq(nameManufacture));
            manufacture = qb.unique();
            if(manufacture!=null)
                initData();
            else
                panelbtnBuy.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // A non-blank image path is appended to the fixed catalog base and loaded into the drawee
        // view; a blank or missing path hides the image entirely.
        if(manufacture.getPathImage()!=null && !manufacture.getPathImage().trim().isEmpty()){
            Uri uri = Uri.parse("http://catalog.example/images"+manufacture.getPathImage());
            imgNav.setImageURI(uri);
        }else{
            imgNav.setVisibility(View.GONE);
        }
        // The trimmed address is shown, while the click handler builds its URL from the untrimmed
        // value.
        if(manufacture.getWeb()!=null && !manufacture.getWeb().trim().isEmpty()){
            web.setText(manufacture.getWeb().trim());
        }else{
            web.setVisibility(View.GONE);
        }
        // The title shows the requested name, which equals the stored name because the query
        // matched on it exactly.
        title.setText(nameManufacture);
        if(manufacture.getDesc()!=null && !manufacture.getDesc().trim().isEmpty()){
            desc.setText(manufacture.getDesc());
        }else
            desc.setVisibility(View.INVISIBLE);

        // getContentSale returns a Boolean; null counts as false, so the buy panel shows only when
        // it is explicitly true.
        if(manufacture.getContentSale()==null || !manufacture.getContentSale())
            panelbtnBuy.setVisibility(View.GONE);
    }
}
