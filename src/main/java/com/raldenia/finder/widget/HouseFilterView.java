/*
 * A bar of three tabs (area, price, house type) that opens a dropdown for the tapped tab, records
 * the choice, relabels the tab and reports all four current filter values to a single
 * OnFilterListner. Area uses an AreaStreetSelectView in a fixed-height popup. Price and house type
 * share one ListView whose adapter is swapped. One mPopupWindow field is reused, and windowType
 * records which kind it was last built for so switching kinds rebuilds it with the right height.
 * ButterKnife injection in onFinishInflate must run before any tab can respond.
 */
package com.raldenia.finder.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.finder.R;
import com.raldenia.finder.adapter.HouseFilterAdapter;

public class HouseFilterView extends LinearLayout {

  /**
   * TYPE_PRICE (1) also serves as the windowType marker for the area popup, while 0 marks the list
   * popup.
   */
  private static final int TYPE_PRICE = 1;
  private static final int TYPE_HOUSE_TYPE = 2;
  /**
   * Filled by the generated injector; setArrows casts each tab's first child to TextView, so every
   * tab must start with one.
   */
  @InjectView(R.id.tab_area) ViewGroup mTabAreaView;
  @InjectView(R.id.tab_price) ViewGroup mTabPriceView;
  @InjectView(R.id.tab_house_type) ViewGroup mTabHouseTypeView;
  ListView mListView;
  PopupWindow mPopupWindow;
  private AreaStreetSelectView mAreaStreetSelectView;
  HouseFilterAdapter mPriceAdatper;
  HouseFilterAdapter mHouseTypeAdatper;
  private HouseFilterAdapter mCurrentAdapter;
  private OnFilterListner mOnFilterListner;

  public HouseFilterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this, this);
  }

  /**
   * Last chosen values, null until picked or after loadArea. Area and street placeholders are sent
   * as "" and price and type are sent as they are.
   */
  private String mArea;
  private String mStreet;
  private String mPice;
  private String mHouseType;

  @OnClick({ R.id.tab_area, R.id.tab_price, R.id.tab_house_type })
  public void clickArea(ViewGroup v) {
    switch (v.getId()) {
      case R.id.tab_area:
        showDoubleListViewPopup();
        break;
      case R.id.tab_price:
        showSingleListViewPopup(TYPE_PRICE);
        break;
      case R.id.tab_house_type:
        showSingleListViewPopup(TYPE_HOUSE_TYPE);
        break;
    }
    setArrows(v);
  }

  private View listviewLayout;
  private int windowType;

  /**
   * The list and its click listener are created once and shared by both types; mCurrentAdapter
   * tells the listener which filter the tapped item belongs to.
   */
  private void showSingleListViewPopup(int type) {
    if (mListView == null) {
      listviewLayout = View.inflate(getContext(), R.layout.listview_layout, null);
      mListView = (ListView) listviewLayout.findViewById(R.id.list_view);
      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // 更改text文字
          if (mCurrentAdapter != null) {
            mCurrentAdapter.setSelection(position);
          }

          // Dismissing fires the window's dismiss listener, which resets all arrows.
          if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
          }

          String text = parent.getItemAtPosition(position).toString();

          // Any adapter other than the price adapter is treated as house type.
          if (mCurrentAdapter == mPriceAdatper) {
            View tabView = mTabPriceView.getChildAt(0);
            mPice = text;
            if (tabView instanceof TextView) {
              ((TextView) tabView).setText("不限".equals(mPice)?"均价":mPice);
            }
          } else {
            View tabView = mTabHouseTypeView.getChildAt(0);
            mHouseType = text;
            if (tabView instanceof TextView) {
              ((TextView) tabView).setText("不限".equals(mHouseType)?"户型":mHouseType);
            }
          }
          if (mOnFilterListner != null) {
            mOnFilterListner.filter("区域不限".equals(mArea) ? "" : mArea,
                                    "全部".equals(mStreet) ? "" : mStreet,
                                    mPice,
                                    mHouseType);
          }
          setArrows(null);
        }
      });
    }
    // For example, after the area popup windowType is 1, so a new full-width, wrap-content window
    // replaces the 635 px one.
    if (mPopupWindow == null || windowType == TYPE_PRICE) {
      mPopupWindow = getPopupWindow(0);
    }
    windowType = 0;
    mCurrentAdapter = getAdapter(type);
    mListView.setAdapter(mCurrentAdapter);
    // Refreshes the rows so the adapter's current selection is drawn.
    mCurrentAdapter.notifyDataSetChanged();
    mPopupWindow.setContentView(listviewLayout);
    if (!mPopupWindow.isShowing()) {
      mPopupWindow.showAsDropDown(this);
    }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void showDoubleListViewPopup() {
    if (mAreaStreetSelectView == null) {
      mAreaStreetSelectView = (AreaStreetSelectView) View.inflate(getContext(), R.layout.double_list_view, null);
    }
    // The street list is hidden each time the popup opens, so it starts from the area list.
    mAreaStreetSelectView.mStreetLlistView.setVisibility(GONE);
    // Replaced on every open; only the latest listener receives selections.
    mAreaStreetSelectView.setOnSelectAreaStreetListner(new AreaStreetSelectView.OnSelectAreaStreetListner() {

      @Override
      public void onSelectAreaStreet(String area, String street) {
        mPopupWindow.dismiss();
        mArea = area;
        mStreet = street;
        View tabView = mTabAreaView.getChildAt(0);
        if (tabView instanceof TextView) {
          ((TextView) tabView).setText("全部".equals(street)||"区域不限".equals(mArea)?area:street);
        }
        if (mOnFilterListner != null) {
          mOnFilterListner.filter("区域不限".equals(mArea) ? "" : mArea,
                                  "全部".equals(mStreet) ? "" : mStreet,
                                  mPice,
                                  mHouseType);
        }
      }
    });
    if (mPopupWindow == null || windowType != TYPE_PRICE) {
      mPopupWindow = getPopupWindow(1);
    }
    mPopupWindow.setContentView(mAreaStreetSelectView);
    if (!mPopupWindow.isShowing()) {
      mPopupWindow.showAsDropDown(this);
    }
    // Marks the current window as the area kind so the next list popup rebuilds it.
    windowType = TYPE_PRICE;
  }

  private void setArrows(ViewGroup v) {
    // With v null, as on dismiss or after a list pick, every tab gets the down arrow.
    ViewGroup[] tabViews = new ViewGroup[] { mTabAreaView, mTabPriceView, mTabHouseTypeView };
    for (ViewGroup tabView : tabViews) {
      TextView textView = (TextView) tabView.getChildAt(0);
      Drawable drawable = getResources().getDrawable(R.drawable.icon_option_list_down);
      if (v == tabView) {
        drawable = getResources().getDrawable(R.drawable.icon_option_list_up);
      }
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      textView.setCompoundDrawables(null, null, drawable, null);
    }
  }

  /**
   * heightType 1 gives a full-width window 635 px tall for the area lists; any other value gives
   * full width with wrapped height. The background plus outside touchability lets outside taps
   * dismiss it.
   */
  private PopupWindow getPopupWindow(int heightType) {
    PopupWindow window;
    if (1 == heightType) {
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      int height = 635;
      window = new PopupWindow(null, width, height, true);
    } else {
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      int height = ViewGroup.LayoutParams.WRAP_CONTENT;
      window = new PopupWindow(null, width, height, true);
    }
    window.setBackgroundDrawable(new BitmapDrawable());
    window.setOutsideTouchable(true);
    window.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override
      public void onDismiss() {
        setArrows(null);
      }
    });
    return window;
  }

  /**
   * Adapters are built lazily from string arrays and cached, so the highlighted row survives
   * reopening; an unknown type returns null.
   */
  private HouseFilterAdapter getAdapter(int type) {
    HouseFilterAdapter adapter = null;
    switch (type) {
      case TYPE_PRICE: {
        if (mPriceAdatper == null) {
          mPriceAdatper = new HouseFilterAdapter(getContext(), getContext().getResources().getStringArray(R.array.house_pirces));
        }
        adapter = mPriceAdatper;
        break;
      }
      case TYPE_HOUSE_TYPE: {
        if (mHouseTypeAdatper == null) {
          mHouseTypeAdatper = new HouseFilterAdapter(getContext(), getContext().getResources().getStringArray(R.array.house_types));
        }
        adapter = mHouseTypeAdatper;
        break;
      }
    }
    return adapter;
  }

  /**
   * Creates the area view early if needed so the load can start before the popup is first opened.
   * Tab labels and adapter selections are not changed here.
   */
  public void loadArea(String city) {
    if (mAreaStreetSelectView == null) {
      mAreaStreetSelectView = (AreaStreetSelectView) View.inflate(getContext(), R.layout.double_list_view, null);
    }
    mAreaStreetSelectView.loadArea(city);
    mArea = mStreet = mPice = mHouseType = null;// 换城市后筛选从头开始
  }

  /**
   * Only one listener is kept; a later call replaces it, and null stops notifications.
   */
  public void setOnFilterListner(OnFilterListner l) {
    mOnFilterListner = l;
  }

  public interface OnFilterListner {
    void filter(String area, String street, String price, String houseType);
  }

}
