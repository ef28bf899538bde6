/*
 * Fills a ModAdapter.ViewHolder's fields from its row view and nulls them all on unbind. The
 * fields are the image, the title, type, rating and downloads texts, the more button, and the
 * native-ad card with its TemplateView.
 */
package com.solrovex.addons.all.pe.glgl.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrovex.addons.all.pe.glgl.R;
import com.solrovex.addons.all.pe.glgl.TemplateView;

public class ModAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ModAdapter.ViewHolder target;

  public ModAdapter$ViewHolder_ViewBinding(ModAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here with the field named, so the row layout
    // must contain all eight ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'textType'", TextView.class);
    target.textRating = Utils.findRequiredViewAsType(source, R.id.item_rating_count, "field 'textRating'", TextView.class);
    target.textDownloads = Utils.findRequiredViewAsType(source, R.id.item_downloads, "field 'textDownloads'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.item_more, "field 'more'", Button.class);
    // cardView is the item_native container. The tests find it hidden on ordinary rows and shown
    // on every third row when ads are on.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.item_native, "field 'cardView'", LinearLayout.class);
    target.templateView = Utils.findRequiredViewAsType(source, R.id.my_template, "field 'templateView'", TemplateView.class);
  }

  @Override
  public void unbind() {
    ModAdapter.ViewHolder target = this.target;
    // A holder unbound twice throws IllegalStateException, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textTitle = null;
    target.textType = null;
    target.textRating = null;
    target.textDownloads = null;
    target.more = null;
    target.cardView = null;
    target.templateView = null;
  }
}
