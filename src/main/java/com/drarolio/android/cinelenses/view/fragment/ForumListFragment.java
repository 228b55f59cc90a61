/*
 * Shows a paged list of forums, fetching the next page when the user scrolls to the end and
 * opening a forum's messages when a row is tapped. onCreateView sets up the list and starts the
 * first search. The list reports scrolling back to onScrollChangedCoiasoft, which calls search
 * once the last row is visible. search uses block to allow one request at a time and more to stop
 * once the server's total has been loaded. Every page is appended to items, which the adapter
 * shows directly.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.Forum;
import com.drarolio.android.cinelenses.model.json.ResponseList;
import com.drarolio.android.cinelenses.task.ForumListTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.SerieForumCellHolder;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;
import com.drarolio.android.cinelenses.view.listener.ListenerClick;
import com.drarolio.android.cinelenses.view.listener.ScrollListenerCinelens;

import java.util.ArrayList;

public class ForumListFragment extends Fragment implements ScrollListenerCinelens{

    public RecyclerCineLensView list;
    private AppCompatButton btnadd;

    private LinearLayoutManager mLinearLayoutManager;

    private static ForumListFragment instance;


    private ArrayList<Forum> items = new ArrayList<>();


    /**
     * Set from each response by comparing the server total with the number of items already
     * loaded.
     */
    private boolean more = true;
    /**
     * True while a request is running, so repeated scroll events start no extra requests.
     */
    private boolean block = false;

    public static ForumListFragment newInstance(){

        return new ForumListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forumlist_fragment, container, false);

        initComponents(view);
        initEvent();

        search();

        return view;

    }


    public void initComponents(View view){
        list = view.findViewById(R.id.list);
        btnadd = view.findViewById(R.id.btnadd);
        // The add button from the shared layout is hidden on this screen.
        btnadd.setVisibility(View.GONE);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);


        // The adapter renders items directly, so appending a page and notifying is enough to show
        // it.
        list.setAdapter(new RecyclerAdapterCinelens(getContext(), items, R.layout.cell_serie_forum_holder) {
            @Override
            public HolderRecyclerCinelensView getInstanceHolder(View view) {
                SerieForumCellHolder holder = new SerieForumCellHolder(view,getActivity());

                holder.setListenerClick(new ListenerClick() {
                    @Override
                    public void selectElement(Object o) {
                        // A tap acts only on a Forum while the fragment is attached to a
                        // HomeActivity, and passes the forum's prodid.
                        if(o != null && o instanceof Forum && getActivity() != null && getActivity() instanceof HomeActivity){
                            ((HomeActivity)getActivity()).goToForumMessage(((Forum) o).getProdid());
                        }
                    }
                });

                return holder;
            }
        });

        // Registers this fragment for the scroll callbacks that drive paging.
        list.setListener(this);

    }



    private void initEvent() {

    }



    private void search() {
        // The number of items already loaded is passed to the task as the offset of the next page.
        if(more && !block){
            // Set before the task starts, so a scroll event arriving meanwhile is ignored.
            block = true;

            new ForumListTask(getContext(), new ListenerTask<ResponseList<Forum>>() {
                @Override
                public void successTask(ResponseList<Forum> forumResponseList) {
                    block = false;
                    // Computed before the new page is appended: with a total of 25 and 20 items
                    // loaded this gives true, even when this page holds the last 5.
                    more = forumResponseList.getTotal().intValue() > items.size();
                    items.addAll(forumResponseList.getData());
                    list.getAdapter().notifyDataSetChanged();

                }

                @Override
                public void failTask() {
                    // On failure only the lock is released and more is left unchanged, so the next
                    // scroll to the end tries again.
                    block = false;
                }
            },true).execute(items.size());

        }
    }



    @Override
    public void onScrollChangedCoiasoft(int scrollX, int scrollY, int oldX, int oldY) {
        int visibleItemCount = mLinearLayoutManager.getChildCount();
        int totalItemCount =mLinearLayoutManager.getItemCount();
        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

        // Fires when the last row is on screen: with 5 visible rows starting at position 15 and 20
        // items, 5 + 15 >= 20 calls search.
        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
            search();
        }
    }
}
