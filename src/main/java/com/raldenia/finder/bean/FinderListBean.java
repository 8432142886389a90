/*
 * Wraps a paged answer whose page details and rows sit in a nested DataEntity. getDataList unwraps
 * data.dataList so ListBean callers get the rows without knowing about the nesting.
 */
package com.raldenia.finder.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

/**
 * 分页列表：{"data": {totalPage, currPage, pageSize, dataCount, dataList}}
 */
public class FinderListBean<T> extends ListBean {

    private DataEntity<T> data;

    public DataEntity<T> getData() {
        return data;
    }

    public void setData(DataEntity<T> data) {
        this.data = data;
    }

    /**
     * Null when the answer carries no data.
     */
    @Override
    public List<T> getDataList() {
        // Also null when data is present but carries no dataList.
        return data == null ? null : data.getDataList();
    }

    /**
     * Page details as sent in the answer; int fields missing from it stay 0.
     */
    public static class DataEntity<T> {

        /**
         * Page counts and numbers are stored as received; nothing here checks that currPage lies
         * within totalPage.
         */
        private int totalPage;
        private int currPage;
        private int pageSize;
        private int dataCount;
        private List<T> dataList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getDataCount() {
            return dataCount;
        }

        public void setDataCount(int dataCount) {
            this.dataCount = dataCount;
        }

        public List<T> getDataList() {
            return dataList;
        }

        public void setDataList(List<T> dataList) {
            this.dataList = dataList;
        }
    }
}
