/*
 * Spinner adapter that puts a header row, which cannot be selected, at position 0 and shifts every
 * wrapped item down by one. Positions 1 and up are translated by subtracting one before
 * delegating, while position 0 is served from the header or drop-down header layouts. Data-set
 * observers are registered on the wrapped adapter, so its change notifications reach the spinner
 * directly.
 */
package com.melmebex.smartairride;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a {@link SpinnerAdapter} to add a header view.
 */
public class HeaderSpinnerAdapter implements ListAdapter, SpinnerAdapter {

    protected SpinnerAdapter wrappedAdapter;
    protected Context context;
    protected LayoutInflater inflater;
    protected int headerResource;
    protected int dropDownResource;


    public HeaderSpinnerAdapter(SpinnerAdapter wrappedAdapter, int headerResource,
            int dropDownHeaderResource, Context context) {

        this.wrappedAdapter = wrappedAdapter;
        this.context = context;
        this.headerResource = headerResource;
        this.dropDownResource = dropDownHeaderResource;
        inflater = LayoutInflater.from(context);
    }


    public HeaderSpinnerAdapter(SpinnerAdapter wrappedAdapter, int headerResource, Context context) {

        // -1 marks that there is no drop-down header layout; getDropDownView then returns an empty
        // View for position 0.
        this(wrappedAdapter, headerResource, -1, context);
    }


    protected View getHeaderView(ViewGroup parent) {

        return inflater.inflate(headerResource, parent, false);
    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }


    protected View getDropDownHeaderView(ViewGroup parent) {

        return inflater.inflate(dropDownResource, parent, false);
    }


    @Override
    public int getCount() {

        int count = wrappedAdapter.getCount();
        // The header row is always counted: 3 wrapped items give 4, and an empty adapter gives 1.
        if (count == 0) {
            return 1;
        } else {
            return count + 1;
        }
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            if (dropDownResource != -1) {
                return getDropDownHeaderView(parent);
            } else {
                // No drop-down header resource: use an empty view.
                return new View(context);
            }
        } else {
            // convertView is never passed on, here or in getView. getViewTypeCount reports a
            // single type, so a recycled view could be the header and must not be handed to the
            // wrapped adapter.
            return wrappedAdapter.getDropDownView(position - 1, null, parent);
        }
    }


    @Override
    public Object getItem(int position) {

        return position == 0 ? null : wrappedAdapter.getItem(position - 1);
    }


    @Override
    public long getItemId(int position) {

        // Position 0 gets id -1; position 2 gets the wrapped adapter's id for its item 1.
        return (position >= 1) ? wrappedAdapter.getItemId(position - 1) : (position - 1);
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        return position == 0 ? getHeaderView(parent) : wrappedAdapter.getView(position - 1, null, parent);
    }


    @Override
    public int getViewTypeCount() {
        return 1;
    }


    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }


    @Override
    public boolean isEmpty() {
        // Reflects only the wrapped items, so it can be true while getCount returns 1.
        return wrappedAdapter.isEmpty();
    }


    @Override
    public boolean isEnabled(int position) {
        // Disabling position 0 keeps the header from being picked.
        return position != 0;
    }


    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.registerDataSetObserver(observer);
    }


    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }
}
