package com.raldenia.finder.bean;

public class HouseBean {
    public int projectId;//楼盘ID
    public int houseId;//房间ID
    public String areaName;//城市名
    public String projectName;//楼盘名称
    public int saleStatus;//销售状态
    public int canGroupon;//是否在团购中
    public PositionBean position;//楼盘位置坐标信息
    public String preferential;//优惠文案
    public String[] salePoint;// 卖点数据
    public String price;//价钱
    public String picUrl;//房源图片
}
