/*
 * Single-choice list adapter: each row's text comes from ArrayAdapter's default binding into
 * filter_name_view, and the row at the chosen index also gets a selected text view and a visible
 * check icon.
 */
package com.raldenia.finder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.raldenia.finder.R;

public class HouseFilterAdapter<T> extends ArrayAdapter<T> {

    /**
     * Index of the highlighted row; the first item is highlighted until setSelection is called.
     */
    private int mSelectPostion = 0;

    public HouseFilterAdapter(Context context, T[] objects) {
        super(context, R.layout.house_filter_item_view, R.id.filter_name_view, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view != null) {
            View textView = view.findViewById(R.id.filter_name_view);
            View checkView = view.findViewById(R.id.filter_icon);
            // Both branches set the state, so a recycled row that once held the selection shows no
            // stale check.
            if (mSelectPostion == position) {
                textView.setSelected(true);
                checkView.setVisibility(View.VISIBLE);
            } else {
                textView.setSelected(false);
                checkView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Only stores the index; rows change when getView next runs for them.
     */
    public void setSelection(int position) {
        mSelectPostion = position;

    }
}
