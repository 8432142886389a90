package com.raldenia.common.bean;

/**
 * Every answer of the server: status "200" is success, any other status is refused with message.
 */
public class BaseBean {

    public static final String STATUS_SUCCESS = "200";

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
        return STATUS_SUCCESS.equals(status);
    }
}
