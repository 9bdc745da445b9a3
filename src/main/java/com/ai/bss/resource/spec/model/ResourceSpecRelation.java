/*
 * JPA entity for one row of res_resource_spec_rel, linking a spec (specId) to a related resource
 * spec (resSpecId) with a type, sequence, alias, relative coordinate and remarks. Its own key is
 * generated by the database on insert, so several rows may link the same pair; nothing here
 * enforces uniqueness. The repository finds rows by either side or by both, and deletes them by
 * spec or by key. Two transient fields carry display values that a service fills after loading.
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

/**
 * 数字实体（SPEC_ID）与其关联产品（RES_SPEC_ID）的关系
 */
@Entity
@Table(name = "res_resource_spec_rel")
public class ResourceSpecRelation {

    /**
     * IDENTITY generation: the id is null until the insert runs and is then assigned by the
     * database.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long specRelId;

    private Long specId;
    private Long resSpecId;
    private String relType;
    /**
     * Stored as given; the repository's finders declare no ordering, so callers that need rows in
     * seq order must sort them themselves.
     */
    private Integer seq;

    /**
     * Stored in RES_SPEC_ALIAS, not in a column named after the field.
     */
    @Column(name = "RES_SPEC_ALIAS")
    private String alias;

    private String relativeCoordinate;
    private String remarks;

    /**
     * Set by Hibernate on insert and excluded from updates, so resaving keeps the original time.
     */
    @CreationTimestamp
    @Column(updatable = false)
    private Date createDate;

    private Date doneDate;

    /**
     * Not persisted: empty after every load until a service sets it.
     */
    @Transient
    private String resSpecName;

    @Transient
    private String resourceSpecTypeDisplay;

    public Long getSpecRelId() {
        return specRelId;
    }

    public void setSpecRelId(Long specRelId) {
        this.specRelId = specRelId;
    }

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public Long getResSpecId() {
        return resSpecId;
    }

    public void setResSpecId(Long resSpecId) {
        this.resSpecId = resSpecId;
    }

    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRelativeCoordinate() {
        return relativeCoordinate;
    }

    public void setRelativeCoordinate(String relativeCoordinate) {
        this.relativeCoordinate = relativeCoordinate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getResSpecName() {
        return resSpecName;
    }

    public void setResSpecName(String resSpecName) {
        this.resSpecName = resSpecName;
    }

    public String getResourceSpecTypeDisplay() {
        return resourceSpecTypeDisplay;
    }

    public void setResourceSpecTypeDisplay(String resourceSpecTypeDisplay) {
        this.resourceSpecTypeDisplay = resourceSpecTypeDisplay;
    }

}
