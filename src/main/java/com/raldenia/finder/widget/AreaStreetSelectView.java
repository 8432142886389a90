/*
 * Shows a two-level picker: a list of areas for a city, then a second list loaded for a tapped
 * area's name, and reports the chosen pair to a listener. loadArea and loadStreet each fill one
 * SmartSwipeRefreshLayout through a lazily created SwipeRefreshController. Each controller reuses
 * one AddressListApi whose requestType and name are overwritten before every first-page load. Both
 * lists use the inner adapter, whose rows read and write the shared selection fields
 * nowAreaPosition, mArea and mStreet. Views are bound in onFinishInflate, so the view must come
 * from a layout and be inflated before loadArea is called.
 */
package com.raldenia.finder.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;
import com.raldenia.finder.api.AddressListApi;
import com.raldenia.finder.bean.CityListBean;

import java.util.ArrayList;

public class AreaStreetSelectView extends LinearLayout {

    /**
     * Each list has its own request object, because loadArea and loadStreet each change
     * requestType and name on theirs before loading.
     */
    private AddressListApi mAreaApi = new AddressListApi();
    private AddressListApi mStreetApi = new AddressListApi();
    private OnSelectAreaStreetListner mOnSelectAreaStreetListner;


    @InjectView(R.id.list_view1)
    SmartSwipeRefreshLayout mAreaLlistView;
    @InjectView(R.id.list_view2)
    public SmartSwipeRefreshLayout mStreetLlistView;

    private SwipeRefreshController<CityListBean> mAreaController;
    private SwipeRefreshController<CityListBean> mStreetController;

    private AreaStreetAdapter mAreaAdapter;
    private AreaStreetAdapter mStreetAdapter;

    private int preAreaPosition;
    /**
     * Index of the highlighted row in the area list; it starts at 0, which is the placeholder row
     * that onSuccessResponse inserts.
     */
    private int nowAreaPosition = 0;

    /**
     * Names of the current selection. mStreet stays null until a street row is clicked, so no
     * street row shows the icon before then.
     */
    private String mStreet, mArea;

    public AreaStreetSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadArea(String city) {
        mAreaApi.requestType = 1;
        mAreaApi.name = city;
        // The adapter and controller are created on the first call and reused later; only the
        // request fields change between calls.
        if (mAreaController == null) {
            mAreaAdapter = new AreaStreetAdapter(getContext(), false);
            mAreaLlistView.setAdapter(mAreaAdapter);
            mAreaController = new SwipeRefreshController<CityListBean>(getContext(), mAreaLlistView, mAreaApi, mAreaAdapter) {
                @Override
                public boolean onSuccessResponse(CityListBean response) {
                    // A fixed placeholder entry is inserted at index 0, and the adapter's click
                    // handler treats row 0 specially. With a null response or list nothing is set,
                    // so the old rows stay.
                    if (response != null && response.getDataList() != null) {
                        ArrayList<CityListBean.CityBean> areaList = response.getDataList();
                        CityListBean.CityBean defualtBean = new CityListBean.CityBean();
                        defualtBean.setName("区域不限");
                        areaList.add(0, defualtBean);
                        mAreaAdapter.setData(areaList);
                        mArea = response.getDataList().get(0).getName();
                    }
                    return true;
                }
            };
        }
        mAreaController.loadFirstPage();
    }

    private void loadStreet(String area) {
        mStreetApi.requestType = 2;
        mStreetApi.name = area;
        if (mStreetController == null) {
            mStreetAdapter = new AreaStreetAdapter(getContext(), true);
            mStreetLlistView.setAdapter(mStreetAdapter);
            mStreetController = new SwipeRefreshController<CityListBean>(getContext(), mStreetLlistView, mStreetApi, mStreetAdapter) {
                @Override
                public boolean onSuccessResponse(CityListBean response) {
                    // Unlike the area list, a placeholder row is inserted even when the response
                    // or its list is null, so the street list always has at least one row.
                    ArrayList<CityListBean.CityBean> streetList;
                    if (response != null && response.getDataList() != null) {
                        streetList = response.getDataList();
                    } else {
                        streetList = new ArrayList<CityListBean.CityBean>();
                    }
                    CityListBean.CityBean defualtBean = new CityListBean.CityBean();
                    defualtBean.setName("全部");
                    streetList.add(0, defualtBean);
                    mStreetAdapter.setData(streetList);
                    return true;
                }
            };
        }
        mStreetController.loadFirstPage();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound here, so loadArea and loadStreet work only after inflation. Both lists
        // get a linear layout before loadArea sets any adapter.
        ButterKnife.inject(this);
        mAreaLlistView.initWithLinearLayout();
        mStreetLlistView.initWithLinearLayout();

    }

    /**
     * Shared by both lists: isStreet chooses the row layout and whether a click selects an area or
     * a street. Selection state lives in the enclosing view's fields, not in the adapter.
     */
    public class AreaStreetAdapter extends SwipeRefreshAdapter<CityListBean.CityBean> {

        private boolean mIsStreet = true;

        public AreaStreetAdapter(Context context, boolean isStreet) {
            super(context);
            mIsStreet = isStreet;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder2(final ViewGroup parent, int viewType) {
            View view;
            if (mIsStreet){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_filter_item_view, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_filter_area_item_view, parent, false);
            }
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder2(final RecyclerView.ViewHolder holder, final int position) {
            onBindItemViewHolder(holder, position);
        }

        private void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final CityListBean.CityBean bean = getItem(position);
            viewHolder.mFilterName.setText(bean.getName());
            // Area rows are white at nowAreaPosition and 0xfff2f2f2 elsewhere. For example, after
            // row 2 is tapped and the adapter refreshes, only row 2 is white.
            if (!mIsStreet) {
                viewHolder.mFilterItemLayout.setBackgroundColor(nowAreaPosition == position ? Color.WHITE : 0xfff2f2f2);
            }

            // Streets are matched by name, so every street row whose name equals mStreet shows the
            // icon; area rows always hide it.
            if (mIsStreet && mStreet != null && mStreet.equals(bean.getName())) {
                viewHolder.mFilterIcon.setVisibility(View.VISIBLE);
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.mFilterIcon.setVisibility(View.GONE);
                viewHolder.itemView.setSelected(false);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An area click records the index and name, then always refreshes the area
                    // rows and reloads streets for that name. Row 0 with a listener set reports
                    // the area with an empty street; any other case only makes the street list
                    // visible.
                    if (!mIsStreet) {
                        nowAreaPosition = position;
                        mArea = bean.getName();
                        if (position == 0 && mOnSelectAreaStreetListner != null) {
                            mOnSelectAreaStreetListner.onSelectAreaStreet(mArea, "");
                        } else {
                            mStreetLlistView.setVisibility(VISIBLE);
                        }

                        mAreaAdapter.notifyDataSetChanged();
                        loadStreet(mArea);
                    } else {
                        // A street click reports the current mArea together with the chosen
                        // street. The rows are redrawn to move the icon only when a listener is
                        // set.
                        mStreet = bean.getName();
                        if (mOnSelectAreaStreetListner != null){
                            mOnSelectAreaStreetListner.onSelectAreaStreet(mArea, mStreet);
                            notifyDataSetChanged();
                        }
                    }

                }
            });
        }


        class ItemViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.filter_icon)
            View mFilterIcon;
            @InjectView(R.id.filter_name_view)
            TextView mFilterName;
            @InjectView(R.id.filter_item_layout)
            View mFilterItemLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }
    }

    public void setOnSelectAreaStreetListner(OnSelectAreaStreetListner l) {
        this.mOnSelectAreaStreetListner = l;
    }

    /**
     * Receives the area name and the street name; the street is empty when row 0 of the area list
     * is clicked.
     */
    public interface OnSelectAreaStreetListner {
        void onSelectAreaStreet(String area, String street);
    }
}
