/*
 * Shows the fixed TestItems list in a RecyclerView: a vertical list for one column, a grid for
 * more. newInstance stores the column count in the arguments bundle. onCreate reads it back, and
 * onCreateView picks the layout manager and attaches the adapter.
 */
package com.cytavel.map.test;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavel.map.R;
import com.cytavel.map.test.data.TestItems;

/**
 * A fragment representing a list of Items.
 */
public class MapSettingsFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Default of 1 applies when no arguments were given, which yields the linear list.
     */
    private int mColumnCount = 1;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MapSettingsFragment() {
    }

    @SuppressWarnings("unused")
    public static MapSettingsFragment newInstance(int columnCount) {
        MapSettingsFragment fragment = new MapSettingsFragment();
        Bundle args = new Bundle();
        // Keeping the count in the arguments bundle lets the framework restore it when it
        // recreates the fragment through the empty constructor.
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which still falls into the linear-list
            // branch.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_map_settings_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            // If the layout root is not a RecyclerView, the view is returned with no adapter or
            // layout manager.
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // For example, a column count of 3 gives a three-span grid, while 0 or 1 gives a
            // vertical list.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            // The adapter is handed the shared static TestItems.ITEMS list.
            recyclerView.setAdapter(new MyItemRecyclerViewAdapter(TestItems.ITEMS));
        }
        return view;
    }


}
