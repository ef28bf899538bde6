/*
 * Shows the downloaded mods stored in the Room database as a vertical list. onCreateView inflates
 * the layout and binds recyclerView, onActivityCreated attaches a SaveModAdapter, and onResume
 * reloads the adapter's rows from SaveModDao.getAll. The fragment lifecycle runs onActivityCreated
 * before onResume, so the adapter exists when it is filled.
 */
package com.solrovex.addons.all.pe.glgl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrovex.addons.all.pe.glgl.adapters.SaveModAdapter;

/**
 * "Manage Addons": the downloaded mods kept in the database.
 */
public class FragmentSaveModes extends Fragment {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private SaveModAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_save_modes, container, false);
        // Binding must happen here, before onActivityCreated, because that step dereferences
        // recyclerView.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SaveModAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every return, so a download finished meanwhile shows up.
        adapter.setList(App.getInstance().getDatabase().getSaveModDao().getAll());
    }
}
