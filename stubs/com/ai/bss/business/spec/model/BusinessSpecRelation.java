/*
 * Stand-in for the maker's business-spec library: a relation from a spec to another spec (table cb_spec_rel).
 */
package com.ai.bss.business.spec.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "cb_spec_rel")
public class BusinessSpecRelation {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long specRelId;

    private Long specId;
    private Long relSpecId;

    @Transient
    private Long relResSpecId;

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

    public Long getRelSpecId() {
        return relSpecId;
    }

    public void setRelSpecId(Long relSpecId) {
        this.relSpecId = relSpecId;
    }

    public Long getRelResSpecId() {
        return relResSpecId;
    }

    public void setRelResSpecId(Long relResSpecId) {
        this.relResSpecId = relResSpecId;
    }

}
