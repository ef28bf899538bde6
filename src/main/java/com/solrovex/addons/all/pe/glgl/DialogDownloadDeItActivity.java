/*
 * Shows a dialog-style screen for a result. The caller's title goes in the header, and the app's
 * cached native ad goes into the ad template when one is loaded. Tapping the done view returns
 * RESULT_OK. Leaving any other way returns RESULT_CANCELED.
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

public class DialogDownloadDeItActivity  extends AppCompatActivity {

    /**
     * The caller gets the outcome in its onActivityResult under requestCode. The "title" key must
     * match the one read in onCreate.
     */
    public static void showActivity(AppCompatActivity activity, int requestCode, String title){
        Intent intent = new Intent(activity,DialogDownloadDeItActivity.class);
        intent.putExtra("title",title);
        activity.startActivityForResult(intent,requestCode);
    }

    @BindView(R.id.itemTitle) TextView title;
    @BindView(R.id.item_done) TextView install;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen and system-bar bounds.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_dialog_download_deit);
        ButterKnife.bind(this);

        // If no ad has been loaded yet, the template keeps its layout state.
        if (App.getInstance().unifiedNativeAd != null){
            templateView.setNativeAd(App.getInstance().unifiedNativeAd);
        }

        title.setText(getIntent().getStringExtra("title"));

        // This is set before any tap, so back presses and other exits report a cancel.
        setResult(RESULT_CANCELED);

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @BindView(R.id.my_template) TemplateView templateView;

}
