/*
 * Holds one node of a category tree: a Long value, a String label, a parent id, icon fields and a
 * description. Child nodes of the same type sit in children, so a whole tree nests under one root
 * object. No method here builds or walks the tree; the class only stores what callers put in it.
 */
package com.ai.bss.resource.spec.dto;

import java.util.ArrayList;
import java.util.List;

public class CategoryListDto {

    private String label;
    private Long value;
    /**
     * The parent's id is stored apart from children, and nothing here checks that it matches the
     * node whose children list holds this one.
     */
    private Long upCategoryId;
    private String iconUrl;
    private String iconFileId;
    private String description;
    /**
     * Starts as an empty ArrayList, so a new node reports no children rather than null. The getter
     * returns this same list, so adding to it changes the node, and setChildren may swap in any
     * list, null included.
     */
    private List<CategoryListDto> children = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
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

    public String getIconFileId() {
        return iconFileId;
    }

    public void setIconFileId(String iconFileId) {
        this.iconFileId = iconFileId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<CategoryListDto> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryListDto> children) {
        this.children = children;
    }

}
