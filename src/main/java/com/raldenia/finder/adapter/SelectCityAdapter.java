/*
 * Shows a city picker list whose first row is a header with the GPS city, followed by one row per
 * city from the bound data, so list item i sits at adapter position i + 1. Taps go to the
 * ChangeCityItemClick callback: the header calls selectGPSCity and a city row calls selectCity
 * with that row's bean. setGpsAddress changes the header text and redraws, and setData feeds a
 * CityListBean's list to the SwipeRefreshAdapter base.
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

public class SelectCityAdapter extends SwipeRefreshAdapter<CityListBean.CityBean> {

    private Context context;

    /**
     * Text shown in the header row; it stays null until setGpsAddress is called.
     */
    private String gpsCity;

    private ChangeCityItemClick changeCityItemClick;

    /**
     * Implemented by the screen that owns the list, so that the adapter reports taps without
     * acting on them itself.
     */
    public interface ChangeCityItemClick {
        void selectCity(CityListBean.CityBean cityBean);

        void selectGPSCity();
    }

    public SelectCityAdapter(Context context, ChangeCityItemClick changeCityItemClick) {
        super(context);
        this.context = context;
        this.changeCityItemClick = changeCityItemClick;
    }

    /**
     * notifyDataSetChanged rebinds every row, including the header at position 0, so the new city
     * text appears at once.
     */
    public void setGpsAddress(String gpsCity) {
        this.gpsCity = gpsCity;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType2(int position) {
        // Position 0 always gets Integer.MIN_VALUE, the marker onCreateViewHolder2 checks to
        // inflate the header layout; other positions keep the base class's type.
        return position == 0 ? Integer.MIN_VALUE : super.getItemViewType2(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so 5 cities give 6 rows and 0 cities still give 1.
        return super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only the header marker from getItemViewType2 gets the head layout; every other type gets
        // a plain city row.
        if (viewType == Integer.MIN_VALUE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.change_city_head, parent, false);
            holder = new GpsViewHolder(view);
        } else {
            holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.change_city_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GpsViewHolder) {
            onBindGpsViewHolder(holder);
        } else {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Subtracts 1 because the header takes position 0, so position 3 shows item 2 of the
            // data list.
            final CityListBean.CityBean bean = getItem(position - 1);
            viewHolder.mCityName.setText(bean.getCityName());
            // The click listener is attached only when StringUtils.isEmpty does not report the
            // callback as empty.
            if (!StringUtils.isEmpty(changeCityItemClick)) {

                viewHolder.mCityName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeCityItemClick.selectCity(bean);
                    }
                });
            }
        }
    }

    private void onBindGpsViewHolder (RecyclerView.ViewHolder holder) {
        GpsViewHolder gpsViewHolder = (GpsViewHolder) holder;
        // A null gpsCity is passed straight to setText.
        gpsViewHolder.mChangeCityLocal.setText(gpsCity);
        if (!StringUtils.isEmpty(changeCityItemClick)) {
            gpsViewHolder.mChangeCityLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCityItemClick.selectGPSCity();
                }
            });
        }
    }

    public void setData(CityListBean cityListBean) {
        // A null argument is swapped for a new CityListBean, so getDataList is never called on
        // null.
        setData((cityListBean == null ? new CityListBean() : cityListBean).getDataList());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.city_name_textView)
        TextView mCityName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class GpsViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.current_location_city_textView)
        TextView mChangeCityLocal;

        GpsViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
