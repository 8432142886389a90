/*
 * Shows one housing project's details. onCreate reads houseId and title from the Intent, then init
 * fetches a HouseDetailBean. initView fills the base, unit-type and detail sections before the
 * content replaces the loading layout. Values kept from that response (coordinates, images, unit
 * types, price, group flag, sign label, discount text) live in fields that the click handlers read
 * later, so the handlers only behave fully after a successful load. httpClient is created lazily
 * and shared by the detail, favorite and sign-up requests.
 */
package com.raldenia.finder.ui.house;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.bean.DataBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.utils.L;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.DrawClickableEditText;
import com.raldenia.common.widget.NetworkImageView;
import com.raldenia.finder.R;
import com.raldenia.finder.adapter.HouseShapeAdapter;
import com.raldenia.finder.api.FavHouseApi;
import com.raldenia.finder.api.HouseDetailApi;
import com.raldenia.finder.api.SignSubmitApi;
import com.raldenia.finder.bean.HouseBaseInfoBean;
import com.raldenia.finder.bean.HouseDetailBean;
import com.raldenia.finder.bean.HouseDetailInfoBean;
import com.raldenia.finder.bean.HouseTypeInfoBean;
import com.raldenia.finder.bean.ImgUrlBean;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UIHelper;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.LoadingActivity;
import com.raldenia.finder.ui.PhotoGalleryActivity;
import com.raldenia.finder.ui.tools.MortgageCalculatorActivity;
import com.raldenia.finder.ui.tools.MortgageCalculatorResultActivity;
import com.raldenia.finder.widget.PieChartView;
import com.raldenia.finder.widget.SingleHouseLabelView;
import com.raldenia.finder.widget.WrapHeightListView;

import java.util.ArrayList;

/**
 * 楼盘详情页面
 */
public class HouseDetailActivity extends LoadingActivity {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.detail_scrollView)
    ScrollView mScrollView;
    @InjectView(R.id.cover_image_view)
    NetworkImageView mCoverImageView;
    @InjectView(R.id.gallery_label)
    TextView mGalleryLabel;
    @InjectView(R.id.house_name_text_view)
    TextView mHouseNameTextView;
    @InjectView(R.id.price_text_view)
    TextView mPriceTextView;
    @InjectView(R.id.house_preferential_tv)
    TextView mHousePreferentialTv;
    @InjectView(R.id.house_lable_view)
    SingleHouseLabelView mHouseLabelView;
    @InjectView(R.id.favorite_iv)
    ImageView mFavoriteIv;
    @InjectView(R.id.location_text_view)
    TextView mLocationTextView;
    @InjectView(R.id.open_text_view)
    TextView mOpenTextView;
    @InjectView(R.id.delivery_text_view)
    TextView mDeliveryTextView;
    @InjectView(R.id.house_shape_lv)
    WrapHeightListView mHouseShapeLv;
    @InjectView(R.id.select_type_tv)
    TextView mSelectTypeTv;
    @InjectView(R.id.pieChart_layout)
    View mPieChartLayout;
    @InjectView(R.id.pieChartView)
    PieChartView mPieChartView;
    @InjectView(R.id.interest_tv)
    TextView mInterestTv;
    @InjectView(R.id.loan_tv)
    TextView mLoanTv;
    @InjectView(R.id.avgpay_tv)
    TextView mAvgpayTv;
    @InjectView(R.id.prepay_tv)
    TextView mPrepayTv;
    @InjectView(R.id.developer_textView)
    TextView mDeveloperTextView;
    @InjectView(R.id.proerty_type_textView)
    TextView mProertyTypeTextView;
    @InjectView(R.id.age_limit_textView)
    TextView mAgeLimitTextView;
    @InjectView(R.id.fit_textView)
    TextView mFitTextView;
    @InjectView(R.id.building_area_textView)
    TextView mBuildingAreaTextView;
    @InjectView(R.id.plan_area_textView)
    TextView mPlanAreaTextView;
    @InjectView(R.id.areasize_textView)
    TextView mAreasizeTextView;
    @InjectView(R.id.greensize_textView)
    TextView mGreensizeTextView;
    @InjectView(R.id.plan_family_textView)
    TextView mPlanFamilyTextView;
    @InjectView(R.id.carnum_textView)
    TextView mCarnumTextView;
    @InjectView(R.id.property_price_textView)
    TextView mPropertyPriceTextView;
    @InjectView(R.id.property_com_textView)
    TextView mPropertyComTextView;
    @InjectView(R.id.signup_now_button)
    TextView msignupBtn;

    /**
     * Stays 0 when the Intent has no houseId extra. favoriteClick sends nothing in that case.
     */
    private int houseId;
    private String houseName;
    private HttpClient httpClient;
    private HouseShapeAdapter adapter;
    /**
     * Same list the adapter displays. selectTypeClick indexes it with the dialog position, so its
     * order has to match adapter.getTypeTitles().
     */
    private ArrayList<HouseTypeInfoBean> typelist;
    /**
     * Image entries from the base info. The gallery label, the cover image and getProjectUrl all
     * read this list.
     */
    private ArrayList<ImgUrlBean> projectUrl;
    /**
     * Each is set to 0 when the response lacks it. The map handlers treat both being 0 as having
     * no location.
     */
    private double latitude, longitude;
    private String[] mSalePoint;
    /**
     * Price of the unit type last shown in the pie chart. It stays unchanged when a zero price
     * hides the chart, and caculationClick sends it scaled down by 10000.
     */
    private float totalPrice;
    //canGroup:1: 开团中，0：没有开团
    private int canGroup;
    //签约按钮及弹窗标题文案，取决于是否有团购优惠
    private String signLabel;

    /**
     * A non-empty value means a discount text exists. It decides whether the discount line is
     * shown and which type signSubmit sends.
     */
    private String preferentialDesc;


    /**
     * The extra keys houseId and title must match what onCreate reads back.
     */
    public static void startActivity(Context context, int houseId, String houseName) {
        Intent intent = new Intent(context, HouseDetailActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("title", houseName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_item_detail_activity);
        ButterKnife.inject(this);
        // The title comes from the Intent, so the toolbar shows it before any network data
        // arrives.
        mToolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);

        // Defaults to 0 when the extra is absent, and that 0 is still sent to HouseDetailApi by
        // init.
        houseId = getIntent().getIntExtra("houseId", 0);
        // Must come after ButterKnife.inject, because the response handler writes into the
        // injected views.
        init();
    }

    /**
     * Shows the loading layout, then requests the details. The success listener only switches to
     * content when both response and data are non-null, so otherwise the loading layout stays up.
     */
    private void init() {
        showLoadingLayout();
        if (httpClient == null) {
            httpClient = HttpClient.newInstance(this);
        }
        HouseDetailApi api = new HouseDetailApi();
        api.setHouseId(houseId);

        httpClient.loadingRequest(api,
                new BeanRequest.SuccessListener<DataBean<HouseDetailBean>>() {
                    @Override
                    public void onResponse(DataBean<HouseDetailBean> response) {
                        if (response != null && response.data != null) {
                            initView(response.data);
                            mScrollView.setVerticalScrollBarEnabled(false);
                            // Called only after initView has filled the views, so the user never
                            // sees a half-filled page.
                            showContentView();
                        }
                    }
                });
    }

    @Override
    public void onTryRefresh() {
        super.onTryRefresh();
        init();
    }

    /**
     * Each section is filled only when present. A missing section leaves its views as the layout
     * defines them.
     */
    private void initView(HouseDetailBean info) {
        if (info.houseBaseInfo != null) {
            initBaseInfo(info.houseBaseInfo);
        }
        if (info.houseTypeInfo != null) {
            initTypeInfo(info.houseTypeInfo);
        }
        if (info.houseDetailInfo != null) {
            initDetailInfo(info.houseDetailInfo);
        }
    }

    private void initBaseInfo(HouseBaseInfoBean baseInfo) {
        canGroup = baseInfo.canGroupon;
        // The label depends on whether the discount text is empty. It is kept in a field because
        // the sign-up button, the dialog title and the success toast all use it.
        signLabel = TextUtils.isEmpty(baseInfo.getGrouponPreferential())? getString(R.string.groupby_sign) : getString(R.string.preference_sign);

        preferentialDesc = baseInfo.getGrouponPreferential();

        // The coordinates arrive as nullable boxed values, so null is mapped to 0 here.
        latitude = baseInfo.latitude == null ? 0 :baseInfo.latitude;
        longitude = baseInfo.longitude == null ? 0 : baseInfo.longitude;

        houseName = baseInfo.houseName;
        projectUrl = baseInfo.imgUrl;
        if (projectUrl != null) {
            // The count is the list size, and it includes null entries.
            mGalleryLabel.setText(getString(R.string.gallery, projectUrl.size()));
            // Only the first image becomes the cover, and only when that entry is non-null.
            if (projectUrl.size() > 0 && (projectUrl.get(0) != null)) {
                ImageHelper.load(this, projectUrl.get(0).url, mCoverImageView,null,true, R.drawable.img_loading, R.drawable.img_loading);
            }
        }
        //楼盘名称
        mHouseNameTextView.setText(baseInfo.getHouseName());
        // A canGroupon of 1 adds an icon to the right of the name. Any other value leaves the name
        // plain.
        if(baseInfo.canGroupon == 1){
            mHouseNameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_tuan,0);
            mHouseNameTextView.setCompoundDrawablePadding(10);
        }
        //楼盘均价
        CharSequence price;
        // The string "0.0" is treated like a missing price and produces the placeholder text.
        if (baseInfo.avaPrice != null && !"0.0".equals(baseInfo.avaPrice)) {
            price = Html.fromHtml(getString(R.string.average_price_x,baseInfo.avaPrice));
        } else {
            price = "均价待定 ";
        }
        mPriceTextView.setText(price);
        //团购优惠信息
        if(!TextUtils.isEmpty(preferentialDesc)){
            mHousePreferentialTv.setText(preferentialDesc);
            mHousePreferentialTv.setVisibility(View.VISIBLE);
        }

        //楼盘标签
        mHouseLabelView.setLables(initLableView(baseInfo));
        //楼盘定位
        mLocationTextView.setText(baseInfo.getAddress() == null
                ? getString(R.string.null_default_text) : baseInfo.getAddress().trim());
        //开盘时间
        String openTime;
        // That exact date string is treated as unknown and shown as 待定. The delivery time below
        // uses the same rule.
        if ("1979-12-31".equals(baseInfo.getOpenTime())) {
            openTime = "待定";
        } else {
            openTime = baseInfo.getOpenTime();
        }
        //交房时间
        String deliveryTime;
        if ("1979-12-31".equals(baseInfo.getTransferTime())) {
            deliveryTime = "待定";
        } else {
            deliveryTime = baseInfo.getTransferTime();
        }
        mOpenTextView.setText(getString(R.string.open_time, openTime));
        mDeliveryTextView.setText(getString(R.string.commit_time, deliveryTime));
        // A value of 1 marks the heart as selected. favoriteClick later reads this selected state
        // to choose add or remove.
        mFavoriteIv.setSelected(baseInfo.getIsCollect() == 1 ? true : false);

        //设置签约按钮文本
        msignupBtn.setText(signLabel);

    }

    /**
     * Builds the label array with the area name first, followed by the sale points. For example,
     * area X with sale points [a, b] gives [X, a, b]. Null sale points give just [X], and a null
     * area name is still added as the first element. As a side effect, the method stores the sale
     * points in mSalePoint.
     */
    private String[] initLableView(HouseBaseInfoBean baseInfo) {
        if(baseInfo.getSalePoint() != null){
            mSalePoint =  baseInfo.getSalePoint();
        }else{
            mSalePoint = new String[]{};
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(0, baseInfo.getAreaName());

        for (int i = 0; i < mSalePoint.length; i++) {
            list.add(mSalePoint[i]);
        }

        return list.toArray(new String[list.size()]);
    }

    /**
     * Creates the adapter even when the list is null or empty, so selectTypeClick later finds an
     * adapter. The first type is shown by default.
     */
    private void initTypeInfo(ArrayList<HouseTypeInfoBean> infoList) {
        typelist = infoList;
        adapter = new HouseShapeAdapter(HouseDetailActivity.this, infoList);
        mHouseShapeLv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (infoList != null && infoList.size() > 0) {
            // The text is the type name, a space, the area and then the square-metre unit string.
            mSelectTypeTv.setText(infoList.get(0).getTypeName()
                    + " " + infoList.get(0).area + getString(R.string.square_metre_x));
            initPieChartLayout((float) infoList.get(0).price);
        } else {
            mPieChartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A zero price hides the chart and leaves totalPrice unchanged. Otherwise, loan is 70% of the
     * price and the down payment is the rest. For example, 1,500,000 gives a loan of 1,050,000 and
     * a down payment of 450,000, shown as 105.00 and 45.00 after dividing by 10000. Index 1 of the
     * calculator result feeds the interest slice and label, and index 0 feeds the average payment
     * label unscaled.
     */
    private void initPieChartLayout(float price) {
        if (price == 0) {
            mPieChartLayout.setVisibility(View.GONE);
        } else {
            mPieChartLayout.setVisibility(View.VISIBLE);
            totalPrice = price;
            float loan = price * 0.7f;
            float prepay = price - loan;
            float[] result = MortgageCalculatorResultActivity.calculationInterest(
                    loan, 20, 0.054f);
            // The slice order is down payment, interest, loan, and the pie chart takes the values
            // in this order.
            float[] mDatas = {prepay, result[1], loan};
            mPieChartView.initSrc(mDatas, null, null);
            mPrepayTv.setText(getString(R.string.prepay, String.format("%.2f", prepay / 10000)));
            mInterestTv.setText(getString(R.string.interest, String.format("%.2f", result[1] / 10000)));
            mLoanTv.setText(getString(R.string.loan, String.format("%.2f", loan / 10000)));
            mAvgpayTv.setText(getString(R.string.avgpay, String.format("%.2f", result[0])));
            mPieChartLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the property types with commas: ["A", "B"] becomes "A,B". A null or empty array shows
     * the default placeholder text instead.
     */
    private void initDetailInfo(HouseDetailInfoBean info) {

        StringBuilder houseType = new StringBuilder();
        if (info.property == null || info.property.length < 1) {
            houseType.append(getString(R.string.null_default_text));
        } else {
            for (int i = 0; i < info.property.length; i++) {
                if (houseType.length() > 0) {
                    houseType.append(",");
                }
                houseType.append(info.property[i]);
            }
        }

        mDeveloperTextView.setText(info.getDeveloperName() == null
                ? getString(R.string.developer, getString(R.string.null_default_text))
                : getString(R.string.developer, info.getDeveloperName()));

        mProertyTypeTextView.setText(getString(R.string.property_type, houseType.toString()));
        // Numeric fields use 0 to mean missing. String fields use null or "0.0", and the
        // management company also treats the empty string as missing.
        mAgeLimitTextView.setText(info.propRight == 0
                ? getString(R.string.age_limit_x, getString(R.string.null_default_text))
                : getString(R.string.age_limit, info.propRight));
        mFitTextView.setText(info.getFitment() == null
                ? getString(R.string.fitment, getString(R.string.null_default_text))
                : getString(R.string.fitment, info.getFitment()));
        mBuildingAreaTextView.setText(info.getBuildingArea() == null
                || "0.0".equals(info.getBuildingArea())
                ? getString(R.string.building_area_x, getString(R.string.null_default_text))
                : getString(R.string.building_area, info.getBuildingArea()));
        mPlanAreaTextView.setText(info.getPlanArea() == null || "0.0".equals(info.getPlanArea())
                ? getString(R.string.plan_area_x, getString(R.string.null_default_text))
                : getString(R.string.plan_area, info.getPlanArea()));
        mAreasizeTextView.setText(info.plotRatio == null || "0.0".equals(info.plotRatio)
                ? getString(R.string.areasize, getString(R.string.null_default_text))
                : getString(R.string.areasize, info.plotRatio));
        mGreensizeTextView.setText(info.greenRate == null || "0.0".equals(info.greenRate)
                ? getString(R.string.greensize, getString(R.string.null_default_text))
                : getString(R.string.greensize, String.format("%s%%", info.greenRate)));
        mPlanFamilyTextView.setText(info.planHolds == 0
                ? getString(R.string.family_num_x, getString(R.string.null_default_text))
                : getString(R.string.family_num, info.planHolds));
        mCarnumTextView.setText(info.parkingCount == 0
                ? getString(R.string.car_num, getString(R.string.null_default_text))
                : getString(R.string.car_num, info.parkingCount));
        mPropertyPriceTextView.setText(info.getManagementFee() == null
                || "0.0".equals(info.getManagementFee())
                ? getString(R.string.property_price_x, getString(R.string.null_default_text))
                : getString(R.string.property_price, info.getManagementFee()));
        mPropertyComTextView.setText(info.getManagementCompany() == null
                || "".equals(info.getManagementCompany())
                ? getString(R.string.property_com, getString(R.string.null_default_text))
                : getString(R.string.property_com, info.getManagementCompany()));
        // Scrolls only after all the detail text is set, so the offset applies to the filled
        // layout.
        mScrollView.smoothScrollTo(0, 20);
    }


    @OnClick(R.id.cover_image_view)
    public void galleryClick() {
        // Opens the gallery at position 0 with every URL. Nothing happens before images are loaded
        // or when the list is empty.
        String[] urlList = getProjectUrl();
        if (urlList != null && urlList.length >= 1) {
            PhotoGalleryActivity.startActivity(this, 0, urlList);
        }
    }

    /**
     * Returns null rather than an empty array when there are no images. Null entries in the list
     * stay null at the same positions.
     */
    private String[] getProjectUrl() {
        String[] urlList = null;
        if (projectUrl != null && projectUrl.size() > 0) {
            urlList = new String[projectUrl.size()];
            for (int i = 0; i < projectUrl.size(); i++) {
                urlList[i] = projectUrl.get(i) == null ? null : projectUrl.get(i).url;
            }
        }

        return urlList;
    }

    @OnClick(R.id.favorite_iv)
    public void favoriteClick() {
        // A houseId of 0 sends no request. Type 2 is sent when the heart is currently selected and
        // type 1 otherwise.
        if (houseId != 0) {
            FavHouseApi api = new FavHouseApi();
            api.setHouseIds(houseId + "");
            api.setType(mFavoriteIv.isSelected() ? 2 : 1);
            if (httpClient == null) {
                httpClient = HttpClient.newInstance(this);
            }
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean response) {
                    // The heart flips only when the success listener runs, using its state at
                    // response time.
                    mFavoriteIv.setSelected(!mFavoriteIv.isSelected());
                    UIHelper.ToastMessage(HouseDetailActivity.this, response.getMessage());
                }
            });
        }
    }

    @OnClick(R.id.select_type_layout)
    public void selectTypeClick() {
        // Does nothing until initTypeInfo has created the adapter. With no titles, it only shows a
        // toast.
        if (adapter != null) {
            final String[] items = adapter.getTypeTitles();
            if (items == null || items.length < 1) {
                UIHelper.ToastMessage(this, R.string.null_houseType);
            } else {
                UIHelper.showBottomListDialog(this, items,
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view,
                                                    int which, CharSequence text) {
                                mSelectTypeTv.setText(items[which]);
                                // The position in the list of titles indexes typelist directly.
                                // The chart and totalPrice then switch to that unit's price.
                                initPieChartLayout((float) typelist.get(which).price);
                            }
                        });
            }
        }
    }

    @OnClick(R.id.go_mortgage_layout)
    public void caculationClick() {
        // Sends totalPrice in units of ten thousand with two decimals, so 1,500,000 becomes
        // "150.00" and 0 becomes "0.00".
        MortgageCalculatorActivity.startActivity(this, String.format("%.2f", totalPrice / 10000));
    }

    @OnClick({R.id.house_tranfic_tv, R.id.location_layout})
    public void trafficClick() {
        // The map screen opens if either coordinate is nonzero. The category index is 0 here, and
        // 1 to 4 in the education, life, health and food handlers that repeat this check.
        if (latitude != 0 || longitude != 0) {
            AroundConfigMapActivity.startActivity(this, 0, latitude, longitude, houseName);
        } else {
            UIHelper.ToastMessage(this, getString(R.string.no_result_error));
        }
    }

    @OnClick(R.id.house_education_tv)
    public void educationClick() {
        if (latitude != 0 || longitude != 0) {
            AroundConfigMapActivity.startActivity(this, 1, latitude, longitude, houseName);
        }else{
            UIHelper.ToastMessage(this, getString(R.string.no_result_error));
        }
    }

    @OnClick(R.id.house_life_tv)
    public void lifeClick() {
        if (latitude != 0 || longitude != 0) {
            AroundConfigMapActivity.startActivity(this, 2, latitude, longitude, houseName);
        }else{
            UIHelper.ToastMessage(this, getString(R.string.no_result_error));
        }
    }

    @OnClick(R.id.house_health_tv)
    public void healthClick() {
        if (latitude != 0 || longitude != 0) {
            AroundConfigMapActivity.startActivity(this, 3, latitude, longitude, houseName);
        }else{
            UIHelper.ToastMessage(this, getString(R.string.no_result_error));
        }
    }

    @OnClick(R.id.house_food_tv)
    public void foodClick() {
        if (latitude != 0 || longitude != 0) {
            AroundConfigMapActivity.startActivity(this, 4, latitude, longitude, houseName);
        }else{
            UIHelper.ToastMessage(this, getString(R.string.no_result_error));
        }
    }

    @OnClick(R.id.signup_now_button)
    public void signClick() {
        showSubmitDialog(canGroup);
    }

    /**
     * The dialog is created before its view is set. Name and phone are prefilled from the stored
     * user when one exists.
     */
    private void showSubmitDialog(final int canGroup) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final AlertDialog dialog = dialogBuilder.create();
        View view = View.inflate(this, R.layout.group_dialog_layout, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        final DrawClickableEditText name = (DrawClickableEditText) view.findViewById(R.id.dialog_name);
        final DrawClickableEditText phone = (DrawClickableEditText) view.findViewById(R.id.dialog_phone);


        View cancel = view.findViewById(R.id.dialog_delete);
        View submit = view.findViewById(R.id.dialog_submit_btn);

        title.setText(signLabel);

        UserBean user = UserHelper.getInstance(this).getUserBean();

        if(user != null){
            name.setText(user.name);
            phone.setText(user.phone);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before signSubmit validates, so a rejected entry also closes
                // it.
                dialog.dismiss();
                signSubmit(name.getText().toString(), phone.getText().toString(),
                        canGroup, signLabel);
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Requires a name that is non-blank after trimming and a phone of at least 11 characters,
     * where only the length is checked. On failure, it shows a toast and sends nothing.
     */
    private void signSubmit(String name, String phone, final int groupType, final String label) {
        if (TextUtils.isEmpty(name.trim())) {
            UIHelper.ToastMessage(this, R.string.name_null_tip);
        } else if (phone.length() < 11) {
            UIHelper.ToastMessage(this, R.string.phone_wrong_tip);
        } else {
            if (httpClient == null) {
                httpClient = HttpClient.newInstance(this);
            }

            SignSubmitApi signSubmitApi = new SignSubmitApi();
            signSubmitApi.setHouseId(houseId);
            signSubmitApi.setName(name);
            signSubmitApi.setPhone(phone);

            L.i("xcl",signLabel);

            //团购:2    签约:1
            signSubmitApi.setType(TextUtils.isEmpty(preferentialDesc)? 1 : 2);
            httpClient.loadingRequest(signSubmitApi,
                    new BeanRequest.SuccessListener<BaseBean>() {
                        @Override
                        public void onResponse(BaseBean response) {
                            // The success toast uses the label passed in from the dialog, which is
                            // signLabel at the moment the user submitted.
                            UIHelper.ToastMessage(HouseDetailActivity.this,  getString(R.string.sign_success, label));
                        }
                    });
        }
    }
}
