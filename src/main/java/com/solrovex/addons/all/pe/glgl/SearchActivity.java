/*
 * Runs a text search for mods against the app's Retrofit API and shows the results in a paged
 * list, with a list of preset hint words shown while nothing is searched. Pressing Enter, tapping
 * a hint or tapping the search icon all go through search(), which swaps the hint list for the
 * results and calls getAddons() to load page 1. Scrolling near the end calls addAddons() to append
 * the next page. The page counter and the refresh spinner are shared state: getAddons() resets
 * page to 1, addAddons() advances it and steps it back on failure, and the spinner's refreshing
 * state stops scrolling from starting another load.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrovex.addons.all.pe.glgl.adapters.HintAdapter;
import com.solrovex.addons.all.pe.glgl.adapters.ModAdapter;
import com.solrovex.addons.all.pe.glgl.mod.Mod;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.editTextSearch)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_hint)
    RecyclerView recyclerViewHint;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * First visible adapter position from the latest scroll; if the layout manager reports no
     * positions, the previous value is kept.
     */
    private int pastVisiblesItems;

    /**
     * Single-column vertical staggered grid, so findFirstVisibleItemPositions gives one entry per
     * span and out[0] is the only column.
     */
    public StaggeredGridLayoutManager mLayoutManager;

    private ModAdapter adapter;
    /**
     * Last page requested. getAddons() sets it to 1, and addAddons() increments it before sending
     * and decrements it when the append fails, so a retry asks for the same page again.
     */
    private int page = 1;

    private HintAdapter hintAdapter;
    private List<String> hints;

    //loads the next page when the list is scrolled near its end
    private RecyclerView.OnScrollListener onScroll = new RecyclerView.OnScrollListener() {
        int visibleItemCount;
        int totalItemCount;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // No new page is requested while a load already shows the spinner.
            if (refreshLayout.isRefreshing()) return;

            visibleItemCount = mLayoutManager.getChildCount();
            totalItemCount = mLayoutManager.getItemCount();

            int[] out = mLayoutManager.findFirstVisibleItemPositions(null);
            if (out != null && out.length > 0)
                pastVisiblesItems = out[0];

            // Loads more once the screen reaches within five items of the end: with 20 items,
            // first visible 12 and 4 on screen, 12 + 4 = 16 >= 15 triggers a load. Appending also
            // requires App.getInstance().isShowAd() to be true; otherwise scrolling never loads
            // past the first page.
            if (visibleItemCount + pastVisiblesItems >= totalItemCount - 5 && !refreshLayout.isRefreshing()) {
                if (App.getInstance().isShowAd()) {
                    addAddons();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        Typeface typeface = ResourcesCompat.getFont(SearchActivity.this, R.font.m23);
        etSearch.setTypeface(typeface);
        //init recyclerview
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ModAdapter(SearchActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(onScroll);


        //refresh page
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clearList();
                getAddons();
            }
        });


        ArrayAdapter<String> autocompleteAdapter = new ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_list_item_1, Utils.getCatNames());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint list comes back only when the field is cleared and no results are
                // loaded; clearing the text while results are on screen leaves them visible.
                if (s.length() == 0 && adapter.getItemCount() == 0) {
                    recyclerViewHint.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);

                }
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter runs a search, so one press gives one search;
                // returning true keeps the key from the field, while other keys return false and
                // are handled normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    search();

                    return true;
                }

                return false;
            }
        });

        // Fixed suggestions for the hint list; tapping one puts it in the field and searches for
        // it.
        hints = new ArrayList<>();
        hints.add("addons");
        hints.add("house");
        hints.add("skin");
        hints.add("city");
        hints.add("lucky block");
        hints.add("car");
        hints.add("horror");
        hints.add("fnaf");
        hints.add("furniture");
        hints.add("mansion");
        hintAdapter = new HintAdapter(this);
        recyclerViewHint.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHint.setAdapter(hintAdapter);
        hintAdapter.setList(hints);
        hintAdapter.setOnHintClick(new HintAdapter.OnHintClick() {
            @Override
            public void onClick(String s) {
                etSearch.setText(s);
                search();

            }
        });
    }

    /**
     * Also bound to the search icon. An empty field closes the screen instead of searching.
     * Otherwise the results replace the hints, the soft keyboard is hidden from whichever view has
     * focus, and page 1 is loaded.
     */
    @OnClick(R.id.imageViewSearch)
    public void search() {
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            finish();
            return;
        }
        recyclerViewHint.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getAddons();
    }

    /**
     * Posts the spinner change to the refresh layout's message queue so it runs on the UI thread
     * after pending layout, which lets the network callbacks call it as well.
     */
    private void showProgress(final boolean progress) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(progress);
            }
        });

    }

    /**
     * Inflates no items; returning true still lets the options menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 opens the sort dialog and the toolbar's home button closes the screen; any
        // other item goes to the default handling.
        switch (item.getItemId()) {
            case 1:
                showSortDialog();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the names from Utils.getSortNames(); picking any entry reruns the current query from
     * page 1 through getAddons(), and the chosen index is not passed on.
     */
    public void showSortDialog() {

        ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_list_item_1, Utils.getSortNames());
        AlertDialog sortDialog = new AlertDialog.Builder(this)
                .setTitle("Sort")
                .setAdapter(sortAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAddons();

                    }

                }).show();


    }

    private void getAddons() {
        page = 1;
        showProgress(true);
        // Requests page 1 with offset 0 and replaces the list with the result.
        App.getRetrofitApi().getSearch(etSearch.getText().toString(), page, 0).enqueue(new Callback<List<Mod>>() {
            @Override
            public void onResponse(Call<List<Mod>> call, Response<List<Mod>> response) {
                showProgress(false);
                // A missing body leaves the current list unchanged; a failure only hides the
                // spinner.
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

    /**
     * Requests the next page, using the current item count plus one as the offset: with 20 items
     * loaded and page at 1, it asks for page 2 at offset 21 and appends what comes back.
     */
    private void addAddons() {
        showProgress(true);
        App.getRetrofitApi().getSearch(etSearch.getText().toString(), ++page, adapter.getItemCount() + 1).enqueue(new Callback<List<Mod>>() {
            @Override
            public void onResponse(Call<List<Mod>> call, Response<List<Mod>> response) {
                showProgress(false);
                if (response != null && response.body() != null) {
                    Log.e("tr", "mods " + response.body().size());
                    adapter.addList(response.body());
                } else {
                    // Undoing the increment keeps page at the last page that was actually
                    // appended.
                    --page;
                }
            }

            @Override
            public void onFailure(Call<List<Mod>> call, Throwable t) {
                showProgress(false);
                --page;
            }
        });
    }
}
