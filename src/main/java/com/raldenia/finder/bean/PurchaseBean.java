/*
 * A mutable record of one house purchase: the house id and name, the customer's name and mobile, a
 * type code and a description. Values are read and written only through the getters and setters,
 * which do no checks.
 */
package com.raldenia.finder.bean;

/**
 * 购房记录
 */
public class PurchaseBean {

    private int houseId;
    private String houseName;
    private String customerName;
    private String customerMobile;
    /**
     * An unset type reads 0, which matches neither listed code.
     */
    private int type;//签约:1 团购:2
    private String describe;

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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
