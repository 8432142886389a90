package com.raldenia.finder.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldenia.finder.bean.RateObjectBean;
import com.raldenia.finder.bean.UserBean;

/**
 * 登录用户和利率对象的存取，数据都在 AppConfig 里。
 * 已登录 = 存有 UserBean 且 AppConfig 存有 token（saveBean 同时写入两者）。
 */
public class UserHelper {

    private static final String PROP_KEY_RATE = "rate_object";

    private static UserHelper instance;
    private Context mContext;

    public static synchronized UserHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserHelper();
            instance.mContext = context.getApplicationContext();
        }
        return instance;
    }

    private AppConfig config() {
        return AppConfig.getAppConfig(mContext);
    }

    /**
     * A fresh copy of the stored user each call, or null when nobody is logged in.
     */
    public UserBean getUserBean() {
        return config().getLoginInfo();
    }

    public void saveBean(UserBean bean) {
        if (bean == null) {
            return;
        }
        config().saveLoginInfo(bean);
        config().saveTokenId(bean.getToken(), bean.getUserId());
    }

    public boolean hasLogin() {
        return config().isLogin() && getUserBean() != null;
    }

    public void cleanLogin() {
        config().cleanLoginInfo();
    }

    public void saveRateObjectBean(RateObjectBean bean) {
        config().setProperties(PROP_KEY_RATE, JSON.toJSONString(bean));
    }

    /**
     * Null until MainActivity has stored the rates.
     */
    public RateObjectBean getRateObjectBean() {
        String json = config().getProperty(PROP_KEY_RATE);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, RateObjectBean.class);
    }
}
