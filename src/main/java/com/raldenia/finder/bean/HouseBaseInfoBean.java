/*
 * Holds the base details of one housing project: id, coordinates, collect and group-buy flags,
 * name, address, opening and handover times, price text, images, selling points and group-buy
 * headcount. Every field is public, and most also have a getter and setter; latitude, longitude,
 * avaPrice and imgUrl have none and are read through the fields directly.
 */
package com.raldenia.finder.bean;

import java.util.ArrayList;

public class HouseBaseInfoBean {

    public int houseId;
    /**
     * Boxed Double, so an unset coordinate stays null rather than 0.0, and unboxing it without a
     * null check throws.
     */
    public Double latitude;
    public Double longitude;
    /**
     * Plain int flag that reads 0 when never set, like canGroupon below.
     */
    public int isCollect;//是否收藏
    public int canGroupon;//是否在团购中
    public String houseName;//楼盘名称
    public String address;//楼盘地址
    public String openTime;//开盘时间
    public String areaName;//城市名

    public String transferTime;//交房时间
    public String avaPrice;//参考均价
    public String grouponPreferential;//团购优惠

    /**
     * 图片链接
     */
    public ArrayList<ImgUrlBean> imgUrl;
    /**
     * 卖点数据
     */
    public String[] salePoint;
    /**
     * 参团人数
     */
    public int grouponCount;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * bean.
     */
    public String[] getSalePoint() {
        return salePoint;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setSalePoint(String[] salePoint) {
        this.salePoint = salePoint;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCanGroupon() {
        return canGroupon;
    }

    public void setCanGroupon(int canGroupon) {
        this.canGroupon = canGroupon;
    }

    public String getGrouponPreferential() {
        return grouponPreferential;
    }

    public void setGrouponPreferential(String grouponPreferential) {
        this.grouponPreferential = grouponPreferential;
    }

    public int getGrouponCount() {
        return grouponCount;
    }

    public void setGrouponCount(int grouponCount) {
        this.grouponCount = grouponCount;
    }
}
