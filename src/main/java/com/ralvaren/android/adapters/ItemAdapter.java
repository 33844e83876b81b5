/*
 * Backs a list view with its own mutable list. getView reuses the convert view when one is passed,
 * otherwise asks createView for a new row, and then always calls bindView with the item at that
 * position. Because rows are recycled, bindView sees rows that showed other items and should set
 * every field it displays.
 */
package com.ralvaren.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a list of items. Rows are made by createView (by default the layout given to
 * the constructor) and filled by bindView; convert views are reused.
 */
public abstract class ItemAdapter<T> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final int layoutRes;

    /**
     * Also handed out by getItems; edits made through that reference skip notifyDataSetChanged, so
     * callers must notify themselves.
     */
    protected final List<T> items = new ArrayList<>();

    public ItemAdapter(Context context, int layoutRes) {
        // A null collection starts the adapter empty.
        this(context, layoutRes, null);
    }

    public ItemAdapter(Context context, int layoutRes, Collection<? extends T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public Context getContext() {
        return context;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    public List<T> getItems() {
        return items;
    }

    /** Replaces all rows; null clears the list. */
    public void setItems(Collection<? extends T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createView(inflater, position, parent);
        bindView(getItem(position), position, view);
        return view;
    }

    public View createView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // the attaching to the list.
        return layoutInflater.inflate(layoutRes, parent, false);
    }

    public abstract void bindView(T item, int position, View view);
}
