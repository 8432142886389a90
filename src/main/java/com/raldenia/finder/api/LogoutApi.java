/*
 * Sends the account logout request by POST; like the license request, it carries only a
 * projectType that is 0 until setProjectType is called.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 退出的api
 */
public class LogoutApi extends FinderApi {

    private int projectType;

    @Override
    protected String getPath() {
        return "/sra/account/logout";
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
