/*
 * List holder built on ListBean whose getDataList override narrows the element type to
 * FavHouseBean.
 */
package com.raldenia.finder.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

public class FavHouseListBean extends ListBean {

    /**
     * Stays null until setDataList runs, so getDataList can return null.
     */
    private List<FavHouseBean> dataList;

    @Override
    public List<FavHouseBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<FavHouseBean> dataList) {
        this.dataList = dataList;
    }
}
