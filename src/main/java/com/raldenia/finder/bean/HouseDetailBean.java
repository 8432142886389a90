package com.raldenia.finder.bean;

import java.util.ArrayList;

/**
 * 楼盘详情
 */
public class HouseDetailBean {

    /**
     * 楼盘基本属性
     */
    public HouseBaseInfoBean houseBaseInfo;

    /**
     * 楼盘详情
     */
    public HouseDetailInfoBean houseDetailInfo;

    /**
     * 楼盘户型信息列表
     */
    public ArrayList<HouseTypeInfoBean> houseTypeInfo;

}
