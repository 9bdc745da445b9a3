/*
 * Carries a resource category as a flat bean: a Long id and a String ids, a name, a parent id, an
 * icon URL and a description.
 */
package com.ai.bss.resource.spec.dto;

public class ResourceCategoryDto {

    private Long id;
    /**
     * ids is a String kept beside the single Long id; the class neither parses it nor keeps it
     * consistent with id.
     */
    private String ids;
    private String categoryName;
    /**
     * The parent category is referred to by id only; no parent object or name is held here.
     */
    private Long upCategoryId;
    private String iconUrl;
    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Long getUpCategoryId() {
        return upCategoryId;
    }

    public void setUpCategoryId(Long upCategoryId) {
        this.upCategoryId = upCategoryId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
