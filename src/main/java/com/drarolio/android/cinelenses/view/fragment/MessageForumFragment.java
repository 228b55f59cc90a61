/*
 * Lists the forum messages for one item in a vertical RecyclerView and loads them page by page as
 * the user scrolls. Each onResume empties the list and restarts from offset 0. search then asks
 * MessageForumTask for the rows after those already held, and onScrollChangedCoiasoft calls search
 * whenever the last item comes into view. The flags more and block are shared by search and its
 * callbacks: more stops requests once the reported total is reached, and block keeps a single
 * request in flight. The add button opens the send-message screen for a signed-in user and the
 * login screen otherwise.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.MessageForum;
import com.drarolio.android.cinelenses.model.json.ResponseList;
import com.drarolio.android.cinelenses.task.MessageForumTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;
import com.drarolio.android.cinelenses.task.common.SessionStorage;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.MessageForumCellHolder;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;
import com.drarolio.android.cinelenses.view.listener.ListenerClick;
import com.drarolio.android.cinelenses.view.listener.ScrollListenerCinelens;

import java.util.ArrayList;

public class MessageForumFragment extends Fragment implements ScrollListenerCinelens {

    private static MessageForumFragment instance;

    /**
     * Backing list shared with the adapter. Rows are appended here and the adapter is told to
     * redraw, so the list's size is also the offset of the next page.
     */
    private ArrayList<MessageForum> items = new ArrayList<>();

    public RecyclerCineLensView list;

    private AppCompatButton btnadd;

    private Integer idSerie;

    /**
     * more turns false once a reply reports no rows beyond those held, and block is true while a
     * request is outstanding. onResume resets both flags.
     */
    private boolean more = true;
    private boolean block = false;
    private LinearLayoutManager mLinearLayoutManager;

    public static MessageForumFragment newInstance(Integer idSerie) {
        MessageForumFragment fragmentFirst = new MessageForumFragment();
        Bundle args = new Bundle();
        args.putInt("ID", idSerie);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        idSerie = getArguments().getInt("ID");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.forumlist_fragment, container, false);
        initComponents(vi);

        initEvent();
        return vi;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page. block is reset even if an older request is
        // still running, which the offset check in search's callback accounts for.
        items.clear();
        list.getAdapter().notifyDataSetChanged();
        more = true;
        block = false;
        search();
    }



    /**
     * Init all components in view
     */
    public void initComponents(View vi) {

        // Init recycler of the forum messages
        list = vi.findViewById(R.id.list);
        btnadd = vi.findViewById(R.id.btnadd);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager);
        list.setAdapter(new RecyclerAdapterCinelens(getContext(), items, R.layout.cell_message_forum_holder) {
            @Override
            public HolderRecyclerCinelensView getInstanceHolder(View view) {
                MessageForumCellHolder holder = new MessageForumCellHolder(view, getActivity());
                holder.setListenerClick(new ListenerClick() {
                    @Override
                    public void selectElement(Object object) {

                    }
                });
                return holder;
            }
        });

        list.setListener(this);

        btnadd.setVisibility(View.VISIBLE);
    }


    private void initEvent() {
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation only happens when the host is HomeActivity. Login state is read at
                // click time, not when the view was built.
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    if (SessionStorage.getInstance(getActivity()).isLogin()) {
                        ((HomeActivity) getActivity()).goToSendMessage(idSerie);
                    } else {
                        ((HomeActivity) getActivity()).goToLogin();
                    }

                }
            }
        });
    }

    /**
     * this func make the pagination
     */
    private void search( ) {
        // Together the two guards allow at most one request at a time and none after the last
        // page.
        if (more && !block) {
            block = true;
            // Captured so the reply can tell whether the list was cleared or grown after the
            // request left.
            final int offset = items.size();
            MessageForumTask task = new MessageForumTask(getContext(), new ListenerTask<ResponseList<MessageForum>>() {
                @Override
                public void successTask(ResponseList<MessageForum> item) {
                    // block is released before the offset check, so a stale reply still frees the
                    // next search. For example, a page is asked at offset 20, then onResume
                    // empties the list and starts a new request at 0; the older reply sees 20 != 0
                    // and is dropped.
                    block = false;
                    // A page asked before a resume cleared the list no longer follows what is held.
                    if (offset != items.size()) {
                        return;
                    }
                    // more stays true while the reported total is above the count held before
                    // appending. For example, a total of 50 with 20 rows held gives true, and the
                    // new page is then added.
                    more = item.getTotal() > items.size();
                    items.addAll(item.getData());
                    list.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void failTask() {
                    block = false;
                }
            }, true);
            // The second argument equals offset, the number of rows already held.
            task.execute(idSerie, items.size());
        }
    }

    @Override
    public void onScrollChangedCoiasoft(int l, int t, int oldl, int oldt) {
        int childCount = mLinearLayoutManager.getChildCount(),
                totalItemCount = mLinearLayoutManager.getItemCount(),
                firstVisibleItem = mLinearLayoutManager
                        .findFirstVisibleItemPosition();

        // Fires when the visible children reach the end of the adapter. For example, 10 children
        // shown from position 15 with 25 items gives 25 >= 25, so the next page is requested.
        // search itself ignores the call while block is set or more is false.
        if (childCount + firstVisibleItem >= totalItemCount) {
            search();
        }
    }


}
