/*
 * Sets up process-wide services when the application starts and exposes them through a static
 * instance: AppMetrica analytics, an HTTP cache that feeds an OkHttp client, that client feeding
 * Retrofit and its API proxy, the image loader, a Room database and one interstitial ad. onCreate
 * stores the instance first and builds the network objects in order, because each provide step
 * reads the static field the previous step filled. A native ad is loaded on demand into a public
 * field that the dialog screens read. Both loading and showing the interstitial depend on the
 * showAdLink flag. The number of interstitial openings is kept in default shared preferences under
 * "open_count".
 */
package com.solrovex.addons.all.pe.glgl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.preference.PreferenceManager;
import androidx.room.Room;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.solrovex.addons.all.pe.glgl.database.AppDatabase;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class App extends Application {

    /**
     * Created and given its unit id and listener in onCreate, so loadInter and showInter depend on
     * onCreate having run.
     */
    private InterstitialAd interstitialAd;
    /**
     * Gates both loadInter and showInter through isShowAd; it starts false, so no interstitial is
     * requested until something sets it.
     */
    private boolean showAdLink = false;
    private boolean ru = false;
    private boolean it = false;
    private boolean showDialogs = false;
    private boolean pay = false;
    /**
     * Built from mCache by provideOkhttpClient; like mRetrofit and mRetrofitApi it is static, so
     * getRetrofitApi works without an App reference once onCreate has finished.
     */
    private static OkHttpClient mOkHttpClient;
    private static Cache mCache;
    private static App mInstance;
    private static Retrofit mRetrofit;
    private AppDatabase database;
    private static RetrofitApi mRetrofitApi;
    private SharedPreferences preferences;
    /**
     * Total interstitial openings, restored from preferences at startup and increased by
     * setOpenCount.
     */
    private int openCount;
    /**
     * Latest native ad delivered by loadNative; null until a load succeeds. Each dialog screen
     * reads it when it is created.
     */
    public UnifiedNativeAd unifiedNativeAd;

    /**
     * Requests one native ad for the unit id in the string resource nativ; the ad arrives later
     * through the loaded listener, so it is not available right after this call returns.
     */
    public void loadNative() {
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.nativ))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Written through the singleton, which is this same object once onCreate
                        // has set mInstance.
                        App.getInstance().unifiedNativeAd = unifiedNativeAd;
                    }
                }).withAdListener(new AdListener() {
                    // A failed load is ignored and leaves unifiedNativeAd as it was, either the
                    // earlier ad or null.
                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        YandexMetrica.reportEvent("Натив на первом диалоге или во втором :)");
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public AppDatabase getDatabase() {
        return database;
    }

    /**
     * Returns the instance stored at the start of onCreate, or null if called before that.
     */
    public static synchronized App getInstance() {
        return mInstance;
    }

    /**
     * Reads the same flag as isShowAdLink and serves as the gate for interstitial loading and
     * showing.
     */
    public boolean isShowAd() {
        return showAdLink;
    }

    public boolean isShowAdLink() {
        return this.showAdLink;
    }

    public void setShowAdLink(boolean showAdLink) {
        this.showAdLink = showAdLink;
    }

    public boolean isRu() {
        return ru;
    }

    public void setRu(boolean ru) {
        this.ru = ru;
    }

    public boolean isIt() {
        return it;
    }

    public void setIt(boolean it) {
        this.it = it;
    }

    public boolean isShowDialogs() {
        return showDialogs;
    }

    public void setShowDialogs(boolean showDialogs) {
        this.showDialogs = showDialogs;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public int getOpenCount() {
        return openCount;
    }

    /**
     * Adds the argument to the running count instead of replacing it, then saves the total at
     * once. For example, a stored 2 plus the 1 passed from onAdOpened gives 3, which is written
     * under open_count and reported as openAd-3. It needs preferences, so it cannot run before
     * onCreate.
     */
    public void setOpenCount(int openCount) {
        this.openCount += openCount;
        preferences.edit().putInt("open_count", this.openCount).apply();

        // Only the totals 1, 3 and 4 report an event; 2, and anything from 5 up, are saved without
        // one.
        if (this.openCount == 1 || this.openCount == 3 || this.openCount == 4) {
            YandexMetrica.reportEvent("openAd-" + this.openCount);
        }
    }

    /**
     * Listener for the single interstitial: each opening adds one to openCount, and each closing
     * requests the next ad so that one is ready for a later showInter.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.e("tr", "open add");
            setOpenCount(1);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // A shown interstitial cannot be shown again, so a new one is requested as soon as
            // this one closes.
            loadInter();
        }
    };

    /**
     * Starts an asynchronous load only while the ad flag is on. onCreate does not call this, so
     * the first interstitial load has to come from a caller.
     */
    public void loadInter() {
        if (isShowAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that getInstance returns this object to any code reached
        // from the steps below.
        mInstance = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Restores the count across launches; it is zero on the first run.
        openCount = preferences.getInt("open_count", 0);

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build();
        // Инициализация AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), config);
        // Отслеживание активности пользователей.
        YandexMetrica.enableActivityAutoTracking(this);

        // The order matters: the client reads mCache, Retrofit reads mOkHttpClient and the API
        // proxy reads mRetrofit, so running a step early would make it see a null field.
        provideHttpCache();
        provideOkhttpClient();
        provideRetrofit();
        provideRetrofitApi();
        initImageLoader(this);
        // A single database named "database". Queries may run on the main thread, and on a schema
        // version change with no migration Room drops and recreates the tables, losing their rows.
        database = Room.databaseBuilder(this, AppDatabase.class, "database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        // Only configured here; no ad is loaded until loadInter runs.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_1));
        interstitialAd.setAdListener(adListener);
    }

    /**
     * Shows the interstitial only when the flag is on and an ad has finished loading; otherwise
     * the call does nothing and no show is queued for later.
     */
    public void showInter() {
        if (isShowAd()) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Configures the global ImageLoader. By default each displayed image is cached in memory and
     * on disk, rotated by its EXIF data and decoded as RGB_565, which uses 2 bytes per pixel
     * instead of 4.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading()
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The memory cache keeps one decoded size per image, disk files are named by MD5 hashes,
        // the disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes, and the newest requests run
        // first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void provideHttpCache() {
        // 10 * 1024 * 1024 = 10,485,760 bytes of response cache, kept in the app's cache
        // directory.
        mCache = new Cache(getApplicationContext().getCacheDir(), 10 * 1024 * 1024);
    }

    private void provideOkhttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs the headers and full bodies of every request and response.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(mCache);
        // Redirect responses are handed back to the caller unchanged instead of being followed.
        builder.followRedirects(false);
        builder.addInterceptor(httpLoggingInterceptor);
        mOkHttpClient = builder.build();
    }

    private void provideRetrofit() {
        // The scalars converter is added before Gson because Retrofit tries converters in the
        // order they are added; with Gson first, String and primitive bodies would be parsed as
        // JSON.
        mRetrofit = new Retrofit.Builder()
                // The setting "mods.api.url" points the app at another server, such as a local one.
                .baseUrl(System.getProperty("mods.api.url", "https://mods-api.example"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient)
                .build();
    }

    private static void provideRetrofitApi() {
        // Creates the proxy that implements RetrofitApi; it needs provideRetrofit to have run
        // first.
        mRetrofitApi = mRetrofit.create(RetrofitApi.class);
    }

    public static RetrofitApi getRetrofitApi() {
        return mRetrofitApi;
    }
}
