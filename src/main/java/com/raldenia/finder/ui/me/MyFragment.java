/*
 * Shows the profile tab: the user's name, area, avatar and a notice badge, plus rows that lead to
 * calculators, favourites, purchase records and an about page. Once the view exists, it first
 * paints from the locally stored user. When logged in, it then fetches the profile from the
 * server, merges selected fields into the stored user and repaints. onResume repaints from the
 * stored user only and sends no request.
 */
package com.raldenia.finder.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.bean.DataBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;
import com.raldenia.finder.api.PersonInfoApi;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.LoginActivity;
import com.raldenia.finder.ui.tools.BuyAbilityActivity;
import com.raldenia.finder.ui.tools.MortgageCalculatorActivity;
import com.raldenia.finder.ui.tools.TaxCalculatorActivity;

public class MyFragment extends RaldeniaFragment {
    /**
     * Request code passed when opening the info screen from the header.
     */
    private static final int REQ_INFO = 1;

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.avatarImageView)
    ImageView mAvatarImageView;
    @InjectView(R.id.username_textView)
    TextView mUsernameTextView;
    @InjectView(R.id.addr_textView)
    TextView mAddrTextView;

    /**
     * Kept so later repaints can show or hide the badge. It is found inside the notice action view
     * in onViewCreated.
     */
    private View badgeView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_fragment, container, false);
        // Views are injected here and cleared in onDestroyView, so the fields are valid only
        // between those two calls.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.me);
        // The menu is inflated onto the toolbar itself, not through the activity's options menu.
        mToolbar.inflateMenu(R.menu.me_fragment_menu);
        // The notice item uses a custom action view, and taps on it do not reach menu item
        // listeners, so the click listener is set on the view itself.
        View noticeMenu = MenuItemCompat.getActionView(mToolbar.getMenu().findItem(R.id.action_notice));
        noticeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.startActivity(getActivity());
            }
        });
        // The badge must be found before the first repaint below, because the no-user branch uses
        // it directly.
        badgeView = noticeMenu.findViewById(R.id.badge);
        // Paints cached data at once and then asks the server. With no stored user, this shows the
        // login prompt.
        refresh(UserHelper.getInstance(getContext()).getUserBean());
        refresh();
    }

    private void refresh() {
        // No request is sent when logged out, so the display stays as painted from the stored
        // user.
        if (UserHelper.getInstance(getContext()).hasLogin()) {
            PersonInfoApi api = new PersonInfoApi();
            HttpClient.newInstance(getContext()).loadingRequest(api,
                    new BeanRequest.SuccessListener<DataBean<UserBean>>() {
                        @Override
                        public void onResponse(DataBean<UserBean> response) {
                            // Null data leaves both the stored profile and the display unchanged, and
                            // so does an answer after the view is gone: its next creation asks again.
                            UserBean bean = response.data;
                            if (bean != null && getView() != null) {
                                // Only the listed fields are copied into the stored user, so any
                                // others it holds, such as countBy, keep their stored values. The
                                // merged user is saved, and then the server's own bean is painted.
                                UserBean srcBean = UserHelper.getInstance(getContext()).getUserBean();
                                srcBean.name = bean.name;
                                srcBean.phone = bean.phone;
                                srcBean.avatarUrl = bean.avatarUrl;

                                srcBean.city = bean.city;
                                srcBean.cityId = bean.cityId;

                                srcBean.area = bean.area;
                                srcBean.areaId = bean.areaId;

                                srcBean.sex = bean.sex;
                                UserHelper.getInstance(getContext()).saveBean(srcBean);
                                refresh(bean);
                            }
                        }
                    });
        }
    }

    private void refresh(UserBean bean) {
        // A null user means nothing is stored: show the login prompt, the unselected-area text, no
        // badge and the default avatar.
        if (bean == null) {
            mUsernameTextView.setText(R.string.click_to_login);
            mAddrTextView.setText(R.string.unselect_area);
            badgeView.setVisibility(View.GONE);
            mAvatarImageView.setImageResource(R.drawable.avatar_none);
        } else {
            mUsernameTextView.setText(bean.name);
            // City and area are joined with no separator: city "A" and area "B" show "AB", and no
            // area shows "A". An empty city shows nothing, even if area is set.
            mAddrTextView.setText(TextUtils.isEmpty(bean.city) ? ""
                    : (bean.city + (bean.area == null ? "" : bean.area)));
            // The badge shows only for a positive countBy; zero or a negative count hides it.
            if (badgeView != null) {
                badgeView.setVisibility(bean.countBy > 0 ? View.VISIBLE : View.GONE);
            }
            // An empty or null URL leaves whatever avatar image is currently shown.
            if (!TextUtils.isEmpty(bean.avatarUrl)) {
                ImageHelper.load(getContext(), bean.avatarUrl, mAvatarImageView);
            }
        }
    }

    @OnClick(R.id.fangdai_textView)
    protected void onFangdaiClick() {
        MortgageCalculatorActivity.startActivity(getActivity());
    }

    @OnClick(R.id.tax_textView)
    protected void onTaxClick() {
        TaxCalculatorActivity.startActivity(getContext());
    }

    @OnClick(R.id.evaluate_textView)
    protected void onBuyHouseEvaluateClick() {
        BuyAbilityActivity.startActivity(getActivity());
    }

    /**
     * Favourites and purchase records need a login; a logged-out tap opens the login screen
     * instead.
     */
    @OnClick(R.id.favorite_house_textView)
    protected void onFavoriteHouseClick() {
        if (!UserHelper.getInstance(getActivity()).hasLogin()) {
            LoginActivity.startActivity(getActivity());
        } else {
            FavHouseListActivity.startActivity(getActivity());
        }
    }

    @OnClick(R.id.groupon_log_textView)
    protected void onGrouponLogClick() {
        if (!UserHelper.getInstance(getActivity()).hasLogin()) {
            LoginActivity.startActivity(getActivity());
        } else {
            PurchaseRecordsActivity.startActivity(getActivity());
        }
    }

    @OnClick(R.id.about_textView)
    protected void onAboutClick() {
        AboutActivity.startActivity(getActivity());
    }

    @OnClick(R.id.header_layout)
    protected void onHeaderLayoutClick() {
        // Opened through the host activity with REQ_INFO, whether or not the user is logged in.
        MyInfoActivity.startActivityForResult(getActivity(), REQ_INFO);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints from the stored user without a new request, so changes saved elsewhere while
        // this tab was hidden show when it comes back.
        refresh(UserHelper.getInstance(getContext()).getUserBean());
    }
}
