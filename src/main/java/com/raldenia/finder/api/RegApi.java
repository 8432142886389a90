/*
 * Describes a POST request to the account register path. The setters store the login name, client
 * name, password, verification code and projectType unchecked, and projectType stays 0 if it is
 * never set.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 注册
 */
public class RegApi extends FinderApi {

    private String loginName;
    private String clientName;
    private String password;
    private String verificationCode;
    private int projectType;

    @Override
    protected String getPath() {
        return "/sra/account/register";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }
}
