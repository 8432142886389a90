/*
 * Extends BaseBean with one public payload field whose type the caller picks.
 */
package com.raldenia.common.bean;

public class DataBean<T> extends BaseBean {

    public T data;

}
