/*
 * Shows HouseBean items as RecyclerView rows: image, project name, a label strip of area plus sale
 * points, price, sale status, an optional group icon and preferential text, and a tap opens
 * HouseDetailActivity for that house. onBindViewHolder2 hands each row to onBindItemViewHolder,
 * which sets every property in both branches of each check, so a recycled row keeps nothing from
 * the item it showed before.
 */
package com.raldenia.finder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.widget.NetworkImageView;
import com.raldenia.finder.R;
import com.raldenia.finder.bean.HouseBean;
import com.raldenia.finder.ui.house.HouseDetailActivity;
import com.raldenia.finder.widget.SingleHouseLabelView;

import java.util.ArrayList;

public class HouseListAdapter extends SwipeRefreshAdapter<HouseBean> {


    /**
     * Shown right of the name when canGroupon is 1; setCompoundDrawables uses the drawable's
     * existing bounds, so they are set once in the constructor.
     */
    private Drawable groupDrawable;
    /**
     * Scratch holder for the bean being bound, reassigned on every bind.
     */
    private String[] mSalePoint;

    /**
     * Texts from R.array.sale_status; only indices 0 to 3 are read, in the sale status check
     * below.
     */
    private final String[] saleStatus;

    public HouseListAdapter(Context context) {
        super(context);

        saleStatus = context.getResources().getStringArray(R.array.sale_status);
        groupDrawable = context.getResources().getDrawable(R.drawable.icon_tuan);
        groupDrawable.setBounds(0, 0, groupDrawable.getMinimumWidth(), groupDrawable.getMinimumHeight());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row itself; parent supplies the
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    private void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final HouseBean bean = getItem(position);
        // A null salePoint becomes an empty array, so the labels hold only the area name.
        if (bean.salePoint != null) {
            mSalePoint = bean.salePoint;
        } else {
            mSalePoint = new String[0];
        }
        ArrayList<String> labels = new ArrayList<String>();
        // The area always comes first; area "A" with sale points ["x"] gives ["A", "x"].
        labels.add(0, bean.areaName);
        for (String label : mSalePoint) {
            labels.add(label);
        }
        String[] values = labels.toArray(new String[labels.size()]);
        ImageHelper.load(context, bean.picUrl, holder.mImageView, null, true, R.drawable.list_loading, R.drawable.list_loading);
        holder.mHouseNameTextView.setText(bean.projectName);
        holder.mLabelView.setLables(values);

        // True when there is no usable price: null, "0.0", "0" or blank.
        // The null check comes first, so trim is never called on null.
        boolean isWaitPrice = bean.price == null || "0.0".equals(bean.price) || "0".equals(bean.price) || "".equals(bean.price.trim());
        // A missing price shows the pending text plainly and hides mShowTextView; a real price
        // such as "12000" is shown as given in fake bold with mShowTextView visible.
        if (isWaitPrice) {
            holder.mAveragePriceView.getPaint().setFakeBoldText(false);
            holder.mAveragePriceView.setText("均价待定");
            holder.mShowTextView.setVisibility(View.GONE);
        } else {
            holder.mAveragePriceView.getPaint().setFakeBoldText(true);
            holder.mAveragePriceView.setText(bean.price);
            holder.mShowTextView.setVisibility(View.VISIBLE);

        }

        // statuses 2 and 3 are highlighted, 0 and 1 shown plain, others hidden
        if (bean.saleStatus == 2 || bean.saleStatus == 3) {
            holder.mFavOnsaleLabel.setVisibility(View.VISIBLE);
            holder.mFavOnsaleLabel.setSelected(true);
            holder.mFavOnsaleLabel.setText(saleStatus[bean.saleStatus]);
        } else if (bean.saleStatus == 0 || bean.saleStatus == 1) {
            holder.mFavOnsaleLabel.setVisibility(View.VISIBLE);
            holder.mFavOnsaleLabel.setSelected(false);
            holder.mFavOnsaleLabel.setText(saleStatus[bean.saleStatus]);
        } else {
            holder.mFavOnsaleLabel.setVisibility(View.GONE);
        }
        // Any value other than 1 clears the icon, so a recycled row loses one set for its previous
        // item.
        if (bean.canGroupon == 1) {
            holder.mHouseNameTextView.setCompoundDrawables(null, null, groupDrawable, null);
        } else {
            holder.mHouseNameTextView.setCompoundDrawables(null, null, null, null);
        }
        // Null or empty text hides the view; otherwise the text is shown as given.
        if(!TextUtils.isEmpty(bean.preferential)){
            holder.mHousePreferential.setVisibility(View.VISIBLE);
            holder.mHousePreferential.setText(bean.preferential);
        }else {
            holder.mHousePreferential.setVisibility(View.GONE);
        }
        // A new listener on each bind captures the current bean, so a recycled row opens the house
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseDetailActivity.startActivity(context, bean.houseId, bean.projectName);
            }
        });
    }


    /**
     * Fields are filled by ButterKnife.inject in the constructor, from the ids in the InjectView
     * annotations.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.image_view)
        NetworkImageView mImageView;
        @InjectView(R.id.fav_onsale_label)
        TextView mFavOnsaleLabel;
        @InjectView(R.id.house_name_text_view)
        TextView mHouseNameTextView;
        @InjectView(R.id.label_view)
        SingleHouseLabelView mLabelView;
        @InjectView(R.id.average_price_text_view)
        TextView mAveragePriceView;
        @InjectView(R.id.house_preferential)
        TextView mHousePreferential;
        @InjectView(R.id.show_text_view)
        TextView mShowTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
