/*
 * Connects a MainAnimActivity to its layout. The constructor looks up each required view by id in
 * the source view, casts it to the type of the matching activity field and stores it there. It
 * also attaches debounced click listeners to four of those views, which call menuIn, searchIn,
 * showHome and showDownloads on the activity. The four clickable views are also kept in fields of
 * this object so that unbind can detach their listeners. unbind may run once per binding: it
 * clears every field it set on the activity, then removes and forgets the listeners.
 */
package com.solrovex.addons.all.pe.glgl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

public class MainAnimActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind resets it to null, and unbind
   * uses that null to reject a second call.
   */
  private MainAnimActivity target;

  /**
   * The back image view, kept only so that unbind can remove its click listener; the three View
   * fields below serve the same purpose for their views.
   */
  private View viewBack;

  private View viewSearchAction;

  private View viewHome;

  private View viewMore;

  /**
   * Binds against the window's decor view, so each id is searched across the activity's whole
   * window content.
   */
  @UiThread
  public MainAnimActivity_ViewBinding(MainAnimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is missing from the source, naming the description string.
   * castView throws when the view is not of the requested class. Either failure stops binding
   * partway, with only the earlier fields set.
   */
  @UiThread
  public MainAnimActivity_ViewBinding(final MainAnimActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable id, so the same object is cast into the activity
    // field, stored for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'ivBack' and method 'menuIn'");
    target.ivBack = Utils.castView(view, R.id.imageViewBack, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handed off, so a fast double tap calls menuIn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuIn();
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.imageViewSearch, "field 'ivSearch'", ImageView.class);
    target.contentBg = Utils.findRequiredViewAsType(source, R.id.viewBackground, "field 'contentBg'", ImageView.class);
    // menuBg and searchBg are typed as plain View, so no cast is applied to them.
    target.menuBg = Utils.findRequiredView(source, R.id.menuBackground, "field 'menuBg'");
    view = Utils.findRequiredView(source, R.id.imageViewAction, "field 'ivAction' and method 'searchIn'");
    target.ivAction = Utils.castView(view, R.id.imageViewAction, "field 'ivAction'", ImageView.class);
    viewSearchAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchIn();
      }
    });
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", AppBarLayout.class);
    target.clItems = Utils.findRequiredViewAsType(source, R.id.constraintLayoutMenuItems, "field 'clItems'", ConstraintLayout.class);
    target.clMenu = Utils.findRequiredViewAsType(source, R.id.constraintLayoutMenu, "field 'clMenu'", ConstraintLayout.class);
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.constraintLayoutSearch, "field 'clSearch'", ConstraintLayout.class);
    target.searchBg = Utils.findRequiredView(source, R.id.searchBackground, "field 'searchBg'");
    target.ivDownloads = Utils.findRequiredViewAsType(source, R.id.imageViewDownloads, "field 'ivDownloads'", ImageView.class);
    target.ivFavorites = Utils.findRequiredViewAsType(source, R.id.imageViewFavorites, "field 'ivFavorites'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageViewHome, "field 'ivHome' and method 'showHome'");
    target.ivHome = Utils.castView(view, R.id.imageViewHome, "field 'ivHome'", ImageView.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHome();
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.imageViewMenu, "field 'ivMenu'", ImageView.class);
    // Clicks on the view bound to ivMore call showDownloads on the activity.
    view = Utils.findRequiredView(source, R.id.imageViewMore, "field 'ivMore' and method 'showDownloads'");
    target.ivMore = Utils.castView(view, R.id.imageViewMore, "field 'ivMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDownloads();
      }
    });
    target.ivSettings = Utils.findRequiredViewAsType(source, R.id.imageViewSettings, "field 'ivSettings'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textTitleP = Utils.findRequiredViewAsType(source, R.id.textTitleP, "field 'textTitleP'", TextView.class);
    target.textDescP = Utils.findRequiredViewAsType(source, R.id.textDescP, "field 'textDescP'", TextView.class);
    target.buttonPurchase = Utils.findRequiredViewAsType(source, R.id.buttonPurchase, "field 'buttonPurchase'", Button.class);
    target.layoutP = Utils.findRequiredViewAsType(source, R.id.layout_p, "field 'layoutP'", RelativeLayout.class);
    // GifImageView extends ImageView, so a plain ImageView under this id would fail the type
    // check.
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.imageViewGif, "field 'gifImageView'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local gives one snapshot for both the null check and the clearing, and
    // the check makes a second unbind throw.
    MainAnimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, activity code that touches the views after unbind gets a
    // NullPointerException.
    target.ivBack = null;
    target.textTitle = null;
    target.ivSearch = null;
    target.contentBg = null;
    target.menuBg = null;
    target.ivAction = null;
    target.actionBar = null;
    target.clItems = null;
    target.clMenu = null;
    target.clSearch = null;
    target.searchBg = null;
    target.ivDownloads = null;
    target.ivFavorites = null;
    target.ivHome = null;
    target.ivMenu = null;
    target.ivMore = null;
    target.ivSettings = null;
    target.toolbar = null;
    target.textTitleP = null;
    target.textDescP = null;
    target.buttonPurchase = null;
    target.layoutP = null;
    target.gifImageView = null;

    // The listeners capture the activity, so they are detached before the stored views are
    // dropped; otherwise the views could keep calling into it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchAction.setOnClickListener(null);
    viewSearchAction = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
