/*
 * Carries one input or output parameter of a terminal message as a plain bean with getters and
 * setters only; the tests read lists of these back from findEventOutputParams and
 * findCommandInputParams.
 */
package com.ai.bss.resource.spec.dto;

public class EventParamsDto {

    /**
     * In those results this holds the parameter's charSpecCode, e.g. "hum".
     */
    private String fielName;
    private String unit;
    private String dataType;
    /**
     * Nullable Integer; the tests send maxCardinality 8 on a command parameter and read 8 here.
     */
    private Integer dataLength;
    private String description;

    public String getFielName() {
        return fielName;
    }

    public void setFielName(String fielName) {
        this.fielName = fielName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Integer getDataLength() {
        return dataLength;
    }

    public void setDataLength(Integer dataLength) {
        this.dataLength = dataLength;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
