/*
 * Shows one lens, loaded from the local DAO session by the id given to newInstance, together with
 * the films a SearchFilmsFormLensTask returns for that id. onCreateView binds the views, wires the
 * buttons, then loads and paints the lens and starts the request, in that order, so lens is set
 * before any handler can read it. An empty or failed request reveals a not-found panel whose
 * button leads to the add-film search or to login, by session state. Row taps, the buy button and
 * the rental button navigate through HomeActivity with ids and labels built from the lens.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.Manufacture;
import com.drarolio.android.cinelenses.model.json.Imdb;
import com.drarolio.android.cinelenses.model.json.ResponseList;
import com.drarolio.android.cinelenses.task.SearchFilmsFormLensTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;
import com.drarolio.android.cinelenses.task.common.SessionStorage;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.ImdbCellHolder;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;
import com.drarolio.android.cinelenses.view.listener.ListenerClick;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SearchFilmsFromLensFragment extends Fragment {

    private static SearchFilmsFromLensFragment instance;
    @BindView(R.id.list)
    RecyclerCineLensView list;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.manufacture)
    TextView manufacture;
    @BindView(R.id.serie)
    TextView serie;
    @BindView(R.id.focal)
    TextView focal;
    @BindView(R.id.poster)
    SimpleDraweeView poster;
    @BindView(R.id.panelnotfound)
    LinearLayout panelnotfound;
    @BindView(R.id.messagenotfound)
    TextView messagenotfound;
    @BindView(R.id.actionotfound)
    AppCompatButton actionotfound;
    @BindView(R.id.btnbuyserie)
    AppCompatButton btnbuyserie;
    @BindView(R.id.btnrentallens)
    AppCompatButton btnrentallens;
    private LinearLayoutManager mLinearLayoutManager;
    private ArrayList<Imdb> items = new ArrayList<>();
    /**
     * Read in onCreate, -1 when the argument is absent; used both for the local lens lookup and as
     * the film request's parameter.
     */
    private Long idLens;
    /**
     * Set by searchLen before paintLens and before any click can occur; the click handlers read
     * its id, serie and focal.
     */
    private Lens lens;

    /**
     * id is unboxed into the bundle, so a null id throws here.
     */
    public static SearchFilmsFromLensFragment newInstance(Long id) {
        SearchFilmsFromLensFragment fragment = new SearchFilmsFromLensFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs arguments, which newInstance supplies; getArguments() is null for a fragment made
        // without them.
        idLens = getArguments().getLong("ID",-1);
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filmsforlens, container, false);
        initComponents(root);
        initEvent();
        // Runs after initComponents, since paintLens writes to the bound views, and runs on each
        // view creation, so the lens is reloaded and the films requested again.
        searchLen();
        return root;
    }

    public void initComponents(View root) {
        ButterKnife.bind(this, root);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);

        list.setAdapter(new RecyclerAdapterCinelens(getContext(), items, R.layout.cell_film_from_lens) {

            public HolderRecyclerCinelensView getInstanceHolder(View itemView) {
                final ImdbCellHolder holder = new ImdbCellHolder(itemView, getActivity());

                holder.setListenerClick(new ListenerClick() {
                    public void selectElement(Object selectObject) {
                        if(getActivity() != null  && getActivity() instanceof HomeActivity) {
                            // The rental label joins serie, focal and the row's getNseries value:
                            // serie "S", focal "35" and 2 give "S 35 (2)"; that value is also
                            // passed on as the third argument.
                            if(selectObject instanceof Imdb) {
                                ((HomeActivity) getActivity()).goToRental(
                                    lens.getId(),
                                    lens.getSerie().getName()+" "+lens.getFocal().getName() + " ("+ ((Imdb) selectObject).getNseries() + ")",
                                    ((Imdb) selectObject).getNseries());
                            }
                        }
                    }
                });

                return holder;
            }

        });

        // Login state is read once while building the view, so the texts reflect it at that
        // moment; the button's click checks it again.
        if(SessionStorage.getInstance(getContext()).isLogin()) {
            actionotfound.setText("Add your works");
            messagenotfound.setText("We do not have the information for this lens. Can you help us? Register the lenses you have used in your work through the following link");
        } else {
            actionotfound.setText("Sign in / Sign up");
            messagenotfound.setText("We do not have the information for this lens. Can you help us? Register the lenses you have used in your work through, but first register or log in");
        }

    }

    private void initEvent() {

        actionotfound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(getActivity() != null  && getActivity() instanceof HomeActivity) {
                    // Checked at click time: a logged-in user goes to film search in add mode
                    // (false), anyone else to login.
                    if(SessionStorage.getInstance(getActivity()).isLogin()) {
                        ((HomeActivity) getActivity()).goToSearchFilm(false);
                    } else {
                        ((HomeActivity) getActivity()).goToLogin();
                    }
                }
            }
        });

        // Opens dealers for the lens's serie, by its id and name.
        btnbuyserie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(getActivity() != null  && getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).goToDealers(lens.getSerie().getId(),lens.getSerie().getName());
                }
            }
        });

        // Here the label has no space and no series part: serie "S" and focal "35" give "S(35)".
        btnrentallens.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(getActivity() != null  && getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).goToRental(lens.getId(),lens.getSerie().getName()+"("+lens.getFocal().getName()+")");
                }
            }
        });

    }

    private void searchLen() {
        // Loads the lens by key from the application's DAO session; the cast needs the activity's
        // application to be DraroLio, and paintLens needs a lens stored under idLens.
        lens = ((DraroLio) getActivity().getApplication()).getDaoSession().getLensDao().load(idLens);
        paintLens();
        searchFilm();
    }

    private void searchFilm() {
        new SearchFilmsFormLensTask(getContext(), new ListenerTask<ResponseList<Imdb>>() {
            public void successTask(ResponseList<Imdb> responseObject) {

                // Results replace the earlier ones (a view built again asks again). A null
                // response, null data or empty data shows the not-found panel instead.
                if(responseObject != null && responseObject.getData() != null && !responseObject.getData().isEmpty()) {
                    items.clear();
                    items.addAll(responseObject.getData());
                    list.getAdapter().notifyDataSetChanged();
                } else {
                    panelnotfound.setVisibility(View.VISIBLE);
                }

            }

            public void failTask() {
                // A failed request shows the same not-found panel as an empty one.
                panelnotfound.setVisibility(View.VISIBLE);
            }
        },true).execute(idLens);
    }

    private void paintLens() {
        type.setText(lens.getTypeLens().getName());
        mark.setText(lens.getMark().getName());

        StringBuilder str = new StringBuilder();
        // Joins manufacturer names, each followed by a space: "A" and "B" give "A B "; no
        // manufacturers give an empty string.
        for(final Manufacture m : lens.getManufacturers()) {
            str.append(m.getName()).append(" ");
        }
        manufacture.setText(str.toString());
        serie.setText(lens.getSerie().getName());
        focal.setText(lens.getFocal().getName());

        // The poster is set only when the serie has an image path, which is appended as is to the
        // fixed images base, so a path of "/p.jpg" ends the URL with "/p.jpg".
        if(lens.getSerie().getPathImage() != null) {
            Uri uri = Uri.parse("http://app-host.example/images"+lens.getSerie().getPathImage());
            poster.setImageURI(uri);
        }

    }
}
