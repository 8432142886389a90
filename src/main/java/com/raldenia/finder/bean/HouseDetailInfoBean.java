/*
 * Holds the detailed attributes of a housing project: developer, building and site area,
 * management fee and company, fitment, planned households, property right, parking, plot ratio,
 * green rate and property types. Getters and setters cover only six of the string fields; the
 * other fields are read and written through their public declarations.
 */
package com.raldenia.finder.bean;

public class HouseDetailInfoBean {

    public String developerName;//开发商名
    public String buildingArea;//建筑面积
    public String planArea;//占地面积
    public String managementFee;//物业费
    public String managementCompany;//物业公司
    public String fitment;//装修情况
    /**
     * These three counts are primitive ints and read 0 when never set.
     */
    public int planHolds;//规划户数
    public int propRight;//产权
    public int parkingCount;//停车位
    public String plotRatio;//容积率
    public String greenRate;//绿化率
    /**
     * Several property types can be held, one per array element; null until assigned.
     */
    public String[] property;//物业类型

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getPlanArea() {
        return planArea;
    }

    public void setPlanArea(String planArea) {
        this.planArea = planArea;
    }

    public String getManagementFee() {
        return managementFee;
    }

    public void setManagementFee(String managementFee) {
        this.managementFee = managementFee;
    }

    public String getManagementCompany() {
        return managementCompany;
    }

    public void setManagementCompany(String managementCompany) {
        this.managementCompany = managementCompany;
    }
}
