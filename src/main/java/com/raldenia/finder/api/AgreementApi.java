/*
 * Sends a POST to the account license path, holding a projectType through a getter and setter that
 * is 0 until set.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 同意协议
 */

public class AgreementApi extends FinderApi {

    private int projectType;

    @Override
    protected String getPath() {
        return "/sra/account/license";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }
}
