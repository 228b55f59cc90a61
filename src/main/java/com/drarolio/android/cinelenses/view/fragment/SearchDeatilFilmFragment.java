/*
 * Shows the details of one film, identified by the string passed to newInstance under the key
 * "IMDB", together with a list of lenses recorded for it. onCreateView binds the views, sets the
 * not-found panel's wording by login state, wires its button and starts searchFilm. The film
 * request runs first, and whether it succeeds or fails, searchLens follows, so the two requests
 * never run in parallel. An empty, null or failed lens reply reveals the not-found panel. Its
 * button leads a signed-in user to the film search and anyone else to login.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.DetailFilm;
import com.drarolio.android.cinelenses.model.json.LensFilm;
import com.drarolio.android.cinelenses.model.json.ResponseList;
import com.drarolio.android.cinelenses.task.FilmDetailTask;
import com.drarolio.android.cinelenses.task.SearchLensFilmTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;
import com.drarolio.android.cinelenses.task.common.SessionStorage;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.LensFilmCellHolder;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SearchDeatilFilmFragment extends Fragment {

    private static SearchDeatilFilmFragment instance;
    /**
     * Backing list shared with the lens adapter. searchLens replaces its contents wholesale on a
     * non-empty reply.
     */
    private ArrayList<LensFilm> items = new ArrayList<>();

    @BindView(R.id.list)
    RecyclerCineLensView list;

    private String idImdb;

    @BindView(R.id.titlefilm)
    TextView titlefilm;
    @BindView(R.id.year)
    TextView year;
    @BindView(R.id.director)
    TextView director;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.poster)
    SimpleDraweeView poster;
    @BindView(R.id.panelnotfound)
    LinearLayout panelnotfound;
    @BindView(R.id.messagenotfound)
    TextView messagenotfound;
    @BindView(R.id.actionotfound)
    AppCompatButton actionotfound;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean block = false;

    /**
     * Stores the id under "IMDB", the key onCreate reads. getString gives null if the key is
     * absent, and that null is then passed on to both tasks.
     */
    public static SearchDeatilFilmFragment newInstance(String idImdb) {
        SearchDeatilFilmFragment fragmentFirst = new SearchDeatilFilmFragment();
        Bundle args = new Bundle();
        args.putString("IMDB", idImdb);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment must have been made by newInstance, since getArguments() is otherwise null.
        idImdb = getArguments().getString("IMDB");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.fragment_detailfilm, container, false);

        initComponents(vi);

        initEvent();

        // The request starts each time the view is created, after initComponents has bound the
        // views its callbacks write to.
        searchFilm();
        return vi;
    }


    /**
     * Init all components in view
     */
    public void initComponents(View vi) {
        // Binding comes first, because every line below uses the bound list, actionotfound and
        // messagenotfound.
        ButterKnife.bind(this, vi);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);
        list.setAdapter(new RecyclerAdapterCinelens(getContext(), items, R.layout.cell_lens_film_holder) {
            @Override
            public HolderRecyclerCinelensView getInstanceHolder(View view) {
                return new LensFilmCellHolder(view, getActivity());
            }
        });

        // The wording is fixed when the view is built, so a later sign-in does not change it until
        // the view is created again. The click handler, in contrast, reads the login state afresh
        // on each click.
        if (SessionStorage.getInstance(getContext()).isLogin()) {
            actionotfound.setText("Add your works");
            messagenotfound.setText("We do not have the information for this lens. Can you help us? Register the lenses you have used in your work through the following link");
        } else {
            actionotfound.setText("Sign in / Sign up");
            messagenotfound.setText("We do not have the information for this lens. Can you help us? Register the lenses you have used in your work through, but first register or log in");
        }
    }

    private void initEvent() {

        actionotfound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    if (SessionStorage.getInstance(getActivity()).isLogin()) {
                        ((HomeActivity) getActivity()).goToSearchFilm(false);
                    } else {
                        ((HomeActivity) getActivity()).goToLogin();
                    }
                }
            }
        });

    }


    private void searchFilm() {
        // Chains the two requests: paintFilm fills the header and then searchLens fetches the
        // lenses. A failed detail request still leads to the lens request, leaving the header
        // views as the layout set them.
        FilmDetailTask task = new FilmDetailTask(getContext(), new ListenerTask<DetailFilm>() {
            @Override
            public void successTask(DetailFilm item) {
                paintFilm(item);
                searchLens();
            }

            @Override
            public void failTask() {
                searchLens();
            }
        }, true);

        task.execute(idImdb);
    }


    private void searchLens() {


        SearchLensFilmTask taskLens = new SearchLensFilmTask(getContext(), new ListenerTask<ResponseList<LensFilm>>() {
            @Override
            public void successTask(ResponseList<LensFilm> item) {
                // Only a reply with at least one lens replaces the list. A null reply, null data
                // or an empty list shows the not-found panel instead and leaves any earlier rows
                // in place.
                if (item != null && item.getData() != null && !item.getData().isEmpty()) {
                    items.clear();
                    items.addAll(item.getData());
                    list.getAdapter().notifyDataSetChanged();
                } else {
                    panelnotfound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failTask() {
                panelnotfound.setVisibility(View.VISIBLE);
            }
        }, true);
        taskLens.execute(idImdb);
    }

    /**
     * Sets each text only when its value is non-null, so a missing field keeps whatever text the
     * layout already holds.
     */
    private void paintFilm(DetailFilm data) {
        if (data.getTitle() != null) {
            titlefilm.setText(data.getTitle());
        }

        if (data.getYear() != null) {
            year.setText(data.getYear());
        }

        if (data.getDirector() != null) {
            director.setText(data.getDirector());
        }

        if (data.getPlot() != null) {
            description.setText(data.getPlot());
        }
        if (data != null && data.getPoster() != null) {

            // The poster string is parsed as a URI and handed to the Fresco view, which loads the
            // image itself.
            Uri uri = Uri.parse(data.getPoster());
            poster.setImageURI(uri);
        }
    }


}
