/*
 * Shows a confirm-download screen with a caller-supplied title and the cached native ad, then
 * reports the choice back. showActivity passes the title under "title" and starts this screen for
 * a result. A button press returns RESULT_OK, and any other exit returns RESULT_CANCELED. Unlike
 * DialogDoneActivity, the click requests no new native ad, so the next dialog reuses whatever ad
 * is cached.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class DialogDownloadActivity extends AppCompatActivity {
    @BindView(R.id.item_done)
    TextView install;
    @BindView(R.id.item_title)
    TextView title;
    @BindView(R.id.my_template)
    TemplateView templateView;

    public static void showActivity(AppCompatActivity activity, int requestCode, String title) {
        Intent intent = new Intent(activity, DialogDownloadActivity.class);
        intent.putExtra("title", title);

        // The caller's onActivityResult receives this request code with the chosen result.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_dialog_download);
        ButterKnife.bind(this);
        // The ad template stays blank if no native ad has loaded.
        if (App.getInstance().unifiedNativeAd != null) {
            templateView.setNativeAd(App.getInstance().unifiedNativeAd);
        }
        title.setText(getIntent().getStringExtra("title"));
        // Set before any click so that leaving by back reports a cancel.
        setResult(RESULT_CANCELED);

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overrides the cancel default only when the button is pressed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
