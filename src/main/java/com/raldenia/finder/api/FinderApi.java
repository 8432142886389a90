/*
 * Base for the finder requests, answering ApiV2's user id and token hooks from the UserBean that
 * UserHelper holds for the given context. Both hooks return null when no user bean is stored.
 */
package com.raldenia.finder.api;

import android.content.Context;

import com.raldenia.common.api.ApiV2;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UserHelper;

/**
 * 找房api 基类
 */
public abstract class FinderApi extends ApiV2 {

    @Override
    protected String getUserId(Context context) {
        UserBean userBean = UserHelper.getInstance(context).getUserBean();
        return userBean != null ? userBean.getUserId() : null;
    }

    @Override
    protected String getToken(Context context) {
        UserBean userBean = UserHelper.getInstance(context).getUserBean();
        return userBean != null ? userBean.getToken() : null;
    }
}
