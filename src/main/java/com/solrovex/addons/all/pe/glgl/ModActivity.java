/*
 * Shows one mod in detail. showActivity starts the screen with a Mod in the intent, and onCreate
 * binds the views and fills the title, version, category, main image and rates from that copy.
 * getMod then fetches the full page through the Retrofit API, and setMod renders its HTML text and
 * a row of screenshots. Pull-to-refresh repeats the fetch, and item is the state shared by these
 * steps, the next button and the request itself. When App reports ads as enabled, two native ads
 * load into the two template views and are released in onDestroy; App shows interstitials on entry
 * and on leaving.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.solrovex.addons.all.pe.glgl.mod.Image;
import com.solrovex.addons.all.pe.glgl.mod.Mod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yandex.metrica.YandexMetrica;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModActivity extends AppCompatActivity {


    /**
     * Universal Image Loader singleton, used for the main image and for every screenshot.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The mod on screen. It starts as the intent's copy and is replaced by each fetch result that
     * has a body.
     */
    private Mod item;
    /**
     * Ads loaded for the top and bottom templates, kept so they can be destroyed with the
     * activity. Each stays null when ads are off or its load has not finished.
     */
    private UnifiedNativeAd nativeAd;
    private UnifiedNativeAd nativeAd2;

    private SharedPreferences preferences;

    /**
     * The mod travels as a Serializable extra under the key "mod", which is the key onCreate reads
     * back.
     */
    public static void showActivity(Context c, Mod item) {
        Intent i = new Intent(c, ModActivity.class);
        i.putExtra("mod", item);
        c.startActivity(i);
    }

    /**
     * onCreate shows both ad templates or sets them to GONE, depending on App's ad flag.
     */
    @BindView(R.id.my_template)
    TemplateView templateView;
    @BindView(R.id.my_template_2)
    TemplateView templateView2;

    // Views
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.item_type)
    TextView textType;
    @BindView(R.id.item_mc_version)
    TextView textMcVersion;
    @BindView(R.id.item_downloads)
    TextView textDownloads;
    @BindView(R.id.item_rating_count)
    TextView textRating;
    @BindView(R.id.item_image)
    ImageView imageView;
    @BindView(R.id.layout_images)
    LinearLayout layoutImages;
    @BindView(R.id.item_text)
    TextView textText;
    @BindView(R.id.item_title)
    TextView textTitle;
    @BindView(R.id.item_ref)
    TextView textRef;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.button_next)
    Button next;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;

    /**
     * Posting queues the spinner change on the refresh layout instead of applying it inside the
     * caller. getMod passes true and setMod passes false.
     */
    private void showProgress(final boolean show) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(show);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An interstitial is requested on every entry, before the layout is even set.
        App.getInstance().showInter();
        setContentView(R.layout.activity_mod);

        // Fills every @BindView field, so it must run after setContentView and before any view is
        // touched below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // A toolbar was just set as the action bar. The home button appears as Up, and its clicks
        // land in onOptionsItemSelected.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        // The listener reads item at click time, so it forwards the latest mod that getMod
        // received, or the intent's copy.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ModAllActivity with the mod and next set to false, shows an interstitial,
                // then finishes so that Back does not return to this screen.
                Intent i = new Intent(ModActivity.this, ModAllActivity.class);
                i.putExtra("mod", item);
                i.putExtra("next", false);
                startActivity(i);
                App.getInstance().showInter();
                finish();
            }
        });

        // The intent's mod must be read before any view is filled below. The same object is also
        // the request argument in getMod.
        item = (Mod) getIntent().getSerializableExtra("mod");

        actionBar.setTitle(item.getTitle());

        textTitle.setText(item.getTitle());
        textMcVersion.setText(item.getSupport());
        textType.setText(item.getCategory());
        // The image loader fetches the main image asynchronously into imageView.
        imageLoader.displayImage(item.getImage(), imageView);
        textDownloads.setText(item.getRates());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMod();
            }
        });
        // The first fetch starts right away, so the spinner shows on open without a pull gesture.
        getMod();

        // Both loaders use the unit id from R.string.nativ. They differ only in the template they
        // fill and the event name they report on click.
        if (App.getInstance().isShowAd()) {
            templateView2.setVisibility(View.VISIBLE);
            templateView.setVisibility(View.VISIBLE);
            AdLoader adLoad = new AdLoader.Builder(ModActivity.this, getResources().getString(R.string.nativ))
            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Show the ad.
                    nativeAd = unifiedNativeAd;
                    templateView.setNativeAd(unifiedNativeAd);
                }
            })
            .withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    YandexMetrica.reportEvent("Некст ru верх");
                }
            })
            .withNativeAdOptions(new NativeAdOptions.Builder().build())
            .build();
            // Each load is started once, and nothing retries it.
            adLoad.loadAd(new AdRequest.Builder().build());

            AdLoader adLoad2 = new AdLoader.Builder(ModActivity.this, getResources().getString(R.string.nativ))
            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Show the ad.
                    nativeAd2 = unifiedNativeAd;
                    templateView2.setNativeAd(unifiedNativeAd);
                }
            })
            .withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    YandexMetrica.reportEvent("Некст ru низ");
                }
            })
            .withNativeAdOptions(new NativeAdOptions.Builder().build())
            .build();
            adLoad2.loadAd(new AdRequest.Builder().build());

        } else {
            // With ads off, both templates are removed from the layout and take no space.
            templateView2.setVisibility(View.GONE);
            templateView.setVisibility(View.GONE);
        }
    }

    /**
     * getMod sends item to the API's getPage call and ends in setMod on success and on failure
     * alike, so the spinner is always turned off.
     */
    private void getMod() {
        showProgress(true);
        App.getRetrofitApi().getPage(item).enqueue(new Callback<Mod>() {
            @Override
            public void onResponse(Call<Mod> call, Response<Mod> response) {
                // A response without a body (an empty one or an error status) keeps the current
                // item, so refreshes and the next button still have the mod.
                if (response.body() != null) {
                    item = response.body();
                }
                setMod();
            }

            @Override
            public void onFailure(Call<Mod> call, Throwable t) {
                // On a network failure the current item is rendered again; on the first load that
                // is the intent's copy.
                setMod();
            }
        });
    }

    /**
     * Renders the parts that only the full page carries. A null text leaves the previous text
     * shown, while the screenshots are rebuilt from scratch each time.
     */
    private void setMod() {
        if (item != null) {
            String text = item.getText();
            if (text != null) {
                textText.setText(Html.fromHtml(text));
            }

            // Clearing old images first stops a refresh from appending duplicates; for example,
            // three screenshots refreshed twice stay three views, not nine.
            layoutImages.removeAllViews();

            if (item.getImages() != null) {
                for (Image i : item.getImages()) {
                    // Inflating against the parent with attachToRoot false applies item_image's
                    // layout params, and addView then attaches the view. One view is added per
                    // image, in list order.
                    ImageView im = (ImageView) LayoutInflater.from(ModActivity.this)
                            .inflate(R.layout.item_image, layoutImages, false);
                    imageLoader.displayImage(i.getUrl(), im);
                    layoutImages.addView(im);
                }
            }
        }

        // Sits outside the null check, so the spinner stops even when item is null.
        showProgress(false);


    }

    @Override
    protected void onDestroy() {
        // The loaded native ads are released with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeAd2 != null) {
            nativeAd2.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's Up button is handled: it shows an interstitial and finishes without
        // opening another screen. Other items fall through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                App.getInstance().showInter();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
