/*
 * Shows rows of a title plus a subtitle. Titles and subtitles are matched by index from two
 * parallel lists. setItems supplies titles only and clears any earlier subtitles, so every row
 * gets an empty subtitle. setItemsWithSubtitles supplies both. Each setter stores the references
 * and refreshes the whole list. Until either setter is called, the count is zero.
 */
package com.weldera.intelligentlockuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldera.intelligentlockuser.R;

import java.util.List;

public class TwoLineAdapter extends BaseListAdapter<TwoLineAdapter.TwoLineViewHolder> {
    private List<String> items;
    private List<String> subItems;

    public TwoLineAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // The count comes from the titles only, so a subtitle list must be at least as long as the
        // titles.
        return items == null ? 0 : items.size();
    }

    @Override
    public TwoLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TwoLineViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(TwoLineAdapter.TwoLineViewHolder holder, int position) {
        holder.setTitle(items.get(position));
        // Example: with titles ["A","B"] and subtitles ["x","y"], row 1 shows B over y. With
        // subtitles null, both rows show an empty subtitle.
        if (subItems != null) {
            holder.setSubtitle(subItems.get(position));
        } else {
            // An empty string is set rather than skipping the call, so a recycled row does not
            // keep the subtitle of the item it showed before.
            holder.setSubtitle("");
        }
    }

    @Override
    public void setItems(List items) {
        this.items = items;
        // Clearing the subtitles stops earlier ones from being paired with the new titles by
        // index.
        this.subItems = null;
        super.notifyDataSetChanged();
    }

    @Override
    public void setItemsWithSubtitles(List items, List subtitles) {
        this.items = items;
        // The two lists are kept as given and read at the same index for each row.
        this.subItems = subtitles;
        super.notifyDataSetChanged();
    }

    public TwoLineAdapter.TwoLineViewHolder createHolder(ViewGroup parent, int viewType) {
        return new TwoLineViewHolder(getInflater().inflate(R.layout.item_2, parent, false));
    }

    static class TwoLineViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;

        public TwoLineViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            // The subtitle is written to tv_title2 in the item_2 layout.
            subtitleView = itemView.findViewById(R.id.tv_title2);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setSubtitle(String subtitle) {
            subtitleView.setText(subtitle);
        }
    }
}
