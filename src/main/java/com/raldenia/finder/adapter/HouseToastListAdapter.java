/*
 * Shows house projects from the small-map data as list rows. Each row has a picture, name, area
 * and selling-point labels, average price, sale-status badge, group-buy icon and offer text.
 * getView inflates house_list_item only when no recycled row is given and keeps a
 * ButterKnife-bound ViewHolder in the view tag. The sale_status string array and the group icon
 * are loaded once in the constructor and shared by all rows.
 */
package com.raldenia.finder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.widget.NetworkImageView;
import com.raldenia.finder.R;
import com.raldenia.finder.bean.HouseSmallMapDataBean;
import com.raldenia.finder.widget.SingleHouseLabelView;

import java.util.ArrayList;
import java.util.List;

public class HouseToastListAdapter extends BaseAdapter {
	private List<HouseSmallMapDataBean.DataEntity.DataListEntity> mData;
	private Context mContext;
	/**
	 * Scratch array overwritten for each row bound; it carries nothing between calls.
	 */
	private String[] mSalePoint;
	private Drawable groupDrawable;
	private String[] saleStatus;

	static class ViewHolder {
		@InjectView(R.id.image_view) NetworkImageView mImageView;
		@InjectView(R.id.fav_onsale_label) TextView mFavOnsaleLabel;
		@InjectView(R.id.house_name_text_view) TextView mHouseNameTextView;
		@InjectView(R.id.label_view) SingleHouseLabelView mLabelView;
		@InjectView(R.id.average_price_text_view) TextView mAveragePriceView;
		@InjectView(R.id.house_preferential) TextView mHousePreferential;
		@InjectView(R.id.show_text_view) TextView mShowTextView;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	public HouseToastListAdapter(Context context,
                                 List<HouseSmallMapDataBean.DataEntity.DataListEntity> data) {
		mContext = context;
		mData = data;
		saleStatus = mContext.getResources().getStringArray(R.array.sale_status);
		groupDrawable = context.getResources().getDrawable(R.drawable.icon_tuan);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set here once;
		// without them the icon would have zero size.
		groupDrawable.setBounds(0, 0, groupDrawable.getMinimumWidth(), groupDrawable.getMinimumHeight());
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HouseSmallMapDataBean.DataEntity.DataListEntity houseItem = mData.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.house_list_item, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageHelper.load(mContext, houseItem.getPicUrl(), holder.mImageView, null, true,
				R.drawable.list_loading, R.drawable.list_loading);
		holder.mHouseNameTextView.setText(houseItem.getProjectName());

		if (houseItem.getSalePoint() != null) {
			mSalePoint = houseItem.getSalePoint();
		} else {
			mSalePoint = new String[0];
		}

		ArrayList<String> list = new ArrayList<String>();
		// The area name comes first, then the selling points in order. A null selling-point array
		// yields just the area label.
		list.add(0, houseItem.getAreaName());
		for (int i = 0; i < mSalePoint.length; i++) {
			list.add(mSalePoint[i]);
		}
		holder.mLabelView.setLables(list.toArray(new String[list.size()]));

		// The null check runs first, so trim is never called on null. "0", "0.0" and blank text
		// all count as no price, but "0.00" does not.
		boolean isWaitPrice = houseItem.getPrice() == null ||
				"0.0".equals(houseItem.getPrice()) ||
				"0".equals(houseItem.getPrice()) || "".equals(houseItem.getPrice().trim());
		// Both branches set the bold flag, text and companion visibility, because a recycled row
		// still shows the previous item's state otherwise.
		if (isWaitPrice) {
			holder.mAveragePriceView.getPaint().setFakeBoldText(false);
			holder.mAveragePriceView.setText("均价待定");
			holder.mShowTextView.setVisibility(View.GONE);
		} else {
			holder.mAveragePriceView.getPaint().setFakeBoldText(true);
			holder.mAveragePriceView.setText(houseItem.getPrice());
			holder.mShowTextView.setVisibility(View.VISIBLE);
		}

		// The status text must be an integer; parseInt throws NumberFormatException otherwise.
		int saleStatu = Integer.parseInt(houseItem.getSaleStatus());
		switch (saleStatu) {
			case 0:
			case 1:
				holder.mFavOnsaleLabel.setVisibility(View.VISIBLE);
				holder.mFavOnsaleLabel.setSelected(false);
				// The status value indexes saleStatus directly, so the array needs at least four
				// entries. Values 0 and 1 show the label unselected and 2 and 3 show it selected,
				// e.g. status 3 shows saleStatus[3] in the selected style.
				holder.mFavOnsaleLabel.setText(saleStatus[saleStatu]);
				break;
			case 2:
			case 3:
				holder.mFavOnsaleLabel.setVisibility(View.VISIBLE);
				holder.mFavOnsaleLabel.setSelected(true);
				holder.mFavOnsaleLabel.setText(saleStatus[saleStatu]);
				break;
			// Any other value, including negatives, hides the badge.
			default:
				holder.mFavOnsaleLabel.setVisibility(View.GONE);
				break;
		}

		// Only the exact value 1 shows the group-buy icon at the right end of the name; otherwise
		// the icon is cleared for recycled rows.
		if (houseItem.getCanGroupon() == 1) {
			holder.mHouseNameTextView.setCompoundDrawables(null, null, groupDrawable, null);
		} else {
			holder.mHouseNameTextView.setCompoundDrawables(null, null, null, null);
		}

		//优惠
		if (!TextUtils.isEmpty(houseItem.getPreferential())) {
			holder.mHousePreferential.setVisibility(View.VISIBLE);
			holder.mHousePreferential.setText(houseItem.getPreferential());
		} else {
			holder.mHousePreferential.setVisibility(View.GONE);
		}

		return convertView;
	}
}
