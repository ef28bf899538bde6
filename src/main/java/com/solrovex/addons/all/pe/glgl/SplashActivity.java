/*
 * Shows a splash screen that uses one request to a remote check URL to decide whether ads are
 * shown, and which ones, before opening MainAnimActivity. Without Google Play services the screen
 * closes at once. Otherwise the Location header of the response picks the path. If the header
 * names this package, is absent, or the request fails, the main screen opens after a 4-second
 * delay. Other values set the ad-link flag on App and may load an interstitial, a native ad or
 * both. The delayed runnable and the interstitial's listener both lead to startMain(), so the
 * listener cancels the pending runnable before opening the main screen itself.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.yandex.metrica.YandexMetrica;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {


    private Handler handler = new Handler();
    /**
     * Fallback that opens the main screen; it is posted with a delay and removed when an
     * interstitial callback or onDestroy takes over.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startMain();
        }
    };

    @BindView(R.id.my_template)
    TemplateView templateView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    private SharedPreferences preferences;
    private InterstitialAd interstitialAd;
    private UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Ads need Play services; without them the activity finishes and no layout or ad is
        // created.
        boolean isGplay = Utils.checkGooglePlayServiceAvailability(this);
        if (isGplay) {
            MobileAds.initialize(SplashActivity.this);

            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);
            setAnimation();
            // Must run before the check so the interstitial exists when the response handler calls
            // loadAd on it.
            initAd();
            //check for show ad
            App.getRetrofitApi().checkShowAd(System.getProperty("mods.check.url", "http://203.0.113.10/Among")).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null) {
                        // A header containing this app's package name means no ads: only the
                        // delayed fallback is posted.
                        String header = response.headers().get("Location");
                        if (header != null) {
                            if (header.contains(getPackageName())) {
                                handler.postDelayed(runnable, 4000);
                            } else {

                                App.getInstance().setShowAdLink(true);
                                // The it and ru branches are independent checks; a header matching
                                // neither sets the ad-link flag and opens the main screen after the
                                // same 4-second delay.
                                if (!header.contains("https://www.google.it/") && !header.contains("https://www.google.ru/")) {
                                    handler.postDelayed(runnable, 4000);
                                }
                                // When the header contains the first fixed URL, no fallback is
                                // posted; the interstitial listener opens the main screen when the
                                // ad loads or fails.
                                if (header.contains("https://www.google.it/")) {
                                    App.getInstance().setIt(true);
                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                    App.getInstance().loadInter();
                                }
                                // When the header contains the second fixed URL, a native ad is
                                // shown in the template view first. The interstitial is requested
                                // only after the native ad loads or fails, and the interstitial
                                // listener then opens the main screen. A header containing both
                                // URLs runs both branches.
                                if (header.contains("https://www.google.ru/")) {
                                    App.getInstance().setRu(true);
                                    AdLoader adLoader = new AdLoader.Builder(
                                            SplashActivity.this,
                                            getResources().getString(R.string.nativ)
                                    )
                                            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                                @Override
                                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                                    nativeAd = unifiedNativeAd;
                                                    templateView.setNativeAd(unifiedNativeAd);
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                                    App.getInstance().loadInter();
                                                }
                                            })
                                            .withAdListener(new AdListener() {
                                                @Override
                                                public void onAdFailedToLoad(int errorCode) {
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    templateView.setVisibility(View.GONE);
                                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                                    App.getInstance().loadInter();
                                                }

                                                @Override
                                                public void onAdClicked() {
                                                    super.onAdClicked();
                                                    // A click on the native ad is reported to AppMetrica
                                                    // as a named event.
                                                    YandexMetrica.reportEvent("Сплеш ru");
                                                }
                                            })
                                            .withNativeAdOptions(new NativeAdOptions.Builder().build())
                                            .build();

                                    adLoader.loadAd(new AdRequest.Builder().build());
                                }
                            }
                        } else {
                            handler.postDelayed(runnable, 4000);
                        }
                    }
                }

                // A failed request opens the main screen after 4 seconds without ads.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    handler.postDelayed(runnable, 4000);
                }
            });
        } else {
            finish();
        }

    }

    /**
     * Creates the splash interstitial with its ad unit; loading is started by the response
     * handler, not here.
     */
    private void initAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_1));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("tr", "failed splash " + i);
                handler.removeCallbacks(runnable);
                startMain();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The main screen is started before show(), so the interstitial appears over it;
                // the isFinishing check skips this if the splash is already closing.
                if (!isFinishing()) {
                    handler.removeCallbacks(runnable);
                    startMain();
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

    }


    /**
     * Finishing the splash keeps it off the back stack, so Back from the main screen does not
     * return here.
     */
    private void startMain() {
        Intent intent = new Intent(SplashActivity.this, MainAnimActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Slides the window in and out from the left edge over 400 ms, slowing toward the end.
     */
    public void setAnimation() {
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending fallback must not open the main screen once the splash is gone.
        handler.removeCallbacks(runnable);
        // The loaded native ad is released with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

}
