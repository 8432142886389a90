/*
 * One unit type of a house: area, price and imgUrl are public fields read directly, while typeName
 * and character go through getters and setters.
 */
package com.raldenia.finder.bean;

/**
 * 楼盘户型信息
 */
public class HouseTypeInfoBean {

    private String typeName;//户型名称
    public String area;//面积（平方米）
    public double price;//总价（元）
    private String[] character;//户型特点标签
    public String[] imgUrl;//户型图

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String[] getCharacter() {
        return character;
    }

    public void setCharacter(String[] character) {
        this.character = character;
    }
}
