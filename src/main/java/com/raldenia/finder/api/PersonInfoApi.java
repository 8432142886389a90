/*
 * Fetches the account's personal info by POST, declaring no fields and relying on FinderApi for
 * the user id and token.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 获取个人信息的接口api
 * <p/>
 * “我的”选项卡个人信息刷新
 */
public class PersonInfoApi extends FinderApi {
    @Override
    protected String getPath() {
        return "/sra/account/personInfo";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

}
