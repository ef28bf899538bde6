/*
 * Shows the completion screen for a downloaded mod, with a native ad when ads are on.
 * ModAllActivity opens it through showActivity after a request-300 dialog result. The Mod is read
 * only for its title, and both the install button and the up arrow close the screen, the arrow
 * after an interstitial.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.solrovex.addons.all.pe.glgl.mod.Mod;
import com.yandex.metrica.YandexMetrica;

public class ModDoneActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.my_template_done)
    TemplateView templateViewDone;
    @BindView(R.id.button_install)
    RelativeLayout install;

    private Mod item;
    private UnifiedNativeAd nativeAd;

    /**
     * Passes the Mod as the only extra; onCreate needs it for the title.
     */
    public static void showActivity(Context context, Mod item) {
        Intent intent = new Intent(context, ModDoneActivity.class);
        intent.putExtra("mod", item);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().showInter();
        setContentView(R.layout.activity_mod_done);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The "mod" extra must be present, since its title is read on the next line without a null
        // check.
        item = (Mod) getIntent().getSerializableExtra("mod");
        actionBar.setTitle(item.getTitle());

        // With ads on, a native ad loads into templateViewDone; with ads off the template is
        // hidden.
        if(App.getInstance().isShowAd()){
            templateViewDone.setVisibility(View.VISIBLE);
            AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.nativ))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Kept so onDestroy can destroy it.
                            nativeAd = unifiedNativeAd;
                            templateViewDone.setNativeAd(unifiedNativeAd);
                        }

                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // Clicks are counted as the same analytics event that ModAllActivity
                            // reports.
                            YandexMetrica.reportEvent("Все остальные нативы можно в одно событие объединить, там не принципиально.");
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }else {
            templateViewDone.setVisibility(View.GONE);
        }

        // The install button only closes this screen, returning to whatever is below it in the
        // task.
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The loaded native ad is released with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The up arrow shows an interstitial and closes the screen, returning true as handled; other
     * items go to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                App.getInstance().showInter();
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
