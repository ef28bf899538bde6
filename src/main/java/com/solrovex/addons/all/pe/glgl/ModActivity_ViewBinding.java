/*
 * Fills all fifteen view fields of a ModActivity from its layout. The constructor looks up each id
 * in the source view, checks the view's type and assigns it, and unbind sets the same fields back
 * to null once. No listeners are attached here; ModActivity wires its next button itself in
 * onCreate.
 */
package com.solrovex.addons.all.pe.glgl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ModActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind, whose null check uses it to detect a repeated call.
   */
  private ModActivity target;

  /**
   * Searches the activity's whole window content through its decor view.
   */
  @UiThread
  public ModActivity_ViewBinding(ModActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModActivity_ViewBinding(ModActivity target, View source) {
    this.target = target;

    // Each lookup is independent. A missing or mistyped view throws before the later fields are
    // set, leaving the activity partly bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'textType'", TextView.class);
    target.textMcVersion = Utils.findRequiredViewAsType(source, R.id.item_mc_version, "field 'textMcVersion'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.textDownloads = Utils.findRequiredViewAsType(source, R.id.item_downloads, "field 'textDownloads'", TextView.class);
    target.textRating = Utils.findRequiredViewAsType(source, R.id.item_rating_count, "field 'textRating'", TextView.class);
    target.textText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textText'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
    target.textRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'textRef'", TextView.class);
    target.layoutImages = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'layoutImages'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'next'", Button.class);
    // Both ad templates are required like every other view, so the layout must contain them even
    // when ads are off; ModActivity hides them rather than omitting them.
    target.templateView = Utils.findRequiredViewAsType(source, R.id.my_template, "field 'templateView'", TemplateView.class);
    target.templateView2 = Utils.findRequiredViewAsType(source, R.id.my_template_2, "field 'templateView2'", TemplateView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound view field of ModActivity is null, so any later access fails with a
    // NullPointerException.
    target.toolbar = null;
    target.textType = null;
    target.textMcVersion = null;
    target.imageView = null;
    target.textDownloads = null;
    target.textRating = null;
    target.textText = null;
    target.textTitle = null;
    target.textRef = null;
    target.layoutImages = null;
    target.next = null;
    target.templateView = null;
    target.templateView2 = null;
    target.refreshLayout = null;
    target.layoutTop = null;
  }
}
