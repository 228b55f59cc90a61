/*
 * Shows one level of a drill-down lens catalogue. Each instance is built with a list type, an
 * ordering mode and up to five level strings. When its view is created, it queries the greenDAO
 * session for that type, filtered by the levels, and fills a vertical RecyclerCineLensView with
 * sorted CellNav rows. With ORDER_MANUFACTURE the name filters run manufacturer, then lens type,
 * then mark before series; otherwise they run type, mark, then manufacturer, and ORDER_COVERAGE
 * also requires a minimum lens coverage from level5. Cameras and their resolutions form a separate
 * branch keyed by level4, and every row carries the fragment's levels, order and type forward.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.Camera;
import com.drarolio.android.cinelenses.model.CameraDao;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.LensDao;
import com.drarolio.android.cinelenses.model.LensManufacturer;
import com.drarolio.android.cinelenses.model.LensManufacturerDao;
import com.drarolio.android.cinelenses.model.Manufacture;
import com.drarolio.android.cinelenses.model.ManufactureDao;
import com.drarolio.android.cinelenses.model.Marks;
import com.drarolio.android.cinelenses.model.MarksDao;
import com.drarolio.android.cinelenses.model.Resolution;
import com.drarolio.android.cinelenses.model.ResolutionDao;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.SerieDao;
import com.drarolio.android.cinelenses.model.TypeLens;
import com.drarolio.android.cinelenses.model.TypeLensDao;
import com.drarolio.android.cinelenses.model.cell.CellNav;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.NavCellHolder;
import com.drarolio.android.cinelenses.view.components.ModalHelp;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class NavFragment extends Fragment {

    /**
     * Values for type, which choose the entity that search() lists; a value outside 0 to 5 runs no
     * query and leaves the list without an adapter.
     */
    public static final int TYPE_MARKS = 0;
    public static final int TYPE_MANUFACTURE = 1;
    public static final int TYPE_TYPE = 2;
    public static final int TYPE_SERIE = 3;
    public static final int TYPE_CAMERA = 4;
    public static final int TYPE_RESOLUTION = 5;


    /**
     * Values for order, which choose the join filters the search methods apply and how level1 to
     * level3 are read. Any value other than ORDER_MANUFACTURE or ORDER_COVERAGE, ORDER_TYPE
     * included, takes each search method's final else branch.
     */
    public static final int ORDER_TYPE = 1;
    public static final int ORDER_MANUFACTURE = 2;
    public static final int ORDER_COVERAGE = 3;

    private static NavFragment instance;
    public RecyclerCineLensView list;
    public TextView search;

    private LinearLayoutManager mLinearLayoutManager;
    private int type;
    private int order;

    /**
     * Navigation path gathered on earlier screens. Under ORDER_MANUFACTURE, level1 to level3 hold
     * manufacturer, type and mark names; under the other orders they hold type, mark and
     * manufacturer names. level4 is parsed as a camera id and level5 as a minimum coverage value.
     */
    private String level1;
    private String level2;
    private String level3;
    private String level4;
    private String level5;
    private ModalHelp modalhelp;

    /**
     * Short form that passes empty strings for level4 and level5. Callers that list resolutions or
     * use ORDER_COVERAGE need the seven-argument form, because those searches parse these two
     * values as numbers.
     */
    public static NavFragment newInstance(int type, int order, String level1, String level2, String level3) {
        return newInstance(type, order, level1, level2, level3, "", "");
    }

    /**
     * Values go into the argument Bundle rather than straight into fields, so the framework can
     * hand them back when it recreates the fragment; onCreate reads them under the same keys.
     */
    public static NavFragment newInstance(int type, int order, String level1, String level2, String level3, String level4, String level5) {
        NavFragment fragment = new NavFragment();
        final Bundle args = new Bundle();

        args.putInt("type", type);
        args.putInt("order", order);

        args.putString("level1", level1);
        args.putString("level2", level2);
        args.putString("level3", level3);
        args.putString("level4", level4);
        args.putString("level5", level5);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is non-null here only when the fragment came from newInstance or had
        // arguments set another way, and each key must match the one newInstance wrote.
        type = getArguments().getInt("type");
        order = getArguments().getInt("order");
        level1 = getArguments().getString("level1");
        level2 = getArguments().getString("level2");
        level3 = getArguments().getString("level3");
        level4 = getArguments().getString("level4");
        level5 = getArguments().getString("level5");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.nav_fragment, container, false);

        // initComponents must run first because initEvent and search dereference search, list and
        // modalhelp, which it looks up in the inflated view; search needs the layout manager set
        // before the adapter arrives.
        initComponents(view);
        initEvent();
        search();
        return view;
    }

    public void initComponents(View view) {
        list = view.findViewById(R.id.list);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);

        this.search = view.findViewById(R.id.search);
        this.modalhelp = view.findViewById(R.id.modalhelp);

    }

    private void initEvent() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap only navigates when the host is HomeActivity; with any other host, or
                // once the fragment is detached, it does nothing.
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).goToSearch();
                }
            }
        });
    }

    /**
     * Picks one search method by type and turns its results into CellNav rows. Only when some rows
     * come back does it sort them by CellNav's natural order and install a new adapter, so an
     * empty result leaves the list without one.
     */
    private void search() {

        List<CellNav> listSearch = null;
        // If there is no activity, or the application is not a DraroLio, no query runs and
        // the list gets no adapter.
        if (getActivity() != null && getActivity().getApplication() instanceof DraroLio) {
            DaoSession daoSession = ((DraroLio) getActivity().getApplication()).getDaoSession();
            if (this.type == TYPE_MARKS) {
                listSearch = searchMark(daoSession);
            } else if (this.type == TYPE_MANUFACTURE) {

                // The help image opens while the boolean stored under this key is true, which is
                // also the value read when the key has never been written.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                if (preferences.getBoolean("HM", true)) {
                    this.modalhelp.openModal(new int[]{R.drawable.helpmanufacture}, "HM");

                }

                // The query runs right after the modal opens, so the list is filled behind it.
                listSearch = searchManufacture(daoSession);
            } else if (this.type == TYPE_TYPE) {
                listSearch = searchTypes(daoSession);
            } else if (this.type == TYPE_SERIE) {
                listSearch = searchSeries(daoSession);
            } else if (this.type == TYPE_CAMERA) {
                listSearch = searchCamera(daoSession);
            } else if (this.type == TYPE_RESOLUTION) {
                listSearch = searchResolution(daoSession);
            }
        }

        if (listSearch != null && !listSearch.isEmpty()) {
            // Sorting happens here in memory rather than in the query, so the row order comes from
            // CellNav's comparison, not from the database.
            Collections.sort(listSearch);
            list.setAdapter(new RecyclerAdapterCinelens<NavCellHolder, CellNav>(getActivity(), listSearch, R.layout.cell_nav_holder) {
                @Override
                public NavCellHolder getInstanceHolder(View v) {
                    // The anonymous subclass only supplies how to build a NavCellHolder for each
                    // inflated cell_nav_holder row.
                    return new NavCellHolder(v, getActivity());
                }
            });
        }
    }

    private List<CellNav> searchTypes(DaoSession daoSession) {
        TypeLensDao typeLensDao = daoSession.getTypeLensDao();
        List<TypeLens> typeLenses = null;
        // Under manufacturer order, types come second: a type is listed only if some active lens
        // of that type is linked through LensManufacturer to the manufacturer named level1.
        if (order == ORDER_MANUFACTURE) {
            QueryBuilder query = typeLensDao.queryBuilder();
            Join typeLensLensJoin = query.join(Lens.class, LensDao.Properties.TypeLensId);
            Join lensLensManufacturerJoin = query.join(typeLensLensJoin, LensDao.Properties.Id, LensManufacturer.class, LensManufacturerDao.Properties.LensId);
            Join lensmanufacturerJoin = query.join(lensLensManufacturerJoin, LensManufacturerDao.Properties.ManufacturerId, Manufacture.class, ManufactureDao.Properties.Id);
            typeLensLensJoin.where(LensDao.Properties.Active.eq(1));
            lensmanufacturerJoin.where(ManufactureDao.Properties.Name.eq(level1));
            // The joins return one row per matching lens, so distinct() collapses the repeats; a
            // type with four matching lenses would otherwise appear four times.
            typeLenses = query.distinct().list();
        } else if (order == ORDER_COVERAGE) {
            // Under coverage order, types are the first level, so only the coverage floor filters.
            // For example, with level5 of 30 a lens with Coberturenum 30 qualifies and one with
            // 29.5 does not. A level5 that is not numeric makes Double.valueOf throw
            // NumberFormatException.
            QueryBuilder<TypeLens> query = typeLensDao.queryBuilder();
            Join<TypeLens, Lens> typeLensLensJoin = query.join(Lens.class, LensDao.Properties.TypeLensId);
            typeLensLensJoin.where(LensDao.Properties.Active.eq(1),
                    LensDao.Properties.Coberturenum.ge(Double.valueOf(level5)));
            typeLenses = query.distinct().list();
        } else {

            // Default order also makes types the first level: every type with at least one active
            // lens, with no name filter.
            QueryBuilder<TypeLens> query = typeLensDao.queryBuilder();
            Join<TypeLens, Lens> typeLensLensJoin = query.join(Lens.class, LensDao.Properties.TypeLensId);

            typeLensLensJoin.where(LensDao.Properties.Active.eq(1));
            typeLenses = query.distinct().list();
        }

        return convertListTypesInCell(typeLenses);

    }

    private List<CellNav> searchCamera(DaoSession daoSession) {
        CameraDao cameraDao = daoSession.getCameraDao();
        List<Camera> cameras = null;

        // Cameras are listed without any filter; the levels are only copied into the rows.
        QueryBuilder<Camera> query = cameraDao.queryBuilder();
        cameras = query.distinct().list();

        return convertListCameraInCell(cameras);
    }

    private List<CellNav> searchResolution(DaoSession daoSession) {
        ResolutionDao resolutionDao = daoSession.getResolutionDao();

        QueryBuilder<Resolution> query = resolutionDao.queryBuilder();
        // level4 must hold a decimal camera id; otherwise Long.valueOf throws
        // NumberFormatException, which propagates out of onCreateView.
        query.where(ResolutionDao.Properties.CameraId.eq(Long.valueOf(level4)));
        List<Resolution> resolutions = query.distinct().list();

        return convertListResolutionInCell(resolutions);
    }

    private List<CellNav> searchManufacture(DaoSession daoSession) {
        ManufactureDao manufactureDao = daoSession.getManufactureDao();
        List<Manufacture> manufactures = null;
        // Under manufacturer order, manufacturers are the first level: any manufacturer linked to
        // at least one active lens is listed.
        if (order == ORDER_MANUFACTURE) {
            QueryBuilder query = manufactureDao.queryBuilder();
            Join manufacturerLensManufactureJoin = query.join(LensManufacturer.class, LensManufacturerDao.Properties.ManufacturerId);
            Join lensmanufacturerJoinLensJoin = query.join(manufacturerLensManufactureJoin, LensManufacturerDao.Properties.LensId, Lens.class, LensDao.Properties.Id);
            lensmanufacturerJoinLensJoin.where(LensDao.Properties.Active.eq(1));
            manufactures = query.distinct().list();
        } else if (order == ORDER_COVERAGE) {
            // Manufacturers come third here. The same active lens must meet the level5 coverage
            // floor and match type level1 and mark level2, each through its own join from Lens.
            QueryBuilder query = manufactureDao.queryBuilder();
            Join manufacturerLensManufactureJoin = query.join(LensManufacturer.class, LensManufacturerDao.Properties.ManufacturerId);
            Join lensmanufacturerJoinLensJoin = query.join(manufacturerLensManufactureJoin, LensManufacturerDao.Properties.LensId, Lens.class, LensDao.Properties.Id);
            Join typeLensLensJoin = query.join(lensmanufacturerJoinLensJoin, LensDao.Properties.TypeLensId, TypeLens.class, TypeLensDao.Properties.Id);
            Join marksLensJoin = query.join(lensmanufacturerJoinLensJoin, LensDao.Properties.MarkId, Marks.class, MarksDao.Properties.Id);
            lensmanufacturerJoinLensJoin.where(LensDao.Properties.Active.eq(1),
                    LensDao.Properties.Coberturenum.ge(Double.valueOf(level5)));
            typeLensLensJoin.where(TypeLensDao.Properties.Name.eq(level1));
            marksLensJoin.where(MarksDao.Properties.Name.eq(level2));
            manufactures = query.distinct().list();
        } else {
            // Same chain as the coverage branch without the coverage floor; manufacturers again
            // come after type and mark.
            QueryBuilder query = manufactureDao.queryBuilder();
            Join manufacturerLensManufactureJoin = query.join(LensManufacturer.class, LensManufacturerDao.Properties.ManufacturerId);
            Join lensmanufacturerJoinLensJoin = query.join(manufacturerLensManufactureJoin, LensManufacturerDao.Properties.LensId, Lens.class, LensDao.Properties.Id);
            Join typeLensLensJoin = query.join(lensmanufacturerJoinLensJoin, LensDao.Properties.TypeLensId, TypeLens.class, TypeLensDao.Properties.Id);
            Join marksLensJoin = query.join(lensmanufacturerJoinLensJoin, LensDao.Properties.MarkId, Marks.class, MarksDao.Properties.Id);
            lensmanufacturerJoinLensJoin.where(LensDao.Properties.Active.eq(1));
            typeLensLensJoin.where(TypeLensDao.Properties.Name.eq(level1));
            marksLensJoin.where(MarksDao.Properties.Name.eq(level2));
            manufactures = query.distinct().list();
        }
        return convertListManufactureInCell(manufactures);
    }

    private List<CellNav> searchMark(DaoSession daoSession) {
        MarksDao markDao = daoSession.getMarksDao();
        List<Marks> marks = null;
        // Marks are third under manufacturer order. Both joins hang off the same lens join, so one
        // active lens must match manufacturer level1 and type level2 together.
        if (order == ORDER_MANUFACTURE) {

            QueryBuilder query = markDao.queryBuilder();
            Join marksLensJoin = query.join(Lens.class, LensDao.Properties.MarkId);
            Join marksLensManufacturerJoin = query.join(marksLensJoin, LensDao.Properties.Id, LensManufacturer.class, LensManufacturerDao.Properties.LensId);
            Join manufacturerJoin = query.join(marksLensManufacturerJoin, LensManufacturerDao.Properties.ManufacturerId, Manufacture.class, ManufactureDao.Properties.Id);
            Join typeLensJoin = query.join(marksLensJoin, LensDao.Properties.TypeLensId, TypeLens.class, TypeLensDao.Properties.Id);
            marksLensJoin.where(LensDao.Properties.Active.eq(1));
            manufacturerJoin.where(ManufactureDao.Properties.Name.eq(level1));
            typeLensJoin.where(TypeLensDao.Properties.Name.eq(level2));
            marks = query.distinct().list();
        } else if (order == ORDER_COVERAGE) {

            // Marks are second under coverage order: the lens must be active, reach the level5
            // coverage and have type level1.
            QueryBuilder query = markDao.queryBuilder();
            Join marksLensJoin = query.join(Lens.class, LensDao.Properties.MarkId);
            Join typeLensJoin = query.join(marksLensJoin, LensDao.Properties.TypeLensId, TypeLens.class, TypeLensDao.Properties.Id);
            marksLensJoin.where(LensDao.Properties.Active.eq(1),
                    LensDao.Properties.Coberturenum.ge(Double.valueOf(level5)));
            typeLensJoin.where(TypeLensDao.Properties.Name.eq(level1));
            marks = query.distinct().list();
        } else {
            // Default order: marks of active lenses whose type is named level1.
            QueryBuilder query = markDao.queryBuilder();
            Join marksLensJoin = query.join(Lens.class, LensDao.Properties.MarkId);
            Join typeLensJoin = query.join(marksLensJoin, LensDao.Properties.TypeLensId, TypeLens.class, TypeLensDao.Properties.Id);
            marksLensJoin.where(LensDao.Properties.Active.eq(1));
            typeLensJoin.where(TypeLensDao.Properties.Name.eq(level1));
            marks = query.distinct().list();
        }
        return convertListMarksInCell(marks);
    }

    private List<CellNav> searchSeries(DaoSession daoSession) {
        SerieDao serieDao = daoSession.getSerieDao();
        // The joins are built once for every order and only the filters differ. Series sit after
        // all three name filters in each order, so level1 to level3 all apply, read in that
        // order's own sequence.
        QueryBuilder query = serieDao.queryBuilder();
        Join serieLensJoin = query.join(Lens.class, LensDao.Properties.SerieId);
        Join serieLensManufacturerJoin = query.join(serieLensJoin, LensDao.Properties.Id, LensManufacturer.class, LensManufacturerDao.Properties.LensId);
        Join manufacturerJoin = query.join(serieLensManufacturerJoin, LensManufacturerDao.Properties.ManufacturerId, Manufacture.class, ManufactureDao.Properties.Id);
        Join typeLensJoin = query.join(serieLensJoin, LensDao.Properties.TypeLensId, TypeLens.class, TypeLensDao.Properties.Id);
        Join marksLensJoin = query.join(serieLensJoin, LensDao.Properties.MarkId, Marks.class, MarksDao.Properties.Id);
        // Manufacturer order reads manufacturer, type and mark from level1 to level3; the other
        // branches read type, mark and manufacturer.
        if (order == ORDER_MANUFACTURE) {
            serieLensJoin.where(LensDao.Properties.Active.eq(1));
            manufacturerJoin.where(ManufactureDao.Properties.Name.eq(level1));
            typeLensJoin.where(TypeLensDao.Properties.Name.eq(level2));
            marksLensJoin.where(MarksDao.Properties.Name.eq(level3));
        } else if (order == ORDER_COVERAGE) {
            serieLensJoin.where(LensDao.Properties.Active.eq(1), LensDao.Properties.Coberturenum.ge(Double.valueOf(level5)));
            typeLensJoin.where(TypeLensDao.Properties.Name.eq(level1));
            marksLensJoin.where(MarksDao.Properties.Name.eq(level2));
            manufacturerJoin.where(ManufactureDao.Properties.Name.eq(level3));
        } else {
            serieLensJoin.where(LensDao.Properties.Active.eq(1));
            typeLensJoin.where(TypeLensDao.Properties.Name.eq(level1));
            marksLensJoin.where(MarksDao.Properties.Name.eq(level2));
            manufacturerJoin.where(ManufactureDao.Properties.Name.eq(level3));
        }
        // distinct() matters here too, since a series with several matching lenses would otherwise
        // be repeated.
        List<Serie> series = query.distinct().list();
        return convertListSerieInCell(series);
    }

    /**
     * Each converter wraps one entity per row. A null or empty result gives an empty list, which
     * search() treats as nothing to show.
     */
    private List<CellNav> convertListResolutionInCell(List<Resolution> resolutions) {
        List<CellNav> cellNavs = new ArrayList<>();
        if (resolutions != null && !resolutions.isEmpty()) {
            for (Resolution resolution : resolutions) {
                CellNav cellNav = new CellNav();
                cellNav.setResolution(resolution);

                loadInitCell(cellNav);

                cellNavs.add(cellNav);
            }
        }

        return cellNavs;
    }

    private List<CellNav> convertListCameraInCell(List<Camera> cameras) {
        List<CellNav> cellNavs = new ArrayList<>();
        if (cameras != null && !cameras.isEmpty()) {
            for (Camera camera : cameras) {
                CellNav cellNav = new CellNav();
                cellNav.setCamera(camera);

                loadInitCell(cellNav);

                cellNavs.add(cellNav);
            }
        }

        return cellNavs;
    }

    private List<CellNav> convertListManufactureInCell(List<Manufacture> manufactures) {
        List<CellNav> cellNavs = new ArrayList<>();
        if (manufactures != null && !manufactures.isEmpty()) {
            for (Manufacture manufacture : manufactures) {
                CellNav cellNav = new CellNav();
                cellNav.setManufacture(manufacture);
                loadInitCell(cellNav);
                cellNavs.add(cellNav);
            }
        }

        return cellNavs;
    }

    private List<CellNav> convertListTypesInCell(List<TypeLens> typeLenses) {
        List<CellNav> cellNavs = new ArrayList<>();
        if (typeLenses != null && !typeLenses.isEmpty()) {
            for (TypeLens typeLens : typeLenses) {
                CellNav cellNav = new CellNav();
                cellNav.setTypeLens(typeLens);
                loadInitCell(cellNav);
                cellNavs.add(cellNav);
            }
        }

        return cellNavs;
    }

    private List<CellNav> convertListMarksInCell(List<Marks> marks) {
        List<CellNav> cellNavs = new ArrayList<>();
        if (marks != null && !marks.isEmpty()) {
            for (Marks mark : marks) {
                CellNav cellNav = new CellNav();
                cellNav.setMarks(mark);
                loadInitCell(cellNav);
                cellNavs.add(cellNav);
            }
        }

        return cellNavs;
    }

    private List<CellNav> convertListSerieInCell(List<Serie> series) {
        List<CellNav> cellNavs = new ArrayList<>();
        if (series != null && !series.isEmpty()) {
            for (Serie serie : series) {
                CellNav cellNav = new CellNav();
                cellNav.setSerie(serie);
                loadInitCell(cellNav);
                cellNavs.add(cellNav);
            }
        }

        return cellNavs;
    }

    /**
     * Copies the whole navigation state, not just the chosen entity, so each row carries the path,
     * order and type of the screen that listed it. Rows on one screen therefore differ only in the
     * entity set before this call.
     */
    private void loadInitCell(CellNav cellNav) {
        cellNav.setLevel1(level1);
        cellNav.setLevel2(level2);
        cellNav.setLevel3(level3);
        cellNav.setLevel4(level4);
        cellNav.setLevel5(level5);
        cellNav.setOrder(order);
        cellNav.setType(type);
    }
}
