/*
 * Lets the user type a film title and lists the matching films returned by a FilmListTask. Text
 * longer than two characters starts a request, and at most one runs at a time: the block flag
 * turns away keystrokes while one is pending, and each callback searches again if the field
 * changed meanwhile. Tapping a film hands its IMDb id to HomeActivity, which opens either the
 * detail screen or the add flow.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.Film;
import com.drarolio.android.cinelenses.model.json.SearchFilm;
import com.drarolio.android.cinelenses.task.FilmListTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.ImdbFilmCellHolder;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;
import com.drarolio.android.cinelenses.view.listener.ListenerClick;

import java.util.ArrayList;

public class SearchFilmFragment extends Fragment {

    private static SearchFilmFragment instance;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.titlefrag)
    TextView titlefrag;
    @BindView(R.id.list)
    RecyclerCineLensView list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Shared with the adapter by reference: results are cleared and refilled in this same list,
     * then the adapter is told to redraw.
     */
    private ArrayList<Film> items = new ArrayList<>();
    /**
     * True while a film request is pending; search does nothing until that request calls back.
     */
    private boolean block = false;

    /**
     * Read in onCreate, defaulting to true when the argument is absent; only the row click reads
     * it.
     */
    private boolean search = true;

    /**
     * search must be non-null, since it is unboxed into the bundle. true opens the film's detail
     * screen, false opens the add flow.
     */
    public static SearchFilmFragment newInstance(Boolean search) {
        SearchFilmFragment fragment = new SearchFilmFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("search", search);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is non-null only when the fragment came through newInstance or was
        // otherwise given arguments.
        search = getArguments().getBoolean("search",true);
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_searchfilm, container, false);
        initComponents(root);
        initEvent();
        return root;
    }

    public void initComponents(View root) {

        // Fills title, titlefrag and list from root; every line after it uses those fields.
        ButterKnife.bind(this, root);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);

        list.setAdapter(new RecyclerAdapterCinelens(getContext(), items, R.layout.cell_film_imdb) {

            public HolderRecyclerCinelensView getInstanceHolder(View itemView) {
                final ImdbFilmCellHolder holder = new ImdbFilmCellHolder(itemView, getActivity());

                holder.setListenerClick(new ListenerClick() {
                    public void selectElement(Object selectObject) {
                        // Taps on anything other than a Film are ignored, as are taps while the
                        // fragment has no HomeActivity.
                        if (selectObject instanceof Film) {
                            if(getActivity() != null && getActivity() instanceof HomeActivity) {
                                if(search) {
                                    ((HomeActivity) getActivity()).goToDetailFilm(((Film) selectObject).getImdbID());
                                } else {
                                    ((HomeActivity) getActivity()).goToAdd(((Film) selectObject).getImdbID());
                                }
                            }
                        }
                    }
                });

                return holder;
            }

        });

        if(search) {
            titlefrag.setText("Do you want to know with which lenses a movie was recorded?");
        } else {
            titlefrag.setText("Do you want to know with which lenses a movie was recorded?");
        }

    }

    private void initEvent() {

        title.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                if(s != null) {
                    final String text = s.toString();
                    // Only text of three or more characters starts a search: "ab" leaves the list
                    // unchanged, "abc" sends a request.
                    if(text.length() > 2) {
                        search(text);
                    }
                }
            }
        });

    }

    private void search(final String text) {
        if(!block) {
            // Set before the request starts, so keystrokes during it are dropped here and caught
            // up by the text check in the callback.
            block = true;
            new FilmListTask(getContext(), new ListenerTask<SearchFilm>() {
                public void successTask(SearchFilm data) {
                    block = false;
                    // Cleared even when the response has no films, so a search without results
                    // empties the list.
                    items.clear();

                    if (data.getSearch() != null && !data.getSearch().isEmpty()) {
                        items.addAll(data.getSearch());
                    }

                    list.getAdapter().notifyDataSetChanged();

                    // If the field changed while the request ran, search again with the current
                    // text: a request for "abc" is pending, the user types "abcd", the callback
                    // sees the mismatch and searches "abcd". This follow-up skips the
                    // three-character check.
                    if(!text.equals(title.getText().toString()) ) {
                        search(title.getText().toString());
                    }
                }

                public void failTask() {
                    block = false;

                    // A failed request leaves the list untouched but still catches up with newer
                    // text.
                    if(!text.equals(title.getText().toString()) ) {
                        search(title.getText().toString());
                    }
                }
            },false).execute(text);
        }
    }

}
