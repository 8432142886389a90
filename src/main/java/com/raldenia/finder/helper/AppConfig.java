/*
 * Keeps the user session and settings in the default SharedPreferences through one lazily created
 * shared instance. getAppConfig must run first; every other method reads or writes string values
 * under the key constants, with the logged-in user stored as a fastjson string under
 * PROP_KEY_USER. Token and user id are written together by saveTokenId, and isLogin looks only at
 * the token. cleanLoginInfo removes token, user id and user JSON but leaves account, password,
 * city and push settings. Numbers such as the city id and push count are stored as strings and
 * parsed back on read.
 */
package com.raldenia.finder.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.finder.bean.CityListBean;
import com.raldenia.finder.bean.UserBean;

import java.io.File;

/**
 * 应用程序配置类：用于保存用户相关信息及设置
 */
public class AppConfig {

    public final static String ACCOUNT_TOKEN = "user.token";//用户token
    public final static String ACCOUNT_USERID = "user.userid";//用于token匹配
    public final static String ACCOUNT_ACCOUNT = "user.account";
    public final static String ACCOUNT_PWD = "user.pwd";
    /*==================配置属性====================*/
    public final static String CONF_PUSH = "perf_push";

    public final static String CONF_CITYID = "perf_cityid";
    public final static String CONF_CITYNAME = "perf_cityname";

    /*==================轮询次数===================*/
    public final static String CONF_PUSH_COUNT = "conf_push_count";


    /**
     * Built once when the class loads by appending a fixed folder name to the external storage
     * root; both paths end with a separator so a file name can be appended directly.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory() + File.separator + "TuiKe" + File.separator;
    public static final String DEFAULT_SAVE_FILE_PATH = Environment
            .getExternalStorageDirectory() + File.separator + "TuiKe" + File.separator + "download" + File.separator;

    public final static String PROP_KEY_USER = "user";

    /**
     * Single static instance, created on the first getAppConfig call and reused afterwards.
     */
    private static AppConfig appConfig;
    private Context mContext;

    /**
     * Only the first call uses its context argument; later calls return the existing instance and
     * ignore it. getApplicationContext keeps the instance from holding on to an Activity.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context.getApplicationContext();
        }
        return appConfig;
    }

    /**
     * Looks up the default preferences for mContext on every call, so all keys of this class share
     * that one store.
     */
    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /*==================用户userId信息===================*/

    /**
     * 保存登录信息
     *
     * @param user 用户信息
     */
    public void saveLoginInfo(UserBean user) {
        // Nothing is written when StringUtils.isEmpty reports the user empty; if serialization
        // throws, creatUserJson returns null and that null is passed to setProperties.
        if (!StringUtils.isEmpty(user)) {
            setProperties(PROP_KEY_USER, creatUserJson(user));
        }
    }

    /**
     * 清楚用户登陆所有信息
     */
    public void cleanLoginInfo() {
        removeProperty(ACCOUNT_TOKEN);
        removeProperty(ACCOUNT_USERID);
        removeProperty(PROP_KEY_USER);
    }

    /**
     * 获取Bean user
     *
     * @return
     */
    public UserBean getLoginInfo() {
        // Reads the stored JSON, the empty string when absent, and parses it into a UserBean; a
        // parsing exception yields null instead of propagating.
        return parseUserJson(UserBean.class, getProperty(PROP_KEY_USER));
    }

    /**
     * 保存用户账号和密码
     *
     * @param account
     * @param pwd
     */
    public void saveAccountInfo(String account, String pwd) {
        // Both values go into one editor and are committed together.
        getSharedPreferences().edit().
                putString(AppConfig.ACCOUNT_ACCOUNT, account)
                .putString(AppConfig.ACCOUNT_PWD, pwd)
                .commit();
    }


    /**
     * 保存token和userId
     *
     * @param token
     * @param userId
     */
    public void saveTokenId(String token, String userId) {
        getSharedPreferences().edit().
                putString(ACCOUNT_TOKEN, token).
                putString(ACCOUNT_USERID, userId).
                commit();
    }

    /**
     * 获取用户userId
     *
     * @return
     */
    public String getId() {
        return getProperty(ACCOUNT_USERID);
    }

    /**
     * 获取Token鉴权码
     *
     * @return
     */
    public String getPrivateToken() {
        return getProperty(ACCOUNT_TOKEN);
    }

    /**
     * 是否已经登录
     *
     * @return
     */
    public boolean isLogin() {
        // Decided by StringUtils.isEmpty on the stored token; once cleanLoginInfo removes the key,
        // getProperty falls back to the empty string.
        return !StringUtils.isEmpty(getPrivateToken());
    }

    /*==================配置信息===============*/

    /**
     * 是否需要push
     *
     * @return
     */
    public boolean getNeedPush() {
        // An absent key reads as the empty string, which makes this return true; any stored value
        // is interpreted by StringUtils.toBool.
        String keyPush = getSharedPreferences().getString(CONF_PUSH, "");
        return  !StringUtils.isEmpty(keyPush)? StringUtils.toBool(keyPush):true;
    }

    /*==================城市===============*/

    /**
     * 获取用户选择城市
     *
     * @return
     */

    public CityListBean.CityBean getUserCity(){
        SharedPreferences sp = getSharedPreferences();

        // A new CityBean is built on every call, so the result is never null; with nothing saved
        // it carries id 1 and the built-in default city name.
        CityListBean.CityBean cityBean = new CityListBean.CityBean();
        cityBean.setId(StringUtils.parseInt(sp.getString(CONF_CITYID, "1")));
        cityBean.setCityName(sp.getString(CONF_CITYNAME,"广州市"));

        return cityBean;
    }


    /**
     * 保存用户选择城市
     *
     * @param cityBean
     */
    public void saveUserCity(CityListBean.CityBean cityBean) {
        // Skipped when StringUtils.isEmpty reports the bean empty, which leaves the previously
        // saved city in place.
        if (!StringUtils.isEmpty(cityBean)) {
            SharedPreferences.Editor sp = getSharedPreferences().edit();

            // The id becomes text by string concatenation, e.g. id 5 becomes "5", which
            // getUserCity parses back with StringUtils.parseInt; both keys are committed in one
            // call.
            sp.putString(CONF_CITYID, StringUtils.format(cityBean.getId() + ""))
                    .putString(CONF_CITYNAME, StringUtils.format(cityBean.getCityName()))
                    .commit();
        }
    }

    /**
     * 保存轮询次数
     */
    public void setPushCount(String count) {
        getSharedPreferences().edit().putString(CONF_PUSH_COUNT, count).commit();
    }

    /**
     * 获取轮询次数，默认0次
     */
    public int getConfPushCount() {
        // Falls back to "0" when no count was saved; the stored string is converted with
        // StringUtils.toInt.
        String count = getSharedPreferences().getString(CONF_PUSH_COUNT, "0");
        return StringUtils.toInt(count);
    }


    /**
     * Generic string setter used by saveLoginInfo; each call opens its own editor and commits at
     * once.
     */
    public void setProperties(String key, String value) {
        SharedPreferences.Editor ed = getSharedPreferences().edit();
        ed.putString(key, value).commit();
    }

    public String getProperty(String key) {
        SharedPreferences sp = getSharedPreferences();
        // Missing keys come back as the empty string rather than null.
        return sp.getString(key, "");
    }

    public void removeProperty(String key) {
        SharedPreferences.Editor ed = getSharedPreferences().edit();
        ed.remove(key).commit();
    }

    /**
     * 将对象转为json
     *
     * @param bean
     * @param <T>
     * @return
     */
    private <T extends BaseBean> String creatUserJson(T bean) {
        String json = null;
        try {
            // Any exception thrown by fastjson is swallowed, so the caller receives null instead.
            json = JSON.toJSONString(bean);
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * 解析json
     *
     * @param clazz  传递的对象
     * @param string 转化的josn串
     * @return
     */
    public <T extends BaseBean> T parseUserJson(Class<T> clazz, String string) {
        T bean = null;
        try {
            // Any exception thrown while parsing is swallowed and null is returned.
            bean = JSON.parseObject(string, clazz);
        } catch (Exception e) {

        }
        return bean;
    }

}
