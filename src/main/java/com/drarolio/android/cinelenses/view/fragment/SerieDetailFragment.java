/*
 * Shows one lens series with its image, name and note, and lists its active lenses, optionally
 * only those whose coverage reaches a given resolution. It lets the user put either the whole
 * series or single lenses into a cart kept by HomeActivity. The flag isSelectedSerie records
 * whether the cart holds the series as a whole. clickInLen, selectedSerie and deSelectedSerie swap
 * between the series and its individual lenses to keep that flag and the cart in step. After each
 * swap, initDataLens reloads the lenses and rebuilds the cells, marking each one from the cart's
 * current contents.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.LensDao;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.SerieDao;
import com.drarolio.android.cinelenses.model.cell.CellSearch;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.LensesCellHolder;
import com.drarolio.android.cinelenses.view.components.ModalHelp;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SerieDetailFragment extends Fragment {

    private static SerieDetailFragment instance;

    private LinearLayoutManager mLinearLayoutManager;

    private Long idSerie;

    private AppCompatButton btnBuy;

    private Serie serie;

    /**
     * These are the lenses from the latest initDataLens query. The cart swaps add or remove this
     * exact list.
     */
    private List<Lens> lenses;

    private RecyclerCineLensView list;

    private ImageView btnaddall;
    private TextView btnaddalltext;

    private ModalHelp modalhelp;

    /**
     * True when the cart holds the series as a whole rather than as separate lenses. It drives the
     * cart icon painted by paintBtnAddAll.
     */
    private boolean isSelectedSerie = false;

    /**
     * One cell per lens, and each cell's selected flag mirrors carContainsLens at load time.
     * isSelectedAll reads these flags.
     */
    private ArrayList<CellSearch> cells;

    private TextView title, desc;

    private SimpleDraweeView serieImage;

    /**
     * Minimum coverage a lens must have, where -1 means no minimum.
     */
    private Double resolution;


    public static SerieDetailFragment newInstance(Long id) {
        return newInstance(id, null);
    }

    /**
     * A null resolution is stored as -1 so that onCreate always reads a number.
     */
    public static SerieDetailFragment newInstance(Long id, Double resolution) {
        SerieDetailFragment f = new SerieDetailFragment();
        Bundle args = new Bundle();
        args.putLong("idSerie", id);
        if (resolution != null) {
            args.putDouble("resolution", resolution);
        } else {
            args.putDouble("resolution", -1);
        }
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing resolution reads as -1, which initDataLens treats as no coverage filter.
        idSerie = getArguments().getLong("idSerie", -1);
        resolution = getArguments().getDouble("resolution", -1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.serie_detail_fragment, container, false);
        initComponents(ret);
        initEvent();
        initData();
        return ret;


    }

    public void initComponents(View view) {

        btnaddall = view.findViewById(R.id.btnaddall);
        btnaddalltext = view.findViewById(R.id.btnaddalltext);

        title = view.findViewById(R.id.title);
        desc = view.findViewById(R.id.desc);

        serieImage = view.findViewById(R.id.serieImage);

        list = view.findViewById(R.id.list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);

        modalhelp = view.findViewById(R.id.modalhelp);

        btnBuy = view.findViewById(R.id.btnBuy);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        if (preferences.getBoolean("HD", true)) {
            modalhelp.openModal(new int[]{R.drawable.helpdeatil}, "HD");
        }

    }


    private void initEvent() {
        // The icon and its text label share the same toggle, so tapping either one selects or
        // deselects the whole series.
        btnaddall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSelectedSerie) {
                    selectedSerie();
                } else {
                    deSelectedSerie();
                }
            }
        });

        btnaddalltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSelectedSerie) {
                    selectedSerie();
                } else {
                    deSelectedSerie();
                }
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buy button hands the series id and name to HomeActivity.goToDealers, but
                // only when a series is loaded and the host is HomeActivity.
                if (serie != null && getActivity() != null && getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).goToDealers(serie.getId(), serie.getName());
                }
            }
        });
    }


    /**
     * Updates the cart for one lens whose selected state is now value. The fragment itself is
     * handed to every LensesCellHolder.
     */
    public void clickInLen(Lens lens, boolean value) {
        if (getActivity() != null) {
            if (value) {
                // If checking this lens makes every cell selected, the separate lenses are swapped
                // for the whole series.
                if (isSelectedAll()) {
                    ((HomeActivity) getActivity()).removeAllLensToCar(lenses);
                    ((HomeActivity) getActivity()).addSerieToCar(serie);
                    isSelectedSerie = true;
                    paintBtnAddAll();
                } else ((HomeActivity) getActivity()).addLensToCar(lens, true);
            } else {
                // Unchecking a lens while the whole series is in the cart swaps the series back to
                // its separate lenses and then removes this one. For example, if the series has 4
                // lenses and one is unchecked, the other 3 stay in the cart.
                if (isSelectedSerie) {
                    ((HomeActivity) getActivity()).removeSerieToCar(serie);
                    ((HomeActivity) getActivity()).addAllLensToCar(lenses);
                    ((HomeActivity) getActivity()).removeLensToCar(lens, true);
                    isSelectedSerie = false;
                    paintBtnAddAll();
                } else ((HomeActivity) getActivity()).removeLensToCar(lens, true);
            }
        }
    }

    /**
     * Returns true only when there is at least one cell and every cell is selected. A null or
     * empty list gives false.
     */
    private boolean isSelectedAll() {
        if (cells != null && !cells.isEmpty()) {
            boolean valueSelected = true;
            for (CellSearch cell : cells) {
                if (!valueSelected || !cell.isSelected()) {
                    valueSelected = false;
                }
            }
            return valueSelected;
        } else return false;
    }

    /**
     * Replaces the separate lenses with the series in the cart, then reloads the cells so their
     * flags follow the new cart contents.
     */
    private void selectedSerie() {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).removeAllLensToCar(lenses);
            ((HomeActivity) getActivity()).addSerieToCar(serie);
            DaoSession daoSession = ((DraroLio) getActivity().getApplication()).getDaoSession();
            initDataLens(daoSession);
            isSelectedSerie = true;
            paintBtnAddAll();
            btnaddall.setImageResource(R.drawable.cartselected);
        }
    }

    /**
     * Removes the series from the cart without adding its lenses back, then rebuilds the cells
     * from the current cart state.
     */
    private void deSelectedSerie() {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).removeSerieToCar(serie);
            DaoSession daoSession = ((DraroLio) getActivity().getApplication()).getDaoSession();
            initDataLens(daoSession);
            isSelectedSerie = false;
            paintBtnAddAll();
            btnaddall.setImageResource(R.drawable.cartnotselected);
        }
    }

    private void initData() {
        if (getActivity() != null && getActivity().getApplication() != null) {
            DaoSession daoSession = ((DraroLio) getActivity().getApplication()).getDaoSession();
            // unique() finds the series by id. When no series matches, the screen stays unfilled.
            serie = daoSession.getSerieDao().queryBuilder().where(SerieDao.Properties.Id.eq(idSerie)).unique();
            if (serie != null) {

                if (serie.getPathImage() != null) {
                    Uri uri = Uri.parse("http://media.example/images" + serie.getPathImage());
                    serieImage.setImageURI(uri);
                    serieImage.setVisibility(View.VISIBLE);
                } else {
                    serieImage.setVisibility(View.GONE);
                }

                if (serie.getName() != null)
                    title.setText(serie.getName());

                // A note that is empty or only spaces hides the description view rather than
                // showing blank text.
                if (serie.getLensNote() != null && !serie.getLensNote().trim().isEmpty())
                    desc.setText(serie.getLensNote());
                else desc.setVisibility(View.GONE);

                // The cart is read once on load to restore the whole-series state.
                isSelectedSerie = ((HomeActivity) getActivity()).carContainsSerie(serie);

                // Without dealers the buy button is hidden, and it stays visible otherwise.
                if (serie.getDealers() == null || serie.getDealers().isEmpty()) {
                    btnBuy.setVisibility(View.GONE);
                }
                paintBtnAddAll();
                initDataLens(daoSession);
            }
        }
    }


    private void paintBtnAddAll() {
        if (isSelectedSerie) btnaddall.setImageResource(R.drawable.cartselected);
        else btnaddall.setImageResource(R.drawable.cartnotselected);
    }


    private void initDataLens(DaoSession daoSession) {
        // Any resolution above -1, including 0, adds a filter that keeps only lenses with
        // Coberturenum at or above the resolution.
        if (resolution > -1) {
            lenses = daoSession.getLensDao().queryBuilder().where(LensDao.Properties.Active.eq(1), LensDao.Properties.SerieId.eq(idSerie), LensDao.Properties.Coberturenum.ge(resolution)).list();
        } else {
            lenses = daoSession.getLensDao().queryBuilder().where(LensDao.Properties.Active.eq(1), LensDao.Properties.SerieId.eq(idSerie)).list();
        }

        // When no lens matches, cells and the list's adapter are left unchanged.
        if (lenses != null && !lenses.isEmpty()) {
            cells = new ArrayList<>();
            for (Lens le : lenses) {
                CellSearch cellSearch = new CellSearch();
                cellSearch.setType(CellSearch.TYPE_LENS);
                cellSearch.setLens(le);
                cellSearch.setSelected(((HomeActivity) getActivity()).carContainsLens(le));
                cells.add(cellSearch);
            }
            // Cells are sorted by CellSearch's natural order before they are shown.
            Collections.sort(cells);
            list.setAdapter(new RecyclerAdapterCinelens<LensesCellHolder, CellSearch>(this.getActivity(), cells, R.layout.cell_lenses_holder) {
                @Override
                public LensesCellHolder getInstanceHolder(View view) {
                    // Each holder gets this fragment, which gives it access to clickInLen.
                    return new LensesCellHolder(view, getActivity(), SerieDetailFragment.this);
                }
            });
        }
    }
}
