/*
 * Shows one title per row from a list of strings. setItems stores the list and refreshes the view.
 * Before it is called the count is zero, so nothing is bound. The subtitle variant required by the
 * base class leaves the list unchanged.
 */
package com.weldera.intelligentlockuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldera.intelligentlockuser.R;

import java.util.List;

public class SingleLineAdapter extends BaseListAdapter<SingleLineAdapter.SingleLineViewHolder> {
    private List<String> items;

    public SingleLineAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list before setItems counts as zero rows, so bindItem is never reached with a
        // null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public SingleLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SingleLineViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Only the title is set from the string at the bound position.
     */
    public void bindItem(SingleLineAdapter.SingleLineViewHolder holder, int position) {
        holder.setTitle(items.get(position));
    }

    @Override
    public void setItems(List items) {
        // The reference is stored, not copied. Later changes to the caller's list need another
        // refresh before they show.
        this.items = items;
        super.notifyDataSetChanged();
    }

    /**
     * This call has no effect here: the stored items stay as they were and no refresh happens.
     */
    @Override
    public void setItemsWithSubtitles(List items, List subtitles) {
    }

    public SingleLineAdapter.SingleLineViewHolder createHolder(ViewGroup parent, int viewType) {
        // Rows use the item_1 layout, whose tv_title view receives the text.
        return new SingleLineViewHolder(getInflater().inflate(R.layout.item_1, parent, false));
    }

    static class SingleLineViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public SingleLineViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }
}
