/*
 * Shows purchase records in a RecyclerView through the SwipeRefreshAdapter hooks, one row per
 * PurchaseBean. Each row has the house name, the customer name and phone, a status line and a
 * description line. Rows are inflated from purchase_list_item with a ButterKnife-bound holder.
 * Tapping a row opens the house detail screen for that record's house.
 */
package com.raldenia.finder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.finder.R;
import com.raldenia.finder.bean.PurchaseBean;
import com.raldenia.finder.ui.house.HouseDetailActivity;

/**
 * 购房记录列表的适配器
 */
public class PurchaseListAdapter extends SwipeRefreshAdapter<PurchaseBean> {

	private final Context context;

	public PurchaseListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Only delegates; the count comes from the inherited data.
		return super.getCount();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup viewGroup, int viewType) {
		// Inflating with the parent but without attaching gives the row the RecyclerView's layout
		// params, while leaving the RecyclerView to add the row itself.
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.purchase_list_item, viewGroup, false));
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.house_name_records)
		TextView mHouseNameRecords;
		@InjectView(R.id.price_records)
		TextView mPriceRecords;
		@InjectView(R.id.already_group_records)
		TextView mAlreadyGroupRecords;
		@InjectView(R.id.wait_notice_records)
		TextView mWaitNoticeRecords;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	@Override
	public void onBindViewHolder2(RecyclerView.ViewHolder holder, int i) {
		// A null item leaves the holder untouched.
		final PurchaseBean bean = getItem(i);
		if (bean != null) {
			ViewHolder viewHolder = (ViewHolder) holder;
			viewHolder.mHouseNameRecords.setText(bean.getHouseName());
			viewHolder.mPriceRecords.setText(bean.getCustomerName() + " " + bean.getCustomerMobile());
			// Type 1 colours both status lines green and shows the purchased text. Any other type
			// uses orange and the offer text.
			if (bean.getType() == 1) {
			viewHolder.mAlreadyGroupRecords.setTextColor(context.getResources().getColor(R.color.text_green));
				viewHolder.mWaitNoticeRecords.setTextColor(context.getResources().getColor(R.color.text_green));
				viewHolder.mAlreadyGroupRecords.setText(context.getString(R.string.already_purchase));
			} else {
				viewHolder.mAlreadyGroupRecords.setTextColor(context.getResources().getColor(R.color.puchase_orange_text));
                viewHolder.mWaitNoticeRecords.setTextColor(context.getResources().getColor(R.color.puchase_orange_text));
				viewHolder.mAlreadyGroupRecords.setText(context.getString(R.string.already_preferential));
			}

			// The description replaces the second line only when not empty; otherwise the layout's
			// text shows.
			if (!TextUtils.isEmpty(bean.getDescribe()))
				viewHolder.mWaitNoticeRecords.setText(bean.getDescribe());
			else
				viewHolder.mWaitNoticeRecords.setText(R.string.wait_notice);
			// A new listener is set on each bind, so a click uses the bean currently bound to this
			// row and passes its house id and name.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HouseDetailActivity.startActivity(context, bean.getHouseId(), bean.getHouseName());

				}
			});
		}
	}

}
