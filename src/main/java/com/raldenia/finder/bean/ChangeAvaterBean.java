/*
 * Carries one image link, imgUrl, on top of the BaseBean fields.
 */
package com.raldenia.finder.bean;

import com.raldenia.common.bean.BaseBean;

public class ChangeAvaterBean extends BaseBean {

    public String imgUrl;//头像地址
}
