/*
 * The main screen: a toolbar, a fragment container and an animated slide-in menu. The menu icon
 * toggles the menu. menuIn shows and fades it in, and menuOut fades it out, hiding it only when
 * the out animation ends. The Home and Downloads icons swap the fragment and close the menu. The
 * first time the "show_rate" preference is read, the purchase button starts pulsing for the life
 * of the activity. The search icon opens SearchActivity.
 */
package com.solrovex.addons.all.pe.glgl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

public class MainAnimActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.actionBar) AppBarLayout actionBar;
    @BindView(R.id.imageViewBack) ImageView ivBack;
    @BindView(R.id.textViewTitle) TextView textTitle;
    @BindView(R.id.searchBackground) View searchBg;
    @BindView(R.id.menuBackground) View menuBg;
    @BindView(R.id.viewBackground) ImageView contentBg;

    @BindView(R.id.imageViewMenu) ImageView ivMenu;
    @BindView(R.id.imageViewSearch) ImageView ivSearch;
    @BindView(R.id.imageViewAction) ImageView ivAction;

    @BindView(R.id.constraintLayoutMenu) ConstraintLayout clMenu;
    @BindView(R.id.constraintLayoutSearch) ConstraintLayout clSearch;
    @BindView(R.id.constraintLayoutMenuItems) ConstraintLayout clItems;
    @BindView(R.id.imageViewHome) ImageView ivHome;
    @BindView(R.id.imageViewMore) ImageView ivMore;
    @BindView(R.id.imageViewFavorites) ImageView ivFavorites;
    @BindView(R.id.imageViewDownloads) ImageView ivDownloads;
    @BindView(R.id.imageViewSettings) ImageView ivSettings;
    @BindView(R.id.imageViewGif) GifImageView gifImageView;

    @BindView(R.id.buttonPurchase) Button buttonPurchase;
    @BindView(R.id.textTitleP) TextView textTitleP;
    @BindView(R.id.textDescP) TextView textDescP;
    @BindView(R.id.layout_p)
    RelativeLayout layoutP;

    /**
     * ButterKnife wires this to the Home icon. onCreate also calls it to show the first fragment.
     */
    @OnClick(R.id.imageViewHome)
    public void showHome(){
        textTitle.setText("All Addons");
        // A fresh fragment replaces the current one each time, so the list reloads from page 1.
        showFragment(new FragmentModes());
        menuOut();
    }

    @OnClick(R.id.imageViewDownloads)
    public void showDownloads(){
        textTitle.setText("Manage Addons");
        showFragment(new FragmentSaveModes());
        menuOut();
    }

    private Handler handler;
    /**
     * Loaded once in onCreate. Each open or close sets a new listener on the shared animation,
     * replacing the last one.
     */
    private Animation menuInAnim, menuOutAnim, searchInAnim, searchOutAnim;
    private AnimatorSet scaleDown;
    private AnimatorSet scaleUp;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_anim);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        menuInAnim = AnimationUtils.loadAnimation(this, R.anim.menu_in);
        menuOutAnim = AnimationUtils.loadAnimation(this, R.anim.menu_out);
        searchInAnim = AnimationUtils.loadAnimation(this, R.anim.search_in);
        searchOutAnim = AnimationUtils.loadAnimation(this, R.anim.search_out);
        handler = new Handler();

        Typeface typeface = ResourcesCompat.getFont(this, R.font.m23);
        textTitle.setTypeface(typeface);
        buttonPurchase.setTypeface(typeface);
        textDescP.setTypeface(typeface);
        textTitleP.setTypeface(typeface);

        showRate();

        showHome();

    }

    private void showRate(){
        // The default is true, so the pulse runs only the first time. After that scaleDown stays
        // null, which the null check in onDestroy relies on.
        if (preferences.getBoolean("show_rate", true)){
            scaleDown = getAnimator(buttonPurchase, 1.0f, 0.95f);
            scaleUp = getAnimator(buttonPurchase, 0.95f, 1.0f);

            // the two animators restart each other, so the button keeps pulsing
            scaleDown.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    scaleUp.start();
                }
            });
            scaleUp.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    scaleDown.start();
                }
            });

            scaleDown.start();

            // Cleared right after starting, so later launches skip the pulse. apply writes the
            // change in the background.
            preferences.edit().putBoolean("show_rate", false).apply();
        }
    }

    /**
     * Builds, but does not start, a 300 ms set that scales both axes together. For example, 1.0 to
     * 0.95 shrinks the button by 5%.
     */
    public AnimatorSet getAnimator(final Button button, final float from, final float to) {
        AnimatorSet scale = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, "scaleX", from, to);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, "scaleY", from, to);

        scaleX.setDuration(300);
        scaleY.setDuration(300);

        scale.play(scaleX).with(scaleY);
        return scale;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Item 1 is the Sort entry that FragmentModes adds. It is hidden while the search or menu
        // panel is visible. findItem returns null when no item has that id.
        if (menu.findItem(1) != null){
            menu.findItem(1).setVisible(clSearch.getVisibility() == View.GONE && clMenu.getVisibility() == View.GONE);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Id 3 opens search, just like the search icon.
            case 3:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment){
        // commitAllowingStateLoss does not throw after the state has been saved, but the swap can
        // be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.imageViewSearch)
    public void searchIn(){
        startActivity(new Intent(this, SearchActivity.class));
    }

    public void showSearchBackground(){
        searchBg.setAlpha(1f);
    }

    /**
     * The end state of searchOut. invalidateOptionsMenu re-runs onPrepareOptionsMenu so Sort can
     * show again.
     */
    public void hideSearch(){
        clSearch.setVisibility(View.GONE);
        searchBg.setAlpha(0);
        contentBg.setVisibility(View.GONE);
        ivBack.setClickable(true);
        invalidateOptionsMenu();
    }

    /**
     * clMenu stays VISIBLE until the out animation ends and hideMenu sets it GONE. A menu tap
     * during the fade therefore calls menuOut again, not menuIn.
     */
    public void menuOut(){
        clItems.animate().alpha(0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        menuOutAnim.setAnimationListener(AnimListener.endListener(new AnimListener.OnEnd() {
            @Override
            public final void onEnd() {
                hideMenu();
            }
        }));
        menuBg.startAnimation(menuOutAnim);
        ivAction.animate().alpha(1f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        textTitle.animate().alpha(1f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        Utils.hideIcons(ivHome, ivMore, ivFavorites, ivDownloads, ivSettings);
        contentBg.animate().alpha(0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
    }

    public void hideMenu(){
        clMenu.setVisibility(View.GONE);
        menuBg.setAlpha(0);
        contentBg.setVisibility(View.GONE);
        // Re-runs onPrepareOptionsMenu now that clMenu is GONE, so Sort becomes visible again.
        invalidateOptionsMenu();
    }

    @OnClick(R.id.imageViewMenu)
    public void menuIn(){
        // GONE means closed, so this opens the menu. Otherwise the tap closes it.
        if (clMenu.getVisibility() == View.GONE){
        clMenu.setVisibility(View.VISIBLE);
        // Refreshes the menu right after VISIBLE so Sort hides while the panel is open.
        invalidateOptionsMenu();
        // The background turns opaque only when the in animation starts, because hideMenu left its
        // alpha at 0.
        menuInAnim.setAnimationListener(AnimListener.startListener(new AnimListener.OnStart() {
            @Override
            public final void onStart() {
                showMenuBackground();
            }
        }));
        ivAction.animate().alpha(0f).setDuration(200).setInterpolator(new LinearInterpolator()).start();
        textTitle.animate().alpha(0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        menuBg.startAnimation(menuInAnim);
        clItems.animate().alpha(1f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        Utils.showIcons(ivHome, ivMore, ivFavorites, ivDownloads, ivSettings);
        // Must be VISIBLE before the fade-in, since hideMenu set it GONE.
        contentBg.setVisibility(View.VISIBLE);
        contentBg.animate().alpha(1f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        } else {
            menuOut();
        }
    }

    public void showMenuBackground(){
        menuBg.setAlpha(1f);
    }

    /**
     * The search-panel version of menuOut. hideSearch runs only when the out animation ends.
     */
    public void searchOut(){
        ivSearch.animate().alpha(0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        searchOutAnim.setAnimationListener(AnimListener.endListener(new AnimListener.OnEnd() {
            @Override
            public final void onEnd() {
                hideSearch();
            }
        }));
        searchBg.startAnimation(searchOutAnim);
        ivBack.animate().alpha(1f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        textTitle.animate().alpha(1f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        contentBg.animate().alpha(0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
    }

    public void onSearchEnd(){
    }

    @Override
    protected void onDestroy() {
        // The pulse loop stops with the screen. The listeners go first, because a cancelled set
        // still reports its end and would start the other one.
        if (scaleDown != null) {
            // scaleUp is non-null whenever scaleDown is, because showRate sets them together.
            scaleDown.removeAllListeners();
            scaleUp.removeAllListeners();
            scaleDown.cancel();
            scaleUp.cancel();
        }
        super.onDestroy();
    }

}
