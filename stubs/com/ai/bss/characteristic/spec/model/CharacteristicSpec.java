/*
 * Stand-in for the maker's characteristic-spec library (com.ai.bss.characteristic.spec): a property,
 * parameter or dictionary (table rb_cha_spec). Its values are kept by CharacteristicSpecService.
 */
package com.ai.bss.characteristic.spec.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "rb_cha_spec")
public class CharacteristicSpec {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CHA_SPEC_ID")
    private Long charSpecId;

    @Column(name = "CHA_SPEC_NAME")
    private String charSpecName;

    @Column(name = "CHA_SPEC_CODE")
    private String charSpecCode;

    @Column(name = "CHA_SPEC_CATALOG_ID")
    private Long charSpecCatalogId;

    private String valueType;
    private String description;
    private String valueFrom;
    private String valueTo;
    private String unit;
    private Long isCustomized;
    private String rangeInterval;
    private Long maxCardinality;
    private Long minCardinality;

    @Transient
    private String unitName;

    @Transient
    private List<CharacteristicSpecValue> characteristicSpecValues = new ArrayList<>();

    public Long getCharSpecId() {
        return charSpecId;
    }

    public void setCharSpecId(Long charSpecId) {
        this.charSpecId = charSpecId;
    }

    public String getCharSpecName() {
        return charSpecName;
    }

    public void setCharSpecName(String charSpecName) {
        this.charSpecName = charSpecName;
    }

    public String getCharSpecCode() {
        return charSpecCode;
    }

    public void setCharSpecCode(String charSpecCode) {
        this.charSpecCode = charSpecCode;
    }

    public Long getCharSpecCatalogId() {
        return charSpecCatalogId;
    }

    public void setCharSpecCatalogId(Long charSpecCatalogId) {
        this.charSpecCatalogId = charSpecCatalogId;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValueFrom() {
        return valueFrom;
    }

    public void setValueFrom(String valueFrom) {
        this.valueFrom = valueFrom;
    }

    public String getValueTo() {
        return valueTo;
    }

    public void setValueTo(String valueTo) {
        this.valueTo = valueTo;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Long getIsCustomized() {
        return isCustomized;
    }

    public void setIsCustomized(Long isCustomized) {
        this.isCustomized = isCustomized;
    }

    public String getRangeInterval() {
        return rangeInterval;
    }

    public void setRangeInterval(String rangeInterval) {
        this.rangeInterval = rangeInterval;
    }

    public Long getMaxCardinality() {
        return maxCardinality;
    }

    public void setMaxCardinality(Long maxCardinality) {
        this.maxCardinality = maxCardinality;
    }

    public Long getMinCardinality() {
        return minCardinality;
    }

    public void setMinCardinality(Long minCardinality) {
        this.minCardinality = minCardinality;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public List<CharacteristicSpecValue> getCharacteristicSpecValues() {
        return characteristicSpecValues;
    }

    public void setCharacteristicSpecValues(List<CharacteristicSpecValue> characteristicSpecValues) {
        this.characteristicSpecValues = characteristicSpecValues;
    }

}
