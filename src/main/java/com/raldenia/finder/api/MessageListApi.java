/*
 * Loads the message list by POST; it declares no request fields and relies on FinderApi for the
 * user id and token.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 获取消息列表
 * <p/>
 * 消息栏目消息刷新
 */
public class MessageListApi extends FinderApi {

    @Override
    protected String getPath() {
        return "/sra/message/list";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

}
