/*
 * Searches houses by POST to the house search path. city, keyWord and catalog can only be written
 * through setters; the two strings stay null and catalog stays 0 when left unset.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 房源列表的api请求
 */
public class HouseListApi extends FinderApi {
    private String city;
    private String keyWord;
    private int catalog;

    @Override
    protected String getPath() {
        return "/sra/house/search";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

}
