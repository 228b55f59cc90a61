/*
 * Shows one film's details, loaded by its id, and lets the user build a list of lenses and a job
 * text to send as one work record. newInstance stores the id in the arguments and onCreate reads
 * it back; onCreateView then binds views, wires the adapter and listeners, and starts the detail
 * load. paintFilm fills the text views and the ImdbToSend object that is attached to the shared
 * Work. addLens and the row click handler add and remove entries in the Work's lens list, which
 * the adapter displays directly. Saving needs at least one lens, and a successful save ends in a
 * dialog that returns home.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.json.DetailFilm;
import com.drarolio.android.cinelenses.model.json.ImdbLens;
import com.drarolio.android.cinelenses.model.json.ImdbToSend;
import com.drarolio.android.cinelenses.model.json.LensFilm;
import com.drarolio.android.cinelenses.model.json.Work;
import com.drarolio.android.cinelenses.task.AddWorkTask;
import com.drarolio.android.cinelenses.task.FilmDetailTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.LensFilmCreatorCellHolder;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;
import com.drarolio.android.cinelenses.view.components.modals.ModalSelectLens;
import com.drarolio.android.cinelenses.view.listener.ListenerClick;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public class AddFilmFragment extends Fragment{

    @BindView(R.id.list)
    RecyclerCineLensView list;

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
    @BindView(R.id.job)
    EditText job;
    @BindView(R.id.btnaddlens)
    AppCompatButton btnaddlens;
    @BindView(R.id.btnsave)
    AppCompatButton btnsave;

    @BindView(R.id.parentfragment)
    RelativeLayout parentfragment;

    private LinearLayoutManager mLinearLayoutManager;

    private static AddFilmFragment instance;


    /**
     * Read from the "IMDB" argument in onCreate and used as the input of the detail load.
     */
    private String idImdb;

    /**
     * Built in initComponents with the parent layout and this fragment; the add-lens button shows
     * it.
     */
    ModalSelectLens modal = null;

    /**
     * Filled by paintFilm and then attached to work.
     */
    ImdbToSend imdbSend = new ImdbToSend();

    /**
     * Shared state for the whole screen: its lens list backs the adapter, its job follows the text
     * field, and its copy is what save sends.
     */
    Work work = new Work();

    private ArrayList<LensFilm> items = new ArrayList<>();

    private boolean block = false;


    /**
     * The id must go through this factory: onCreate reads getArguments() unconditionally, so a
     * fragment built without arguments fails there.
     */
    public static AddFilmFragment newInstance(String idImdb){
        AddFilmFragment fragment = new AddFilmFragment();
        Bundle data = new Bundle();
        data.putString("IMDB", idImdb);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        idImdb = getArguments().getString("IMDB");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addfilm, container, false);

        // Must run before initComponents, because the adapter is handed this very list object;
        // each new view also starts with an empty lens list.
        work.setLenses(new ArrayList<ImdbLens>());

        // Views are bound before initEvent attaches listeners to them, and searchFilm runs last so
        // paintFilm finds the bound views.
        initComponents(view);
        initEvent();

        searchFilm();

        return view;

    }


    public void initComponents(View view){
        // Fills the @BindView fields through the matching ViewBinder; the returned Unbinder is not
        // kept.
        ButterKnife.bind(this,view);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);


        // The adapter shows work.getLenses() itself, so adding to or removing from that list only
        // needs a notifyDataSetChanged.
        list.setAdapter(new RecyclerAdapterCinelens(getContext(), work.getLenses(), R.layout.cell_lens_creator) {
            @Override
            public HolderRecyclerCinelensView getInstanceHolder(View view) {
                LensFilmCreatorCellHolder holder = new LensFilmCreatorCellHolder(view,getActivity());

                holder.setListenerClick(new ListenerClick() {
                    @Override
                    public void selectElement(Object o) {

                        // Removes the first lens equal to the clicked object, then redraws the
                        // whole list.
                        work.getLenses().remove(o);
                        list.getAdapter().notifyDataSetChanged();
                    }
                });


                return holder;
            }
        });


        modal = new ModalSelectLens(getActivity(),parentfragment,this);

    }



    private void initEvent() {

        btnaddlens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modal.show();
            }
        });

        // Only afterTextChanged does anything; it copies the current text into work on every edit,
        // so save needs no separate read of the field.
        job.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                work.setJob(editable.toString());
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no lenses, nothing is sent; the dialog's OK button only dismisses it.
                if(!work.getLenses().isEmpty()) {
                    save();
                }else{
                    new AlertDialog
                            .Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light))
                            .setTitle("Error")
                            .setMessage("You must add at least one lens")
                            .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })

                            .show();
                }
            }
        });


    }



    //IMDB loader
    private void searchFilm() {

        // On success the details are painted; on failure nothing happens, so the views stay
        // unfilled and paintFilm never attaches imdbSend to work.
        new FilmDetailTask(getContext(), new ListenerTask<DetailFilm>() {
            @Override
            public void successTask(DetailFilm response) {
                paintFilm(response);
            }

            @Override
            public void failTask() {

            }
        },true).execute(idImdb);
    }


    private void paintFilm(DetailFilm response) {

        // The reference is set unconditionally; every other field is applied only when present, so
        // a missing value leaves that view's layout text in place.
        imdbSend.setReference(response.getImdbID());

        if(response.getTitle() != null) {
            titlefilm.setText(response.getTitle());

            imdbSend.setTitle(response.getTitle());

        }
        if(response.getYear() != null) {
            year.setText(response.getYear());
        }
        if(response.getDirector() != null) {
            director.setText(response.getDirector());
        }

        // Builds an HTML description of Director, Writer and Plot paragraphs in that order,
        // skipping absent ones; with only a plot "X" it is "<p><b>Plot</b> X</p>", and with none
        // it is an empty string.
        StringBuilder builder = new StringBuilder();

        if(response.getDirector() != null) {
            builder.append("<p><b>Director</b> " + response.getDirector()+"</p>");
        }
        if(response.getWriter() != null) {
            builder.append("<p><b>Writer</b> " + response.getWriter()+"</p>");
        }
        if(response.getPlot() != null) {
            description.setText(response.getPlot());
            builder.append("<p><b>Plot</b> " + response.getPlot()+"</p>");
        }


        imdbSend.setDescription(builder.toString());

        // The poster string is parsed into a Uri for the image view, and the raw string is kept
        // for sending.
        if(response != null && response.getPoster() != null){

            Uri uri = Uri.parse(response.getPoster());
            poster.setImageURI(uri);
            imdbSend.setImg(response.getPoster());
        }



        work.setImdb(imdbSend);
    }


    /**
     * Converts the chosen lens into an ImdbLens holding the lens id as text, its focal name, the
     * series name and nseries; it is appended to work's list and the list is redrawn.
     */
    public void addLens(Serie serie, Lens lentes, String nseries){
        ImdbLens l = new ImdbLens();
        l.setIdlens(lentes.getId().toString());
        l.setLensSerie(lentes.getFocal().getName());
        l.setNameSerie(serie.getName());
        l.setNseries(nseries);

        work.getLenses().add(l);
        list.getAdapter().notifyDataSetChanged();

    }


    /**
     * Sends work.copyToSend(); a failure is ignored, and a success shows a confirmation dialog.
     */
    private void save() {
        new AddWorkTask(getContext(), new ListenerTask<ResponseBody>() {
            @Override
            public void successTask(ResponseBody data) {

                // Nothing to show once the fragment has left its activity (back pressed meanwhile).
                if(getActivity() == null) {
                    return;
                }
                // The dialog cannot be cancelled, so leaving it means pressing OK, which goes home
                // only when the host is a HomeActivity.
                new AlertDialog
                        .Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light))
                        .setTitle("Correct!!")
                        .setMessage("Your work has been saved correctly")
                        .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(getActivity() != null && getActivity() instanceof HomeActivity) {
                                    ((HomeActivity) getActivity()).goToHome();
                                }
                            }
                        })
                        .setCancelable(false)
                        .show();


            }

            @Override
            public void failTask() {
            }
        },true).execute(work.copyToSend());
    }
}
