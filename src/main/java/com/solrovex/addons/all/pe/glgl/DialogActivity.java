/*
 * Shows an in-between screen for a Mod, with the cached native ad when one is present, before
 * opening ModAllActivity for that Mod. showActivity passes the Mod as a Serializable extra under
 * "item" and onCreate reads it back. A button click forwards the Mod, asks App for a fresh native
 * ad for the next dialog, and closes this screen.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrovex.addons.all.pe.glgl.mod.Mod;

public class DialogActivity extends AppCompatActivity {
    @BindView(R.id.item_done)
    TextView install;
    @BindView(R.id.my_template)
    TemplateView templateView;

    /**
     * The key "item" has to match the one read back in onCreate.
     */
    public static void showActivity(Context context, Mod item) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("item", item);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window extend past the screen's system areas.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_dialog);
        ButterKnife.bind(this);
        Mod item = (Mod) getIntent().getSerializableExtra("item");
        // If no native ad has arrived yet, the template stays empty.
        if (App.getInstance().unifiedNativeAd != null) {
            templateView.setNativeAd(App.getInstance().unifiedNativeAd);
        }
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModAllActivity.showActivity(DialogActivity.this, item);
                // Starts loading a replacement ad, which replaces the shared field only after this
                // screen has closed.
                App.getInstance().loadNative();
                finish();
            }
        });
    }
}
