/*
 * POSTs profile changes to the update message path through six public fields: name, sex, city id
 * and name, and area id and name.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 上传我的信息的api请求
 */
public class MyInfoModifyApi extends FinderApi {

    public String clientName;

    public int sex;

    public int cityId;

    public String cityName;

    public int areaId;

    public String areaName;

    @Override
    protected String getPath() {
        return "/sra/account/updateMessage";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
