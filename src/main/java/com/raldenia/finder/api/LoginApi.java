/*
 * Describes a POST request to the account login path, holding the login name, password and
 * projectType; nothing here checks the values.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 登录
 */
public class LoginApi extends FinderApi {

    private String loginName;
    private String password;
    private int projectType;

    @Override
    protected String getPath() {
        return "/sra/account/login";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }
}
