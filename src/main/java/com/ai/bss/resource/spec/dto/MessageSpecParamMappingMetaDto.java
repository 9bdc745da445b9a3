/*
 * Pairs a product, given by id and name, with an event, given by id and name, along with a message
 * parsing id and two separate lists of EventParamsDto. Every member is a plain getter or setter.
 */
package com.ai.bss.resource.spec.dto;

import java.util.ArrayList;
import java.util.List;

public class MessageSpecParamMappingMetaDto {

    private Long productId;
    private String productName;
    private Long eventId;
    private String eventName;
    /**
     * messageParsingId is a String, while the product and event ids are Long.
     */
    private String messageParsingId;
    /**
     * Both lists start empty and share the element type EventParamsDto. They are separate
     * ArrayList objects, so adding to one leaves the other untouched, and their getters return the
     * live lists.
     */
    private List<EventParamsDto> eventParamsList = new ArrayList<>();
    private List<EventParamsDto> commondParamsList = new ArrayList<>();

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getMessageParsingId() {
        return messageParsingId;
    }

    public void setMessageParsingId(String messageParsingId) {
        this.messageParsingId = messageParsingId;
    }

    public List<EventParamsDto> getEventParamsList() {
        return eventParamsList;
    }

    public void setEventParamsList(List<EventParamsDto> eventParamsList) {
        this.eventParamsList = eventParamsList;
    }

    public List<EventParamsDto> getCommondParamsList() {
        return commondParamsList;
    }

    public void setCommondParamsList(List<EventParamsDto> commondParamsList) {
        this.commondParamsList = commondParamsList;
    }

}
