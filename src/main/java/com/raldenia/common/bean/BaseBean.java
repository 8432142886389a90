package com.raldenia.common.bean;

/**
 * Every answer of the server: status "200" is success, any other status is refused with message.
 */
public class BaseBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return "200".equals(status);
    }
}
