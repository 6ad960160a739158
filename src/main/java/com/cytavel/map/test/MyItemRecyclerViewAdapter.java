/*
 * Binds each TestItem to a row that shows its id and title, and makes the title clickable.
 * onCreateViewHolder and onBindViewHolder delegate to the public inflateViewHolder and bindItem. A
 * click on position 8, 9 or 10 shows a toast. Any other position starts HLNaviTestActivity with
 * the position passed as the "type" extra.
 */
package com.cytavel.map.test;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavel.map.R;
import com.cytavel.map.test.data.TestItems;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link TestItems.TestItem}.
 */
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference, so getItemCount and bindItem always see the list's current contents.
     */
    private final List<TestItems.TestItem> items;

    public MyItemRecyclerViewAdapter(List<TestItems.TestItem> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        // attachToRoot must be false; RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_map_item, parent, false));
    }

    public void bindItem(final ViewHolder holder, final int position){
        holder.item = items.get(position);
        holder.numberView.setText(items.get(position).itemId);
        holder.contentView.setText(items.get(position).title);
        // Holders are recycled across positions, so the listener is replaced on every bind to
        // match the new position.
        bindClickListener(holder, position);
    }


    /**
     * The listener captures the position as of the last bind and uses that value when clicked.
     */
    private void bindClickListener(final ViewHolder holder, final int position){

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the TestItems list these are its last three entries, the rows at indices 8
                // to 10.
                if (position == 8 || position == 9 || position == 10){
                    showComingSoon(holder.contentView.getContext());
                    return;
                }
                Context context = holder.contentView.getContext();
                Intent intent = new Intent(context, HLNaviTestActivity.class);
                // NEW_TASK lets startActivity work even when the view's context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The row position serves as the test type the launched activity receives.
                intent.putExtra("type", position);
                context.startActivity(intent);
            }
        });
    }

    private void showComingSoon(Context context){
        Toast.makeText(context,
                "拼命开发中... 马上就来", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's two text views by id. item is filled in by bindItem.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberView;
        public final TextView contentView;
        public TestItems.TestItem item;

        public ViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.item_number);
            contentView = view.findViewById(R.id.content);
        }

        @Override
        public String toString() {
            // Appends the displayed title to the default description, which helps when logging
            // holders.
            return super.toString() + " '" + contentView.getText() + "'";
        }
    }
}
