/*
 * Holds a city, district or street list in dataList and a second list in topList. Both fields
 * start as empty ArrayLists, so the getters return null only after a setter has stored null.
 * getDataList narrows ListBean's return type to ArrayList of CityBean.
 */
package com.raldenia.finder.bean;

import com.raldenia.common.bean.ListBean;

import java.util.ArrayList;

/**
 * 城市/区域/街道列表；topList 为热门城市
 */
public class CityListBean extends ListBean {

    private ArrayList<CityBean> dataList = new ArrayList<CityBean>();
    private ArrayList<CityBean> topList = new ArrayList<CityBean>();

    @Override
    public ArrayList<CityBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<CityBean> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<CityBean> getTopList() {
        return topList;
    }

    public void setTopList(ArrayList<CityBean> topList) {
        this.topList = topList;
    }

    /**
     * One entry, carrying cityName for city lists and name for district and street lists.
     */
    public static class CityBean {

        private int id;
        private String cityName;//城市列表用
        private String name;//区域、街道列表用

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Shown by the ArrayAdapter of CitySelectView.
         */
        @Override
        public String toString() {
            // Returns cityName, not name, so an entry that carries only name gives null here.
            return cityName;
        }
    }
}
