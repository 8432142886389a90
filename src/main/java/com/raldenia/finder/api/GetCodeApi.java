/*
 * Describes a POST request to the account getCode path, holding the mobile number, type and
 * projectType set through the setters; unset ints stay 0.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 获取短信验证码（type 1 注册，2 找回密码）
 */
public class GetCodeApi extends FinderApi {

    private String mobile;
    private int type;
    private int projectType;

    @Override
    protected String getPath() {
        return "/sra/account/getCode";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }
}
