package com.ralvaren.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * An ItemAdapter whose rows keep a view holder in their tag: createViewHolder runs once per
 * inflated row, bindView(item, holder, position, view) on every bind.
 */
public abstract class BaseListAdapter<T, VH> extends ItemAdapter<T> {

    public BaseListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public BaseListAdapter(Context context, int layoutRes, Collection<T> items) {
        super(context, layoutRes, items);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
        View view = super.createView(layoutInflater, position, parent);
        view.setTag(createViewHolder(view));
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void bindView(T item, int position, View view) {
        bindView(item, (VH) view.getTag(), position, view);
    }

    protected abstract VH createViewHolder(View view);

    protected abstract void bindView(T item, VH holder, int position, View view);
}
