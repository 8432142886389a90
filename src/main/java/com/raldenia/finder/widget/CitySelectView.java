/*
 * A TextView that shows the user's saved city and, when clicked, drops down a popup list of cities
 * loaded from the server into a static list shared by every instance. The first request starts on
 * inflation if that list is still null. A click before the response arrives only repeats the
 * request and opens nothing. Picking a city whose name differs from the shown text saves it
 * through AppConfig and notifies every listener in a static weak-reference list, including each
 * view's own listener, which updates its text. The popup is placed using the anchor and screen
 * width passed to setAnchor, and its arrow icon points up while open and down after dismissal.
 */
package com.raldenia.finder.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.finder.R;
import com.raldenia.finder.api.AddressListApi;
import com.raldenia.finder.bean.CityListBean;
import com.raldenia.finder.bean.CityListBean.CityBean;
import com.raldenia.finder.helper.AppConfig;
import com.raldenia.finder.ui.MainApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CitySelectView extends TextView implements View.OnClickListener {

  /**
   * Static, so one fetch serves every instance. It stays null until a response arrives that is not
   * null.
   */
  private static List<CityBean> sDataList;
  private View mAnchorView;
  private int mScreenWidth;
  private PopupWindow mPopupWindow;
  private ListView mListView;

  /**
   * Static and shared by all instances; weak references let listeners be garbage collected, and
   * cleared references stay in the list and are skipped when notifying.
   */
  private static List<WeakReference<OnCityChangeListner>> mCityChangeListnersWr = new ArrayList<WeakReference<OnCityChangeListner>>();
  private Drawable drawable;

  public CitySelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  /**
   * The request runs asynchronously and only fills sDataList; it never opens the popup, so the
   * user has to click again after the data arrives.
   */
  private void loadCity() {
    AddressListApi api = new AddressListApi();
    api.requestType = 0;
    HttpClient httpClient = HttpClient.newInstance(MainApp.getInstance());
    httpClient.request(api, new BeanRequest.SuccessListener<CityListBean>() {

      @Override
      public void onResponse(CityListBean response) {
        if (response != null) {
          sDataList = response.getTopList();
        }
      }
    });
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    setOnClickListener(this);
    // The listener is also held strongly by the mCityChangeListner field, so its weak reference
    // stays reachable as long as this view is.
    addCityChangeListner(mCityChangeListner);
    CityBean userCity = AppConfig.getAppConfig(getContext()).getUserCity();
    if (null != userCity) {
      setText(userCity.getCityName());
    }
    if (sDataList == null) {
      loadCity();
    }
  }

  /**
   * Kept in a field rather than created inline; otherwise only the weak reference would hold it
   * and it could be collected at any time.
   */
  private OnCityChangeListner mCityChangeListner = new OnCityChangeListner() {

    @Override
    public void onCityChange(CityBean cityBean) {
      setText(cityBean.getCityName());
    }
  };

  private void showCityList() {
    if (sDataList == null) {
      loadCity();
    } else {
      // The popup, list and adapter are built once. The adapter gets an array copied from
      // sDataList at that moment, so later changes to sDataList are not shown.
      if (mPopupWindow == null) {
        mPopupWindow = getPopupWindow();
      }
      if (mListView == null) {
        mListView = (ListView) View.inflate(getContext(), R.layout.list_view, null);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mPopupWindow.dismiss();
            CityBean city = (CityBean) parent.getItemAtPosition(position);
            // Compares by name against the displayed text, so choosing the city already shown only
            // dismisses the popup.
            if (city != null && !getText().toString().equals(city.getCityName())) {// 选中非当前城市
              AppConfig.getAppConfig(getContext()).saveUserCity(city);
              notifyCityChange(city);
            }
            if (getText().toString().equals(city.getCityName())) {
            }
          }
        });
        ArrayAdapter<CityBean> adapter = new ArrayAdapter<CityBean>(getContext(), R.layout.single_line_item_view, android.R.id.text1, sDataList.toArray(new CityBean[0]));
        mListView.setAdapter(adapter);
        mPopupWindow.setContentView(mListView);
      }
      if (!mPopupWindow.isShowing()) {
        // 150 is half of the 300-pixel popup width; with a screen width of 1080 the offset is 540
        // - 150 = 390 px from the anchor's left edge, which centres the popup when the anchor
        // starts at the screen's left.
        int xOffset = mScreenWidth / 2 - 150;
        mPopupWindow.showAsDropDown(mAnchorView, xOffset, 0);
      }
      // Replaces the empty dismiss listener set in getPopupWindow, so dismissing by any route
      // restores the down arrow.
      mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
          drawable = getResources().getDrawable(R.drawable.icon_city_arrow_down);
          drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
          setCompoundDrawables(null, null, drawable, null);
        }
      });
      // Right after showAsDropDown this is true, so the up arrow replaces the down arrow while the
      // list is open.
      if (mPopupWindow.isShowing()) {
        drawable = getResources().getDrawable(R.drawable.icon_city_arrow_up);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        setCompoundDrawables(null, null, drawable, null);
      }
    }

  }

  /**
   * A fixed 300 x 550 px focusable window; setting a background along with outside touchability
   * lets a tap outside dismiss it.
   */
  private PopupWindow getPopupWindow() {
    int width = 300;
    int height = 550;
    PopupWindow window = new PopupWindow(null, width, height, true);
    window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    window.setOutsideTouchable(true);
    window.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override
      public void onDismiss() {
      }
    });
    return window;
  }

  public void setAnchor(View anchor, int screenWidth) {
    this.mAnchorView = anchor;
    this.mScreenWidth = screenWidth;
  }

  @Override
  public void onClick(View v) {
    showCityList();
  }

  /**
   * No duplicate check, so a listener added twice is called twice per change.
   */
  public void addCityChangeListner(OnCityChangeListner l) {
    mCityChangeListnersWr.add(new WeakReference<CitySelectView.OnCityChangeListner>(l));
  }

  /**
   * Listeners are called in the order they were registered.
   */
  private void notifyCityChange(CityBean cityBean) {
    for (WeakReference<OnCityChangeListner> wr : mCityChangeListnersWr) {
      OnCityChangeListner listner = wr.get();
      if (listner != null) {
        listner.onCityChange(cityBean);
      }
    }
  }

  public interface OnCityChangeListner {
    void onCityChange(CityBean cityBean);
  }
}
