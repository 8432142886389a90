/*
 * POSTs to the area house count path; cityName, set through its setter, is the only field this
 * class adds and stays null until set.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * <p/>
 * 获取地图数据的api
 * 地图上显示分别显示四个板块的价格和份数
 */
public class HouseBigMapDataApi extends FinderApi {
    private String cityName;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    protected String getPath() {
        return "/sra/house/areaHouseCount";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
