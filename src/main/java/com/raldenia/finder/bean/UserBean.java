/*
 * Data for the logged-in user: the id, token and user name sit behind accessors, and the profile
 * fields are public and set and read directly.
 */
package com.raldenia.finder.bean;

import com.raldenia.common.bean.BaseBean;

/**
 * 登录用户信息；AppConfig 以 JSON 保存
 */
public class UserBean extends BaseBean {

    private String userId;
    /**
     * UserHelper.saveBean also stores this token and the user id on their own, apart from the
     * bean.
     */
    private String token;
    private String userName;

    public String name;//姓名
    public String phone;//手机号
    public String avatarUrl;//头像地址
    public String city;
    public int cityId;
    public String area;
    public int areaId;
    public int sex;//R.array.sex 的下标
    /**
     * MessageListActivity sets this to 0 and saves the bean once the messages are cleared.
     */
    public int countBy;//未读消息数

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
