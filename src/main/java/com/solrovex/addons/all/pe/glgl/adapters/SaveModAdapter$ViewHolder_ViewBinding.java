/*
 * Fills a SaveModAdapter.ViewHolder's image, title, type and delete-button fields from its row
 * view, and nulls them on unbind.
 */
package com.solrovex.addons.all.pe.glgl.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrovex.addons.all.pe.glgl.R;

public class SaveModAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SaveModAdapter.ViewHolder target;

  public SaveModAdapter$ViewHolder_ViewBinding(SaveModAdapter.ViewHolder target, View source) {
    this.target = target;

    // These are the same item_image, item_title and item_type ids that ModAdapter rows use, plus
    // item_delete. Each must exist in the row layout, or binding throws.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'textType'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'delete'", Button.class);
  }

  @Override
  public void unbind() {
    SaveModAdapter.ViewHolder target = this.target;
    // Calling unbind again throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textTitle = null;
    target.textType = null;
    target.delete = null;
  }
}
