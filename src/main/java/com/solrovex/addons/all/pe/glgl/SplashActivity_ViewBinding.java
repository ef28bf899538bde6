/*
 * Connects SplashActivity's template view and progress bar fields to views in the layout and
 * clears them on unbind. A missing or mistyped id throws during binding, and a second unbind call
 * throws because the target is already cleared.
 */
package com.solrovex.addons.all.pe.glgl;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.templateView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_template, "field 'templateView'", TemplateView.class);
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind call fail.
    this.target = null;

    target.templateView = null;
    target.progressBar = null;
  }
}
