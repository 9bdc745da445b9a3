/*
 * Gathers everything about one resource spec into a single flat bean. It covers identity and
 * category, template flags, protocols, encryption, industry, auth and request settings, event
 * storage, vendor, type and status, icon and creation date, a terminal count, single-valued
 * relation fields, and lists of related model objects. Many settings come as a raw value with a
 * matching Display String, and the two protocols also carry a Code. The class has only getters and
 * setters, with no checks or derived values, so whoever builds the object must fill every paired
 * field.
 */
package com.ai.bss.resource.spec.dto;

import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.resource.spec.model.ResourceSpecModelRelation;
import com.ai.bss.resource.spec.model.ResourceSpecRelation;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResourceSpecDto {

    /**
     * specIds and specIdOrName are Strings kept beside the Long specId. The class never parses
     * them or keeps them in step with specId, so a caller reading one cannot rely on the others.
     */
    private Long specId;
    private String specIds;
    private String specName;
    private String specIdOrName;
    /**
     * categoryId and categoryName are separate copies, so changing the id does not update the
     * name.
     */
    private Long categoryId;
    private String categoryName;
    /**
     * templateId is a Long while isTemplate is a String flag, so the flag takes whatever values
     * callers put there. No check ties the two together.
     */
    private Long templateId;
    private String isTemplate;
    private String deviceModel;
    /**
     * productKey is a plain String with no format check.
     */
    private String productKey;
    private String description;
    /**
     * physicalProtocol and dataExchangeProtocol each come as three fields: a Long value, a String
     * code and a String display text. Encryption has only the Long and its display. All of these
     * are set independently, so a value can change while its code and text stay stale.
     */
    private Long physicalProtocol;
    private String physicalProtocolCode;
    private String physicalProtocolDisplay;
    private Long dataExchangeProtocol;
    private String dataExchangeProtocolCode;
    private String dataExchangeProtocolDisplay;
    private Long encryption;
    private String encryptionDisplay;
    /**
     * industryId and industryName, like vendorPartyId and vendorName below, pair an id with a name
     * that this class never looks up.
     */
    private Long industryId;
    private String industryName;
    /**
     * authType, requestType and paramType are Strings, each with a Display String. Unlike the
     * protocol fields, they have no Long value.
     */
    private String authType;
    private String authTypeDisplay;
    private String basePath;
    private String requestType;
    private String requestTypeDisplay;
    private String paramType;
    private String paramTypeDisplay;
    /**
     * headers is a single String, not a map, so any structure inside it must be parsed by the code
     * that reads it.
     */
    private String headers;
    /**
     * eventStoreExpires is a Long with a separate display String; this class fixes no unit for the
     * number.
     */
    private Long eventStoreExpires;
    private String eventStoreExpiresDisplay;
    /**
     * dynamicRegistration is a String rather than a boolean, so both null and any text are
     * accepted.
     */
    private String dynamicRegistration;
    private Long vendorPartyId;
    private String vendorName;
    /**
     * resourceSpecType (a Long) and productStatus (a String) each have a Display String that must
     * be set alongside them.
     */
    private Long resourceSpecType;
    private String resourceSpecTypeDisplay;
    private String productStatus;
    private String productStatusDisplay;
    /**
     * iconUrl is a plain String; unlike CategoryListDto and ResourceCategory, this class keeps no
     * icon file id beside it.
     */
    private String iconUrl;
    /**
     * createDate and createDateStr are stored separately, with no conversion between them, so one
     * can be set while the other stays null.
     */
    private Date createDate;
    private String createDateStr;
    /**
     * terminalCount is an Integer, so it is null until set, which differs from a count of zero.
     */
    private Integer terminalCount;
    private Long charSpecId;
    /**
     * specRelationId through relSpecName are single-valued fields on the spec object itself, next
     * to resourceSpecRelationList, which holds many ResourceSpecRelation objects. The class keeps
     * no link between these flat fields and the list.
     */
    private Long specRelationId;
    private Integer seq;
    private String alias;
    private String relationType;
    /**
     * relativeCoordinate is a String, so its readers decide any coordinate format.
     */
    private String relativeCoordinate;
    private String relSpecName;
    /**
     * model holds one ResourceSpecModelRelation, not a list, and starts as null, unlike the lists
     * below.
     */
    private ResourceSpecModelRelation model;
    /**
     * All three lists start as empty ArrayLists, so a new DTO returns empty lists rather than
     * null. Each getter returns the live list, so adding to it changes this object, and each
     * setter accepts any list, null included, replacing the default.
     */
    private List<ResourceSpecRelation> resourceSpecRelationList = new ArrayList<>();
    private List<CharacteristicSpec> characteristicSpecs = new ArrayList<>();
    private List<TerminalMessageSpec> terminalMessageSpecs = new ArrayList<>();

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getSpecIds() {
        return specIds;
    }

    public void setSpecIds(String specIds) {
        this.specIds = specIds;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecIdOrName() {
        return specIdOrName;
    }

    public void setSpecIdOrName(String specIdOrName) {
        this.specIdOrName = specIdOrName;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(String isTemplate) {
        this.isTemplate = isTemplate;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getPhysicalProtocol() {
        return physicalProtocol;
    }

    public void setPhysicalProtocol(Long physicalProtocol) {
        this.physicalProtocol = physicalProtocol;
    }

    public String getPhysicalProtocolCode() {
        return physicalProtocolCode;
    }

    public void setPhysicalProtocolCode(String physicalProtocolCode) {
        this.physicalProtocolCode = physicalProtocolCode;
    }

    public String getPhysicalProtocolDisplay() {
        return physicalProtocolDisplay;
    }

    public void setPhysicalProtocolDisplay(String physicalProtocolDisplay) {
        this.physicalProtocolDisplay = physicalProtocolDisplay;
    }

    public Long getDataExchangeProtocol() {
        return dataExchangeProtocol;
    }

    public void setDataExchangeProtocol(Long dataExchangeProtocol) {
        this.dataExchangeProtocol = dataExchangeProtocol;
    }

    public String getDataExchangeProtocolCode() {
        return dataExchangeProtocolCode;
    }

    public void setDataExchangeProtocolCode(String dataExchangeProtocolCode) {
        this.dataExchangeProtocolCode = dataExchangeProtocolCode;
    }

    public String getDataExchangeProtocolDisplay() {
        return dataExchangeProtocolDisplay;
    }

    public void setDataExchangeProtocolDisplay(String dataExchangeProtocolDisplay) {
        this.dataExchangeProtocolDisplay = dataExchangeProtocolDisplay;
    }

    public Long getEncryption() {
        return encryption;
    }

    public void setEncryption(Long encryption) {
        this.encryption = encryption;
    }

    public String getEncryptionDisplay() {
        return encryptionDisplay;
    }

    public void setEncryptionDisplay(String encryptionDisplay) {
        this.encryptionDisplay = encryptionDisplay;
    }

    public Long getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Long industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthTypeDisplay() {
        return authTypeDisplay;
    }

    public void setAuthTypeDisplay(String authTypeDisplay) {
        this.authTypeDisplay = authTypeDisplay;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestTypeDisplay() {
        return requestTypeDisplay;
    }

    public void setRequestTypeDisplay(String requestTypeDisplay) {
        this.requestTypeDisplay = requestTypeDisplay;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getParamTypeDisplay() {
        return paramTypeDisplay;
    }

    public void setParamTypeDisplay(String paramTypeDisplay) {
        this.paramTypeDisplay = paramTypeDisplay;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public Long getEventStoreExpires() {
        return eventStoreExpires;
    }

    public void setEventStoreExpires(Long eventStoreExpires) {
        this.eventStoreExpires = eventStoreExpires;
    }

    public String getEventStoreExpiresDisplay() {
        return eventStoreExpiresDisplay;
    }

    public void setEventStoreExpiresDisplay(String eventStoreExpiresDisplay) {
        this.eventStoreExpiresDisplay = eventStoreExpiresDisplay;
    }

    public String getDynamicRegistration() {
        return dynamicRegistration;
    }

    public void setDynamicRegistration(String dynamicRegistration) {
        this.dynamicRegistration = dynamicRegistration;
    }

    public Long getVendorPartyId() {
        return vendorPartyId;
    }

    public void setVendorPartyId(Long vendorPartyId) {
        this.vendorPartyId = vendorPartyId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public Long getResourceSpecType() {
        return resourceSpecType;
    }

    public void setResourceSpecType(Long resourceSpecType) {
        this.resourceSpecType = resourceSpecType;
    }

    public String getResourceSpecTypeDisplay() {
        return resourceSpecTypeDisplay;
    }

    public void setResourceSpecTypeDisplay(String resourceSpecTypeDisplay) {
        this.resourceSpecTypeDisplay = resourceSpecTypeDisplay;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getProductStatusDisplay() {
        return productStatusDisplay;
    }

    public void setProductStatusDisplay(String productStatusDisplay) {
        this.productStatusDisplay = productStatusDisplay;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns the same Date object that was set, not a copy, so changing it through the returned
     * reference changes this DTO too.
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Stores the given Date reference directly, and passing null clears the date.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public Integer getTerminalCount() {
        return terminalCount;
    }

    public void setTerminalCount(Integer terminalCount) {
        this.terminalCount = terminalCount;
    }

    public Long getCharSpecId() {
        return charSpecId;
    }

    public void setCharSpecId(Long charSpecId) {
        this.charSpecId = charSpecId;
    }

    public Long getSpecRelationId() {
        return specRelationId;
    }

    public void setSpecRelationId(Long specRelationId) {
        this.specRelationId = specRelationId;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelativeCoordinate() {
        return relativeCoordinate;
    }

    public void setRelativeCoordinate(String relativeCoordinate) {
        this.relativeCoordinate = relativeCoordinate;
    }

    public String getRelSpecName() {
        return relSpecName;
    }

    public void setRelSpecName(String relSpecName) {
        this.relSpecName = relSpecName;
    }

    public ResourceSpecModelRelation getModel() {
        return model;
    }

    public void setModel(ResourceSpecModelRelation model) {
        this.model = model;
    }

    public List<ResourceSpecRelation> getResourceSpecRelationList() {
        return resourceSpecRelationList;
    }

    public void setResourceSpecRelationList(List<ResourceSpecRelation> resourceSpecRelationList) {
        this.resourceSpecRelationList = resourceSpecRelationList;
    }

    public List<CharacteristicSpec> getCharacteristicSpecs() {
        return characteristicSpecs;
    }

    public void setCharacteristicSpecs(List<CharacteristicSpec> characteristicSpecs) {
        this.characteristicSpecs = characteristicSpecs;
    }

    public List<TerminalMessageSpec> getTerminalMessageSpecs() {
        return terminalMessageSpecs;
    }

    /**
     * Replaces the list outright; this object no longer refers to the previous list, including the
     * default empty one.
     */
    public void setTerminalMessageSpecs(List<TerminalMessageSpec> terminalMessageSpecs) {
        this.terminalMessageSpecs = terminalMessageSpecs;
    }

}
