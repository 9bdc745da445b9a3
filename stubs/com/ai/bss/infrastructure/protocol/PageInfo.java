/*
 * Stand-in for the maker's infrastructure library: the page asked for (zero-based) and the total found.
 */
package com.ai.bss.infrastructure.protocol;

public class PageInfo {

    private final int pageNumber;
    private final int pageSize;
    private Long totalNumber;

    public PageInfo(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Long totalNumber) {
        this.totalNumber = totalNumber;
    }
}
