/*
 * Stand-in for the maker's infrastructure library: a paged request, its page (one-based) and its business parameters.
 */
package com.ai.bss.infrastructure.protocol;

public class RequestParams<T> {

    private T businessParams;
    private Integer pageNumber;
    private Integer pageSize;

    public T getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(T businessParams) {
        this.businessParams = businessParams;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
