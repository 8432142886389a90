/*
 * Plain holder for one message's title, content and creation time.
 */
package com.raldenia.finder.bean;

/**
 * 消息
 */
public class MessageBean {

    public String title;
    public String content;
    public String createTime;
}
