/*
 * Requests the collected house list by POST, declaring no request fields beyond what FinderApi
 * supplies.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 收藏房源列表
 */
public class FavHouseListApi extends FinderApi {

    @Override
    protected String getPath() {
        return "/sra/collect/houseList";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
