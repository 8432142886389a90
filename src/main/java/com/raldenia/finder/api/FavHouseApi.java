/*
 * Builds a POST to the collect editHouse path; houseIds names the houses as one string and type
 * picks add or remove, both set only through setters.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 添加收藏
 */
public class FavHouseApi extends FinderApi {

    private String houseIds;

    //添加还是删除 1添加，2删除
    private int type;

    @Override
    protected String getPath() {
        return "/sra/collect/editHouse";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setHouseIds(String houseIds) {
        this.houseIds = houseIds;
    }

    public void setType(int type) {
        this.type = type;
    }

}
