/*
 * Wraps a single String id with a getter and setter.
 */
package com.ai.bss.resource.spec.dto;

public class Lwm2mInstanceDto {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
