/*
 * A FrameLayout that inflates a native-ad layout into itself and registers its headline, body,
 * call-to-action and icon views with the UnifiedNativeAdView that is the layout's first child.
 * setNativeAd then copies an ad's texts and icon into those views and hands the ad to the ad view.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Shows a native ad: headline, body, call to action and icon, inside a UnifiedNativeAdView.
 */
public class TemplateView extends FrameLayout {

    private UnifiedNativeAdView adView;
    private TextView headline;
    private TextView body;
    private Button callToAction;
    private ImageView icon;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.native_template, this, true);
        // The cast requires native_template's root to be a UnifiedNativeAdView, because with
        // attachToRoot true that root becomes child 0 of this frame.
        adView = (UnifiedNativeAdView) getChildAt(0);
        headline = findViewById(R.id.ad_headline);
        body = findViewById(R.id.ad_body);
        callToAction = findViewById(R.id.ad_call_to_action);
        icon = findViewById(R.id.ad_icon);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setIconView(icon);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // An ad without an icon leaves the icon view unchanged.
        if (nativeAd.getIcon() != null) {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // The ad is registered last, after the asset views already hold its content.
        adView.setNativeAd(nativeAd);
    }
}
