/*
 * A ButterKnife view binding. It looks up three views by id and stores them in the activity's
 * fields. unbind clears those fields and can run only once per binding.
 */
package com.solrovex.addons.all.pe.glgl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

public class DialogDownloadDeItActivity_ViewBinding implements Unbinder {
  private DialogDownloadDeItActivity target;

  public DialogDownloadDeItActivity_ViewBinding(DialogDownloadDeItActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DialogDownloadDeItActivity_ViewBinding(DialogDownloadDeItActivity target, View source) {
    this.target = target;

    // The id lookup fails at bind time if the view is missing or has another type, so a layout
    // change shows up at once.
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemTitle, "field 'title'", TextView.class);
    target.install = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_done, "field 'install'", TextView.class);
    target.templateView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_template, "field 'templateView'", TemplateView.class);
  }

  @Override
  public void unbind() {
    DialogDownloadDeItActivity target = this.target;
    // A second unbind is rejected because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.install = null;
    target.templateView = null;
  }
}
