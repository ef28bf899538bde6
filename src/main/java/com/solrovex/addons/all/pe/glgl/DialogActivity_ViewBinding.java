/*
 * Connects DialogActivity's install button and native ad template to views from its layout, and
 * nulls them again in unbind. The one-argument constructor, used through ButterKnife.bind,
 * searches from the window's decor view.
 */
package com.solrovex.addons.all.pe.glgl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DialogActivity_ViewBinding implements Unbinder {
    private DialogActivity target;

    public DialogActivity_ViewBinding(DialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DialogActivity_ViewBinding(DialogActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here instead of leaving the field null.
        target.install = Utils.findRequiredViewAsType(source, R.id.item_done, "field 'install'", TextView.class);
        target.templateView = Utils.findRequiredViewAsType(source, R.id.my_template, "field 'templateView'", TemplateView.class);
    }

    @Override
    public void unbind() {
        DialogActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.install = null;
        target.templateView = null;
    }
}
