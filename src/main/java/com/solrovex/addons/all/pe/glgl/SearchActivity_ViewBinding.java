/*
 * Connects SearchActivity's annotated view fields and its search-icon click to views in the
 * layout, and clears them again on unbind. The one-argument constructor binds against the window's
 * decor view, so setContentView must have run first. Each lookup throws if its id is missing or
 * the view has the wrong type.
 */
package com.solrovex.addons.all.pe.glgl;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View imageViewSearch;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view_hint, "field 'recyclerViewHint'", RecyclerView.class);
    target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'etSearch'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.imageViewSearch, "method 'search'");
    imageViewSearch = view;
    // Clicks go through a debouncing listener, so rapid repeated taps on the icon call search()
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewHint = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.etSearch = null;

    // Removing the listener drops the view's reference back to the activity.
    imageViewSearch.setOnClickListener(null);
    imageViewSearch = null;
  }
}
