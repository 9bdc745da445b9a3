/*
 * Wraps a single icon URL String with a getter and setter.
 */
package com.ai.bss.resource.spec.dto;

public class ProductIconDto {

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
