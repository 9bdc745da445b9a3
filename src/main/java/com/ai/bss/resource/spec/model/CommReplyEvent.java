/*
 * JPA entity stored in table res_comm_reply_event, with each row linking two Long ids.
 */
package com.ai.bss.resource.spec.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 指令（commandId）与应答它的事件（eventId）
 */
@Entity
@Table(name = "res_comm_reply_event")
public class CommReplyEvent {

    /**
     * IDENTITY lets the database assign the id on insert, so a new object has a null id until it
     * is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Both ids are plain columns with no JPA relationship mapping, so the linked rows are not
     * loaded with this one.
     */
    private Long commandId;
    private Long eventId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCommandId() {
        return commandId;
    }

    public void setCommandId(Long commandId) {
        this.commandId = commandId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

}
