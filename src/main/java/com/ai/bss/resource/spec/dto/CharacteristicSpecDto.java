/*
 * Carries one characteristic spec as a flat set of fields: ids, name and code, a value type with
 * its display text, a from/to range with a unit, cardinality bounds and a definition. Two lists of
 * model objects hold its allowed values and its relations. All members are plain getters and
 * setters with no checks, so values come back exactly as callers set them.
 */
package com.ai.bss.resource.spec.dto;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecRelation;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;

import java.util.ArrayList;
import java.util.List;

public class CharacteristicSpecDto {

    /**
     * specId and charSpecId are two separate Long ids with no link between them in this class, so
     * each must be set on its own.
     */
    private Long specId;
    private Long charSpecId;
    private String charSpecName;
    private String charSpecCode;
    /**
     * valueType holds a code and valueTypeDisplay holds text beside it; setting one never updates
     * the other.
     */
    private String valueType;
    private String valueTypeDisplay;
    private String description;
    /**
     * valueFrom and valueTo are Strings rather than numbers, so any ordering or comparison needs
     * parsing by the caller. Nothing here checks that valueFrom does not exceed valueTo.
     */
    private String valueFrom;
    private String valueTo;
    private String unit;
    private String unitName;
    /**
     * isCustomized is a Long rather than a boolean, so null, zero and any other number all stay
     * possible.
     */
    private Long isCustomized;
    private String rangeInterval;
    /**
     * maxCardinality and minCardinality are independent nullable Longs, and no rule here keeps min
     * at or below max.
     */
    private Long maxCardinality;
    private Long minCardinality;
    private String definition;
    /**
     * Both lists start empty, so a fresh object never returns null from their getters. The getters
     * return the live lists, though, and the setters accept any list, null included.
     */
    private List<CharacteristicSpecValue> characteristicSpecValues = new ArrayList<>();
    private List<CharacteristicSpecRelation> charSpecRelList = new ArrayList<>();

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

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getValueTypeDisplay() {
        return valueTypeDisplay;
    }

    public void setValueTypeDisplay(String valueTypeDisplay) {
        this.valueTypeDisplay = valueTypeDisplay;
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

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public List<CharacteristicSpecValue> getCharacteristicSpecValues() {
        return characteristicSpecValues;
    }

    public void setCharacteristicSpecValues(List<CharacteristicSpecValue> characteristicSpecValues) {
        this.characteristicSpecValues = characteristicSpecValues;
    }

    public List<CharacteristicSpecRelation> getCharSpecRelList() {
        return charSpecRelList;
    }

    public void setCharSpecRelList(List<CharacteristicSpecRelation> charSpecRelList) {
        this.charSpecRelList = charSpecRelList;
    }

}
