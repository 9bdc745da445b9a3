/*
 * Stand-in for the maker's business-spec library: a characteristic used by a spec (table cb_spec_cha_use).
 * The spec's list owns SPEC_ID; setBusinessSpec names the spec that the use service adds it to.
 */
package com.ai.bss.business.spec.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "cb_spec_cha_use")
public class BusinessSpecCharacteristicUse {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long specCharUseId;

    @Column(name = "SPEC_ID", insertable = false, updatable = false)
    private Long specId;

    @Column(name = "CHA_SPEC_ID")
    private Long charSpecId;

    @Transient
    @JsonIgnore
    private BusinessSpec businessSpec;

    public Long getSpecCharUseId() {
        return specCharUseId;
    }

    public void setSpecCharUseId(Long specCharUseId) {
        this.specCharUseId = specCharUseId;
    }

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public Long getCharSpecId() {
        return charSpecId;
    }

    public void setCharSpecId(Long charSpecId) {
        this.charSpecId = charSpecId;
    }

    public BusinessSpec getBusinessSpec() {
        return businessSpec;
    }

    public void setBusinessSpec(BusinessSpec businessSpec) {
        this.businessSpec = businessSpec;
    }

}
