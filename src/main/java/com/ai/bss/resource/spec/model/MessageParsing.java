/*
 * JPA entity for table res_message_parsing, holding a generated id, a message spec id and a
 * parsing code String.
 */
package com.ai.bss.resource.spec.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 消息解析，每个消息规格一条
 */
@Entity
@Table(name = "res_message_parsing")
public class MessageParsing {

    /**
     * With IDENTITY generation, the database fills the id on insert, so it stays null before the
     * entity is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * messageSpecId is a plain column rather than a JPA relation, so the spec it names must be
     * fetched separately.
     */
    private Long messageSpecId;
    private String messageParsingCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMessageSpecId() {
        return messageSpecId;
    }

    public void setMessageSpecId(Long messageSpecId) {
        this.messageSpecId = messageSpecId;
    }

    public String getMessageParsingCode() {
        return messageParsingCode;
    }

    public void setMessageParsingCode(String messageParsingCode) {
        this.messageParsingCode = messageParsingCode;
    }

}
