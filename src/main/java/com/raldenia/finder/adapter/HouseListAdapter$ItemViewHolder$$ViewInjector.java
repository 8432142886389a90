/*
 * Fills the seven view fields of a HouseListAdapter.ItemViewHolder from its row view, and clears
 * them again. inject finds each id through the ButterKnife finder on the source and casts it to
 * the field's type, while reset nulls the same fields.
 */
package com.raldenia.finder.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.common.widget.NetworkImageView;
import com.raldenia.finder.R;
import com.raldenia.finder.widget.SingleHouseLabelView;

public class HouseListAdapter$ItemViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from the source, naming the quoted field in its
   * error; each cast must match the view class for that id in the row layout.
   */
  public static void inject(ButterKnife.Finder finder, final HouseListAdapter.ItemViewHolder target, Object source) {
    View view;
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

  /**
   * After this the holder's view fields are null until inject runs again.
   */
  public static void reset(HouseListAdapter.ItemViewHolder target) {
    target.mImageView = null;
    target.mFavOnsaleLabel = null;
    target.mHouseNameTextView = null;
    target.mLabelView = null;
    target.mAveragePriceView = null;
    target.mHousePreferential = null;
    target.mShowTextView = null;
  }
}
