/*
 * Fetches one house's detail by POST to the house detail path; houseId is read and written through
 * accessors and is 0 until set.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 找房-详情
 */
public class HouseDetailApi extends FinderApi {

    private int houseId;

    @Override
    protected String getPath() {
        return "/sra/house/detail";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

}
