/*
 * Describes a POST request to the house signSubmit path, holding houseId, name, phone and type;
 * houseId and type stay 0 when unset.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 报名签约/团购（type 签约:1 团购:2）
 */
public class SignSubmitApi extends FinderApi {

    private int houseId;
    private String name;
    private String phone;
    private int type;

    @Override
    protected String getPath() {
        return "/sra/house/signSubmit";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }
}
