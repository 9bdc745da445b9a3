/*
 * JPA entity for a resource spec, stored in res_resource_spec and joined to the BusinessSpec
 * parent table through SPEC_ID, so each row shares its key with a parent row and loading or saving
 * one touches both tables. Most fields have no @Column and take their column names from the
 * configured naming strategy; three are mapped to explicit column names that differ from the field
 * name. Four fields are @Transient: JPA never writes or reads them, so they are empty after every
 * load until a caller fills them, and values set on them are lost on save.
 */
package com.ai.bss.resource.spec.model;

import com.ai.bss.business.spec.model.BusinessSpec;
import com.ai.bss.characteristic.spec.model.CharacteristicSpec;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 产品及产品模板（IS_TEMPLATE = '1'）
 */
@Entity
@Table(name = "res_resource_spec")
@PrimaryKeyJoinColumn(name = "SPEC_ID")
public class ResourceSpec extends BusinessSpec {

    /**
     * Ids such as categoryId and industryId are plain numbers with no mapped association; the
     * matching names are carried separately in transient fields.
     */
    private Long categoryId;
    private String deviceModel;
    private String productKey;
    private Long physicalProtocol;
    private Long dataExchangeProtocol;
    private Long encryption;
    private Long industryId;
    private String authType;
    private String basePath;
    private String requestType;
    private String paramType;
    private String headers;
    private Long eventStoreExpires;
    private String dynamicRegistration;
    private Long vendorPartyId;
    private String vendorCode;
    private String vendorName;
    private String productStatus;

    /**
     * Stored in RES_SPEC_TYPE, so renaming the field does not move the column; the readable form
     * lives in the transient resourceSpecTypeDisplay.
     */
    @Column(name = "RES_SPEC_TYPE")
    private Long resourceSpecType;

    private String iconUrl;
    /**
     * Held as a string rather than a boolean; no value is checked or defaulted here, so null is
     * stored as null.
     */
    private String isTemplate;

    /**
     * Stored in TEMPLATE_SPEC_ID as a plain id with no JPA association, so nothing here checks
     * that the referenced spec exists or loads it.
     */
    @Column(name = "TEMPLATE_SPEC_ID")
    private Long templateId;

    private String createOpId;
    private String opId;

    /**
     * Stored in CREATE_ORG_ID, so the getter and setter names do not match the column a query
     * would filter on.
     */
    @Column(name = "CREATE_ORG_ID")
    private String orgId;

    /**
     * This and the display fields below are not persisted; a service must look them up and set
     * them after each load, and the stored ids remain the only source of truth.
     */
    @Transient
    private String industryName;

    @Transient
    private String categoryName;

    @Transient
    private String resourceSpecTypeDisplay;

    /**
     * Initialised to an empty list so a freshly built entity returns a usable list from the
     * getter; it is not a JPA relation, so adding items here never writes characteristic rows.
     */
    @Transient
    private List<CharacteristicSpec> characteristicSpecs = new ArrayList<>();

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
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

    public Long getPhysicalProtocol() {
        return physicalProtocol;
    }

    public void setPhysicalProtocol(Long physicalProtocol) {
        this.physicalProtocol = physicalProtocol;
    }

    public Long getDataExchangeProtocol() {
        return dataExchangeProtocol;
    }

    public void setDataExchangeProtocol(Long dataExchangeProtocol) {
        this.dataExchangeProtocol = dataExchangeProtocol;
    }

    public Long getEncryption() {
        return encryption;
    }

    public void setEncryption(Long encryption) {
        this.encryption = encryption;
    }

    public Long getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Long industryId) {
        this.industryId = industryId;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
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

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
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

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public Long getResourceSpecType() {
        return resourceSpecType;
    }

    public void setResourceSpecType(Long resourceSpecType) {
        this.resourceSpecType = resourceSpecType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(String isTemplate) {
        this.isTemplate = isTemplate;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getCreateOpId() {
        return createOpId;
    }

    public void setCreateOpId(String createOpId) {
        this.createOpId = createOpId;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getResourceSpecTypeDisplay() {
        return resourceSpecTypeDisplay;
    }

    public void setResourceSpecTypeDisplay(String resourceSpecTypeDisplay) {
        this.resourceSpecTypeDisplay = resourceSpecTypeDisplay;
    }

    /**
     * Returns the live list, so callers that add or remove items change this entity's list
     * directly.
     */
    public List<CharacteristicSpec> getCharacteristicSpecs() {
        return characteristicSpecs;
    }

    /**
     * Stores the given reference as is; passing null makes the getter return null and drops the
     * empty-list default.
     */
    public void setCharacteristicSpecs(List<CharacteristicSpec> characteristicSpecs) {
        this.characteristicSpecs = characteristicSpecs;
    }

}
