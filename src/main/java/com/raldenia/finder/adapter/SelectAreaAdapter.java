/*
 * Lists cities as RecyclerView rows through the SwipeRefreshAdapter hooks. A tapped city is
 * reported to the ChangeAreaItemClick callback given at construction. The extra setData overload
 * takes the whole CityListBean and passes its data list on to the inherited setData.
 */
package com.raldenia.finder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.finder.R;
import com.raldenia.finder.bean.CityListBean;

public class SelectAreaAdapter extends SwipeRefreshAdapter<CityListBean.CityBean> {

    private ChangeAreaItemClick changeAreaItemClick;

    public SelectAreaAdapter(Context context, ChangeAreaItemClick changeAreaItemClick) {
        super(context);
        this.changeAreaItemClick = changeAreaItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.change_city_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.city_name_textView)
        TextView mCityName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CityListBean.CityBean bean = getItem(position);
        viewHolder.mCityName.setText(bean.getName());
        // The listener goes on the name text, so only taps on that text select the city.
        if (!StringUtils.isEmpty(changeAreaItemClick)) {
            viewHolder.mCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind replaces the listener, so the reported bean is the one the row
                    // currently shows.
                    changeAreaItemClick.selectArea(bean);
                }
            });
        }
    }

    public interface ChangeAreaItemClick {
        void selectArea(CityListBean.CityBean areaInfo);
    }

    public void setData(CityListBean data) {
        // A null argument becomes an empty CityListBean, so getDataList can still be called on it.
        if (data == null) data = new CityListBean();
        setData(data.getDataList());
    }
}
