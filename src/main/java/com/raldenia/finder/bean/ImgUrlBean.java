/*
 * Pairs an image link with its title, as listed in HouseBaseInfoBean.imgUrl.
 */
package com.raldenia.finder.bean;

public class ImgUrlBean {
    public String title;//标题
    public String url;//链接
}
