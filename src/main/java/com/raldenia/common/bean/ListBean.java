package com.raldenia.common.bean;

import java.util.List;

/**
 * An answer that holds one page of rows.
 */
public abstract class ListBean extends BaseBean {

    public abstract List<?> getDataList();
}
