/*
 * JPA entity holding one style string per spec in res_resource_spec_model_rel, keyed directly by
 * specId with no generated key, so saving again with the same specId updates the existing row.
 */
package com.ai.bss.resource.spec.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;

/**
 * 数字实体的样式，以数字实体的 specId 为键
 */
@Entity
@Table(name = "res_resource_spec_model_rel")
public class ResourceSpecModelRelation {

    /**
     * Not generated: the caller must set specId before saving.
     */
    @Id
    private Long specId;

    private String style;

    /**
     * Filled by Hibernate on insert and left out of updates, so later saves keep the first
     * timestamp.
     */
    @CreationTimestamp
    @Column(updatable = false)
    private Date createDate;

    private Date doneDate;

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getDoneDate() {
        return doneDate;
    }

    public void setDoneDate(Date doneDate) {
        this.doneDate = doneDate;
    }

}
