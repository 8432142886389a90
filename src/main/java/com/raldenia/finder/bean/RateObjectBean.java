package com.raldenia.finder.bean;

/**
 * 基金利率对象
 */
public class RateObjectBean {

    public float fundUnlimited;//无期国债
    public float fundFiveYear; // 5年国债
    public float businessUnlimited; //无期利率
    public float businessFiveYear; //5年利率
    public float businessHalfYear; //半年利率
    public float businessOneYear; //1年利率
    public float businessThreeYear; //3年利率

}
