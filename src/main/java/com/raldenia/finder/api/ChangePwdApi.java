/*
 * Describes a POST request to the account changePassword path. The setters only store values in
 * the private fields and nothing here checks them; an int field left unset stays 0.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 修改密码（type 1 用旧密码，2 用验证码找回）
 */
public class ChangePwdApi extends FinderApi {

    private String loginName;
    private String password;
    private String newPassword;
    private String verificationCode;
    private int type;
    private int projectType;

    @Override
    protected String getPath() {
        // Only the path is given here; the host part is not part of this class.
        return "/sra/account/changePassword";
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

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }
}
