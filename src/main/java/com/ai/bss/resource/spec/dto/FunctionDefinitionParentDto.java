/*
 * Groups FunctionDefinitionDto entries under one product name String.
 */
package com.ai.bss.resource.spec.dto;

import java.util.ArrayList;
import java.util.List;

public class FunctionDefinitionParentDto {

    private String productName;
    /**
     * Starts as an empty list, so a new parent holds no entries rather than null. The getter
     * returns the live list, so callers can add entries to it directly.
     */
    private List<FunctionDefinitionDto> functionDefinitionDtos = new ArrayList<>();

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<FunctionDefinitionDto> getFunctionDefinitionDtos() {
        return functionDefinitionDtos;
    }

    public void setFunctionDefinitionDtos(List<FunctionDefinitionDto> functionDefinitionDtos) {
        this.functionDefinitionDtos = functionDefinitionDtos;
    }

}
