/*
 * Stand-in for the maker's characteristic-spec library: a relation from a characteristic to another (table rb_cha_spec_rel).
 */
package com.ai.bss.characteristic.spec.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "rb_cha_spec_rel")
public class CharacteristicSpecRelation {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CHA_SPEC_REL_ID")
    private Long charSpecRelId;

    @Column(name = "CHA_SPEC_ID")
    private Long charSpecId;

    @Column(name = "REL_CHA_SPEC_ID")
    private Long relCharSpecId;

    public Long getCharSpecRelId() {
        return charSpecRelId;
    }

    public void setCharSpecRelId(Long charSpecRelId) {
        this.charSpecRelId = charSpecRelId;
    }

    public Long getCharSpecId() {
        return charSpecId;
    }

    public void setCharSpecId(Long charSpecId) {
        this.charSpecId = charSpecId;
    }

    public Long getRelCharSpecId() {
        return relCharSpecId;
    }

    public void setRelCharSpecId(Long relCharSpecId) {
        this.relCharSpecId = relCharSpecId;
    }

}
