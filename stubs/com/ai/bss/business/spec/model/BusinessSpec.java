/*
 * Stand-in for the maker's business-spec library (com.ai.bss.business.spec): the root of every spec,
 * table cb_spec, with the characteristic uses saved and deleted along with it.
 */
package com.ai.bss.business.spec.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Table(name = "cb_spec")
@Inheritance(strategy = InheritanceType.JOINED)
public class BusinessSpec {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long specId;

    private String specName;
    private String specCode;
    private String description;
    private String dataStatus;

    @CreationTimestamp
    @Column(updatable = false)
    private Date createDate;

    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @JoinColumn(name = "SPEC_ID")
    private List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = new ArrayList<>();

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecCode() {
        return specCode;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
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

    public List<BusinessSpecCharacteristicUse> getBusinessSpecCharacteristicUses() {
        return businessSpecCharacteristicUses;
    }

    public void setBusinessSpecCharacteristicUses(List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses) {
        this.businessSpecCharacteristicUses = businessSpecCharacteristicUses;
    }

}
