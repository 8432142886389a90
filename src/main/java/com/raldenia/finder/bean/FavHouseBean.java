package com.raldenia.finder.bean;

public class FavHouseBean {

    public String areaName;//城市名
    public int houseId;//房源ID
    public int projectId;//楼盘ID
    public String price;
    public String projectName;//楼盘名
    public String picUrl; //房源图片
    public String[] salePoint;// 卖点数据
    public int saleStatus;//销售状态
    public int canGroupon;//是否在团购中
    public String preferential;//优惠文案
}
