/*
 * A RecyclerView adapter base that keeps one LayoutInflater built from the constructing context
 * for subclasses to inflate rows with. It requires two ways to supply string rows: titles alone,
 * or titles paired with subtitles.
 */
package com.weldera.intelligentlockuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

abstract public class BaseListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    abstract public void setItems(List<String> items);

    abstract public void setItemsWithSubtitles(List<String> items, List<String> subtitles);

    public LayoutInflater getInflater() {
        return inflater;
    }
}
