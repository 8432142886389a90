/*
 * Binds FavHouseBean items to RecyclerView rows: each row shows the project name, a label strip of
 * area plus sale points, a price line, an image, a sale status label, an optional group icon and
 * preferential text. In edit mode each row shows a checkbox and a tap on the row toggles it;
 * otherwise a tap opens HouseDetailActivity. The house ids of checked rows live in checkedIds,
 * which all rows and their listeners share, and each change calls FavCityItemClick.compareSelect.
 * isEdit and isAllSelect are read during binding, so they reach a row only when that row is bound.
 */
package com.raldenia.finder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.NetworkImageView;
import com.raldenia.finder.R;
import com.raldenia.finder.bean.FavHouseBean;
import com.raldenia.finder.ui.house.HouseDetailActivity;
import com.raldenia.finder.widget.SingleHouseLabelView;

import java.util.ArrayList;

public class FavHouseAdapter extends SwipeRefreshAdapter<FavHouseBean> {

    /**
     * Called after every checkbox change, once checkedIds has been updated.
     */
    private FavCityItemClick favCityItemClick;
    private Context context;
    /**
     * Shown to the right of the title when canGroupon is 1; setCompoundDrawables draws with the
     * drawable's existing bounds, so they are set once in the constructor.
     */
    private Drawable groupDrawable;
    /**
     * Scratch holder for the current bean's sale points, reassigned on every bind.
     */
    private String[] mSalePoint;
    /**
     * Texts from R.array.sale_status, indexed directly by FavHouseBean.saleStatus.
     */
    private String[] saleStatus;
    /**
     * Outlives row recycling, so a row's check state is rebuilt from it each time the row is
     * bound.
     */
    private ArrayList<Integer> checkedIds = new ArrayList<Integer>();
    private boolean isEdit;
    /**
     * When true, every row bound from now on is checked through its listener, which adds its id.
     */
    private boolean isAllSelect;

    public FavHouseAdapter(Context context, FavCityItemClick favCityItemClick) {
        super(context);
        this.context = context;
        this.favCityItemClick = favCityItemClick;
        saleStatus = this.context.getResources().getStringArray(R.array.sale_status);
        groupDrawable = context.getResources().getDrawable(R.drawable.icon_tuan);
        groupDrawable.setBounds(0, 0, groupDrawable.getMinimumWidth(), groupDrawable.getMinimumHeight());
    }

    /**
     * notifyDataSetChanged rebinds every row, so checkbox visibility and tap behaviour switch to
     * the new mode at once.
     */
    public void setEdit(boolean isEdit){
        this.isEdit = isEdit;
        this.notifyDataSetChanged();
    }
    public void setAllSelect(boolean isAllSelect){
        this.isAllSelect = isAllSelect;
    }
    public ArrayList<Integer> getCheckedIds() {
        return checkedIds;
    }

    /**
     * Kept by reference, so later checks and unchecks change the list passed in.
     */
    public void setCheckedIds(ArrayList<Integer> checkedIds) {
        this.checkedIds = checkedIds;
    }

    /**
     * The old list is emptied before a new one replaces it, so any list obtained earlier from
     * getCheckedIds ends up empty and is no longer updated.
     */
    public void clearChecked() {
        checkedIds.clear();
        checkedIds = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.favhouse_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final FavHouseBean bean = getItem(position);
        viewHolder.mHouseTitleTv.setText(bean.projectName);
        // A null salePoint becomes an empty array, so the loop below adds nothing and the strip
        // shows only the area.
        if (bean.salePoint != null) {
            mSalePoint = bean.salePoint;
        } else {
            mSalePoint = new String[0];
        }
        ArrayList<String> labels = new ArrayList<String>();
        // The area name always leads; area "A" with sale points ["x", "y"] gives labels ["A", "x",
        // "y"].
        labels.add(0, bean.areaName);
        for (String label : mSalePoint) {
            labels.add(label);
        }
        String[] values = labels.toArray(new String[labels.size()]);
        viewHolder.mHouseLabelTv.setLables(values);

        CharSequence text;
        // Only null and the exact string "0.0" count as no price; any other value is put into the
        // average_price_x format and parsed as HTML.
        if (bean.price == null || "0.0".equals(bean.price)) {
            text = "均价待定 ";
        } else {
            text = Html.fromHtml(context.getString(R.string.average_price_x, bean.price));
        }
        viewHolder.mHousePriceTv.setText(text);
        ImageHelper.load(context, bean.picUrl, viewHolder.mHouseImage, null, true, R.drawable.list_loading, R.drawable.list_loading);
        // sale statuses 2 and 3 are shown highlighted
        if (bean.saleStatus == 2 || bean.saleStatus == 3) {
            viewHolder.mFavOnsaleLabel.setSelected(true);
        } else {
            viewHolder.mFavOnsaleLabel.setSelected(false);
        }
        // saleStatus must be a valid index into the sale_status array.
        viewHolder.mFavOnsaleLabel.setText(saleStatus[bean.saleStatus]);

        // Any value other than 1 clears the icon, which also removes one left by the row's
        // previous item.
        if (bean.canGroupon == 1) {
            viewHolder.mHouseTitleTv.setCompoundDrawables(null, null, groupDrawable, null);
        } else {
            viewHolder.mHouseTitleTv.setCompoundDrawables(null, null, null, null);
        }

        // Null or empty text hides the view, so a recycled row does not keep the previous item's
        // text.
        if (TextUtils.isEmpty(bean.preferential)) {
            viewHolder.mPreferentialTv.setVisibility(View.GONE);
        } else {
            viewHolder.mPreferentialTv.setVisibility(View.VISIBLE);
            viewHolder.mPreferentialTv.setText(bean.preferential);
        }
        if (isEdit){
            viewHolder.mIconSelected.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mIconSelected.setVisibility(View.GONE);
        }

        // The previous row's listener is removed first, so resetting a recycled row that was
        // checked keeps its old houseId in checkedIds.
        viewHolder.mIconSelected.setOnCheckedChangeListener(null);
        viewHolder.mIconSelected.setChecked(false);
        // The listener captures this bind's bean, so it always edits that house's id; the
        // isContain check keeps an id from being added twice.
        viewHolder.mIconSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    if(!StringUtils.isContain(checkedIds, bean.houseId))
                        checkedIds.add(bean.houseId);

                }else {
                    // The Integer cast makes remove drop the matching value rather than the
                    // element at index houseId.
                    checkedIds.remove((Integer) bean.houseId);
                }
                favCityItemClick.compareSelect();
            }
        });

        // When all are selected, checking here goes through the new listener and adds this
        // houseId. Otherwise a row's check state is restored from checkedIds.
        if (isAllSelect || StringUtils.isContain(checkedIds, bean.houseId)){
            viewHolder.mIconSelected.setChecked(true);
        }else {
            viewHolder.mIconSelected.setChecked(false);
        }

        // In edit mode the tap flips the checkbox, which runs the listener above and so updates
        // checkedIds; otherwise it opens the detail screen for this house.
        viewHolder.mFavHouseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEdit){
                    viewHolder.mIconSelected.setChecked(!viewHolder.mIconSelected.isChecked());
                }else {
                    HouseDetailActivity.startActivity(context, bean.houseId, bean.projectName);

                }
            }
        });
    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor, from the ids in the InjectView
     * annotations.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.icon_selected)
        CheckBox mIconSelected;
        @InjectView(R.id.house_image)
        NetworkImageView mHouseImage;
        @InjectView(R.id.fav_onsale_label)
        TextView mFavOnsaleLabel;
        @InjectView(R.id.house_title_tv)
        TextView mHouseTitleTv;
        @InjectView(R.id.house_label_tv)
        SingleHouseLabelView mHouseLabelTv;
        @InjectView(R.id.house_price_tv)
        TextView mHousePriceTv;
        @InjectView(R.id.house_preferential)
        TextView mPreferentialTv;
        @InjectView(R.id.fav_house_item)
        LinearLayout mFavHouseItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * The owner implements this to react to selection changes, reading the current ids through
     * getCheckedIds.
     */
    public interface FavCityItemClick {
        void compareSelect();
    }
}
