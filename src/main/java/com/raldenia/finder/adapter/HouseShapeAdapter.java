/*
 * Binds a list of house-type beans to list rows, showing each type's image, title, labels and
 * price. getView reuses row views through a ViewHolder kept in the view's tag. It also records
 * each row's title in typeTitles, which callers read through getTypeTitles. The image view carries
 * the bean's image URL array as its tag, and onClick reads it back to open the photo gallery at
 * the first picture.
 */
package com.raldenia.finder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldenia.common.helper.ImageHelper;
import com.raldenia.finder.R;
import com.raldenia.finder.bean.HouseTypeInfoBean;
import com.raldenia.finder.ui.PhotoGalleryActivity;
import com.raldenia.finder.widget.SingleHouseLabelView;

import java.util.ArrayList;

public class HouseShapeAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private ArrayList<HouseTypeInfoBean> typelist;
	private String[] typeTitles;

	public HouseShapeAdapter(Context context,
			ArrayList<HouseTypeInfoBean> typelist) {
		this.context = context;
		this.typelist = typelist;
		if (typelist != null && typelist.size() > 0) {
			// One slot per item. The array stays null when the list is null or empty, and each
			// slot stays null until getView has bound that row.
			typeTitles = new String[typelist.size()];
		}
	}

	public String[] getTypeTitles() {
		return typeTitles;
	}

	@Override
	public int getCount() {
		return typelist == null ? 0 : typelist.size();
	}

	@Override
	public Object getItem(int position) {
		return typelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseTypeInfoBean bean = typelist.get(position);
		if (bean == null) {
			return null;
		}

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.housetype_item_layout,
					null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.typeIv = (ImageView) convertView
					.findViewById(R.id.housetype_iv);
			viewHolder.contentTv = (TextView) convertView
					.findViewById(R.id.content_tv);
			viewHolder.labelView = (SingleHouseLabelView) convertView
					.findViewById(R.id.housetype_lable_view);
			viewHolder.priceTv = (TextView) convertView
					.findViewById(R.id.price_tv);
			convertView.setTag(viewHolder);
		}

		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// The title is the type name, a space, the area, then the square-metre suffix string.
		String title = bean.getTypeName() + " " + bean.area
				+ context.getString(R.string.square_metre_x);
		typeTitles[position] = title;

		viewHolder.contentTv.setText(title);
		viewHolder.labelView.setLables(bean.getCharacter());
		// The price is divided by 10000 and shown with two decimals inside the price_unit format,
		// e.g. 1234567 gives "123.46". Zero shows a fixed pending-price text instead.
		String priceStr = (bean.price == 0) ? "总价待定 " : context.getString(
				R.string.price_unit,
				String.format("%.2f", bean.price / 10000.0));
		viewHolder.priceTv.setText(priceStr);
		if (bean.imgUrl != null && bean.imgUrl.length > 0) {
			ImageHelper.load(context, bean.imgUrl[0], viewHolder.typeIv, null, true,
					R.drawable.list_loading, R.drawable.list_loading);
		}

		// onClick reads this tag. The tag is set even when the array is null, and onClick then
		// does nothing.
		viewHolder.typeIv.setTag(bean.imgUrl);
		viewHolder.typeIv.setOnClickListener(this);

		return convertView;
	}

	static class ViewHolder {

		ImageView typeIv;
		SingleHouseLabelView labelView;
		TextView contentTv;
		TextView priceTv;
	}

	@Override
	public void onClick(View v) {
		String[] imgUrls = (String[]) v.getTag();
		if (imgUrls == null || imgUrls.length < 1) {
			return;
		}

		// Opens the gallery with all of this row's URLs, starting at index 0.
		PhotoGalleryActivity.startActivity(context, 0, imgUrls);
	}
}
