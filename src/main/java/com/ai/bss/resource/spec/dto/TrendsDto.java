/*
 * Holds one data point of a trend: a months String, a Long count and a category name.
 */
package com.ai.bss.resource.spec.dto;

public class TrendsDto {

    private String months;
    /**
     * count is a boxed Long, so it can be null, which is distinct from zero.
     */
    private Long count;
    private String categoryName;

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
