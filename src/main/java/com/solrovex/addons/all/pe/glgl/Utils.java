package com.solrovex.addons.all.pe.glgl;

import android.content.Context;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class Utils {

    public static boolean checkGooglePlayServiceAvailability(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Shows the menu icons: each one scales and fades in, a little after the one before it.
     */
    public static void showIcons(ImageView... imageViews) {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setVisibility(android.view.View.VISIBLE);
            imageViews[i].setScaleX(0.5f);
            imageViews[i].setScaleY(0.5f);
            imageViews[i].setAlpha(0f);
            // Icon i starts i * 50 ms late. With four icons the delays are 0, 50, 100 and 150 ms,
            // so the last one finishes at 350 ms.
            imageViews[i].animate().scaleX(1f).scaleY(1f).alpha(1f).setStartDelay(i * 50L).setDuration(200).start();
        }
    }

    /**
     * Hides the menu icons with the reverse animation.
     */
    public static void hideIcons(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            // The start delay is reset to 0 because the view's animator keeps the staggered delay
            // that showIcons set.
            imageView.animate().scaleX(0.5f).scaleY(0.5f).alpha(0f).setStartDelay(0).setDuration(200).start();
        }
    }

    /**
     * Entries pair by index with getSort. Index 1, "Top rated", sends sort=rating; index 3, "By
     * name", sends sort=title.
     */
    public static String[] getSortNames() {
        return new String[]{"Newest", "Top rated", "Most viewed", "By name"};
    }

    /**
     * The API's sort keys, in the order of getSortNames.
     */
    public static String[] getSort() {
        return new String[]{"date", "rating", "views", "title"};
    }

    /**
     * Entries pair by index with getCat. Index 2, "Maps", sends category=maps.
     */
    public static String[] getCatNames() {
        return new String[]{"All", "Addons", "Maps", "Skins", "Textures", "Seeds"};
    }

    /**
     * The API's category keys, in the order of getCatNames.
     */
    public static String[] getCat() {
        return new String[]{"all", "addons", "maps", "skins", "textures", "seeds"};
    }
}
