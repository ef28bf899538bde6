/*
 * Shows a confirmation screen with the cached native ad and reports to the launching activity
 * whether its button was pressed. The caller receives its request code with RESULT_OK after a
 * click, or RESULT_CANCELED if the screen is left any other way. A click also asks App to load a
 * new native ad for the next dialog.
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

public class DialogDoneActivity extends AppCompatActivity {
    @BindView(R.id.item_done)
    TextView install;
    @BindView(R.id.my_template)
    TemplateView templateView;

    public static void showActivity(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, DialogDoneActivity.class);
        // The request code comes back unchanged in the caller's onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_dialog_done);
        ButterKnife.bind(this);
        // Nothing is shown in the template until a native ad has loaded.
        if (App.getInstance().unifiedNativeAd != null) {
            templateView.setNativeAd(App.getInstance().unifiedNativeAd);
        }
        // The default result, which stays in place when the screen is left by back or anything
        // other than the button.
        setResult(RESULT_CANCELED);

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                // Refreshes the shared native ad for whichever dialog opens next.
                App.getInstance().loadNative();
                finish();
            }
        });
    }
}
