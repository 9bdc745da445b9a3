/*
 * Stand-in for the maker's terminal-message library (com.ai.bss.terminal.message.spec): an event or command
 * of a product (table res_terminal_message_spec); the base message types have no product.
 */
package com.ai.bss.terminal.message.spec.model;

import com.ai.bss.business.spec.model.BusinessSpec;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

@Entity
@Table(name = "res_terminal_message_spec")
@PrimaryKeyJoinColumn(name = "SPEC_ID")
public class TerminalMessageSpec extends BusinessSpec {

    private Long resourceSpecId;
    private Long upSpecId;
    private String messageTopic;
    private String messageCode;
    private String messageSpecType;
    private Long messageProcessMetaId;
    private String required;

    public Long getResourceSpecId() {
        return resourceSpecId;
    }

    public void setResourceSpecId(Long resourceSpecId) {
        this.resourceSpecId = resourceSpecId;
    }

    public Long getUpSpecId() {
        return upSpecId;
    }

    public void setUpSpecId(Long upSpecId) {
        this.upSpecId = upSpecId;
    }

    public String getMessageTopic() {
        return messageTopic;
    }

    public void setMessageTopic(String messageTopic) {
        this.messageTopic = messageTopic;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getMessageSpecType() {
        return messageSpecType;
    }

    public void setMessageSpecType(String messageSpecType) {
        this.messageSpecType = messageSpecType;
    }

    public Long getMessageProcessMetaId() {
        return messageProcessMetaId;
    }

    public void setMessageProcessMetaId(Long messageProcessMetaId) {
        this.messageProcessMetaId = messageProcessMetaId;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

}
