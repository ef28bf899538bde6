/*
 * Fills a ModDoneActivity's toolbar, native-ad TemplateView and install button fields from its
 * views, and nulls them on unbind.
 */
package com.solrovex.addons.all.pe.glgl;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ModDoneActivity_ViewBinding implements Unbinder {
  private ModDoneActivity target;

  /**
   * The one-argument form searches the whole window through the decor view, so the content view
   * must already be set or each lookup fails.
   */
  public ModDoneActivity_ViewBinding(ModDoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModDoneActivity_ViewBinding(ModDoneActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.templateViewDone = Utils.findRequiredViewAsType(source, R.id.my_template_done, "field 'templateViewDone'", TemplateView.class);
    target.install = Utils.findRequiredViewAsType(source, R.id.button_install, "field 'install'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModDoneActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.templateViewDone = null;
    target.install = null;
  }
}
