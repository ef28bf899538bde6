/*
 * Assigns the recycler and swipe-refresh views from a FragmentModes layout to the fragment's
 * fields, and nulls them again on unbind. A lookup whose id is absent or of another type throws an
 * exception naming the field.
 */
package com.solrovex.addons.all.pe.glgl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentModes_ViewBinding implements Unbinder {
  private FragmentModes target;

  public FragmentModes_ViewBinding(FragmentModes target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentModes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently passing.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
