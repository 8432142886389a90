/*
 * Describes a POST request to the house searchMap path with the search filters held in its fields.
 * Text filters left unset stay null, while avePrice and houseType stay 0, since the setters are
 * the only place that writes them.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 地图上的楼盘数据，分页见 AbstractApi
 */
public class HouseSmallMapDataApi extends FinderApi {

    private String cityName;
    private String keyWord;
    private String areaName;
    private String streetName;
    private int avePrice;
    private int houseType;

    @Override
    protected String getPath() {
        return "/sra/house/searchMap";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setAvePrice(int avePrice) {
        this.avePrice = avePrice;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }
}
