/*
 * Shows saved SaveMod entries in a RecyclerView, each row with a title in a custom font and an
 * image from the shared ImageLoader. The delete button removes the entry from the database through
 * the save-mod DAO and then from the backing list. Tapping a row turns the Mod JSON stored in the
 * entry back into a Mod and opens ModAllActivity with it.
 */
package com.solrovex.addons.all.pe.glgl.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrovex.addons.all.pe.glgl.App;
import com.solrovex.addons.all.pe.glgl.ModAllActivity;
import com.solrovex.addons.all.pe.glgl.R;
import com.solrovex.addons.all.pe.glgl.mod.Mod;
import com.solrovex.addons.all.pe.glgl.mod.SaveMod;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SaveModAdapter extends RecyclerView.Adapter<SaveModAdapter.ViewHolder> {
    private Context context;
    Typeface typeface;

    /**
     * Backing rows; setList swaps in the caller's list itself, so the deletes below also change
     * that list.
     */
    private List<SaveMod> list;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SaveModAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
        typeface= ResourcesCompat.getFont(context,R.font.m23);
    }

    public List<SaveMod> getList() {
        return list;
    }

    public void clearList(){
        list.clear();
        notifyDataSetChanged();
    }

    public void setList(List<SaveMod> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_save_mod, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SaveMod item = list.get(position);
        holder.textTitle.setText(item.getTitle());
        holder.textTitle.setTypeface(typeface);

        imageLoader.displayImage(item.getImage(),holder.imageView);

        // Listeners are replaced on each bind and capture the bound item, so delete and open
        // always act on the entry this row shows now.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database row is deleted first and directly inside the click handler, before
                // the in-memory list changes.
                App.getInstance().getDatabase().getSaveModDao().delete(item);
                // The entry itself is removed, since the position captured at bind time may be
                // stale after an earlier removal.
                list.remove(item);
                // A full refresh rebinds every row, so each holder picks up its new position and
                // item after the removal.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored string is parsed as JSON into a Mod; if the text is not valid JSON,
                // Gson throws and the activity never opens.
                Mod mod=new Gson().fromJson(item.getMod(),new TypeToken<Mod>(){}.getType());
                ModAllActivity.showActivity(context,mod);
            }
        });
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
        @BindView(R.id.item_delete)
        Button delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
