/*
 * Shows a paged list of mods from the remote API in a single-column staggered grid. getAddons
 * loads page 1 for the current sort and category and replaces the adapter's list. The scroll
 * listener calls addAddons near the bottom to append the next page. The swipe layout's refreshing
 * flag works as a load lock: a new page is asked for only while it is off, and the request
 * callbacks turn it off. The Sort and Category menu entries change the query and reload.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrovex.addons.all.pe.glgl.adapters.ModAdapter;
import com.solrovex.addons.all.pe.glgl.mod.Mod;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentModes extends Fragment {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout refreshLayout;

    /**
     * The last page requested. getAddons resets it to 1, addAddons raises it before calling, and a
     * failed append rolls it back.
     */
    private int page = 1;
    public StaggeredGridLayoutManager mLayoutManager;
    /**
     * The first visible position in span 0. It is kept between scroll events.
     */
    private int pastVisiblesItems;
    private ModAdapter adapter;
    private String sort = "date";
    private String category = "all";
    private boolean load = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_modes, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);

        // A span count of 1 makes the grid a plain vertical list.
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new ModAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        getAddons();

        recyclerView.setOnScrollListener(onScroll);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied first, so stale items vanish while page 1 reloads.
                adapter.clearList();
                getAddons();
            }
        });
    }

    private void showProgress(final boolean show){
        // Posted to the view's queue, so the spinner change runs on the UI thread after any
        // pending layout.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(show);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Ids 1 and 2 are matched in onOptionsItemSelected. MainAnimActivity's
        // onPrepareOptionsMenu also finds item 1 by id and hides Sort while its search or menu
        // panel is shown.
        menu.add(Menu.NONE, 1, Menu.NONE, "Sort");
        menu.add(Menu.NONE, 2, Menu.NONE, "Category");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 1:
                showSortDialog();
                return true;
            case 2:
                showCatDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showSortDialog(){
        ArrayAdapter<String> linkStringArray = new ArrayAdapter<>(getActivity(),  android.R.layout.simple_list_item_1, Utils.getSortNames());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Sort")
                .setAdapter(linkStringArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row tapped in the names list, so getSort must keep the same
                        // order as getSortNames.
                        sort = Utils.getSort()[which];
                        getAddons();
                    }});
        builder.show();
    }

    public void showCatDialog(){
        ArrayAdapter<String> linkStringArray = new ArrayAdapter<>(getActivity(),  android.R.layout.simple_list_item_1, Utils.getCatNames());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Category")
                .setAdapter(linkStringArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        category = Utils.getCat()[which];
                        getAddons();
                    }});
        builder.show();
    }

    private void getAddons(){
        // Resetting to 1 makes the next append ask for page 2.
        page = 1;
        showProgress(true);
        // Always requests page 1 with the current sort and category. A new sort or category
        // replaces the list through setList.
        App.getRetrofitApi().getAllAddons(sort, category, page).enqueue(new Callback<List<Mod>>() {
            @Override
            public void onResponse(Call<List<Mod>> call, Response<List<Mod>> response) {
                showProgress(false);
                if (response != null && response.body() != null) {
                    Log.e("tr", "mods " + response.body().size());
                    adapter.setList(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Mod>> call, Throwable t) {
                showProgress(false);
            }
        });
    }

    private void addAddons(){
        // The pre-increment raises page before the call, so with page at 1 this requests page 2.
        App.getRetrofitApi().getAllAddons(sort, category, ++page).enqueue(new Callback<List<Mod>>() {
            @Override
            public void onResponse(Call<List<Mod>> call, Response<List<Mod>> response) {
                showProgress(false);
                if (response != null && response.body() != null) {
                    Log.e("tr", "mods " + response.body().size());
                    adapter.addList(response.body());
                } else {
                    // Rolling back makes the next scroll retry the same page instead of skipping
                    // it.
                    page--;
                }
            }

            @Override
            public void onFailure(Call<List<Mod>> call, Throwable t) {
                showProgress(false);
                page--;
            }
        });
    }

    private RecyclerView.OnScrollListener onScroll = new RecyclerView.OnScrollListener() {

        int visibleItemCount, totalItemCount;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Refreshing means a load is in flight, so scroll events are ignored until it ends.
            if (!refreshLayout.isRefreshing()) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                // With one span the array has a single entry.
                int[] pastCompletelyVisibleItems = mLayoutManager.findFirstVisibleItemPositions(null);
                if (pastCompletelyVisibleItems != null && pastCompletelyVisibleItems.length > 0) {
                    pastVisiblesItems = pastCompletelyVisibleItems[0];
                }
                // Example: 10 children on screen, first visible 15 and 30 items in all gives 25 >=
                // 25, so the next page loads.
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount - 5) {
                    if (!refreshLayout.isRefreshing()) {
                        // Set directly, not posted, so the next scroll event sees the lock and
                        // does not start a second request.
                        refreshLayout.setRefreshing(true);
                        addAddons();
                    }
                }
            }
        }
    };

}
