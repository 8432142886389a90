/*
 * POSTs to the remove message path, adding no request fields of its own beyond the inherited
 * FinderApi hooks.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 删除所有消息
 */
public class MessageEmptyApi extends FinderApi {
    @Override
    protected String getPath() {
        return "/sra/message/removeMessage";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
