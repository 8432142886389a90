package com.raldenia.common.api;

/**
 * A request to the server: its path, its method and the paging that list requests send.
 */
public abstract class AbstractApi {

    public enum Method {
        GET, POST
    }

    private int page = 1;
    private int pageSize = 10;

    protected abstract String getPath();

    public Method requestMethod() {
        return Method.GET;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
