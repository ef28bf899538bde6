/*
 * Lists search-hint strings in a RecyclerView with one TextView row each. setList swaps the whole
 * list and redraws. A tap on a row passes that row's text to the listener set by setOnHintClick,
 * if one is set.
 */
package com.solrovex.addons.all.pe.glgl.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovex.addons.all.pe.glgl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of search hints; a tap hands the row's text to the OnHintClick listener.
 */
public class HintAdapter extends RecyclerView.Adapter<HintAdapter.ViewHolder> {

    public interface OnHintClick {
        void onClick(String s);
    }

    private Context context;
    private List<String> list = new ArrayList<>();
    private OnHintClick onHintClick;

    public HintAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        // The caller's list is kept by reference, not copied. A null list would make getItemCount
        // throw.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnHintClick(OnHintClick onHintClick) {
        this.onHintClick = onHintClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hint, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The hint is final so the click listener captures the text bound now. The listener is
        // replaced on every rebind, so a recycled row never reports its earlier hint.
        final String hint = list.get(position);
        holder.textHint.setText(hint);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs at tap time, so a listener set after binding still receives
                // clicks, and taps before one is set are dropped.
                if (onHintClick != null) {
                    onHintClick.onClick(hint);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textHint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires item_hint's root view to be a TextView itself.
            textHint = (TextView) itemView;
        }
    }
}
