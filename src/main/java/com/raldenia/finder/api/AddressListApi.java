/*
 * Describes a POST request to the address list path, carrying requestType, name and code in public
 * fields that callers set directly.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

// 网络请求4:获取地址栏目添加的api请求

/**
 * <p/>
 * 地址栏目选择列表刷新
 */
public class AddressListApi extends FinderApi {

    // 操作类型( 1 省、2市、3区县)
    public int requestType;

    public String name;

    public int code;

    @Override
    protected String getPath() {
        return "/tuike/addresslist";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
