/*
 * Fills a HouseToastListAdapter row holder with its seven views. Each one is looked up by id in
 * source through the ButterKnife finder and cast to the field's type. The text argument names the
 * field for the error raised when a required view is absent. reset sets the same seven fields back
 * to null so the holder no longer refers to those views.
 */
package com.raldenia.finder.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.common.widget.NetworkImageView;
import com.raldenia.finder.R;
import com.raldenia.finder.widget.SingleHouseLabelView;

public class HouseToastListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HouseToastListAdapter.ViewHolder target, Object source) {
    View view;
    // This is cast to NetworkImageView, so the layout's view with this id must be of that type or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mImageView = (NetworkImageView) view;
    view = finder.findRequiredView(source, R.id.fav_onsale_label, "field 'mFavOnsaleLabel'");
    target.mFavOnsaleLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_name_text_view, "field 'mHouseNameTextView'");
    target.mHouseNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.label_view, "field 'mLabelView'");
    target.mLabelView = (SingleHouseLabelView) view;
    view = finder.findRequiredView(source, R.id.average_price_text_view, "field 'mAveragePriceView'");
    target.mAveragePriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_preferential, "field 'mHousePreferential'");
    target.mHousePreferential = (TextView) view;
    view = finder.findRequiredView(source, R.id.show_text_view, "field 'mShowTextView'");
    target.mShowTextView = (TextView) view;
  }

  public static void reset(HouseToastListAdapter.ViewHolder target) {
    target.mImageView = null;
    target.mFavOnsaleLabel = null;
    target.mHouseNameTextView = null;
    target.mLabelView = null;
    target.mAveragePriceView = null;
    target.mHousePreferential = null;
    target.mShowTextView = null;
  }
}
