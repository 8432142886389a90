/*
 * POSTs to the basic rateObject get path, adding no fields and defining only the path and method.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

public class RateObjectApi extends FinderApi {

    @Override
    protected String getPath() {
        return "/basic/rateObject/get";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
