/*
 * Shows one mod's detail page and runs its downloads. The Intent's serialized Mod and its "next"
 * and "done" flags pick one of three layouts. setMod then builds the image strip and one row per
 * download, either from the given Mod or after getMod fetches the full page. Rows carry their file
 * names as tags so the progress receiver can find them. A row tap goes to install, which moves a
 * file already on disk on to the done layout or a result dialog, and sends a missing one through a
 * link dialog or the one-time rate dialog to startDownload; request codes 200, 300 and 400 bring
 * dialog results back.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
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

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModAllActivity extends AppCompatActivity {

    /**
     * Becomes true in onCreate when the package named by mc is installed; a missing package leaves
     * it false.
     */
    private boolean mc_version = false;
    private String mc = "com.mojang.minecraftpe";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.item_type)
    TextView textType;
    @BindView(R.id.item_mc_version)
    TextView textMcVersion;
    @BindView(R.id.item_image)
    ImageView imageView;
    @BindView(R.id.item_downloads)
    TextView textDownloads;
    @BindView(R.id.item_rating_count)
    TextView textRating;
    @BindView(R.id.item_text)
    TextView textText;
    @BindView(R.id.item_title)
    TextView textTitle;
    @BindView(R.id.item_ref)
    TextView textRef;
    @BindView(R.id.layout_images)
    LinearLayout layoutImages;
    @BindView(R.id.layout_downloads)
    LinearLayout layoutDownloads;
    @BindView(R.id.button_next)
    Button next;
    @BindView(R.id.my_template)
    TemplateView templateView;
    @BindView(R.id.my_template_2)
    TemplateView templateView2;
    @BindView(R.id.my_template_done)
    TemplateView templateViewDone;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.item_complete)
    TextView textComplete;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;

    /**
     * Default preferences; showRateDialog reads and clears its show_rate_key flag here.
     */
    private SharedPreferences preferences;

    /**
     * Shared ImageLoader instance that fills the header image and each screenshot in the strip
     * asynchronously.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Comes from the "next" extra and is true when absent. True keeps the download rows hidden and
     * lets setMod show the next button; false shows the rows and hides the button.
     */
    boolean typeNext = true;

    /**
     * Comes from the "done" extra and is false when absent. When true the screen lists only files
     * already on disk, loads the done native ad, and install routes taps to DialogDoneActivity.
     */
    private boolean done = false;
    /**
     * The mod on screen. getMod replaces it with the fetched page, and the receiver, install and
     * startDownload all read the current value.
     */
    private Mod item;
    private BroadcastReceiver receiver;
    private UnifiedNativeAd nativeAd;
    /**
     * True only between onResume and onPause, so a download reaching 100% shows an interstitial
     * only while this screen is in front.
     */
    private boolean resume;

    /**
     * Row index of the last install call, kept so a request-400 result can continue into the rate
     * dialog for the same row.
     */
    private int position;

    /**
     * Passes only the "mod" extra, so the new screen gets the defaults next=true and done=false,
     * which is the first-step layout.
     */
    public static void showActivity(Context context, Mod item) {
        Intent intent = new Intent(context, ModAllActivity.class);
        intent.putExtra("mod", item);
        context.startActivity(intent);
    }

    /**
     * Posts the change through the view's message queue instead of setting it directly, so it runs
     * on the UI thread after any pending layout of the refresh view.
     */
    private void showProgress(final boolean progress) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(progress);
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().showInter();
        setContentView(R.layout.activity_mod_all);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Reopens this activity for the same Mod with next=false so the download rows appear. With
        // FLAG_ACTIVITY_CLEAR_TOP and the standard launch mode, the existing instance and anything
        // above it are finished and a fresh one is created.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModAllActivity.this, ModAllActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("mod", item);
                intent.putExtra("next", false);
                startActivity(intent);
                App.getInstance().showInter();
            }
        });

        // The "mod" extra must be present, because the header lines below call item's getters with
        // no null check.
        item = (Mod) getIntent().getSerializableExtra("mod");

        typeNext = getIntent().getBooleanExtra("next", true);

        done = getIntent().getBooleanExtra("done", false);

        // The flags give three layouts. next=true keeps the rows hidden; next=false with
        // done=false shows them under the full page; done=true hides the header, images and
        // description and shows the completion text above the rows.
        if(typeNext){
            layoutDownloads.setVisibility(View.GONE);
        }else {
            if(!done) {
                layoutDownloads.setVisibility(View.VISIBLE);
            }else{
                textComplete.setVisibility(View.VISIBLE);
                layoutTop.setVisibility(View.GONE);
                layoutDownloads.setVisibility(View.VISIBLE);
                layoutImages.setVisibility(View.GONE);
                textText.setVisibility(View.GONE);
            }
        }

        // getPackageInfo throws NameNotFoundException for a package that isn't installed, so the
        // empty catch leaves mc_version false.
        try {
            getPackageManager().getPackageInfo(mc, 0);
            mc_version = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        actionBar.setTitle(item.getTitle());
        textTitle.setText(item.getTitle());
        textMcVersion.setText(item.getSupport());
        textType.setText(item.getCategory());
        imageLoader.displayImage(item.getImage(), imageView);

        textDownloads.setText(item.getRates());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                getMod();
            }
        });

        // A Mod that arrives without its download list or its images is fetched in full first; one
        // with both is drawn straight away. Pull to refresh always refetches.
        if (item.getDownloads() == null || item.getImages() == null) {
            getMod();
        } else {
            setMod();
        }

        // With ads on, only the done layout loads a native ad, into templateViewDone, and the
        // other two templates keep the visibility the layout declares. With ads off all three are
        // hidden.
        if(App.getInstance().isShowAd()){
            if (done) {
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
                                // Ad clicks are counted as one analytics event.
                                YandexMetrica.reportEvent("Все остальные нативы можно в одно событие объединить, там не принципиально.");
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }else {
            templateView2.setVisibility(View.GONE);
            templateView.setVisibility(View.GONE);
            templateViewDone.setVisibility(View.GONE);
        }


        // Matches progress broadcasts to rows by the file name that setMod puts in each row's
        // tag. The done screen lists only files that exist, so a download it doesn't list has no
        // row and is skipped.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Download job = (Download) intent.getSerializableExtra("item");
                // Ignores a broadcast with no job or id, and any that arrives before item has a
                // download list.
                if (job == null || job.getId() == null || item == null || item.getDownloads() == null) {
                    return;
                }

                // Matching uses contains, so the job id only has to include the row's file name
                // somewhere, and every row whose name occurs in the id is updated.
                for(int i = 0; i < item.getDownloads().size(); i++) {
                    // The fully qualified name separates the mod model's Download from the
                    // broadcast's Download type used for job above.
                    com.solrovex.addons.all.pe.glgl.mod.Download download = item.getDownloads().get(i);

                    if (job.getId().contains(download.getFileName())) {
                        View view = layoutDownloads.findViewWithTag(download.getFileName());
                        if (view == null) {
                            continue;
                        }
                        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                        TextView textButton = view.findViewById(R.id.text_button_install);
                        progressBar.setProgress(job.getProgress());
                        TextView textAction = view.findViewById(R.id.item_action);
                        TextView textAdd = view.findViewById(R.id.text_add);
                        textAction.setText("LOADING ("+job.getProgress()+" %) ");
                        // At 100 the row ends in the same state setMod gives a file already on
                        // disk: the title is hidden and the label reads DONE!, or Back to Menu
                        // when ads are off.
                        if(job.getProgress() == 100){
                            if(resume){
                                App.getInstance().showInter();
                            }
                            textButton.setVisibility(View.GONE);
                            if(!App.getInstance().isShowAd()){
                                textAction.setText("Back to Menu");
                            }else {
                                textAction.setText("DONE!");
                            }
                        }else if(job.getProgress() < 0){
                            // A failed download (progress -1) shows the row as not downloaded.
                            textAction.setText("DOWNLOAD");
                        }
                    }
                }
            }
        };
        // Registered here and removed in onDestroy, so rows keep updating while the screen is
        // paused or stopped.
        registerReceiver(receiver, new IntentFilter("message_progress"));

    }

    /**
     * Shows the spinner and fetches the full page for the current item asynchronously. Both
     * outcomes end in setMod, which hides the spinner, and a failure redraws the item already
     * held.
     */
    private void getMod() {
        showProgress(true);
        App.getRetrofitApi().getPage(item).enqueue(new Callback<Mod>() {
            @Override
            public void onResponse(Call<Mod> call, Response<Mod> response) {
                // An unsuccessful response has a null body; the current item is kept and redrawn.
                if (response.body() != null) {
                    item = response.body();
                }
                setMod();
            }

            @Override
            public void onFailure(Call<Mod> call, Throwable t) {
                setMod();
            }
        });
    }

    /**
     * Rebuilds the image strip and download rows from item, clearing both containers first so a
     * refresh replaces rows instead of adding duplicates. With a null item nothing is drawn, but
     * the spinner is still turned off.
     */
    private void setMod() {
        if (item != null) {
            String text = item.getText();
            if (text != null) {
                // Html.fromHtml renders the description's markup as styled text.
                textText.setText(Html.fromHtml(text));
            }

            layoutImages.removeAllViews();

            if (item.getImages() != null) {
                for (Image image : item.getImages()) {
                    ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_image, layoutImages, false);
                    imageLoader.displayImage(image.getUrl(), imageView);
                    layoutImages.addView(imageView);
                }
            }

            layoutDownloads.removeAllViews();

            if(item.getDownloads() != null){
                for(int i = 0; i < item.getDownloads().size(); i++){
                    com.solrovex.addons.all.pe.glgl.mod.Download download = item.getDownloads().get(i);
                    // Inflating with the parent but attachToRoot false gives the row its layout
                    // params without adding it; whether it is added is decided at the end of the
                    // loop.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_download, layoutDownloads, false);
                    // The tag is the key the progress receiver uses to look rows up with
                    // findViewWithTag.
                    view.setTag(download.getFileName());
                    ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                    TextView textButton = view.findViewById(R.id.text_button_install);
                    TextView textAction = view.findViewById(R.id.item_action);
                    TextView textAdd = view.findViewById(R.id.text_add);
                    textButton.setText(download.getTitle());
                    // Downloaded state comes only from whether the file exists on disk, so a
                    // finished row shows a full bar even after the app restarts.
                    File file = FileUtil.getFile(this, download.getFileName());
                    if(file.exists()){
                        textButton.setVisibility(View.GONE);
                        progressBar.setProgress(100);
                        if(!App.getInstance().isShowAd()){
                            textAction.setText("Back to Menu");
                        }else {
                            textAction.setText("DONE!");
                        }
                    }else {
                        textAction.setText("DOWNLOAD");
                    }
                    // Each row's listener captures its own index. install stores it in the
                    // position field, which this local shadows.
                    final int position = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // item is read when the row is tapped, so a refresh between drawing
                            // and tapping makes install use the refreshed Mod.
                            install(item, position);
                        }
                    });
                    // On the "done" screen only already downloaded files are listed
                    if(done){
                        if(file.exists()) {
                            layoutDownloads.addView(view);
                        }
                    }else {
                        layoutDownloads.addView(view);
                    }
                }
            }

            // The next button shows only on the first-step layout and leads to the layout with
            // rows.
            if(typeNext){
                next.setVisibility(View.VISIBLE);
            }else {
                next.setVisibility(View.GONE);
            }
        }
        // Reached on every path, including a null item, so the spinner always stops.
        showProgress(false);
    }

    @Override protected void onResume() {
        super.onResume();
        resume = true;
    }

    @Override protected void onPause() {
        super.onPause();
        resume = false;
    }

    @Override protected void onDestroy() {
        if (receiver != null) {
            // Pairs with the registration at the end of onCreate.
            unregisterReceiver(receiver);
        }
        // The loaded native ad is released with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Routes a row tap. For a file already present with ads on, done=false reopens this screen
     * with done=true and closes this one. done=true opens DialogDoneActivity with 300 when the
     * item URL contains one of the three listed fragments, and with 200 otherwise. With ads off it
     * just closes. A missing file opens the link dialog with 400 when isShowAdLink is true, and
     * otherwise goes to the rate dialog.
     */
    public void install(Mod item, int position) {
        this.position = position;
        // position indexes item's download list in the order setMod built the rows.
        boolean exists = FileUtil.getFile(this, item.getDownloads().get(position).getFileName()).exists();

        if(exists){
            if(App.getInstance().isShowAd()){
                if(done){
                    if(this.item.getUrl().contains("https://custom.mod1")
                            || this.item.getUrl().contains("https://custom.mod2")
                            || this.item.getUrl().contains("https://custom.mod3")){
                        DialogDoneActivity.showActivity(this, 300);
                    }else {
                        DialogDoneActivity.showActivity(this, 200);
                    }
                }else {
                    Intent intent = new Intent(this, ModAllActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("mod", this.item);
                    // typeNext is carried over unchanged, so the done screen keeps this screen's
                    // next-button setting.
                    intent.putExtra("next", typeNext);
                    intent.putExtra("done", true);
                    startActivity(intent);
                    App.getInstance().showInter();
                    // This instance closes, and the relaunched one shows the done layout.
                    finish();
                }
            }else {
                finish();
            }
        }else {
            if(App.getInstance().isShowAdLink()) {
                DialogDownloadDeItActivity.showActivity(this, 400, this.item.getTitle());
            }else {
                showRateDialog(position);
            }
        }

    }

    /**
     * Only RESULT_OK results act. 300 opens ModDoneActivity and closes this screen, 200 closes it,
     * and 400 resumes the rate dialog for the row saved in position; any other result leaves the
     * screen open.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(requestCode == 300) {
                ModDoneActivity.showActivity(this, item);
                finish();
            }else if(requestCode == 200) {
                finish();
            }else if (requestCode == 400) {
                showRateDialog(this.position);
            }
        }
    }

    /**
     * show_rate_key starts true, so the dialog appears at most once, and every later call goes
     * straight to startDownload.
     */
    private void showRateDialog(final int position) {
        if (preferences.getBoolean("show_rate_key", true)) {
            // The flag is cleared before the dialog is shown, so closing it without rating still
            // counts as having shown it.
            preferences.edit().putBoolean("show_rate_key", false).apply();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null, false);
            RatingBar ratingBar = view.findViewById(R.id.rating_bar);
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.rate_title)
                    .setView(view)
                    .show();
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // A rating of 4 or more opens the store listing and closes the dialog without
                    // starting a download. For example, 3.5 starts the download and 4.0 opens the
                    // listing.
                    if (rating >= 4f) {
                        String appPackageName = getPackageName();
                        try {
                            // The market: scheme needs a store app; when no activity handles it,
                            // the web listing opens instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    } else {
                        startDownload(position);
                    }
                    dialog.dismiss();
                }
            });
        } else {
            startDownload(position);
        }
    }

    /**
     * Starts DownloadService for the given row and always returns true.
     */
    private boolean startDownload(int position) {
        // The service receives the whole Mod and the row index rather than a single download
        // entry.
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("mod", this.item);
        intent.putExtra("position", position);
        startService(intent);
        App.getInstance().showInter();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The toolbar's up arrow shows an interstitial and closes the screen, returning true as
     * handled; other items go to the superclass.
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
