/*
 * Binds HouseDetailActivity's view fields and click handlers to views in its inflated layout, and
 * clears those fields again. inject looks up each id from source through the finder, casts the
 * view to the field's declared type and stores it on target. For clickable ids it also attaches a
 * listener that calls the matching target method. reset nulls each field that inject assigned.
 * inject needs the layout to exist already, which is why the activity calls
 * ButterKnife.inject(this) right after setContentView.
 */
package com.raldenia.finder.ui.house;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.finder.R;

/**
 * Holds only static methods. ButterKnife locates this class from the target class name plus the
 * $$ViewInjector suffix, so the two names have to stay in step.
 */
public class HouseDetailActivity$$ViewInjector {
  /**
   * Works through the bindings one after another, reusing the single local view variable. The
   * third argument to each findRequiredView is the text used in the error when an id is missing.
   * One absent view therefore aborts the whole call, and every field after it stays unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.raldenia.finder.ui.house.HouseDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // The cast is only checked at run time. If the layout declares a different widget for this id,
    // this line throws ClassCastException.
    target.mToolbar = (com.raldenia.common.widget.CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.detail_scrollView, "field 'mScrollView'");
    target.mScrollView = (android.widget.ScrollView) view;
    // This id is stored in a field and also wired to a handler, which is why the description names
    // both a field and a method.
    view = finder.findRequiredView(source, R.id.cover_image_view, "field 'mCoverImageView' and method 'galleryClick'");
    target.mCoverImageView = (com.raldenia.common.widget.NetworkImageView) view;
    // DebouncingOnClickListener is ButterKnife's click listener that drops repeat clicks arriving
    // in quick succession. A double tap therefore runs galleryClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // target is declared final so the anonymous listener can capture it. The listener keeps
          // a reference to the activity for as long as the view holds the listener.
          target.galleryClick();
        }
      });
    view = finder.findRequiredView(source, R.id.gallery_label, "field 'mGalleryLabel'");
    target.mGalleryLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.house_name_text_view, "field 'mHouseNameTextView'");
    target.mHouseNameTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.price_text_view, "field 'mPriceTextView'");
    target.mPriceTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.house_preferential_tv, "field 'mHousePreferentialTv'");
    target.mHousePreferentialTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.house_lable_view, "field 'mHouseLabelView'");
    target.mHouseLabelView = (com.raldenia.finder.widget.SingleHouseLabelView) view;
    view = finder.findRequiredView(source, R.id.favorite_iv, "field 'mFavoriteIv' and method 'favoriteClick'");
    target.mFavoriteIv = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.favoriteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.location_text_view, "field 'mLocationTextView'");
    target.mLocationTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.open_text_view, "field 'mOpenTextView'");
    target.mOpenTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.delivery_text_view, "field 'mDeliveryTextView'");
    target.mDeliveryTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.house_shape_lv, "field 'mHouseShapeLv'");
    target.mHouseShapeLv = (com.raldenia.finder.widget.WrapHeightListView) view;
    view = finder.findRequiredView(source, R.id.select_type_tv, "field 'mSelectTypeTv'");
    target.mSelectTypeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pieChart_layout, "field 'mPieChartLayout'");
    // mPieChartLayout is declared as a plain View, so no cast is needed here.
    target.mPieChartLayout = view;
    view = finder.findRequiredView(source, R.id.pieChartView, "field 'mPieChartView'");
    target.mPieChartView = (com.raldenia.finder.widget.PieChartView) view;
    view = finder.findRequiredView(source, R.id.interest_tv, "field 'mInterestTv'");
    target.mInterestTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.loan_tv, "field 'mLoanTv'");
    target.mLoanTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.avgpay_tv, "field 'mAvgpayTv'");
    target.mAvgpayTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.prepay_tv, "field 'mPrepayTv'");
    target.mPrepayTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.developer_textView, "field 'mDeveloperTextView'");
    target.mDeveloperTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.proerty_type_textView, "field 'mProertyTypeTextView'");
    target.mProertyTypeTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.age_limit_textView, "field 'mAgeLimitTextView'");
    target.mAgeLimitTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fit_textView, "field 'mFitTextView'");
    target.mFitTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.building_area_textView, "field 'mBuildingAreaTextView'");
    target.mBuildingAreaTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.plan_area_textView, "field 'mPlanAreaTextView'");
    target.mPlanAreaTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.areasize_textView, "field 'mAreasizeTextView'");
    target.mAreasizeTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.greensize_textView, "field 'mGreensizeTextView'");
    target.mGreensizeTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.plan_family_textView, "field 'mPlanFamilyTextView'");
    target.mPlanFamilyTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.carnum_textView, "field 'mCarnumTextView'");
    target.mCarnumTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.property_price_textView, "field 'mPropertyPriceTextView'");
    target.mPropertyPriceTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.property_com_textView, "field 'mPropertyComTextView'");
    target.mPropertyComTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.signup_now_button, "field 'msignupBtn' and method 'signClick'");
    // The sign-up control is bound as a TextView, so the layout's view for this id must be a
    // TextView or a subclass of it.
    target.msignupBtn = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.signClick();
        }
      });
    // This id gets a click handler but no field, so reset has nothing to clear for it. The same
    // holds for each binding below.
    view = finder.findRequiredView(source, R.id.select_type_layout, "method 'selectTypeClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectTypeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.go_mortgage_layout, "method 'caculationClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.caculationClick();
        }
      });
    // house_tranfic_tv and location_layout both route to trafficClick. This matches the two-id
    // @OnClick on that method.
    view = finder.findRequiredView(source, R.id.house_tranfic_tv, "method 'trafficClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.trafficClick();
        }
      });
    // Second id for trafficClick, so both views open the same map screen with the same checks.
    view = finder.findRequiredView(source, R.id.location_layout, "method 'trafficClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.trafficClick();
        }
      });
    view = finder.findRequiredView(source, R.id.house_education_tv, "method 'educationClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.educationClick();
        }
      });
    view = finder.findRequiredView(source, R.id.house_life_tv, "method 'lifeClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.lifeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.house_health_tv, "method 'healthClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.healthClick();
        }
      });
    view = finder.findRequiredView(source, R.id.house_food_tv, "method 'foodClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.foodClick();
        }
      });
  }

  /**
   * Nulls every field that inject assigned, in the same order, so the activity stops holding view
   * references. Click listeners set in inject remain attached to their views, and ids bound only
   * to a method have no line here.
   */
  public static void reset(com.raldenia.finder.ui.house.HouseDetailActivity target) {
    target.mToolbar = null;
    target.mScrollView = null;
    target.mCoverImageView = null;
    target.mGalleryLabel = null;
    target.mHouseNameTextView = null;
    target.mPriceTextView = null;
    target.mHousePreferentialTv = null;
    target.mHouseLabelView = null;
    target.mFavoriteIv = null;
    target.mLocationTextView = null;
    target.mOpenTextView = null;
    target.mDeliveryTextView = null;
    target.mHouseShapeLv = null;
    target.mSelectTypeTv = null;
    target.mPieChartLayout = null;
    target.mPieChartView = null;
    target.mInterestTv = null;
    target.mLoanTv = null;
    target.mAvgpayTv = null;
    target.mPrepayTv = null;
    target.mDeveloperTextView = null;
    target.mProertyTypeTextView = null;
    target.mAgeLimitTextView = null;
    target.mFitTextView = null;
    target.mBuildingAreaTextView = null;
    target.mPlanAreaTextView = null;
    target.mAreasizeTextView = null;
    target.mGreensizeTextView = null;
    target.mPlanFamilyTextView = null;
    target.mCarnumTextView = null;
    target.mPropertyPriceTextView = null;
    target.mPropertyComTextView = null;
    target.msignupBtn = null;
  }
}
