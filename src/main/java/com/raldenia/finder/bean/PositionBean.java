package com.raldenia.finder.bean;

/**
 * 地理位置
 */
public class PositionBean {

    public double latitude;//纬度
    public double longitude;//经度

}
