/*
 * Full-screen focusable popup that lists the given house entries. It passes item clicks to the
 * caller's listener and closes when a touch is released below the top edge of the pop_layout view.
 */
package com.raldenia.finder.ui.house;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldenia.finder.R;
import com.raldenia.finder.adapter.HouseToastListAdapter;
import com.raldenia.finder.bean.HouseSmallMapDataBean;

import java.util.List;

public class HouseListPopupWindow extends PopupWindow {

    private View mHouseView;
    private ListView mHouseListView;
    private HouseToastListAdapter mAdapter;
    /**
     * The adapter is given this same list reference.
     */
    private List<HouseSmallMapDataBean.DataEntity.DataListEntity> mData;

    public HouseListPopupWindow(Activity context, AdapterView.OnItemClickListener itemsOnClick,
                                List<HouseSmallMapDataBean.DataEntity.DataListEntity> mData) {
        super(context);
        this.mData = mData;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHouseView = inflater.inflate(R.layout.house_list_toast_layout, null);
        mHouseListView = (ListView) mHouseView.findViewById(R.id.house_list_lv);
        mHouseListView.setOnItemClickListener(itemsOnClick);

        mAdapter = new HouseToastListAdapter(context, mData);
        mHouseListView.setAdapter(mAdapter);

        setContentView(mHouseView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes input focus while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.MD_WindowAnimation);

        // 背景变暗
        ColorDrawable dw = new ColorDrawable(0x60000000);
        setBackgroundDrawable(dw);
        mHouseView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // popTop is read at touch time, after layout has placed the panel.
                int popTop = mHouseView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release lower than the panel's top closes the popup; for example,
                    // with popTop 400 a release at y 600 dismisses it and one at y 300 does not.
                    if (y > popTop) {
                        dismiss();
                    }
                }
                // Returning true consumes every event on the content, including ACTION_DOWN, so
                // this listener keeps getting the gesture up to ACTION_UP.
                return true;
            }
        });
    }
}
