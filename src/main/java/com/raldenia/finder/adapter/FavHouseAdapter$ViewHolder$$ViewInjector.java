/*
 * Fills the eight view fields of a FavHouseAdapter.ViewHolder from its row view, and clears them
 * again. inject looks up each id through the ButterKnife finder on the source and casts the result
 * to the field's declared type. reset nulls the same fields so the holder no longer refers to the
 * row's views.
 */
package com.raldenia.finder.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.common.widget.NetworkImageView;
import com.raldenia.finder.R;
import com.raldenia.finder.widget.SingleHouseLabelView;

public class FavHouseAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from the source, and the quoted field name goes
   * into that error; each cast must match the view class used for that id in the row layout, or a
   * ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final FavHouseAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_selected, "field 'mIconSelected'");
    target.mIconSelected = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.house_image, "field 'mHouseImage'");
    target.mHouseImage = (NetworkImageView) view;
    view = finder.findRequiredView(source, R.id.fav_onsale_label, "field 'mFavOnsaleLabel'");
    target.mFavOnsaleLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_title_tv, "field 'mHouseTitleTv'");
    target.mHouseTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_label_tv, "field 'mHouseLabelTv'");
    target.mHouseLabelTv = (SingleHouseLabelView) view;
    view = finder.findRequiredView(source, R.id.house_price_tv, "field 'mHousePriceTv'");
    target.mHousePriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_preferential, "field 'mPreferentialTv'");
    target.mPreferentialTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.fav_house_item, "field 'mFavHouseItem'");
    target.mFavHouseItem = (LinearLayout) view;
  }

  /**
   * Clears every field set by inject, so the holder's views must not be used again until inject
   * runs.
   */
  public static void reset(FavHouseAdapter.ViewHolder target) {
    target.mIconSelected = null;
    target.mHouseImage = null;
    target.mFavOnsaleLabel = null;
    target.mHouseTitleTv = null;
    target.mHouseLabelTv = null;
    target.mHousePriceTv = null;
    target.mPreferentialTv = null;
    target.mFavHouseItem = null;
  }
}
