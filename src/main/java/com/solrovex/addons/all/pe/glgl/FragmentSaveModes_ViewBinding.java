/*
 * Assigns the fragment's recycler_view to recyclerView on bind and nulls it on unbind. A second
 * unbind throws IllegalStateException, since the stored target is already cleared.
 */
package com.solrovex.addons.all.pe.glgl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentSaveModes_ViewBinding implements Unbinder {
  private FragmentSaveModes target;

  public FragmentSaveModes_ViewBinding(FragmentSaveModes target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentSaveModes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
