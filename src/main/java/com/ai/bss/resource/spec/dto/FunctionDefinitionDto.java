/*
 * Holds one function entry as four plain Strings: name, code, data type and function type, each
 * with a getter and setter and no checks. FunctionDefinitionParentDto groups these entries under a
 * product name.
 */
package com.ai.bss.resource.spec.dto;

public class FunctionDefinitionDto {

    private String functionName;
    private String functionCode;
    /**
     * dataType and functionType are free Strings, so any value, null included, passes through
     * unchanged.
     */
    private String dataType;
    private String functionType;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

}
