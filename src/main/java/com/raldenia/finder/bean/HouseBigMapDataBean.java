/*
 * Adds, on top of BaseBean, a city name and a list of that city's areas, each paired with a house
 * count.
 */
package com.raldenia.finder.bean;

import com.raldenia.common.bean.BaseBean;

import java.util.List;

public class HouseBigMapDataBean extends BaseBean {

    /**
     * Stays null until setData runs, and inside it dataList stays null until its own setter runs.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String city;
        private List<DataListEntity> dataList;

        public void setCity(String city) {
            this.city = city;
        }

        public void setDataList(List<DataListEntity> dataList) {
            this.dataList = dataList;
        }

        public String getCity() {
            return city;
        }

        public List<DataListEntity> getDataList() {
            return dataList;
        }

        /**
         * One area of the city with the number of houses counted for it.
         */
        public static class DataListEntity {

            private String area;
            /**
             * Primitive int, so a count that was never set reads as 0.
             */
            private int houseCount;

            public void setHouseCount(int houseCount) {
                this.houseCount = houseCount;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public int getHouseCount() {
                return houseCount;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
