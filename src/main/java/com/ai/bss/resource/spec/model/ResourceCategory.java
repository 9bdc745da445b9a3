/*
 * JPA entity for table res_resource_spec_category, storing a category with a parent id, icon URL
 * and file id, description, data status and creation date. It also has two @Transient fields that
 * are never read from or written to the table. Parent links are by id only, so building a tree
 * from these rows is left to the code that loads them.
 */
package com.ai.bss.resource.spec.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Table(name = "res_resource_spec_category")
public class ResourceCategory {

    /**
     * The id maps to column CATEGORY_ID instead of the default name, and IDENTITY generation
     * leaves it null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CATEGORY_ID")
    private Long id;

    private String categoryName;
    private Long upCategoryId;
    private String iconUrl;
    private String iconFileId;
    private String description;
    /**
     * dataStatus is a free String; no set of values is fixed here.
     */
    private String dataStatus;

    /**
     * Hibernate sets createDate when the row is first inserted, and updatable = false keeps later
     * updates from writing it. So calling setCreateDate on a saved entity does not change the
     * stored value.
     */
    @CreationTimestamp
    @Column(updatable = false)
    private Date createDate;

    @Transient
    private String upCategoryName;

    @Transient
    private String hadTemplate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getUpCategoryName() {
        return upCategoryName;
    }

    public void setUpCategoryName(String upCategoryName) {
        this.upCategoryName = upCategoryName;
    }

    public String getHadTemplate() {
        return hadTemplate;
    }

    public void setHadTemplate(String hadTemplate) {
        this.hadTemplate = hadTemplate;
    }

}
