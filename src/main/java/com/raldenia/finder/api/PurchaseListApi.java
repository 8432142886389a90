/*
 * Requests the group buy record list by POST to its path, with no request fields of its own.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 团购记录列表
 */
public class PurchaseListApi extends FinderApi {
    @Override
    protected String getPath() {
        return "/sra/groupbuyRecord";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
