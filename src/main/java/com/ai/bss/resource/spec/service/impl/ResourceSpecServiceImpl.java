/*
 * Manages product records (resource specs): creating them from a template, editing them together
 * with their characteristic specs, deleting unposted ones, switching publication status, and
 * listing them through JPA criteria or hand-built native SQL. Creation runs resourceSpecCheck and
 * then buildResourceSpec, saves the entity with its relations and model, writes a productKey_
 * cache entry, and then either adds default message events or copies the template's
 * characteristics and terminal message specs. Updates flow from DTO to a detached entity to the
 * stored entity, and a null field means the stored value is kept. The native queries map column
 * aliases onto DTOs with Hibernate's aliasToBean transformer, and the SQL list methods return null
 * rather than an empty list when nothing matches.
 */
package com.ai.bss.resource.spec.service.impl;

import com.ai.abc.core.annotations.EnableReplicating;
import com.ai.abc.exception.BaseException;
import com.ai.bss.business.spec.model.BusinessSpec;
import com.ai.bss.business.spec.model.BusinessSpecCharacteristicUse;
import com.ai.bss.business.spec.repository.BusinessSpecRelationRepository;
import com.ai.bss.business.spec.service.BusinessSpecCharacteristicUseService;
import com.ai.bss.business.spec.service.BusinessSpecRelationService;
import com.ai.bss.business.spec.service.BusinessSpecService;
import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecRepository;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecRelationService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.CheckSqlInjection;
import com.ai.bss.infrastructure.util.CommonUtils;
import com.ai.bss.infrastructure.util.HttpServiceUtil;
import com.ai.bss.infrastructure.util.IotSecSessionUser;
import com.ai.bss.infrastructure.util.IotSessionManager;
import com.ai.bss.infrastructure.util.RedisCacheUtil;
import com.ai.bss.resource.spec.constant.ResourceConsts;
import com.ai.bss.resource.spec.dto.CharacteristicSpecDto;
import com.ai.bss.resource.spec.dto.Lwm2mInstanceDto;
import com.ai.bss.resource.spec.dto.ProductIconDto;
import com.ai.bss.resource.spec.dto.ProductKeyDto;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.dto.TerminalMessageSpecDto;
import com.ai.bss.resource.spec.dto.TrendsDto;
import com.ai.bss.resource.spec.model.CommReplyEvent;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.model.ResourceSpecModelRelation;
import com.ai.bss.resource.spec.model.ResourceSpecRelation;
import com.ai.bss.resource.spec.repository.ResourceCategoryRepository;
import com.ai.bss.resource.spec.repository.ResourceSpecModelRelationRepository;
import com.ai.bss.resource.spec.repository.ResourceSpecRelationRepository;
import com.ai.bss.resource.spec.repository.ResourceSpecRepository;
import com.ai.bss.resource.spec.service.CommReplyEventService;
import com.ai.bss.resource.spec.service.MessageParsingService;
import com.ai.bss.resource.spec.service.ResourceSpecModelRelationService;
import com.ai.bss.resource.spec.service.ResourceSpecRelationService;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.resource.spec.service.ResourceSpecTemplateService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.transaction.Transactional;

import org.hibernate.SQLQuery;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Spring singleton with field-injected collaborators. Transactions apply only to calls that arrive
 * through the Spring proxy, so when one method of this class calls another directly, the callee
 * runs inside the caller's transaction.
 */
@Service
public class ResourceSpecServiceImpl implements ResourceSpecService {
    private static final Logger log = LoggerFactory.getLogger(ResourceSpecServiceImpl.class);
    @Value("${kafka.producer.topic:Empty}")
    String KAFKA_TOPIC;
    /**
     * Runs every native SQL query in this class; the Hibernate scalar mapping is reached through
     * unwrap on each query.
     */
    @Autowired
    EntityManager entityManager;
    @Autowired
    ResourceSpecModelRelationService resourceSpecModelRelationService;
    @Autowired
    ResourceSpecRelationService resourceSpecRelationService;
    @Autowired
    BusinessSpecRelationService businessSpecRelationService;
    @Autowired
    BusinessSpecRelationRepository businessSpecRelationRepository;
    @Autowired
    ResourceSpecRepository resourceSpecRepository;
    @Autowired
    CharacteristicSpecService characteristicSpecService;
    @Autowired
    CharacteristicSpecRepository characteristicSpecRepository;
    @Autowired
    CharacteristicSpecRelationService characteristicSpecRelationService;
    @Autowired
    BusinessSpecCharacteristicUseService businessSpecCharacteristicUseService;
    @Autowired
    CharacteristicSpecValueService characteristicSpecValueService;
    @Autowired
    TerminalMessageSpecService terminalMessageSpecService;
    @Autowired
    ResourceSpecRelationRepository resourceSpecRelationRepository;
    @Autowired
    ResourceSpecModelRelationRepository resourceSpecModelRelationRepository;
    @Autowired
    BusinessSpecService businessSpecService;
    @Autowired
    CommReplyEventService commReplyEventService;
    @Autowired
    ResourceCategoryRepository resourceCategoryRepository;
    @Autowired
    MessageParsingService messageParsingService;
    @Autowired
    ResourceSpecTemplateService resourceSpecTemplateService;
    /**
     * Holds the productKey_ cache entries, which are written both on creation and on each full
     * lookup.
     */
    @Resource
    private RedisCacheUtil redisCacheUtil;
    /**
     * URL of the LwM2M object spec list that initializeLwm2mObjectspecs fetches; the literal
     * default Empty applies when the property is missing.
     */
    @Value("${lwm2m.objectspecs.url:Empty}")
    String lwm2mObjectspecsUrl;
    @Value("${download.import.objectModel.template:Empty}")
    String importObjectModelTemplate;

    /**
     * Throws when another spec already uses the trimmed name or the trimmed device model. With a
     * specId the lookups exclude that spec, so an edit can keep its own values; without one, as on
     * creation, any match counts. A blank name or model skips its own check. Spring's
     * StringUtils.isEmpty on the DTO object is true only for null.
     */
    @Override
    public void checkResourceSpecNameOrDeviceModel(ResourceSpecDto resourceSpecDto) {
        if (StringUtils.isEmpty(resourceSpecDto)) {
            throw new BaseException(ResourceConsts.WEB_RS_NULL);
        }
        List<ResourceSpec> resourceSpecs = null;
        // The name is checked before the device model, so when both collide the name error is the
        // one reported.
        if (!StringUtils.isEmpty(resourceSpecDto.getSpecName())) {
            if (resourceSpecDto.getSpecId() == null) {
                resourceSpecs = resourceSpecRepository.findBySpecName(resourceSpecDto.getSpecName().trim());
            } else {
                resourceSpecs = resourceSpecRepository.findBySpecNameAndSpecIdNot(resourceSpecDto.getSpecName().trim(), resourceSpecDto.getSpecId());
            }
            if (resourceSpecs != null && resourceSpecs.size() != 0) {
                throw new BaseException(ResourceConsts.SPECNAME_EXIST);
            }
        }
        if (!StringUtils.isEmpty(resourceSpecDto.getDeviceModel())) {
            if (resourceSpecDto.getSpecId() == null) {
                resourceSpecs = resourceSpecRepository.findByDeviceModel(resourceSpecDto.getDeviceModel().trim());
            } else {
                resourceSpecs = resourceSpecRepository.findByDeviceModelAndSpecIdNot(resourceSpecDto.getDeviceModel().trim(), resourceSpecDto.getSpecId());
            }
            if (resourceSpecs != null && resourceSpecs.size() != 0) {
                throw new BaseException(ResourceConsts.DEVICEMODEL_EXIST);
            }
        }
    }

    /**
     * Validation run before creation. It requires a DTO and a non-empty spec name, requires the
     * template spec to exist, and then applies the uniqueness checks. It returns the template's
     * category id, which buildResourceSpec assigns to the new product. A null templateId fails
     * inside findResourceSpecSimpleBySpecId with WEB_SPECID_NULL before the template-not-found
     * branch is reached.
     */
    public Long resourceSpecCheck(ResourceSpecDto resourceSpecDto) {
        if (StringUtils.isEmpty(resourceSpecDto)) {
            throw new BaseException(ResourceConsts.WEB_RS_NULL);
        }
        if (StringUtils.isEmpty(resourceSpecDto.getSpecName())) {
            throw new BaseException(ResourceConsts.WEB_CHARNAME_NULL);
        }

        ResourceSpec templateResourceSpec = findResourceSpecSimpleBySpecId(resourceSpecDto.getTemplateId());
        if (templateResourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品模板"));
        }

        // Uniqueness is checked only after the template lookup, so a missing template is reported
        // ahead of a duplicate name.
        checkResourceSpecNameOrDeviceModel(resourceSpecDto);
        return templateResourceSpec.getCategoryId();

    }

    /**
     * Builds the unsaved entity for a new product from the DTO; id is the category id returned by
     * resourceSpecCheck. Name and device model are trimmed the same way the uniqueness check
     * trimmed them, so the stored values match what was checked.
     */
    public ResourceSpec buildResourceSpec(ResourceSpecDto resourceSpecDto, Long id) {

        ResourceSpec resourceSpec = new ResourceSpec();
        resourceSpec.setSpecName(resourceSpecDto.getSpecName().trim());
        resourceSpec.setResourceSpecType(resourceSpecDto.getResourceSpecType());
        resourceSpec.setCategoryId(id);
        resourceSpec.setDeviceModel(resourceSpecDto.getDeviceModel() == null ? null : resourceSpecDto.getDeviceModel().trim());
        resourceSpec.setDataExchangeProtocol(resourceSpecDto.getDataExchangeProtocol());
        resourceSpec.setProductKey(resourceSpecDto.getProductKey());
        resourceSpec.setDescription(resourceSpecDto.getDescription());
        resourceSpec.setPhysicalProtocol(resourceSpecDto.getPhysicalProtocol());
        resourceSpec.setEncryption(resourceSpecDto.getEncryption());
        resourceSpec.setIndustryId(resourceSpecDto.getIndustryId());
        resourceSpec.setAuthType(resourceSpecDto.getAuthType());
        resourceSpec.setBasePath(resourceSpecDto.getBasePath());
        resourceSpec.setRequestType(resourceSpecDto.getRequestType());
        resourceSpec.setParamType(resourceSpecDto.getParamType());
        resourceSpec.setHeaders(resourceSpecDto.getHeaders());
        resourceSpec.setEventStoreExpires(resourceSpecDto.getEventStoreExpires());

        // buildResourceSpec sets dynamic registration to "0", the template flag to "0" and the
        // status to unposted, whatever the DTO carries for these fields.
        resourceSpec.setDynamicRegistration("0");

        // Vendor code and name are copied onto the spec from the characteristic value whose id is
        // the vendor party id. If no such value exists, both stay unset while the id itself is
        // still stored.
        CharacteristicSpecValue characteristicSpecValue = characteristicSpecValueService.acquireCharacteristicSpecValue(resourceSpecDto.getVendorPartyId());
        resourceSpec.setVendorPartyId(resourceSpecDto.getVendorPartyId());
        if (characteristicSpecValue != null) {
            resourceSpec.setVendorCode(characteristicSpecValue.getCode());
            resourceSpec.setVendorName(characteristicSpecValue.getDisplayValue());
        }

        resourceSpec.setProductStatus(ResourceConsts.PRODUCT_STATUS_UNPOSTED);
        resourceSpec.setIconUrl(resourceSpecDto.getIconUrl());
        resourceSpec.setIsTemplate("0");

        // An empty, mutable use list is attached so that later steps can add uses to it without a
        // null check.
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = new ArrayList<BusinessSpecCharacteristicUse>();
        resourceSpec.setBusinessSpecCharacteristicUses(businessSpecCharacteristicUses);
        return resourceSpec;

    }

    /**
     * Writes a small JSON snapshot (specId, specName, productKey, resourceSpecType) under
     * productKey_ plus the product key; a key of abc gives the key productKey_abc. Failures are
     * logged and swallowed, so a cache problem never aborts the save. findResourceSpecFullBySpecId
     * writes the same shape under the same key.
     */
    public void saveRedis(ResourceSpec resourceSpecNew) {

        try {
            ResourceSpecDto resourceSpecDtoJSON = new ResourceSpecDto();
            resourceSpecDtoJSON.setSpecId(resourceSpecNew.getSpecId());
            resourceSpecDtoJSON.setSpecName(resourceSpecNew.getSpecName());
            resourceSpecDtoJSON.setProductKey(resourceSpecNew.getProductKey());
            resourceSpecDtoJSON.setResourceSpecType(resourceSpecNew.getResourceSpecType());
            JSONObject msg = (JSONObject) JSONObject.toJSON(resourceSpecDtoJSON);
            // The inner catch reports a failed Redis write separately from a failure while
            // building the JSON.
            try {
                redisCacheUtil.setValueByKey("productKey_" + resourceSpecNew.getProductKey(), msg.toString());
            } catch (Exception e) {
                log.error("产品信息写入productKey_*缓存 失败");
            }
        } catch (Exception e) {
            log.error("产品缓存异常");
        }


    }

    /**
     * Copies a template onto a freshly saved product. It inherits the template's icon when none
     * was given and records the template id. It then clones every characteristic use of the
     * template and every terminal message spec of the template, together with that message spec's
     * own characteristic uses and reply-event link. resourceSpecNew must already have a generated
     * id, because every clone is keyed to it.
     */
    public void terminalMessageSave(ResourceSpecDto resourceSpecDto, ResourceSpec resourceSpecNew) {
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = new ArrayList<BusinessSpecCharacteristicUse>();
        List<TerminalMessageSpec> terminalMessageSpecList = null;
        ResourceSpec templateResourceSpec = findResourceSpecSimpleBySpecId(resourceSpecDto.getTemplateId());
        if (StringUtils.isEmpty(resourceSpecNew.getIconUrl())) {
            resourceSpecNew.setIconUrl(templateResourceSpec.getIconUrl());
        }
        resourceSpecNew.setTemplateId(templateResourceSpec.getSpecId());
        // Saved again so the inherited icon and the template id are stored before the clones
        // reference this spec.
        resourceSpecRepository.save(resourceSpecNew);
        businessSpecCharacteristicUses = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUses(resourceSpecDto.getTemplateId());
        // A null use list from the template aborts with error 20105, and inside saveResourceSpec's
        // transaction this rolls back the whole creation. An empty list passes and copies nothing.
        if (businessSpecCharacteristicUses == null) {
            throw new BaseException("20105", "该产品暂无属性!");

        }

        for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : businessSpecCharacteristicUses) {
            saveCloneCharacteristic(businessSpecCharacteristicUse, resourceSpecNew.getSpecId());
        }

        // Fetches the template's terminal message specs by its resource spec id, with an empty
        // topic argument.
        terminalMessageSpecList = terminalMessageSpecService.findByMessageTopicOrResoureSpecId("", resourceSpecDto.getTemplateId());
        for (TerminalMessageSpec terminalMessageSpec : terminalMessageSpecList) {
            // Each message spec is copied field by field and its specId is cleared, so the save
            // inserts a new row owned by the new product. The use list is replaced with a fresh
            // one so the clone does not share the template's collection.
            TerminalMessageSpec terminalMessageSpecClone = new TerminalMessageSpec();
            BeanUtils.copyProperties(terminalMessageSpec, terminalMessageSpecClone);
            terminalMessageSpecClone.setResourceSpecId(resourceSpecNew.getSpecId());
            terminalMessageSpecClone.setSpecId(null);
            terminalMessageSpecClone.setBusinessSpecCharacteristicUses(new ArrayList<BusinessSpecCharacteristicUse>());
            TerminalMessageSpec terminalMessageSpecNew = terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpecClone);
            // Characteristics are read from the template's message spec id and re-created under
            // the id that the saved clone received.
            List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUseList = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUses(terminalMessageSpec.getSpecId());

            for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : businessSpecCharacteristicUseList) {
                saveCloneCharacteristic(businessSpecCharacteristicUse, terminalMessageSpecNew.getSpecId());
            }

            // When the template message has a reply event, a new CommReplyEvent with the same
            // event id is saved for the clone.
            CommReplyEvent commReplyEvent = commReplyEventService.findByCommandId(terminalMessageSpec.getSpecId());
            if (commReplyEvent != null) {
                CommReplyEvent commReplyEventClone = new CommReplyEvent();
                commReplyEventClone.setEventId(commReplyEvent.getEventId());
                commReplyEventClone.setCommandId(terminalMessageSpecClone.getSpecId());
                commReplyEventService.saveCommReplyEvent(commReplyEventClone);
            }
        }
    }

    @Override
    @Transactional
    public ResourceSpec saveResourceSpec(ResourceSpecDto resourceSpecDto) {
        // The session user is optional; if it cannot be read, the spec is saved without creator,
        // operator or org ids.
        IotSecSessionUser iotSecSessionUser = null;
        try {
            iotSecSessionUser = IotSessionManager.getInstance().getSession()
                    .getIotSecSessionUser();
        } catch (Exception e) {
            log.debug("用户权限获取失败");
        }
        // The returned value is the template's category id, and the new spec is placed in that
        // category.
        Long id = resourceSpecCheck(resourceSpecDto);
        ResourceSpec resourceSpec = buildResourceSpec(resourceSpecDto, id);
        if (iotSecSessionUser != null) {
            resourceSpec.setCreateOpId(iotSecSessionUser.getUserId());
            resourceSpec.setOpId(iotSecSessionUser.getUserId());
            resourceSpec.setOrgId(iotSecSessionUser.getOrgId());
        }
        // Saved first because the relations, the model and the template clones all need the
        // generated spec id.
        ResourceSpec resourceSpecNew = resourceSpecRepository.save(resourceSpec);

        List<ResourceSpecRelation> resourceSpecRelationList = resourceSpecDto.getResourceSpecRelationList();
        if (!CollectionUtils.isEmpty(resourceSpecRelationList)) {
            // Each relation is stamped with the new spec id and the current time. peek mutates the
            // caller's own relation objects, so the list inside the DTO changes as well.
            List<ResourceSpecRelation> collect = resourceSpecRelationList.parallelStream()
                    .peek(e -> {
                        e.setSpecId(resourceSpecNew.getSpecId());
                        e.setCreateDate(new Date());
                    }).collect(Collectors.toList());
            resourceSpecRelationService.saveResourceSpecRelation(collect);
        }

        //保存model
        ResourceSpecModelRelation model = resourceSpecDto.getModel();
        // The model relation is optional; it is bound to the new spec id before it is saved.
        if (model != null) {
            model.setSpecId(resourceSpecNew.getSpecId());
            resourceSpecModelRelationService.saveResourceSpecModelRelation(model);
        }

        // The cache is written before events or template content are added. The Redis write is
        // outside the database transaction.
        this.saveRedis(resourceSpecNew);

        // With no template id, default message events are created; otherwise the template's
        // characteristics and message specs are copied onto the product.
        if (resourceSpecDto.getTemplateId() == null) {
            setDefaultEventForProduct(resourceSpec);
        } else {
            terminalMessageSave(resourceSpecDto, resourceSpecNew);
        }

        return resourceSpec;
    }


    /**
     * Deep-copies one characteristic spec and attaches the copy to the business spec targetId,
     * which is either a product or a message spec. The copy is saved twice: first without values
     * to obtain a new charSpecId, then with cloned values that point at that id. If the source
     * characteristic no longer exists, nothing is created.
     */
    private void saveCloneCharacteristic(BusinessSpecCharacteristicUse businessSpecCharacteristicUse, Long targetId) {
        CharacteristicSpec characteristicSpec = characteristicSpecService.findCharacteristicSpecByCharSpecId(businessSpecCharacteristicUse.getCharSpecId());
        CharacteristicSpec characteristicSpecClone = new CharacteristicSpec();
        if (characteristicSpec != null) {

            // copyProperties makes a shallow copy, so the id and the value list are cleared;
            // otherwise the save would target the original row and its value objects.
            BeanUtils.copyProperties(characteristicSpec, characteristicSpecClone);
            characteristicSpecClone.setCharSpecId(null);
            characteristicSpecClone.setCharacteristicSpecValues(null);
            characteristicSpecClone = characteristicSpecService.saveCharacteristicSpec(characteristicSpecClone);

            BusinessSpecCharacteristicUse businessSpecCharacteristicUseClone = new BusinessSpecCharacteristicUse();
            businessSpecCharacteristicUseClone.setCharSpecId(characteristicSpecClone.getCharSpecId());
            // The use row links the new characteristic id to the target business spec, which
            // acquireBusinessSpec loads by id.
            BusinessSpec businessSpec = businessSpecService.acquireBusinessSpec(targetId);
            businessSpecCharacteristicUseClone.setBusinessSpec(businessSpec);
            businessSpecCharacteristicUseService.saveBusinessSpecCharacteristicUse(businessSpecCharacteristicUseClone);

            List<CharacteristicSpecValue> characteristicSpecValueListClone = new ArrayList<>();
            List<CharacteristicSpecValue> characteristicSpecValueList = characteristicSpec.getCharacteristicSpecValues();
            CharacteristicSpecValue characteristicSpecValueClone = null;
            // Each value is copied with its own id cleared and its charSpecId pointed at the copy,
            // so the source characteristic's values are left untouched. An empty source list
            // produces a copy with no values.
            for (CharacteristicSpecValue characteristicSpecValue : characteristicSpecValueList) {
                characteristicSpecValueClone = new CharacteristicSpecValue();
                BeanUtils.copyProperties(characteristicSpecValue, characteristicSpecValueClone);
                characteristicSpecValueClone.setCharSpecValueId(null);
                characteristicSpecValueClone.setCharSpecId(characteristicSpecClone.getCharSpecId());
                characteristicSpecValueListClone.add(characteristicSpecValueClone);
            }
            characteristicSpecClone.setCharacteristicSpecValues(characteristicSpecValueListClone);
            characteristicSpecService.saveCharacteristicSpec(characteristicSpecClone);
        }
    }

    /**
     * create default events for new product
     *
     * @param resourceSpec
     */
    public void setDefaultEventForProduct(ResourceSpec resourceSpec) {
        // Loads the message types under code MESSAGE_TYPE and creates this product's default
        // message specs per type: uploadAlarm; uploadInfo and CommandStatusReturn; uploadFault;
        // uploadOnline and uploadOffline; and powerOn, powerOff and restart. That is up to nine
        // topics. Each topic is created only if the product has no spec with that topic yet, so
        // calling the method again adds nothing twice. Types with other spec codes are skipped.
        TerminalMessageSpec terminalMessageSpec = null;
        List<TerminalMessageSpec> messageTypeList = terminalMessageSpecService.findTerminalMessageSpecBySpecCode("MESSAGE_TYPE");
        TerminalMessageSpec terminalMessageSpecTemp = null;

        for (TerminalMessageSpec messageType : messageTypeList) {

            if (messageType.getSpecCode().equals("MESSAGE_TYPE_UP_ALARM")) {
                terminalMessageSpecTemp = terminalMessageSpecService.findByMessageTopicAndResoureSpecId("uploadAlarm", resourceSpec.getSpecId());
                if (terminalMessageSpecTemp == null) {
                    // A null name makes setTerminalMessageSpec fall back to the message type's own
                    // name.
                    terminalMessageSpec = setTerminalMessageSpec(resourceSpec, messageType, "uploadAlarm", null);
                    terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
                }
            }

            if (messageType.getSpecCode().equals("MESSAGE_TYPE_UP_INFO")) {
                //上传数据
                terminalMessageSpecTemp = terminalMessageSpecService.findByMessageTopicAndResoureSpecId("uploadInfo", resourceSpec.getSpecId());
                if (terminalMessageSpecTemp == null) {
                    terminalMessageSpec = setTerminalMessageSpec(resourceSpec, messageType, "uploadInfo", null);
                    terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
                }

                //指令回传
                terminalMessageSpecTemp = terminalMessageSpecService.findByMessageTopicAndResoureSpecId("CommandStatusReturn", resourceSpec.getSpecId());
                if (terminalMessageSpecTemp == null) {
                    terminalMessageSpec = setTerminalMessageSpec(resourceSpec, messageType, "CommandStatusReturn",
                            "指令回传");
                    terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
                }

            }

            if (messageType.getSpecCode().equals("MESSAGE_TYPE_UP_FAULT")) {
                terminalMessageSpecTemp = terminalMessageSpecService.findByMessageTopicAndResoureSpecId("uploadFault", resourceSpec.getSpecId());
                if (terminalMessageSpecTemp == null) {
                    terminalMessageSpec = setTerminalMessageSpec(resourceSpec, messageType, "uploadFault", null);
                    terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
                }
            }

            if (messageType.getSpecCode().equals("MESSAGE_TYPE_UP_STATUS")) {
                //在线
                terminalMessageSpecTemp = terminalMessageSpecService.findByMessageTopicAndResoureSpecId("uploadOnline", resourceSpec.getSpecId());
                if (terminalMessageSpecTemp == null) {
                    terminalMessageSpec = setTerminalMessageSpec(resourceSpec, messageType, "uploadOnline", "在线");
                    terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
                }

                //离线
                terminalMessageSpecTemp = terminalMessageSpecService.findByMessageTopicAndResoureSpecId("uploadOffline", resourceSpec.getSpecId());
                if (terminalMessageSpecTemp == null) {
                    terminalMessageSpec = setTerminalMessageSpec(resourceSpec, messageType, "uploadOffline", "离线");
                    terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
                }
            }

            if (messageType.getSpecCode().equals("MESSAGE_TYPE_DOWN_COMMAND")) {
                //开机
                terminalMessageSpecTemp = terminalMessageSpecService.findByMessageTopicAndResoureSpecId("powerOn", resourceSpec.getSpecId());
                if (terminalMessageSpecTemp == null) {
                    terminalMessageSpec = setTerminalMessageSpec(resourceSpec, messageType, "powerOn", "开机");
                    terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
                }

                //关机
                terminalMessageSpecTemp = terminalMessageSpecService.findByMessageTopicAndResoureSpecId("powerOff", resourceSpec.getSpecId());
                if (terminalMessageSpecTemp == null) {
                    terminalMessageSpec = setTerminalMessageSpec(resourceSpec, messageType, "powerOff",
                            "关机");
                    terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
                }

                //重启
                terminalMessageSpecTemp = terminalMessageSpecService.findByMessageTopicAndResoureSpecId("restart", resourceSpec.getSpecId());
                if (terminalMessageSpecTemp == null) {
                    terminalMessageSpec = setTerminalMessageSpec(resourceSpec, messageType, "restart", "重启");
                    terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
                }

            }

        }
    }

    /**
     * Delete resource Specification Instance
     *
     * @return void
     */
    @Override
    @Transactional(dontRollbackOn = BaseException.class)
    public void deleteResourceSpec(ResourceSpecDto resourceSpecDto) {
        // Accepts a single specId, a comma-separated specIds string, or both, and deletes each id
        // independently. Refusal messages are joined with a semicolon and a newline and are thrown
        // together at the end. Because BaseException is excluded from rollback, the deletions that
        // succeeded still commit even when the method ends by throwing. Example: specIds 3,,5 with
        // product 3 posted skips the empty element, refuses 3, deletes 5, and then throws the
        // message for 3.
        if (resourceSpecDto == null) {
            throw new BaseException(ResourceConsts.WEB_SPECID_NULL);
        }
        String msg = "";
        if (resourceSpecDto.getSpecId() != null) {
            msg = deleteResourceSpecById(resourceSpecDto.getSpecId());
        }

        if (!StringUtils.isEmpty(resourceSpecDto.getSpecIds())) {
            String specIds = resourceSpecDto.getSpecIds();
            String[] specIdArr = specIds.split(",");
            for (int i = 0; i < specIdArr.length; i++) {
                if (!StringUtils.isEmpty(specIdArr[i])) {
                    if (StringUtils.isEmpty(msg)) {
                        // A non-numeric element makes Long.parseLong throw NumberFormatException.
                        // That is not a BaseException, so it rolls back every deletion made in
                        // this call.
                        msg = deleteResourceSpecById(Long.parseLong(specIdArr[i]));
                    } else {
                        msg = msg + "; \n" + deleteResourceSpecById(Long.parseLong(specIdArr[i]));
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(msg)) {
            throw new BaseException(msg);
        }
    }

    /**
     * Deletes one unposted product and returns an empty string, or returns a refusal message when
     * the product is posted. A null or unknown id counts as success. The characteristic specs
     * named by the product's uses are deleted first, then the spec, then its model relations and
     * its spec relations.
     */
    private String deleteResourceSpecById(Long specId) {
        String msg = "";
        if (specId == null) {
            return msg;
        }
        ResourceSpec resourceSpec = resourceSpecRepository.findResourceSpecBySpecId(specId);
        if (resourceSpec == null) {
            return "";
        }
        // Posted products are kept; the caller collects this message instead of stopping its loop.
        if (ResourceConsts.PRODUCT_STATUS_POSTED.equals(resourceSpec.getProductStatus())) {
            msg = "产品" + resourceSpec.getSpecName() + "已发布，不能删除";
            return msg;
        }

        resourceSpec.getBusinessSpecCharacteristicUses().forEach(item -> {
            characteristicSpecService.deleteCharacteristicSpec(item.getCharSpecId());
        });

        resourceSpecRepository.delete(resourceSpec);
        // 删除model
        resourceSpecModelRelationRepository.deleteBySpecId(specId);
        // 删除关系
        resourceSpecRelationRepository.deleteBySpecId(specId);
        return msg;

    }

    @Override
    @Transactional
    public ResourceSpec updateResourceSpec(ResourceSpec resourceSpec) {
        // Partial update of a stored product. A null field on the argument keeps the stored value,
        // and a non-null one replaces it, with name and model trimmed. The argument must carry a
        // non-null characteristicSpecs list. Characteristic values marked with dataStatus "0" are
        // dropped from the stored list, and their rows are deleted only after the product is
        // saved.
        if (StringUtils.isEmpty(resourceSpec) || StringUtils.isEmpty(resourceSpec.getSpecId())) {
            throw new BaseException(ResourceConsts.WEB_RS_NULL);
        }
        IotSecSessionUser iotSecSessionUser = null;
        try {
            iotSecSessionUser = IotSessionManager.getInstance().getSession()
                    .getIotSecSessionUser();
        } catch (Exception e) {
            log.debug("用户权限获取失败");
        }
        // A throwaway DTO drives the uniqueness check. A null name or model becomes an empty
        // string, which the check skips, so leaving either out of an update never raises a
        // conflict.
        ResourceSpecDto resourceSpecDto = new ResourceSpecDto();
        resourceSpecDto.setSpecId(resourceSpec.getSpecId());
        resourceSpecDto.setSpecName(resourceSpec.getSpecName() == null ? "" : resourceSpec.getSpecName().trim());
        resourceSpecDto.setDeviceModel(resourceSpec.getDeviceModel() == null ? "" : resourceSpec.getDeviceModel().trim());
        checkResourceSpecNameOrDeviceModel(resourceSpecDto);

        // Collects triples of product id, charSpecId and value id for the values to delete once
        // the product has been saved.
        List<Long[]> deleteCharacteristicSpecValueIds = new ArrayList<Long[]>();
        // The stored entity is loaded by id, and the fields below are merged onto it rather than
        // onto the argument.
        ResourceSpec resourceSpecNew = resourceSpecRepository.findResourceSpecBySpecId(resourceSpec.getSpecId());

        resourceSpecNew.setSpecName(resourceSpec.getSpecName() == null ? resourceSpecNew.getSpecName() : resourceSpec.getSpecName().trim());
        resourceSpecNew.setDeviceModel(resourceSpec.getDeviceModel() == null ? resourceSpecNew.getDeviceModel() : resourceSpec.getDeviceModel().trim());
        resourceSpecNew.setDescription(resourceSpec.getDescription() == null ? resourceSpecNew.getDescription() : resourceSpec.getDescription());
        resourceSpecNew.setDynamicRegistration(resourceSpec.getDynamicRegistration() == null ? resourceSpecNew.getDynamicRegistration() : resourceSpec.getDynamicRegistration());
        resourceSpecNew.setPhysicalProtocol(resourceSpec.getPhysicalProtocol() == null ? resourceSpecNew.getPhysicalProtocol() : resourceSpec.getPhysicalProtocol());
        resourceSpecNew.setVendorPartyId(resourceSpec.getVendorPartyId() == null ? resourceSpecNew.getVendorPartyId() : resourceSpec.getVendorPartyId());
        // Vendor name and code are resolved again from the vendor id on every update, even when
        // the id is unchanged.
        CharacteristicSpecValue vendorValue = characteristicSpecValueService.acquireCharacteristicSpecValue(resourceSpecNew.getVendorPartyId());
        if (vendorValue != null) {
            resourceSpecNew.setVendorName(vendorValue.getDisplayValue());
            resourceSpecNew.setVendorCode(vendorValue.getCode());
        }
        resourceSpecNew.setEncryption(resourceSpec.getEncryption() == null ? resourceSpecNew.getEncryption() : resourceSpec.getEncryption());
        resourceSpecNew.setDataExchangeProtocol(resourceSpec.getDataExchangeProtocol() == null ? resourceSpecNew.getDataExchangeProtocol() : resourceSpec.getDataExchangeProtocol());
        resourceSpecNew.setResourceSpecType(resourceSpec.getResourceSpecType() == null ? resourceSpecNew.getResourceSpecType() : resourceSpec.getResourceSpecType());

        resourceSpecNew.setAuthType(resourceSpec.getAuthType() == null ? resourceSpecNew.getAuthType() : resourceSpec.getAuthType());

        resourceSpecNew.setIconUrl(resourceSpec.getIconUrl() == null ? resourceSpecNew.getIconUrl() : resourceSpec.getIconUrl());

        resourceSpecNew.setBasePath(resourceSpec.getBasePath() == null ? resourceSpecNew.getBasePath() : resourceSpec.getBasePath());
        resourceSpecNew.setRequestType(resourceSpec.getRequestType() == null ? resourceSpecNew.getRequestType() : resourceSpec.getRequestType());
        resourceSpecNew.setParamType(resourceSpec.getParamType() == null ? resourceSpecNew.getParamType() : resourceSpec.getParamType());
        resourceSpecNew.setHeaders(resourceSpec.getHeaders() == null ? resourceSpecNew.getHeaders() : resourceSpec.getHeaders());
        resourceSpecNew.setEventStoreExpires(resourceSpec.getEventStoreExpires() == null ? resourceSpecNew.getEventStoreExpires() : resourceSpec.getEventStoreExpires());


        // New characteristics are appended to the stored product's own use list, so the existing
        // uses are kept.
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = resourceSpecNew.getBusinessSpecCharacteristicUses();
        List<CharacteristicSpec> characteristicSpecs = resourceSpec.getCharacteristicSpecs();

        // An entry with a charSpecId updates an existing characteristic, and an unknown id is
        // skipped. An entry without one is saved as a new characteristic and linked through a new
        // use.
        for (int i = 0; i < characteristicSpecs.size(); i++) {
            if (!StringUtils.isEmpty(characteristicSpecs.get(i).getCharSpecId())) {
                CharacteristicSpec characteristicSpec = characteristicSpecService.acquireCharacteristicSpec(characteristicSpecs.get(i).getCharSpecId());
                if (characteristicSpec == null) {
                    continue;
                }
                // Range, unit and name are overwritten unconditionally, so a null in the request
                // clears the stored value, unlike the product fields above.
                characteristicSpec.setValueFrom(characteristicSpecs.get(i).getValueFrom());
                characteristicSpec.setValueTo(characteristicSpecs.get(i).getValueTo());
                characteristicSpec.setUnit(characteristicSpecs.get(i).getUnit());
                characteristicSpec.setCharSpecName(characteristicSpecs.get(i).getCharSpecName());

                List<CharacteristicSpecValue> characteristicSpecValues = characteristicSpec.getCharacteristicSpecValues();
                List<CharacteristicSpecValue> requestCharacteristicSpecValues = characteristicSpecs.get(i).getCharacteristicSpecValues();
                // 倒序遍历：删除某个值后，前面的下标不变
                for (int j = requestCharacteristicSpecValues.size() - 1; j >= 0; j--) {
                    // Stored and requested values are paired by position. The request list must
                    // follow the stored order and be no longer than the stored list, or get(j)
                    // throws IndexOutOfBoundsException.
                    CharacteristicSpecValue characteristicSpecValue = characteristicSpecValues.get(j);
                    CharacteristicSpecValue requestCharacteristicSpecValue = requestCharacteristicSpecValues.get(j);
                    // dataStatus "0" marks a value for deletion: it leaves the stored list now and
                    // its id is queued. Any other status copies the value and the status onto the
                    // stored entry.
                    if ("0".equals(requestCharacteristicSpecValue.getDataStatus())) {
                        Long[] idArr = new Long[3];
                        idArr[0] = resourceSpecNew.getSpecId();
                        idArr[1] = characteristicSpec.getCharSpecId();
                        idArr[2] = requestCharacteristicSpecValue.getCharSpecValueId();
                        characteristicSpecValues.remove(characteristicSpecValue);
                        deleteCharacteristicSpecValueIds.add(idArr);
                    } else {
                        characteristicSpecValue.setValue(requestCharacteristicSpecValue.getValue());
                        characteristicSpecValue.setDataStatus(requestCharacteristicSpecValue.getDataStatus());
                    }
                }
                characteristicSpec.setCharacteristicSpecValues(characteristicSpecValues);
                characteristicSpecService.saveCharacteristicSpec(characteristicSpec);
            } else {
                // The new use reads the characteristic id from the request object after this save.
                characteristicSpecService.saveCharacteristicSpec(characteristicSpecs.get(i));
                BusinessSpecCharacteristicUse businessSpecCharacteristicUse = new BusinessSpecCharacteristicUse();
                businessSpecCharacteristicUse.setCharSpecId(characteristicSpecs.get(i).getCharSpecId());
                businessSpecCharacteristicUses.add(businessSpecCharacteristicUse);
            }
        }

        resourceSpecNew.setBusinessSpecCharacteristicUses(businessSpecCharacteristicUses);
        if (iotSecSessionUser != null) {
            resourceSpecNew.setOpId(iotSecSessionUser.getUserId());
        }
        // The queued value rows are deleted only after the product and its characteristics have
        // been saved.
        ResourceSpec savedResourceSpec = resourceSpecRepository.save(resourceSpecNew);
        if (deleteCharacteristicSpecValueIds.size() != 0) {
            for (Long[] ids : deleteCharacteristicSpecValueIds) {
                deleteCharacteristicSpecValue(ids[0], ids[1], ids[2]);
            }
        }
        return savedResourceSpec;
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public void updateResourceSpec(ResourceSpecDto resourceSpecDto) {
        // ResourceSpecDto -> ResourceSpec
        ResourceSpec resourceSpec = new ResourceSpec();
        // Copies the editable DTO fields onto a detached entity and hands the merge to the entity
        // overload. Fields that are null in the DTO stay null and so keep their stored values. The
        // inner call goes directly to this object rather than through the proxy, so it runs inside
        // this method's transaction, which rolls back on any Exception.
        resourceSpec.setSpecId(resourceSpecDto.getSpecId());
        resourceSpec.setSpecName(resourceSpecDto.getSpecName());
        resourceSpec.setDeviceModel(resourceSpecDto.getDeviceModel());
        resourceSpec.setDescription(resourceSpecDto.getDescription());
        resourceSpec.setDynamicRegistration(resourceSpecDto.getDynamicRegistration());
        resourceSpec.setPhysicalProtocol(resourceSpecDto.getPhysicalProtocol());
        resourceSpec.setVendorPartyId(resourceSpecDto.getVendorPartyId());
        resourceSpec.setEncryption(resourceSpecDto.getEncryption());
        resourceSpec.setDataExchangeProtocol(resourceSpecDto.getDataExchangeProtocol());
        resourceSpec.setResourceSpecType(resourceSpecDto.getResourceSpecType());
        resourceSpec.setAuthType(resourceSpecDto.getAuthType());
        resourceSpec.setIconUrl(resourceSpecDto.getIconUrl());

        resourceSpec.setBasePath(resourceSpecDto.getBasePath());
        resourceSpec.setRequestType(resourceSpecDto.getRequestType());
        resourceSpec.setParamType(resourceSpecDto.getParamType());
        resourceSpec.setHeaders(resourceSpecDto.getHeaders());
        resourceSpec.setEventStoreExpires(resourceSpecDto.getEventStoreExpires());

        resourceSpec.setCharacteristicSpecs(resourceSpecDto.getCharacteristicSpecs());
        updateResourceSpec(resourceSpec);
        // The model relation is saved as sent, with a fresh done date; its spec id is not
        // reassigned here.
        if (resourceSpecDto.getModel() != null) {
            ResourceSpecModelRelation model = resourceSpecDto.getModel();
            model.setDoneDate(new Date());
            resourceSpecModelRelationService.saveResourceSpecModelRelation(model);
        }


        // The DTO must carry a relation list, and that list is treated as the complete desired
        // set. Stored relations whose ids are missing from it are batch-deleted, and then every
        // listed relation is saved. Example: stored ids 1, 2 and 3 with request ids 2 and 3 plus
        // one without an id deletes 1, saves 2 and 3, and saves the new one. An empty list deletes
        // every stored relation of the product.
        List<ResourceSpecRelation> resourceSpecRelationList = resourceSpecDto.getResourceSpecRelationList();
        resourceSpecRelationList = resourceSpecRelationList.parallelStream().peek(e -> e.setDoneDate(new Date())).collect(Collectors.toList());
        List<Long> specRelIdList = resourceSpecRelationList.parallelStream().map(ResourceSpecRelation::getSpecRelId).collect(Collectors.toList());
        List<ResourceSpecRelation> repositoryBySpecId = resourceSpecRelationRepository.findBySpecId(resourceSpecDto.getSpecId());
        List<Long> removeAll = repositoryBySpecId.parallelStream().map(ResourceSpecRelation::getSpecRelId).collect(Collectors.toList());
        // After removeAll, only the stored ids absent from the request remain, and these are the
        // relations to delete.
        removeAll.removeAll(specRelIdList);
        if (!CollectionUtils.isEmpty(removeAll)) {
            resourceSpecRelationRepository.batchDeleteBySpecRelId(removeAll);
        }

        resourceSpecRelationRepository.saveAll(resourceSpecRelationList);

    }


    /**
     * Get resource instance details based on ID
     *
     * @return ResourceSpecDto
     */
    @Override
    public ResourceSpecDto findResourceSpecFullBySpecId(Long specId) {
        // Assembles the full product view. It gathers the entity fields, display labels resolved
        // through characteristic values, the model relation, related specs from a native query,
        // characteristic specs with unit names, and message specs. It throws for a null id and
        // returns null for an unknown one. As a side effect it refreshes the productKey_ cache
        // entry.
        ResourceSpecDto resourceSpecDto = new ResourceSpecDto();
        if (StringUtils.isEmpty(specId)) {
            throw new BaseException(ResourceConsts.WEB_SPECID_NULL);
        }
        ResourceSpec resourceSpec = resourceSpecRepository.findResourceSpecBySpecId(specId);
        if (resourceSpec == null) {
            return null;
        }
        resourceSpecDto.setSpecId(resourceSpec.getSpecId());
        resourceSpecDto.setSpecName(resourceSpec.getSpecName());
        resourceSpecDto.setCategoryId(resourceSpec.getCategoryId());
        resourceSpecDto.setCreateDate(resourceSpec.getCreateDate());
        // The string form keeps the first 19 characters of the date's toString output.
        resourceSpecDto.setCreateDateStr(resourceSpec.getCreateDate() == null ? null : resourceSpec.getCreateDate().toString().substring(0, 19));
        resourceSpecDto.setDeviceModel(resourceSpec.getDeviceModel());
        resourceSpecDto.setProductKey(resourceSpec.getProductKey());
        resourceSpecDto.setResourceSpecType(resourceSpec.getResourceSpecType());
        resourceSpecDto.setDataExchangeProtocol(resourceSpec.getDataExchangeProtocol());
        resourceSpecDto.setDynamicRegistration(resourceSpec.getDynamicRegistration());
        resourceSpecDto.setDescription(resourceSpec.getDescription());
        resourceSpecDto.setVendorPartyId(resourceSpec.getVendorPartyId());
        resourceSpecDto.setVendorName(resourceSpec.getVendorName());
        resourceSpecDto.setPhysicalProtocol(resourceSpec.getPhysicalProtocol());
        resourceSpecDto.setEncryption(resourceSpec.getEncryption());
        resourceSpecDto.setIndustryId(resourceSpec.getIndustryId());
        resourceSpecDto.setIndustryName(resourceSpec.getIndustryName());
        resourceSpecDto.setProductStatus(resourceSpec.getProductStatus());
        resourceSpecDto.setIconUrl(resourceSpec.getIconUrl());

        resourceSpecDto.setAuthType(resourceSpec.getAuthType());
        resourceSpecDto.setBasePath(resourceSpec.getBasePath());
        resourceSpecDto.setRequestType(resourceSpec.getRequestType());
        resourceSpecDto.setParamType(resourceSpec.getParamType());
        resourceSpecDto.setHeaders(resourceSpec.getHeaders());
        resourceSpecDto.setEventStoreExpires(resourceSpec.getEventStoreExpires());

        // The label follows the same rule as the SQL CASE in the list queries: the posted status
        // gets one label and every other status gets the other.
        if (ResourceConsts.PRODUCT_STATUS_POSTED.equals(resourceSpec.getProductStatus())) {
            resourceSpecDto.setProductStatusDisplay("已发布");
        } else {
            resourceSpecDto.setProductStatusDisplay("未发布");
        }
        // Each coded field holds a characteristic value id. The value's display text, and for the
        // protocols also its code, are copied to the DTO; a missing value leaves those fields
        // unset.
        CharacteristicSpecValue chaSpecValue = null;
        if (resourceSpec.getEncryption() != null) {
            chaSpecValue = characteristicSpecValueService.acquireCharacteristicSpecValue(resourceSpec.getEncryption());
            if (chaSpecValue != null) {
                resourceSpecDto.setEncryptionDisplay(chaSpecValue.getDisplayValue());
            }
        }
        if (resourceSpec.getPhysicalProtocol() != null) {
            chaSpecValue = characteristicSpecValueService.acquireCharacteristicSpecValue(resourceSpec.getPhysicalProtocol());
            if (chaSpecValue != null) {
                resourceSpecDto.setPhysicalProtocolDisplay(chaSpecValue.getDisplayValue());
                resourceSpecDto.setPhysicalProtocolCode(chaSpecValue.getCode());
            }
        }

        if (resourceSpec.getResourceSpecType() != null) {
            chaSpecValue = characteristicSpecValueService.acquireCharacteristicSpecValue(resourceSpec.getResourceSpecType());
            if (chaSpecValue != null) {
                resourceSpecDto.setResourceSpecTypeDisplay(chaSpecValue.getDisplayValue());
            }
        }

        if (resourceSpec.getDataExchangeProtocol() != null) {
            chaSpecValue = characteristicSpecValueService.acquireCharacteristicSpecValue(resourceSpec.getDataExchangeProtocol());
            if (chaSpecValue != null) {
                resourceSpecDto.setDataExchangeProtocolDisplay(chaSpecValue.getDisplayValue());
                resourceSpecDto.setDataExchangeProtocolCode(chaSpecValue.getCode());
            }
        }

        // authType, requestType and paramType are stored as strings and parsed to Long for the
        // lookup, so a non-numeric stored value throws NumberFormatException.
        if (!StringUtils.isEmpty(resourceSpec.getAuthType())) {
            chaSpecValue = characteristicSpecValueService.acquireCharacteristicSpecValue(Long.parseLong(resourceSpec.getAuthType()));
            if (chaSpecValue != null) {
                resourceSpecDto.setAuthTypeDisplay(chaSpecValue.getDisplayValue());
            }
        }

        if (!StringUtils.isEmpty(resourceSpec.getRequestType())) {
            chaSpecValue = characteristicSpecValueService.acquireCharacteristicSpecValue(Long.parseLong(resourceSpec.getRequestType()));
            if (chaSpecValue != null) {
                resourceSpecDto.setRequestTypeDisplay(chaSpecValue.getDisplayValue());
            }
        }

        if (!StringUtils.isEmpty(resourceSpec.getParamType())) {
            chaSpecValue = characteristicSpecValueService.acquireCharacteristicSpecValue(Long.parseLong(resourceSpec.getParamType()));
            if (chaSpecValue != null) {
                resourceSpecDto.setParamTypeDisplay(chaSpecValue.getDisplayValue());
            }
        }

        if (!StringUtils.isEmpty(resourceSpec.getEventStoreExpires())) {
            chaSpecValue = characteristicSpecValueService.acquireCharacteristicSpecValue(resourceSpec.getEventStoreExpires());
            if (chaSpecValue != null) {
                resourceSpecDto.setEventStoreExpiresDisplay(chaSpecValue.getDisplayValue());
            }
        }

        ResourceSpecModelRelation modelRelation = resourceSpecModelRelationRepository.findBySpecId(specId);
        resourceSpecDto.setModel(modelRelation);
        // Returns one row per relation of this product, with the related spec's name from cb_spec
        // and its type label reached through RES_SPEC_TYPE, ordered by seq. The left joins keep a
        // relation even when the related spec or its label is missing, and those columns then come
        // back null.
        StringBuilder sql = new StringBuilder(
                "SELECT rrsr.spec_rel_id AS specRelId, rrsr.spec_id AS specId, rrsr.res_spec_id AS resSpecId, cs.SPEC_NAME AS resSpecName, rcsv.DISPLAY_VALUE AS resourceSpecTypeDisplay , rrsr.rel_type AS relType, rrsr.seq AS seq, rrsr.res_spec_alias AS alias, rrsr.relative_coordinate AS relativeCoordinate, rrsr.remarks AS remarks FROM res_resource_spec_rel rrsr LEFT JOIN cb_spec cs ON cs.SPEC_ID = rrsr.RES_SPEC_ID LEFT JOIN res_resource_spec rrs ON rrs.SPEC_ID = rrsr.RES_SPEC_ID LEFT JOIN rb_cha_spec_val rcsv ON rrs.RES_SPEC_TYPE = rcsv.CHA_SPEC_VAL_ID");
        sql.append(" WHERE rrsr.SPEC_ID = ").append(specId).append(" ORDER BY rrsr.SEQ");
        Query query = entityManager.createNativeQuery(sql.toString());
        // addScalar fixes each alias's Java type so that aliasToBean can set the
        // ResourceSpecRelation property with the same name.
        query.unwrap(NativeQuery.class).addScalar("specRelId", StandardBasicTypes.LONG)
                .addScalar("specId", StandardBasicTypes.LONG).addScalar("resSpecId", StandardBasicTypes.LONG)
                .addScalar("resSpecName", StandardBasicTypes.STRING).addScalar("relType", StandardBasicTypes.STRING)
                .addScalar("resourceSpecTypeDisplay", StandardBasicTypes.STRING).addScalar("seq", StandardBasicTypes.INTEGER)
                .addScalar("relativeCoordinate", StandardBasicTypes.STRING).addScalar("alias", StandardBasicTypes.STRING)
                .addScalar("remarks", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(ResourceSpecRelation.class));
        List<ResourceSpecRelation> resultList = query.getResultList();
        resourceSpecDto.setResourceSpecRelationList(resultList);

        if (!StringUtils.isEmpty(resourceSpec)) {
            CharacteristicSpec characteristicSpec = null;
            String unit = "";

            // Each use's characteristic is loaded. When it has a unit code, the unit's display
            // name is looked up among the values of the CHARSPECID_FOR_UNIT characteristic.
            for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : resourceSpec.getBusinessSpecCharacteristicUses()) {
                characteristicSpec = characteristicSpecService.acquireCharacteristicSpec(businessSpecCharacteristicUse.getCharSpecId());
                unit = characteristicSpec == null ? "" : characteristicSpec.getUnit();
                if (!StringUtils.isEmpty(unit)) {
                    CharacteristicSpecValue characteristicSpecValueUnit = characteristicSpecValueService.findBusinessSpecValue(ResourceConsts.CHARSPECID_FOR_UNIT, characteristicSpec.getUnit());
                    if (characteristicSpecValueUnit != null) {
                        characteristicSpec.setUnitName(characteristicSpecValueUnit.getDisplayValue());
                    }
                }
                resourceSpecDto.getCharacteristicSpecs().add(characteristicSpec);
            }

            // A null topic fetches this product's message specs by resource spec id alone.
            List<TerminalMessageSpec> terminalMessageSpecList = terminalMessageSpecService.findByMessageTopicOrResoureSpecId(null, resourceSpec.getSpecId());
            resourceSpecDto.setTerminalMessageSpecs(terminalMessageSpecList);

        }
        // 刷新缓存
        try {
            // Rebuilds the same four-field snapshot that saveRedis writes, so a read refreshes a
            // stale or missing entry; failures are only logged.
            ResourceSpecDto resourceSpecDtoJSON = new ResourceSpecDto();
            resourceSpecDtoJSON.setSpecId(resourceSpecDto.getSpecId());
            resourceSpecDtoJSON.setSpecName(resourceSpecDto.getSpecName());
            resourceSpecDtoJSON.setProductKey(resourceSpecDto.getProductKey());
            resourceSpecDtoJSON.setResourceSpecType(resourceSpecDto.getResourceSpecType());
            JSONObject msg = (JSONObject) JSONObject.toJSON(resourceSpecDtoJSON);
            redisCacheUtil.setValueByKey("productKey_" + resourceSpecDto.getProductKey(), msg.toString());
        } catch (Exception e) {
            log.error("产品缓存异常");
        }

        return resourceSpecDto;
    }

    /**
     * Get resource instance details based on ID
     *
     * @return ResourceSpec
     */
    @Override
    public ResourceSpec findResourceSpecSimpleBySpecId(Long specId) {
        // Light lookup used for templates, publishing and icons. It throws WEB_SPECID_NULL for a
        // null id, returns null when the spec is missing, and adds only the type display label.
        if (StringUtils.isEmpty(specId)) {
            throw new BaseException(ResourceConsts.WEB_SPECID_NULL);
        }
        ResourceSpec resourceSpec = resourceSpecRepository.findResourceSpecBySpecId(specId);
        if (resourceSpec == null) {
            return null;
        }
        if (resourceSpec.getResourceSpecType() != null) {
            CharacteristicSpecValue chaSpecValue = characteristicSpecValueService.acquireCharacteristicSpecValue(resourceSpec.getResourceSpecType());
            if (chaSpecValue != null) {
                resourceSpec.setResourceSpecTypeDisplay(chaSpecValue.getDisplayValue());
            }
        }
        return resourceSpec;
    }


    /**
     * Query resource instance list paging query, fuzzy query specId and specName
     *
     * @return List<ResourceSpec>
     */
    @Override
    @EnableReplicating
    public List<ResourceSpec> findResourceSpecAll(String specName, PageInfo page) {
        // Searches non-template products by id or name. With a PageInfo the query is paged with a
        // zero-based page number, as PageRequest expects, is sorted by createDate descending, and
        // writes the total back into the PageInfo. Without one, every match is returned without
        // that sort.
        ResourceSpecDto resourceSpecDto = new ResourceSpecDto();
        resourceSpecDto.setSpecIdOrName(specName);
        Specification<ResourceSpec> specification = getTerminalSpecification(resourceSpecDto);
        // 按创建日期降序排查
        Sort sort = new Sort(Sort.Direction.DESC, "createDate");
        Pageable pageable = null;
        if (page != null) {
            pageable = new PageRequest(page.getPageNumber(), page.getPageSize(), sort);
            Page<ResourceSpec> resourceSpecPage = resourceSpecRepository.findAll(specification, pageable);
            page.setTotalNumber(resourceSpecPage.getTotalElements());
            return resourceSpecPage.getContent();
        } else {
            return resourceSpecRepository.findAll(specification);
        }
    }

    /**
     * Builds the JPA criteria. Integer search text matches the exact specId or a name substring,
     * and other text matches a name substring. A categoryId narrows the result to that category.
     * isTemplate "1" selects only templates, and anything else selects only non-templates.
     * Example: 12 gives specId = 12 OR specName LIKE %12%, while lamp gives specName LIKE %lamp%.
     * The DTO is captured and read each time the repository builds the query.
     */
    private Specification<ResourceSpec> getTerminalSpecification(ResourceSpecDto resourceSpecDto) {
        Specification<ResourceSpec> specification = new Specification<ResourceSpec>() {
            @Override
            public Predicate toPredicate(Root<ResourceSpec> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();
                //以specId或者specName进行模糊查询
                if (resourceSpecDto != null && !StringUtils.isEmpty(resourceSpecDto.getSpecIdOrName())) {
                    if (CommonUtils.isInteger(resourceSpecDto.getSpecIdOrName())) {
                        list.add(criteriaBuilder.or(
                                criteriaBuilder.equal(root.get("specId"), Long.parseLong(resourceSpecDto.getSpecIdOrName())),
                                criteriaBuilder.like(root.get("specName"), "%" + resourceSpecDto.getSpecIdOrName().trim() + "%")));
                    } else {
                        list.add(criteriaBuilder.like(root.get("specName"), "%" + resourceSpecDto.getSpecIdOrName().trim() + "%"));
                    }
                }
                if (resourceSpecDto.getCategoryId() != null) {
                    list.add(criteriaBuilder.equal(root.get("categoryId"), resourceSpecDto.getCategoryId()));
                }
                // The template filter is always added, so a caller that sets nothing gets
                // non-templates only; both findResourceSpecAll variants rely on this.
                if (!StringUtils.isEmpty(resourceSpecDto.getIsTemplate()) && "1".equals(resourceSpecDto.getIsTemplate())) {
                    //产品模板
                    list.add(criteriaBuilder.equal(root.get("isTemplate"), "1"));

                } else {
                    //产品且不是模板
                    list.add(criteriaBuilder.equal(root.get("isTemplate"), "0"));

                }

                Predicate[] p = new Predicate[list.size()];
                return criteriaBuilder.and(list.toArray(p));
            }
        };
        return specification;
    }

    /**
     * Query resource instance list, no paging, fuzzy query specId and specName
     *
     * @return List<ResourceSpec>
     */
    @Override
    @EnableReplicating
    public List<ResourceSpec> findResourceSpecAll(String specName) {
        // Unpaged variant that uses the same criteria and is always sorted by createDate
        // descending.
        ResourceSpecDto resourceSpecDto = new ResourceSpecDto();
        resourceSpecDto.setSpecIdOrName(specName);
        Specification<ResourceSpec> specification = getTerminalSpecification(resourceSpecDto);
        // 按创建日期降序排查
        Sort sort = new Sort(Sort.Direction.DESC, "createDate");
        return resourceSpecRepository.findAll(specification, sort);
    }


    /**
     * Deletes the value row by its own id through the value service.
     */
    private void deleteCharacteristicSpecValue(Long specId, Long charSpecId, Long characteristicSpecValueId) {

        characteristicSpecValueService.deleteCharacteristicSpecValue(characteristicSpecValueId);

    }

    /**
     * 查询所有的产品，不分页
     *
     * @param specName
     * @return
     */

    @Override
    @EnableReplicating
    public List<ResourceSpecDto> findResourceSpecNotPage(String specName) {
        // Lists non-template products with their protocol label, terminal count and status label,
        // newest first. The search text goes through CheckSqlInjection.checkObject and is then
        // concatenated into the LIKE clause.
        CheckSqlInjection.checkObject(specName);
        StringBuilder sqlValue = new StringBuilder(
                "select rs.SPEC_ID specId,s.SPEC_NAME specName,rs.DEVICE_MODEL deviceModel,rs.PRODUCT_KEY productKey,"
                        + "rs.PHYSICAL_PROTOCOL physicalProtocol,  pv.DISPLAY_VALUE  physicalProtocolDisplay,"
                        + "s.CREATE_DATE createDate,s.CREATE_DATE createDateStr,rs.PRODUCT_STATUS productStatus, "
                        + "CASE rs.PRODUCT_STATUS WHEN '1' THEN '已发布' ELSE '未发布' END productStatusDisplay,"
                        + "t.terminalCount ");
        // terminalCount counts the terminals with DATA_STATUS 1 for each spec; a product without
        // any gets null through the left join.
        StringBuilder sqlFrom = new StringBuilder(
                "from res_resource_spec rs left join cb_spec s on rs.SPEC_ID = s.SPEC_ID "
                        + "left join rb_cha_spec_val pv on rs.PHYSICAL_PROTOCOL = pv.CHA_SPEC_VAL_ID "
                        + "left join (SELECT SPEC_ID,COUNT(RESOURCE_ID) AS terminalCount FROM res_terminal where DATA_STATUS = 1 GROUP BY SPEC_ID  )t on rs.SPEC_ID = t.SPEC_ID ");
        //排除产品模板
        StringBuilder sqlParam = new StringBuilder(" where 1=1 and rs.IS_TEMPLATE <> '1' ");
        //以specName进行模糊查询
        if (!StringUtils.isEmpty(specName)) {
            sqlParam.append(" and s.spec_name like '%").append(specName).append("%' ");

        }
        // A non-admin user with both ids sees only products created by that user or by that org.
        // Admins, users missing either id, and calls without a readable session see all products.
        IotSecSessionUser iotSecSessionUser = null;
        try {
            iotSecSessionUser = IotSessionManager.getInstance().getSession()
                    .getIotSecSessionUser();
        } catch (Exception e) {
            log.debug("用户权限获取失败");
        }
        if (iotSecSessionUser != null && !iotSecSessionUser.getIsAdmin()) {
            String userId = iotSecSessionUser.getUserId();
            String orgId = iotSecSessionUser.getOrgId();
            log.debug("findResourceSpecNotPage userId={},orgId={}", userId, orgId);
            if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(orgId)) {
                sqlParam.append(" and  (rs.create_op_id =").append(userId);
                sqlParam.append(" or  rs.create_org_id =").append(orgId).append(") ");

            }
        }

        sqlParam.append(" order by s.CREATE_DATE desc ");

        String sqlStr = sqlValue.append(sqlFrom).append(sqlParam).toString();
        log.debug(" findResourceSpecNotPage sqlStr={}", sqlStr);
        // Aliases map onto ResourceSpecDto properties; CREATE_DATE is read twice, once as a
        // timestamp and once as a string.
        Query query = entityManager.createNativeQuery(sqlStr);
        query.unwrap(SQLQuery.class).addScalar("specId", StandardBasicTypes.LONG)
                .addScalar("specName", StandardBasicTypes.STRING)
                .addScalar("deviceModel", StandardBasicTypes.STRING)
                .addScalar("productKey", StandardBasicTypes.STRING)
                .addScalar("physicalProtocol", StandardBasicTypes.LONG)
                .addScalar("physicalProtocolDisplay", StandardBasicTypes.STRING)
                .addScalar("createDate", StandardBasicTypes.TIMESTAMP)
                .addScalar("createDateStr", StandardBasicTypes.STRING)
                .addScalar("productStatus", StandardBasicTypes.STRING)
                .addScalar("productStatusDisplay", StandardBasicTypes.STRING)
                .addScalar("terminalCount", StandardBasicTypes.INTEGER)
                .setResultTransformer(Transformers.aliasToBean(ResourceSpecDto.class));
        List<ResourceSpecDto> list = query.getResultList();
        // No rows gives null rather than an empty list, so callers must check for null.
        if (list == null || list.size() == 0) {
            return null;
        }
        return list;
    }

    @Override
    public List<ResourceSpec> findResourceSpecByProductKey(String productKey) {
        // Delegates to the repository; the result is a list, so a product key can match more than
        // one spec.
        return resourceSpecRepository.findByProductKey(productKey);
    }

    @Override
    public void checkMessageTopic(String messageTopic, Long resourceSpecId, Long specId) {
        // Validates a message topic for a product: it must be non-empty, contain only ASCII
        // letters and digits, and be unique within the product. Passing the message spec's own
        // specId excludes that spec, so an edit can keep its topic. Example: uploadInfo2 passes
        // the pattern, while upload_info or an empty string is rejected.
        if (StringUtils.isEmpty(messageTopic)) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("topic"));
        }
        String regex = "^[a-z0-9A-Z]+$";
        if (!messageTopic.matches(regex)) {
            throw new BaseException("messageTopic应当只包含大小写和数字");
        }
        if (StringUtils.isEmpty(resourceSpecId)) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("产品ID"));
        }

        TerminalMessageSpec terminalMessageSpec = null;
        if (specId != null) {
            terminalMessageSpec = terminalMessageSpecService.findByMessageTopicAndResourceSpecIdAndSpecIdNot(messageTopic, resourceSpecId, specId);
        } else {
            terminalMessageSpec = terminalMessageSpecService.findByMessageTopicAndResoureSpecId(messageTopic, resourceSpecId);
        }
        if (terminalMessageSpec == null) {
            return;
        } else {
            throw new BaseException(ExceptionMsgConsts.duplicateParam("topic"));
        }
    }

    @Override
    public void checkMessageCode(String messageCode, Long resourceSpecId, Long specId) {
        // Applies the same rules as checkMessageTopic to the message code (the identifier) instead
        // of the topic, with its own messages.
        if (StringUtils.isEmpty(messageCode)) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("标识符"));
        }
        String regex = "^[a-z0-9A-Z]+$";
        if (!messageCode.matches(regex)) {
            throw new BaseException("messageCode应当只包含大小写和数字");
        }
        if (StringUtils.isEmpty(resourceSpecId)) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("产品ID"));
        }

        TerminalMessageSpec terminalMessageSpec = null;
        if (specId != null) {
            terminalMessageSpec = terminalMessageSpecService.findByMessageCodeAndResourceSpecIdAndSpecIdNot(messageCode, resourceSpecId, specId);
        } else {
            terminalMessageSpec = terminalMessageSpecService.findByMessageCodeAndResourceSpecId(messageCode, resourceSpecId);
        }
        if (terminalMessageSpec == null) {
            return;
        } else {
            throw new BaseException(ExceptionMsgConsts.duplicateParam("标识符"));
        }
    }

    /**
     * 产品发布
     *
     * @param resourceSpecDto(只需要specId和productStatus)
     */
    @Override
    public void postProduct(ResourceSpecDto resourceSpecDto) {
        // Switches the publication status. The requested status must be one of the two known
        // constants and must differ from the current one. A missing spec fails in checkParams, and
        // a null id fails earlier in findResourceSpecSimpleBySpecId.
        ResourceSpec resourceSpec = this.findResourceSpecSimpleBySpecId(resourceSpecDto.getSpecId());
        checkParams(resourceSpec, resourceSpecDto);
        resourceSpec.setProductStatus(resourceSpecDto.getProductStatus());
        updateProductStatus(resourceSpec);

    }

    /**
     * 产品图标
     *
     * @param specId
     */
    @Override
    public ProductIconDto findProductIcon(Long specId) {
        // Unlike findResourceSpecSimpleBySpecId, this throws when the product is missing instead
        // of returning null.
        ProductIconDto productIconDto = new ProductIconDto();
        ResourceSpec resourceSpec = this.findResourceSpecSimpleBySpecId(specId);
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品ID"));
        }
        productIconDto.setIconUrl(resourceSpec.getIconUrl());

        return productIconDto;
    }


    /**
     * Checks run in order: the product exists, the target status is valid, and the change is not a
     * no-op in either direction.
     */
    private void checkParams(ResourceSpec resourceSpec, ResourceSpecDto resourceSpecDto) {
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品"));
        }

        if (!ResourceConsts.PRODUCT_STATUS_UNPOSTED.equals(resourceSpecDto.getProductStatus()) && !ResourceConsts.PRODUCT_STATUS_POSTED.equals(resourceSpecDto.getProductStatus())) {
            throw new BaseException(ExceptionMsgConsts.illegalParam("产品发布状态"));
        }
        if (ResourceConsts.PRODUCT_STATUS_UNPOSTED.equals(resourceSpecDto.getProductStatus()) && ResourceConsts.PRODUCT_STATUS_UNPOSTED.equals(resourceSpec.getProductStatus())) {
            throw new BaseException("产品已经是未发布状态！");

        }
        if (ResourceConsts.PRODUCT_STATUS_POSTED.equals(resourceSpecDto.getProductStatus()) && ResourceConsts.PRODUCT_STATUS_POSTED.equals(resourceSpec.getProductStatus())) {
            throw new BaseException("产品已经是发布状态！");
        }
    }

    /**
     * Plain save of an entity that already has an id, carrying the status set by postProduct.
     */
    private void updateProductStatus(ResourceSpec resourceSpec) {
        resourceSpecRepository.save(resourceSpec);
    }

    private List<CharacteristicSpec> setCharacteristicSpecForMessageSpec(List<CharacteristicSpecDto> characteristicSpecDtos,
                                                                         List<CharacteristicSpec> characteristicSpecs, Long specCatalogId) {
        if (characteristicSpecs == null) {
            characteristicSpecs = new ArrayList<CharacteristicSpec>();
        }
        CharacteristicSpec characteristicSpec = null;
        List<CharacteristicSpecValue> characteristicSpecValues = null;
        for (CharacteristicSpecDto characteristicSpecDto : characteristicSpecDtos) {
            characteristicSpec = new CharacteristicSpec();
            characteristicSpec.setCharSpecId(characteristicSpecDto.getCharSpecId());
            characteristicSpec.setCharSpecCatalogId(specCatalogId);
            characteristicSpec.setCharSpecName(characteristicSpecDto.getCharSpecName());
            characteristicSpec.setCharSpecCode(characteristicSpecDto.getCharSpecCode());
            characteristicSpec.setValueType(characteristicSpecDto.getValueType());
            characteristicSpec.setDescription(characteristicSpecDto.getDescription());
            characteristicSpec.setValueFrom(characteristicSpecDto.getValueFrom());
            characteristicSpec.setValueTo(characteristicSpecDto.getValueTo());
            characteristicSpec.setUnit(characteristicSpecDto.getUnit());
            characteristicSpec.setIsCustomized(characteristicSpecDto.getIsCustomized());
            characteristicSpec.setRangeInterval(characteristicSpecDto.getRangeInterval());
            characteristicSpec.setMaxCardinality(characteristicSpecDto.getMaxCardinality());

            characteristicSpecValues = characteristicSpecDto.getCharacteristicSpecValues();
            List<CharacteristicSpecValue> characteristicSpecValuesNew = new ArrayList<>();
            for (CharacteristicSpecValue charSpecValue : characteristicSpecValues) {
                if (!"0".equals(charSpecValue.getDataStatus())) {
                    characteristicSpecValuesNew.add(charSpecValue);
                }
            }
            characteristicSpec.setCharacteristicSpecValues(characteristicSpecValuesNew);
            CharacteristicSpec savedCharacteristicSpec = characteristicSpecService.saveCharacteristicSpec(characteristicSpec);


            characteristicSpecs.add(savedCharacteristicSpec);

        }
        return characteristicSpecs;
    }


    private TerminalMessageSpecDto findTerminalMessageSpecDtoViaSQL(TerminalMessageSpec terminalMessageSpec) {
        CheckSqlInjection.checkObject(terminalMessageSpec);
        TerminalMessageSpecDto terminalMessageSpecDto = new TerminalMessageSpecDto();
        terminalMessageSpecDto.setSpecId(terminalMessageSpec.getSpecId());
        terminalMessageSpecDto.setSpecName(terminalMessageSpec.getSpecName());
        terminalMessageSpecDto.setMessageCode(terminalMessageSpec.getMessageCode());
        terminalMessageSpecDto.setMessageTopic(terminalMessageSpec.getMessageTopic());

        StringBuilder sql = new StringBuilder("select CHA_SPEC_NAME charSpecName from rb_cha_spec where CHA_SPEC_ID in ( ");
        sql.append("select CHA_SPEC_ID from cb_spec_cha_use where spec_id = ").append(terminalMessageSpec.getSpecId()).append(")");
        Query query = entityManager.createNativeQuery(sql.toString());
        query.unwrap(SQLQuery.class).addScalar("charSpecName", StandardBasicTypes.STRING);

        List<String> list = query.getResultList();
        StringBuilder outputParam = new StringBuilder();

        for (String charSpecName : list) {
            outputParam.append(charSpecName).append(",");
        }
        if (outputParam.length() > 0) {
            terminalMessageSpecDto.setCommandInputParamsDisplay(outputParam.substring(0, outputParam.length() - 1));
        }

        return terminalMessageSpecDto;
    }

    /**
     * Returns the direct child category ids of categoryId as one comma-separated string from
     * group_concat; only one level below the given category is included. Example: children 7 and 9
     * of category 5 give 7,9, and the caller appends ,5.
     */
    private String getResourceCategoryIds(Long categoryId) {
        StringBuilder sql = new StringBuilder("select group_concat(rrsc.CATEGORY_ID) as ids from res_resource_spec_category rrsc where rrsc.UP_CATEGORY_ID = ").append(categoryId);
        Query query = entityManager.createNativeQuery(sql.toString());
        query.unwrap(SQLQuery.class).addScalar("ids", StandardBasicTypes.STRING);
        return ((String) query.getSingleResult());
    }

    @Override
    public List<ResourceSpecDto> findResourceSpecBySpecIdOrName(ResourceSpecDto resourceSpecDto, PageInfo pageInfo) {
        // Filtered, optionally paged listing of non-template products, filtered by name substring,
        // by a category plus its direct children, and by exact spec type. The DTO goes through
        // CheckSqlInjection.checkObject before its values are concatenated into the SQL.
        CheckSqlInjection.checkObject(resourceSpecDto);
        StringBuilder sqlValue = new StringBuilder(
                "select rs.SPEC_ID specId,s.SPEC_NAME specName,rs.CATEGORY_ID categoryId, rs.DEVICE_MODEL deviceModel,rs.PRODUCT_KEY productKey,");
        sqlValue.append("rs.PHYSICAL_PROTOCOL physicalProtocol, pv.CODE physicalProtocolCode, pv.DISPLAY_VALUE  physicalProtocolDisplay,");
        sqlValue.append(
                "s.CREATE_DATE createDate,s.CREATE_DATE createDateStr,rs.PRODUCT_STATUS productStatus, rs.RES_SPEC_TYPE resourceSpecType,");
        sqlValue.append("tv.DISPLAY_VALUE resourceSpecTypeDisplay ,rs.icon_url iconUrl, ");
        sqlValue.append("CASE rs.PRODUCT_STATUS WHEN '1' THEN '已发布' ELSE '未发布' END productStatusDisplay,");
        sqlValue.append("rs.event_store_expires eventStoreExpires,t.terminalCount ");
        StringBuilder sqlFrom = new StringBuilder(
                "from res_resource_spec rs left join cb_spec s on rs.SPEC_ID = s.SPEC_ID ");
        sqlFrom.append("left join rb_cha_spec_val pv on rs.PHYSICAL_PROTOCOL = pv.CHA_SPEC_VAL_ID ");
        sqlFrom.append("LEFT JOIN rb_cha_spec_val tv ON rs.RES_SPEC_TYPE = tv.CHA_SPEC_VAL_ID ");
        sqlFrom.append(
                "left join (SELECT SPEC_ID,COUNT(RESOURCE_ID) AS terminalCount FROM res_terminal where DATA_STATUS = 1 GROUP BY SPEC_ID )t on rs.SPEC_ID = t.SPEC_ID ");
        StringBuilder sqlParam = new StringBuilder(" where 1=1 and rs.IS_TEMPLATE <> '1' ");
        if (resourceSpecDto != null) {
            //以specName进行模糊查询
            if (!StringUtils.isEmpty(resourceSpecDto.getSpecIdOrName())) {
                sqlParam.append(" and s.spec_name like '%").append(resourceSpecDto.getSpecIdOrName()).append("%' ");
            }
            //按资源规格分类及其下级分类查询
            if (!StringUtils.isEmpty(resourceSpecDto.getCategoryId())) {
                //拼ids
                String categoryIds = getResourceCategoryIds(resourceSpecDto.getCategoryId()) + "," + resourceSpecDto.getCategoryId();
                // The category set is matched against either the product's own CATEGORY_ID or its
                // TEMPLATE_SPEC_ID column.
                sqlParam.append(" and  ( rs.CATEGORY_ID in (").append(categoryIds).append(") ");
                sqlParam.append("or rs.TEMPLATE_SPEC_ID in (").append(categoryIds).append(")) ");

            }
            //以资源规格类型精确查询
            if (!StringUtils.isEmpty(resourceSpecDto.getResourceSpecType())) {
                // The spec type is appended unquoted, so it is compared as a number.
                sqlParam.append(" and  rs.RES_SPEC_TYPE =").append(resourceSpecDto.getResourceSpecType());
            }
        }

        sqlParam.append(" order by s.CREATE_DATE desc ");

        String sqlStr = sqlValue.append(sqlFrom).append(sqlParam).toString();
        log.debug("findResourceSpecBySpecIdOrName sqlStr=", sqlStr);
        Query query = entityManager.createNativeQuery(sqlStr);
        query.unwrap(SQLQuery.class).addScalar("specId", StandardBasicTypes.LONG)
                .addScalar("specName", StandardBasicTypes.STRING)
                .addScalar("categoryId", StandardBasicTypes.LONG)
                .addScalar("deviceModel", StandardBasicTypes.STRING)
                .addScalar("productKey", StandardBasicTypes.STRING)
                .addScalar("physicalProtocol", StandardBasicTypes.LONG)
                .addScalar("physicalProtocolCode", StandardBasicTypes.STRING)
                .addScalar("physicalProtocolDisplay", StandardBasicTypes.STRING)
                .addScalar("createDate", StandardBasicTypes.TIMESTAMP)
                .addScalar("createDateStr", StandardBasicTypes.STRING)
                .addScalar("productStatus", StandardBasicTypes.STRING)
                .addScalar("resourceSpecType", StandardBasicTypes.LONG)
                .addScalar("resourceSpecTypeDisplay", StandardBasicTypes.STRING)
                .addScalar("iconUrl", StandardBasicTypes.STRING)
                .addScalar("productStatusDisplay", StandardBasicTypes.STRING)
                .addScalar("terminalCount", StandardBasicTypes.INTEGER)
                .addScalar("eventStoreExpires", StandardBasicTypes.LONG)
                .setResultTransformer(Transformers.aliasToBean(ResourceSpecDto.class));
        // Paging uses a zero-based page number: page size 10 with page number 2 starts at row 20
        // and returns at most 10 rows. The total comes from countRows over the same unpaged SQL.
        if (pageInfo != null) {
            query.setFirstResult(pageInfo.getPageSize() * pageInfo.getPageNumber());
            query.setMaxResults(pageInfo.getPageSize());
            pageInfo.setTotalNumber(countRows(sqlStr));
        }
        List<ResourceSpecDto> list = query.getResultList();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list;
    }

    /**
     * 根据资源id集合查询资源信息
     *
     * @param specIds
     * @param specIdOrName
     * @param pageInfo
     * @return
     */
    @Override
    public List<ResourceSpecDto> findResourceSpecInSpecIds(List<Long> specIds, String specIdOrName, PageInfo pageInfo) {
        // The same listing restricted to the given spec ids. Only the name text goes through
        // CheckSqlInjection; the ids are Longs. A null id list adds no id filter.
        CheckSqlInjection.checkObject(specIdOrName);
        StringBuilder sqlValue = new StringBuilder(
                "select rs.SPEC_ID specId,s.SPEC_NAME specName,rs.DEVICE_MODEL deviceModel,rs.PRODUCT_KEY productKey,"
                        + "rs.PHYSICAL_PROTOCOL physicalProtocol,  pv.DISPLAY_VALUE  physicalProtocolDisplay,"
                        + "s.CREATE_DATE createDate,s.CREATE_DATE createDateStr,rs.PRODUCT_STATUS productStatus, "
                        + "CASE rs.PRODUCT_STATUS WHEN '1' THEN '已发布' ELSE '未发布' END productStatusDisplay,"
                        + "t.terminalCount ");
        StringBuilder sqlFrom = new StringBuilder(
                "from res_resource_spec rs left join cb_spec s on rs.SPEC_ID = s.SPEC_ID "
                        + "left join rb_cha_spec_val pv on rs.PHYSICAL_PROTOCOL = pv.CHA_SPEC_VAL_ID "
                        + "left join (SELECT SPEC_ID,COUNT(RESOURCE_ID) AS terminalCount FROM res_terminal where DATA_STATUS = 1 GROUP BY SPEC_ID  )t on rs.SPEC_ID = t.SPEC_ID ");
        StringBuilder sqlParam = new StringBuilder(" where 1=1 and rs.IS_TEMPLATE <> '1' ");

        if (!StringUtils.isEmpty(specIds)) {
            StringBuilder specParam = new StringBuilder();
            // Ids are joined with commas, so 4, 8 and 15 become 4,8,15 inside the IN clause.
            for (Long specId : specIds) {
                if ("".equals(specParam.toString())) {
                    specParam.append(specId);
                } else {
                    specParam.append(",").append(specId);
                }
            }
            sqlParam.append("and   rs.SPEC_ID in (").append(specParam).append(") ");
        }
        if (!StringUtils.isEmpty(specIdOrName)) {
            sqlParam.append(" and s.spec_name like '%").append(specIdOrName).append("%' ");
        }

        sqlParam.append(" order by s.CREATE_DATE desc ");

        String sqlStr = sqlValue.append(sqlFrom).append(sqlParam).toString();
        Query query = entityManager.createNativeQuery(sqlStr);
        query.unwrap(SQLQuery.class).addScalar("specId", StandardBasicTypes.LONG)
                .addScalar("specName", StandardBasicTypes.STRING)
                .addScalar("deviceModel", StandardBasicTypes.STRING)
                .addScalar("productKey", StandardBasicTypes.STRING)
                .addScalar("physicalProtocol", StandardBasicTypes.LONG)
                .addScalar("physicalProtocolDisplay", StandardBasicTypes.STRING)
                .addScalar("createDate", StandardBasicTypes.TIMESTAMP)
                .addScalar("createDateStr", StandardBasicTypes.STRING)
                .addScalar("productStatus", StandardBasicTypes.STRING)
                .addScalar("productStatusDisplay", StandardBasicTypes.STRING)
                .addScalar("terminalCount", StandardBasicTypes.INTEGER)
                .setResultTransformer(Transformers.aliasToBean(ResourceSpecDto.class));
        // Paging works exactly as in findResourceSpecBySpecIdOrName, and the total comes from
        // countRows over the unpaged SQL.
        if (pageInfo != null) {
            query.setFirstResult(pageInfo.getPageSize() * pageInfo.getPageNumber());
            query.setMaxResults(pageInfo.getPageSize());
            pageInfo.setTotalNumber(countRows(sqlStr));
        }
        List<ResourceSpecDto> list = query.getResultList();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list;

    }

    /**
     * Wraps a listing query as the derived table t1 and counts its rows, so the total reflects
     * exactly the listing's filters.
     */
    private Long countRows(String sqlStr) {
        Query query = entityManager.createNativeQuery("select count(1) num from (" + sqlStr + ") t1");
        query.unwrap(SQLQuery.class).addScalar("num", StandardBasicTypes.LONG);
        return (Long) query.getSingleResult();
    }

    private boolean isJson(String content) {
        try {
            JSONObject.parseObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Map findLwm2mObjectspecs() {
        // Fetches the LwM2M object list from the configured URL on every call and indexes it by
        // id; a later entry with the same id replaces an earlier one. Returns null when the
        // response is empty.
        List<Lwm2mInstanceDto> lwm2mInstanceDtoList = initializeLwm2mObjectspecs();
        Map lwm2mInstanceMap = null;
        if (lwm2mInstanceDtoList != null) {
            lwm2mInstanceMap = new HashMap<>();
            for (Lwm2mInstanceDto lwm2mInstanceDto : lwm2mInstanceDtoList) {
                lwm2mInstanceMap.put(lwm2mInstanceDto.getId(), lwm2mInstanceDto);
            }
        }
        return lwm2mInstanceMap;
    }


    @Override
    public String findProductKeyByUserAuth(ProductKeyDto productKeyDto, Map headerMap) {
        // userName, passWord and productId must all be non-empty. The key is then read from the
        // spec with the given product id, or an empty string is returned when that spec does not
        // exist.
        if (productKeyDto == null || StringUtils.isEmpty(productKeyDto.getUserName()) || StringUtils.isEmpty(productKeyDto.getPassWord())
                || StringUtils.isEmpty(productKeyDto.getProductId())) {
            throw new BaseException("参数不得为空!");
        }

        String productKey = "";
        ResourceSpec resourceSpec = findResourceSpecSimpleBySpecId(productKeyDto.getProductId());
        if (resourceSpec != null) {
            productKey = resourceSpec.getProductKey();
        }
        return productKey;
    }


    @Override
    public List<ResourceSpecDto> findAllResourceSpecViaSQL() {
        // Unfiltered listing of all non-template products, newest first, with the same columns as
        // findResourceSpecNotPage.
        StringBuilder sqlValue = new StringBuilder(
                "select rs.SPEC_ID specId,s.SPEC_NAME specName,rs.DEVICE_MODEL deviceModel,rs.PRODUCT_KEY productKey,");
        sqlValue.append("rs.PHYSICAL_PROTOCOL physicalProtocol,  pv.DISPLAY_VALUE  physicalProtocolDisplay,");
        sqlValue.append("s.CREATE_DATE createDate,s.CREATE_DATE createDateStr,rs.PRODUCT_STATUS productStatus, ");
        sqlValue.append("CASE rs.PRODUCT_STATUS WHEN '1' THEN '已发布' ELSE '未发布' END productStatusDisplay,");
        sqlValue.append("t.terminalCount ");
        StringBuilder sqlFrom = new StringBuilder(
                "from res_resource_spec rs left join cb_spec s on rs.SPEC_ID = s.SPEC_ID ");
        sqlFrom.append("left join rb_cha_spec_val pv on rs.PHYSICAL_PROTOCOL = pv.CHA_SPEC_VAL_ID ");
        sqlFrom.append(
                "left join (SELECT SPEC_ID,COUNT(RESOURCE_ID) AS terminalCount FROM res_terminal where DATA_STATUS = 1 GROUP BY SPEC_ID  )t on rs.SPEC_ID = t.SPEC_ID ");
        StringBuilder sqlParam = new StringBuilder(" where 1=1 and rs.IS_TEMPLATE <> '1' ");
        sqlParam.append(" order by s.CREATE_DATE desc ");
        String sqlStr = sqlValue.append(sqlFrom).append(sqlParam).toString();
        Query query = entityManager.createNativeQuery(sqlStr);
        query.unwrap(SQLQuery.class).addScalar("specId", StandardBasicTypes.LONG)
                .addScalar("specName", StandardBasicTypes.STRING).addScalar("deviceModel", StandardBasicTypes.STRING)
                .addScalar("productKey", StandardBasicTypes.STRING)
                .addScalar("physicalProtocol", StandardBasicTypes.LONG)
                .addScalar("physicalProtocolDisplay", StandardBasicTypes.STRING)
                .addScalar("createDate", StandardBasicTypes.TIMESTAMP)
                .addScalar("createDateStr", StandardBasicTypes.STRING)
                .addScalar("productStatus", StandardBasicTypes.STRING)
                .addScalar("productStatusDisplay", StandardBasicTypes.STRING)
                .addScalar("terminalCount", StandardBasicTypes.INTEGER)
                .setResultTransformer(Transformers.aliasToBean(ResourceSpecDto.class));
        List<ResourceSpecDto> list = query.getResultList();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list;
    }

    @Override
    public List<ResourceSpecDto> findAllResourceSpecByProtocolViaSQL(Long protocol) {
        // The same listing narrowed to one physical protocol value id, which is compared as a
        // quoted literal.
        StringBuilder sqlValue = new StringBuilder(
                "select rs.SPEC_ID specId,s.SPEC_NAME specName,rs.DEVICE_MODEL deviceModel,rs.PRODUCT_KEY productKey,");
        sqlValue.append("rs.PHYSICAL_PROTOCOL physicalProtocol,  pv.DISPLAY_VALUE  physicalProtocolDisplay,");
        sqlValue.append("s.CREATE_DATE createDate,s.CREATE_DATE createDateStr,rs.PRODUCT_STATUS productStatus, ");
        sqlValue.append("CASE rs.PRODUCT_STATUS WHEN '1' THEN '已发布' ELSE '未发布' END productStatusDisplay,");
        sqlValue.append("t.terminalCount ");
        StringBuilder sqlFrom = new StringBuilder(
                "from res_resource_spec rs left join cb_spec s on rs.SPEC_ID = s.SPEC_ID ");
        sqlFrom.append("left join rb_cha_spec_val pv on rs.PHYSICAL_PROTOCOL = pv.CHA_SPEC_VAL_ID ");
        sqlFrom.append(
                "left join (SELECT SPEC_ID,COUNT(RESOURCE_ID) AS terminalCount FROM res_terminal where DATA_STATUS = 1 GROUP BY SPEC_ID  )t on rs.SPEC_ID = t.SPEC_ID ");
        StringBuilder sqlParam = new StringBuilder(" where 1=1 and rs.IS_TEMPLATE <> '1' ");
        sqlParam.append(" and PHYSICAL_PROTOCOL = '").append(protocol).append("' ");
        sqlParam.append(" order by s.CREATE_DATE desc ");
        String sqlStr = sqlValue.append(sqlFrom).append(sqlParam).toString();
        Query query = entityManager.createNativeQuery(sqlStr);
        query.unwrap(SQLQuery.class).addScalar("specId", StandardBasicTypes.LONG)
                .addScalar("specName", StandardBasicTypes.STRING).addScalar("deviceModel", StandardBasicTypes.STRING)
                .addScalar("productKey", StandardBasicTypes.STRING)
                .addScalar("physicalProtocol", StandardBasicTypes.LONG)
                .addScalar("physicalProtocolDisplay", StandardBasicTypes.STRING)
                .addScalar("createDate", StandardBasicTypes.TIMESTAMP)
                .addScalar("createDateStr", StandardBasicTypes.STRING)
                .addScalar("productStatus", StandardBasicTypes.STRING)
                .addScalar("productStatusDisplay", StandardBasicTypes.STRING)
                .addScalar("terminalCount", StandardBasicTypes.INTEGER)
                .setResultTransformer(Transformers.aliasToBean(ResourceSpecDto.class));
        List<ResourceSpecDto> list = query.getResultList();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list;
    }

    @Override
    public List<TrendsDto> findAllResourceSpecOrderByCreateDateViaSQL() {
        //DATE_FORMAT是格式化时间
        StringBuilder sqlValue = new StringBuilder(
                "select count(t.resource_id) as count,t.months,rc.CATEGORY_NAME as categoryName");
        // Counts terminals per creation month, taken as year-month from each terminal's
        // CREATE_DATE, and per category name, sorted by category and then by month.
        sqlValue.append("  from (select SPEC_ID,resource_id,DATE_FORMAT(CREATE_DATE,'%Y-%m') as months ");
        sqlValue.append("from res_terminal) t  LEFT JOIN cb_spec c on t.SPEC_ID = c.SPEC_ID ");
        // The inner joins drop terminals whose spec has no resource spec row or no category row.
        sqlValue.append(" INNER JOIN res_resource_spec r on c.SPEC_ID = r.SPEC_ID ");
        sqlValue.append(" INNER JOIN res_resource_spec_category rc on  r.CATEGORY_ID =rc.CATEGORY_ID");
        // The 365-day window is applied to the spec's cb_spec creation date, not to the
        // terminal's.
        sqlValue.append(" where TO_DAYS(now())-TO_DAYS((c.CREATE_DATE)) <= 365");
        sqlValue.append(" GROUP BY t.months,rc.CATEGORY_NAME order by rc.CATEGORY_NAME, t.months asc  ");
        String sqlStr = sqlValue.toString();
        Query query = entityManager.createNativeQuery(sqlStr);
        query.unwrap(SQLQuery.class).addScalar("months", StandardBasicTypes.STRING)
                .addScalar("count", StandardBasicTypes.LONG)
                .addScalar("categoryName", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TrendsDto.class));
        List<TrendsDto> list = query.getResultList();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list;
    }

    /*按分类统计产品数量*/
    @Override
    public List<TrendsDto> countByCategoryViaSql() {
        // Counts non-template products per category name; a category with no products does not
        // appear because of the inner join.
        StringBuilder sqlValue = new StringBuilder(
                "select count(r.SPEC_ID) as count,rc.CATEGORY_NAME as categoryName from res_resource_spec r "
                +"INNER JOIN res_resource_spec_category rc on  r.CATEGORY_ID =rc.CATEGORY_ID "
                        + "WHERE  r.IS_TEMPLATE = 0 GROUP BY rc.CATEGORY_NAME order by rc.CATEGORY_NAME ");
        String sqlStr = sqlValue.toString();
        Query query = entityManager.createNativeQuery(sqlStr);
        query.unwrap(SQLQuery.class).addScalar("count", StandardBasicTypes.LONG)
              .addScalar("categoryName", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TrendsDto.class));
        List<TrendsDto> list = query.getResultList();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list;
    }

    private List<Lwm2mInstanceDto> initializeLwm2mObjectspecs() {
        // Sends the request to the configured URL. An empty body yields null, and any other body
        // must be a JSON array of Lwm2mInstanceDto objects or parseArray throws.
        String retStr = HttpServiceUtil.sendRequest(lwm2mObjectspecsUrl);
        if (StringUtils.isEmpty(retStr)) {
            return null;
        }
        return JSONArray.parseArray(retStr, Lwm2mInstanceDto.class);
    }

    private TerminalMessageSpec setTerminalMessageSpec(ResourceSpec resourceSpec, TerminalMessageSpec messageType, String messageTopic, String specName) {
        // Builds an unsaved message spec for a product. It links to the product and to the message
        // type as its parent, uses the type's message code as the message spec type, and takes the
        // given name or, when that is blank, the type's name.
        TerminalMessageSpec terminalMessageSpec = new TerminalMessageSpec();
        terminalMessageSpec.setResourceSpecId(resourceSpec.getSpecId());
        terminalMessageSpec.setUpSpecId(messageType.getSpecId());
        terminalMessageSpec.setMessageTopic(messageTopic);
        terminalMessageSpec.setMessageSpecType(messageType.getMessageCode());
        if (StringUtils.isEmpty(specName)) {
            terminalMessageSpec.setSpecName(messageType.getSpecName());
        } else {
            terminalMessageSpec.setSpecName(specName);
        }

        return terminalMessageSpec;
    }

}
