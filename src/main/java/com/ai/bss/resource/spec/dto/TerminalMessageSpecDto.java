/*
 * Describes one terminal message spec as a flat bean: identity and message fields, links to other
 * specs by id, event and parsing ids, and two parameter lists of CharacteristicSpecDto with
 * matching display strings. It also holds a list of relations and one TerminalMessageSpec model
 * object. The class only stores and returns these values, so the display strings are not derived
 * from the lists and must be filled alongside them.
 */
package com.ai.bss.resource.spec.dto;

import com.ai.bss.business.spec.model.BusinessSpecRelation;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

import java.util.ArrayList;
import java.util.List;

public class TerminalMessageSpecDto {

    private Long specId;
    private String specName;
    private String specCode;
    private String messageCode;
    private String messageTopic;
    private String messageSpecType;
    /**
     * resourceSpecId and upSpecId refer to other specs by Long id only; no object is held for
     * them.
     */
    private Long resourceSpecId;
    private Long upSpecId;
    private Long messageProcessMetaId;
    private String description;
    /**
     * required is a String, not a boolean, so it holds whatever values callers set.
     */
    private String required;
    private Long eventId;
    /**
     * messageParsingId is a String while eventId and the other ids here are Long, the same split
     * as in MessageSpecParamMappingMetaDto.
     */
    private String messageParsingId;
    /**
     * These display strings sit beside commandInputParams and eventOutputParams but are set
     * separately, so changing a list leaves its display text as it was.
     */
    private String commandInputParamsDisplay;
    private String eventOutputParamsDisplay;
    /**
     * Both parameter lists hold CharacteristicSpecDto, so each parameter carries its own value
     * type, range, cardinality and allowed values. These lists and messageSpecRelList start empty,
     * and their getters return the live lists.
     */
    private List<CharacteristicSpecDto> commandInputParams = new ArrayList<>();
    private List<CharacteristicSpecDto> eventOutputParams = new ArrayList<>();
    private List<BusinessSpecRelation> messageSpecRelList = new ArrayList<>();
    /**
     * terminalevent holds a single TerminalMessageSpec and starts as null, unlike the lists above.
     */
    private TerminalMessageSpec terminalevent;

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecCode() {
        return specCode;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getMessageTopic() {
        return messageTopic;
    }

    public void setMessageTopic(String messageTopic) {
        this.messageTopic = messageTopic;
    }

    public String getMessageSpecType() {
        return messageSpecType;
    }

    public void setMessageSpecType(String messageSpecType) {
        this.messageSpecType = messageSpecType;
    }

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

    public Long getMessageProcessMetaId() {
        return messageProcessMetaId;
    }

    public void setMessageProcessMetaId(Long messageProcessMetaId) {
        this.messageProcessMetaId = messageProcessMetaId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getMessageParsingId() {
        return messageParsingId;
    }

    public void setMessageParsingId(String messageParsingId) {
        this.messageParsingId = messageParsingId;
    }

    public String getCommandInputParamsDisplay() {
        return commandInputParamsDisplay;
    }

    public void setCommandInputParamsDisplay(String commandInputParamsDisplay) {
        this.commandInputParamsDisplay = commandInputParamsDisplay;
    }

    public String getEventOutputParamsDisplay() {
        return eventOutputParamsDisplay;
    }

    public void setEventOutputParamsDisplay(String eventOutputParamsDisplay) {
        this.eventOutputParamsDisplay = eventOutputParamsDisplay;
    }

    public List<CharacteristicSpecDto> getCommandInputParams() {
        return commandInputParams;
    }

    public void setCommandInputParams(List<CharacteristicSpecDto> commandInputParams) {
        this.commandInputParams = commandInputParams;
    }

    public List<CharacteristicSpecDto> getEventOutputParams() {
        return eventOutputParams;
    }

    public void setEventOutputParams(List<CharacteristicSpecDto> eventOutputParams) {
        this.eventOutputParams = eventOutputParams;
    }

    public List<BusinessSpecRelation> getMessageSpecRelList() {
        return messageSpecRelList;
    }

    public void setMessageSpecRelList(List<BusinessSpecRelation> messageSpecRelList) {
        this.messageSpecRelList = messageSpecRelList;
    }

    public TerminalMessageSpec getTerminalevent() {
        return terminalevent;
    }

    /**
     * Stores the reference as given, so later changes to that TerminalMessageSpec show through
     * this DTO.
     */
    public void setTerminalevent(TerminalMessageSpec terminalevent) {
        this.terminalevent = terminalevent;
    }

}
