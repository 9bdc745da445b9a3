/*
 * Wraps a single product key String with a getter and setter, and nothing else.
 */
package com.ai.bss.resource.spec.dto;

public class ProductKey {

    private String productKey;

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

}
