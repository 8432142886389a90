/*
 * Adds, on top of BaseBean, one page of map results: paging figures plus a list of house entries,
 * each with project and house ids, area, project name, sale status, group-buy flag, price,
 * picture, offer text, selling points and a latitude/longitude position. All fields are private
 * and reached through getters and setters. Object fields stay null and numbers stay 0 until their
 * setters run, at every level of nesting.
 */
package com.raldenia.finder.bean;

import com.raldenia.common.bean.BaseBean;

import java.util.List;

public class HouseSmallMapDataBean extends BaseBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Paging figures are stored exactly as given; nothing here checks that currPage lies within
     * totalPage or that dataList holds no more than pageSize entries.
     */
    public static class DataEntity {

        private int totalPage;
        private int currPage;
        private int pageSize;
        private int dataCount;
        /**
         * Null until setDataList runs, so iterate it only after a null check.
         */
        private List<DataListEntity> dataList;

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setDataCount(int dataCount) {
            this.dataCount = dataCount;
        }

        public void setDataList(List<DataListEntity> dataList) {
            this.dataList = dataList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getDataCount() {
            return dataCount;
        }

        public List<DataListEntity> getDataList() {
            return dataList;
        }

        /**
         * One house entry placed on the map; unlike HouseBean, saleStatus is a String here while
         * canGroupon stays an int.
         */
        public static class DataListEntity {

            private String areaName;
            private int canGroupon;
            private int houseId;
            private String picUrl;
            private PositionEntity position;
            private String preferential;
            private String price;
            private int projectId;
            private String projectName;
            private String[] salePoint;
            /**
             * String-typed status, so compare it as text rather than as a number.
             */
            private String saleStatus;

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public void setHouseId(int houseId) {
                this.houseId = houseId;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setSaleStatus(String saleStatus) {
                this.saleStatus = saleStatus;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setSalePoint(String[] salePoint) {
                this.salePoint = salePoint;
            }

            /**
             * Returns the stored array reference, not a copy.
             */
            public String[] getSalePoint() {
                return this.salePoint;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setCanGroupon(int canGroupon) {
                this.canGroupon = canGroupon;
            }

            public void setPreferential(String preferential) {
                this.preferential = preferential;
            }

            public void setPosition(PositionEntity position) {
                this.position = position;
            }

            public int getProjectId() {
                return projectId;
            }

            public int getHouseId() {
                return houseId;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getSaleStatus() {
                return saleStatus;
            }

            public int getCanGroupon() {
                return canGroupon;
            }

            public String getPreferential() {
                return preferential;
            }

            /**
             * Returns null when setPosition never ran, so check it before reading coordinates.
             */
            public PositionEntity getPosition() {
                return position;
            }

            /**
             * Coordinate pair for one house marker.
             */
            public static class PositionEntity {

                /**
                 * Primitive doubles, so a position whose setters never ran reads 0.0, 0.0 rather
                 * than null.
                 */
                private double latitude;
                private double longitude;

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public double getLatitude() {
                    return latitude;
                }
            }
        }
    }
}
