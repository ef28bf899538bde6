/*
 * Feeds a RecyclerView with Mod entries and mixes a native ad card into some rows. Callers fill
 * the backing list through setList, addList or clearList, and each of them notifies the adapter so
 * rows rebind. Each ViewHolder owns its own AdLoader and keeps the last ad it received.
 * onBindViewHolder either reuses that ad or asks for a new one, and it drops the ad on rows that
 * show none. Tapping a row sends its Mod to one of three screens, chosen by flags read from App.
 */
package com.solrovex.addons.all.pe.glgl.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.solrovex.addons.all.pe.glgl.App;
import com.solrovex.addons.all.pe.glgl.DialogActivityStas;
import com.solrovex.addons.all.pe.glgl.ModActivity;
import com.solrovex.addons.all.pe.glgl.ModAllActivity;
import com.solrovex.addons.all.pe.glgl.R;
import com.solrovex.addons.all.pe.glgl.TemplateView;
import com.solrovex.addons.all.pe.glgl.mod.Mod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;

public class ModAdapter extends RecyclerView.Adapter<ModAdapter.ViewHolder> {
    private Context context;
    Typeface typeface;

    /**
     * Backing data for every row; setList replaces it, while clearList and addList change it in
     * place.
     */
    private List<Mod> list;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ModAdapter(Context context) {
        this.context = context;
        typeface= ResourcesCompat.getFont(context,R.font.m23);
        list=new ArrayList<>();
        App.getInstance().loadNative();
    }

    public List<Mod> getList() {
        return list;
    }

    public void clearList(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes made by the caller, or by
     * clearList and addList here, are seen on both sides.
     */
    public void setList(List<Mod> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Inserted rows start at the old size: with 5 items, i is 4, so adding 3 items notifies
     * positions 5 to 7; on an empty list i is -1 and insertion starts at 0.
     */
    public void addList(List<Mod> list) {
        int i=this.list.size()-1;
        this.list.addAll(list);
        notifyItemRangeInserted(i + 1, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mod, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Mod item = list.get(position);
        Log.e("tr","mod "+item.getTitle());
        holder.textTitle.setTypeface(typeface);
        holder.textTitle.setText(item.getTitle());
        holder.textType.setText(item.getCategory());
        holder.textRating.setText(item.getRates());
        holder.textDownloads.setText(item.getViews());

        imageLoader.displayImage(item.getImage(),holder.imageView);

        // A new listener is attached on every bind and replaces the one left from the row's
        // previous item, so a click reaches the item now bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownloadDialog(item);
            }
        });

        // Every branch sets cardView visibility, because a recycled holder keeps whatever
        // visibility its previous position left.
        if (App.getInstance().isShowAd()) {
            // Native ad is shown on the first item and on every third item after it
            if (position == 0 || (position >= 3 && position % 3 == 0)) {
                holder.cardView.setVisibility(View.VISIBLE);
                // A holder that already received an ad reuses it instead of requesting another; a
                // holder shown at position 3 and later rebound to position 6 shows its kept ad
                // again.
                if (holder.nativeAd != null) {
                    holder.templateView.setNativeAd(holder.nativeAd);
                } else {
                    holder.adLoader.loadAd(new AdRequest.Builder().build());
                }
            } else {
                // Clearing the kept ad makes a holder later rebound to an ad position request a
                // fresh one.
                holder.nativeAd = null;
                holder.cardView.setVisibility(View.GONE);
            }
        } else {
            holder.nativeAd = null;
            holder.cardView.setVisibility(View.GONE);
        }
    }

    /**
     * The first check wins: when isShowAdLink and isIt are both true, DialogActivityStas opens
     * even if isRu is true; otherwise isRu picks ModActivity over ModAllActivity.
     */
    private void showDownloadDialog(Mod item) {
        if(App.getInstance().isShowAdLink()&&App.getInstance().isIt()){
            DialogActivityStas.showActivity(context, item);
        }
        else if(App.getInstance().isRu()){
            ModActivity.showActivity(context,item);
        }
        else {
            ModAllActivity.showActivity(context,item);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_image)
        ImageView imageView;
        @BindView(R.id.item_title)
        TextView textTitle;
        @BindView(R.id.item_type)
        TextView textType;
        @BindView(R.id.item_rating_count)
        TextView textRating;
        @BindView(R.id.item_downloads)
        TextView textDownloads;
        @BindView(R.id.item_more)
        Button more;
        @BindView(R.id.item_native)
        LinearLayout cardView;
        @BindView(R.id.my_template)
        TemplateView templateView;

        /**
         * Last native ad delivered to this holder's AdLoader; it stays null until one loads and is
         * reset to null whenever the row is bound without an ad.
         */
        UnifiedNativeAd nativeAd;

        /**
         * Built as a field initializer, so it exists before ButterKnife binds the views; its
         * listener only uses templateView later, once an ad arrives.
         */
        public AdLoader adLoader = new AdLoader.Builder(context, context.getResources().getString(R.string.nativ))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        nativeAd = unifiedNativeAd;
                        templateView.setNativeAd(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load is only logged and leaves nativeAd as it was, so the next
                        // bind at an ad position with no ad requests again.
                        Log.e("tr","error "+errorCode);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        YandexMetrica.reportEvent("Натив в основном меню");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
