/*
 * Stand-in for the maker's characteristic-spec library: one value of a characteristic (table rb_cha_spec_val).
 */
package com.ai.bss.characteristic.spec.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "rb_cha_spec_val")
public class CharacteristicSpecValue {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CHA_SPEC_VAL_ID")
    private Long charSpecValueId;

    @Column(name = "CHA_SPEC_ID")
    private Long charSpecId;

    private String displayValue;
    private String code;
    private String value;
    private String dataStatus;

    public Long getCharSpecValueId() {
        return charSpecValueId;
    }

    public void setCharSpecValueId(Long charSpecValueId) {
        this.charSpecValueId = charSpecValueId;
    }

    public Long getCharSpecId() {
        return charSpecId;
    }

    public void setCharSpecId(Long charSpecId) {
        this.charSpecId = charSpecId;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

}
