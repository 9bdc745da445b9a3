/*
 * Maintains a product's model: characteristic specs linked to the product through
 * BusinessSpecCharacteristicUse rows, and terminal message specs with their parameter
 * characteristics, relations and command-reply links. Creating a product from a template takes two
 * calls: resourceSpecCheck validates the request and returns the template's category, then
 * terminalMessageSave saves the new spec and deep-copies the template's properties and messages
 * onto it. Property writes funnel into saveBusinessSpecCharacteristicUse and message writes into
 * saveTerminalMessageSpec, and importObjectModel drives both from one JSON document. Most methods
 * throw BaseException when a required id is null or unknown.
 */
package com.ai.bss.resource.spec.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.spec.model.BusinessSpec;
import com.ai.bss.business.spec.model.BusinessSpecCharacteristicUse;
import com.ai.bss.business.spec.model.BusinessSpecRelation;
import com.ai.bss.business.spec.repository.BusinessSpecRelationRepository;
import com.ai.bss.business.spec.service.BusinessSpecCharacteristicUseService;
import com.ai.bss.business.spec.service.BusinessSpecRelationService;
import com.ai.bss.business.spec.service.BusinessSpecService;
import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecRelation;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecRepository;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecRelationService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.infrastructure.util.CheckSqlInjection;
import com.ai.bss.infrastructure.util.CommonUtils;
import com.ai.bss.infrastructure.util.RedisCacheUtil;
import com.ai.bss.resource.spec.constant.ResourceConsts;
import com.ai.bss.resource.spec.dto.CategoryListDto;
import com.ai.bss.resource.spec.dto.CharacteristicSpecDto;
import com.ai.bss.resource.spec.dto.EventParamsDto;
import com.ai.bss.resource.spec.dto.FunctionDefinitionDto;
import com.ai.bss.resource.spec.dto.FunctionDefinitionParentDto;
import com.ai.bss.resource.spec.dto.MessageSpecParamMappingMetaDto;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.dto.TerminalMessageSpecDto;
import com.ai.bss.resource.spec.model.CommReplyEvent;
import com.ai.bss.resource.spec.model.MessageParsing;
import com.ai.bss.resource.spec.model.ResourceCategory;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.repository.ResourceCategoryRepository;
import com.ai.bss.resource.spec.repository.ResourceSpecModelRelationRepository;
import com.ai.bss.resource.spec.repository.ResourceSpecRelationRepository;
import com.ai.bss.resource.spec.repository.ResourceSpecRepository;
import com.ai.bss.resource.spec.service.CommReplyEventService;
import com.ai.bss.resource.spec.service.MessageParsingService;
import com.ai.bss.resource.spec.service.ResourceSpecModelRelationService;
import com.ai.bss.resource.spec.service.ResourceSpecModelService;
import com.ai.bss.resource.spec.service.ResourceSpecRelationService;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.transaction.Transactional;

import org.hibernate.SQLQuery;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.StringUtils;

/**
 * No method in this class writes to a field, so calls interact only through what the injected
 * services and repositories persist.
 */
@Service
public class ResourceSpecModelServiceImpl implements ResourceSpecModelService {

    private static final Logger log = LoggerFactory.getLogger(ResourceSpecModelServiceImpl.class);

    /**
     * These property-backed settings fall back to the literal text Empty when the key is absent,
     * so a missing configuration shows up as that word rather than as null.
     */
    @Value("${kafka.producer.topic:Empty}")
    String KAFKA_TOPIC;
    /**
     * Used only by findTerminalMessageSpecDtoViaSQL to run a native query; every other read goes
     * through the injected services and repositories.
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
    ResourceSpecService resourceSpecService;
    @Resource
    private RedisCacheUtil redisCacheUtil;
    @Value("${kafka.producer.servers:Empty}")
    private String kafkaProducerServers;
    @Value("${lwm2m.objectspecs.url:Empty}")
    String lwm2mObjectspecsUrl;
    @Value("${download.import.objectModel.template:Empty}")
    String importObjectModelTemplate;

    /**
     * First half of creating a product from a template. It rejects a null request or a blank name,
     * requires the template named by templateId to exist, and lets ResourceSpecService reject a
     * clashing name or device model. It returns the template's category id to the caller;
     * terminalMessageSave is the call that then persists the new spec.
     */
    public Long resourceSpecCheck(ResourceSpecDto resourceSpecDto) {
        // Spring's StringUtils.isEmpty(Object) is true for null or an empty String, so for this
        // DTO it acts as a null check.
        if (StringUtils.isEmpty(resourceSpecDto)) {
            throw new BaseException(ResourceConsts.WEB_RS_NULL);
        }
        if (StringUtils.isEmpty(resourceSpecDto.getSpecName())) {
            throw new BaseException(ResourceConsts.WEB_CHARNAME_NULL);
        }

        // The template lookup runs before the uniqueness check, so an unknown template is reported
        // even when the name would also clash.
        ResourceSpec templateResourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(resourceSpecDto.getTemplateId());
        if (templateResourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品模板"));
        }
        resourceSpecService.checkResourceSpecNameOrDeviceModel(resourceSpecDto);
        return templateResourceSpec.getCategoryId();
    }

    /**
     * Second half of template-based creation. It saves resourceSpecNew, copies the template's
     * property characteristics onto it, then copies every template message together with that
     * message's parameter characteristics and its command-reply link. The template is dereferenced
     * without a null check, so resourceSpecCheck must already have confirmed that it exists.
     */
    public void terminalMessageSave(ResourceSpecDto resourceSpecDto, ResourceSpec resourceSpecNew) {
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = new ArrayList<BusinessSpecCharacteristicUse>();
        List<TerminalMessageSpec> terminalMessageSpecList = null;
        ResourceSpec templateResourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(resourceSpecDto.getTemplateId());
        // An icon supplied on the new spec is kept; only a null or empty icon URL is replaced by
        // the template's.
        if (StringUtils.isEmpty(resourceSpecNew.getIconUrl())) {
            resourceSpecNew.setIconUrl(templateResourceSpec.getIconUrl());
        }
        resourceSpecNew.setTemplateId(templateResourceSpec.getSpecId());
        // Saved before any copying because every clone below is keyed by
        // resourceSpecNew.getSpecId().
        resourceSpecRepository.save(resourceSpecNew);
        //start 保存特性值 终端消息
        //1.保存特性
        businessSpecCharacteristicUses = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUses(resourceSpecDto.getTemplateId());
        // Only a null result aborts creation; an empty list passes and the product simply gets no
        // copied properties.
        if (businessSpecCharacteristicUses == null) {
            throw new BaseException("20105", "该产品暂无属性!");
        }
        // Each template property becomes an independent copy owned by the new product, so later
        // edits on one side do not reach the other.
        for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : businessSpecCharacteristicUses) {
            saveCloneCharacteristic(businessSpecCharacteristicUse, resourceSpecNew.getSpecId());
        }
        //2.保存消息
        terminalMessageSpecList = terminalMessageSpecService.findByMessageTopicOrResoureSpecId("", resourceSpecDto.getTemplateId());
        // Each message returned for the template is cloned in turn; clearing its specId below
        // makes the save insert a new row instead of overwriting the template's message.
        for (TerminalMessageSpec terminalMessageSpec : terminalMessageSpecList) {
            TerminalMessageSpec terminalMessageSpecClone = new TerminalMessageSpec();
            // copyProperties is a shallow copy, so the clone would share the template message's
            // collections; the parameter-use list is therefore replaced below with a fresh empty
            // list, and the parameters are re-linked one by one against the new message id.
            BeanUtils.copyProperties(terminalMessageSpec, terminalMessageSpecClone);
            //1.复制并保存消息
            terminalMessageSpecClone.setResourceSpecId(resourceSpecNew.getSpecId());
            terminalMessageSpecClone.setSpecId(null);
            terminalMessageSpecClone.setBusinessSpecCharacteristicUses(new ArrayList<BusinessSpecCharacteristicUse>());
            // The returned entity supplies the new message id that the parameter copies below are
            // attached to.
            TerminalMessageSpec terminalMessageSpecNew = terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpecClone);
            //2.保存消息与属性关联关系
            List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUseList = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUses(terminalMessageSpec.getSpecId());
            for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : businessSpecCharacteristicUseList) {
                saveCloneCharacteristic(businessSpecCharacteristicUse, terminalMessageSpecNew.getSpecId());
            }
            //3.存命令事件关联关系
            CommReplyEvent commReplyEvent = commReplyEventService.findByCommandId(terminalMessageSpec.getSpecId());
            if (commReplyEvent != null) {
                CommReplyEvent commReplyEventClone = new CommReplyEvent();
                commReplyEventClone.setEventId(commReplyEvent.getEventId());
                commReplyEventClone.setCommandId(terminalMessageSpecClone.getSpecId());
                commReplyEventService.saveCommReplyEvent(commReplyEventClone);
            }
        }
        //end 保存特性值 终端消息
    }

    /**
     * Deep-copies one characteristic spec and its values and links the copy to the business spec
     * with id targetId, which is the new product's id or a new message's id depending on the
     * caller. A use whose characteristic no longer exists is skipped with nothing saved. The spec
     * is saved twice: first with values cleared to obtain a new charSpecId, then again with value
     * copies that carry that id.
     */
    private void saveCloneCharacteristic(BusinessSpecCharacteristicUse businessSpecCharacteristicUse, Long targetId) {
        CharacteristicSpec characteristicSpec = characteristicSpecService.findCharacteristicSpecByCharSpecId(businessSpecCharacteristicUse.getCharSpecId());
        CharacteristicSpec characteristicSpecClone = new CharacteristicSpec();
        if (characteristicSpec != null) {
            BeanUtils.copyProperties(characteristicSpec, characteristicSpecClone);
            // Clearing the id makes the save insert; clearing the values keeps the first save away
            // from the original's value list, which copyProperties would otherwise share with the
            // clone.
            characteristicSpecClone.setCharSpecId(null);
            characteristicSpecClone.setCharacteristicSpecValues(null);
            characteristicSpecClone = characteristicSpecService.saveCharacteristicSpec(characteristicSpecClone);

            BusinessSpecCharacteristicUse businessSpecCharacteristicUseClone = new BusinessSpecCharacteristicUse();
            businessSpecCharacteristicUseClone.setCharSpecId(characteristicSpecClone.getCharSpecId());
            // The new use is attached by loading the target as a BusinessSpec, so targetId must
            // name an existing business spec row.
            BusinessSpec businessSpec = businessSpecService.acquireBusinessSpec(targetId);
            businessSpecCharacteristicUseClone.setBusinessSpec(businessSpec);
            businessSpecCharacteristicUseService.saveBusinessSpecCharacteristicUse(businessSpecCharacteristicUseClone);

            List<CharacteristicSpecValue> characteristicSpecValueListClone = new ArrayList<CharacteristicSpecValue>();
            List<CharacteristicSpecValue> characteristicSpecValueList = characteristicSpec.getCharacteristicSpecValues();
            CharacteristicSpecValue characteristicSpecValueClone = null;
            // Each value copy gets a null id and the clone's charSpecId; for example two values of
            // spec 10 become two new value rows under the clone's id. The original value list must
            // be non-null.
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
     * Unlinks one property from a product and deletes it: the matching use rows are dropped from
     * the product's BusinessSpec collection and saved, then the property's Event and Command
     * messages are deleted, and finally the characteristic spec itself. Both ids must be non-null
     * and the product must exist; a null use lookup is reported as a missing property.
     */
    @Override
    public void deleteBusinessSpecCharacteristicUse(Long specId, Long charSpecId) {
        if (StringUtils.isEmpty(specId)) {
            throw new BaseException(ResourceConsts.WEB_SPECID_NULL);
        }
        if (StringUtils.isEmpty(charSpecId)) {
            throw new BaseException(ResourceConsts.WEB_CHARSPECID_NULL);
        }
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(specId);
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品ID"));
        }
        BusinessSpec businessSpec = businessSpecService.acquireBusinessSpec(resourceSpec.getSpecId());
        // This is the live collection of the loaded business spec; entries are removed from it in
        // place and the same list is set back before saving.
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUseList = businessSpec.getBusinessSpecCharacteristicUses();
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUse(specId, charSpecId);
        if (businessSpecCharacteristicUses == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("属性"));
        }

        // Removal goes through the iterator so the list can shrink while it is being walked
        // without a ConcurrentModificationException.
        Iterator<BusinessSpecCharacteristicUse> iterator = businessSpecCharacteristicUseList.listIterator();
        while (iterator.hasNext()) {
            BusinessSpecCharacteristicUse businessSpecCharacteristicUse = iterator.next();
            for (BusinessSpecCharacteristicUse businessSpecCharacteristicUseToDelete : businessSpecCharacteristicUses) {
                // Uses are matched by specCharUseId with equals, so the two Long ids compare by
                // value rather than by reference.
                if (businessSpecCharacteristicUse.getSpecCharUseId().equals(businessSpecCharacteristicUseToDelete.getSpecCharUseId())) {
                    iterator.remove();
                }
            }
        }
        businessSpec.setBusinessSpecCharacteristicUses(businessSpecCharacteristicUseList);
        businessSpecService.saveBusinessSpec(businessSpec);
        //删除关联命令
        CharacteristicSpec characteristicSpec = characteristicSpecService.acquireCharacteristicSpec(charSpecId);
        // Messages are found by the naming convention used for default messages: a property with
        // code temp owns the topics tempEvent and tempCommand under this product, and both result
        // sets are merged into one list before deletion.
        List<TerminalMessageSpec> terminalMessageSpecList = terminalMessageSpecService.findByMessageTopicOrResoureSpecId(characteristicSpec.getCharSpecCode() + "Event", specId);
        terminalMessageSpecList.addAll(terminalMessageSpecService.findByMessageTopicOrResoureSpecId(characteristicSpec.getCharSpecCode() + "Command", specId));

        for (TerminalMessageSpec terminalMessageSpec : terminalMessageSpecList) {
            terminalMessageSpecService.deleteTerminalMessageSpec(terminalMessageSpec);
        }
        // The characteristic spec is deleted last, after its use rows and dependent messages are
        // gone.
        characteristicSpecService.deleteCharacteristicSpec(charSpecId);
    }

    /**
     * Creates or updates one product property; the DTO's charSpecId, null for a new property, is
     * carried into the spec that is saved. After saving the spec it stores the surviving values,
     * replaces the spec's range relations, and relinks the product so one new use row for this
     * characteristic replaces the use rows found for it. Returns the saved spec, whose id every
     * dependent row uses.
     */
    @Override
    public CharacteristicSpec saveBusinessSpecCharacteristicUse(CharacteristicSpecDto characteristicSpecDto) {
        // Only the product id is required here; the characteristic fields are copied as given,
        // with no validation in this method.
        if (characteristicSpecDto == null || StringUtils.isEmpty(characteristicSpecDto.getSpecId())) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("必要参数"));
        }
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(characteristicSpecDto.getSpecId());
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品ID"));
        }
        //保存特性
        CharacteristicSpec characteristicSpec = new CharacteristicSpec();
        // A fresh entity is filled field by field instead of copying the DTO, so only the fields
        // listed here reach the saved spec.
        characteristicSpec.setCharSpecId(characteristicSpecDto.getCharSpecId());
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
        characteristicSpec.setMinCardinality(characteristicSpecDto.getMinCardinality());

        List<CharacteristicSpecValue> characteristicSpecValues = characteristicSpecDto.getCharacteristicSpecValues();
        // The spec is saved before its values because each value needs the saved spec's id.
        CharacteristicSpec savedCharacteristicSpec = characteristicSpecService.saveCharacteristicSpec(characteristicSpec);
        //保存特性值
        List<CharacteristicSpecValue> characteristicSpecValuesNew = null;
        if (characteristicSpecValues != null) {
            characteristicSpecValuesNew = new ArrayList<CharacteristicSpecValue>();
            for (CharacteristicSpecValue charSpecValue : characteristicSpecValues) {
                // Null entries and entries whose dataStatus is "0" are skipped and not passed to
                // the value service; the rest are re-pointed at the saved spec.
                if (charSpecValue != null && !"0".equals(charSpecValue.getDataStatus())) {
                    charSpecValue.setCharSpecId(savedCharacteristicSpec.getCharSpecId());
                    characteristicSpecValuesNew.add(charSpecValue);
                }
            }
        }
        // The value service is called only when at least one value survived the filter.
        if (characteristicSpecValuesNew != null && characteristicSpecValuesNew.size() != 0) {

            characteristicSpecValueService.saveCharacteristicSpecValue(characteristicSpecValuesNew);
        }
        //保存特性范围关联
        try {
            // Range relations are replaced rather than merged: all existing relations of the spec
            // are deleted, then the DTO's list is saved. A failure in either step is logged and
            // the surrounding transaction is marked rollback-only instead of throwing, so the
            // method carries on; this needs an active Spring transaction, otherwise
            // currentTransactionStatus throws.
            List<CharacteristicSpecRelation> characteristicSpecRelationListOld = characteristicSpecRelationService.findCharacteristicSpecRelations(savedCharacteristicSpec.getCharSpecId());
            characteristicSpecRelationService.deleteCharacteristicSpecRelation(characteristicSpecRelationListOld);
        } catch (Exception e) {
            log.error("删除CharacteristicSpecRelation异常：" + e.getMessage());
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        try {
            if (characteristicSpecDto.getCharSpecRelList() != null && characteristicSpecDto.getCharSpecRelList().size() != 0) {
                for (CharacteristicSpecRelation characteristicSpecRelation : characteristicSpecDto.getCharSpecRelList()) {
                    // Each incoming relation is pointed at the saved spec, which matters on
                    // insert, where the DTO had no charSpecId yet.
                    characteristicSpecRelation.setCharSpecId(savedCharacteristicSpec.getCharSpecId());
                }
                characteristicSpecRelationService.saveCharacteristicSpecRelation(characteristicSpecDto.getCharSpecRelList());
            }
        } catch (Exception e) {
            log.error("删除CharacteristicSpecRelation异常：" + JSONObject.toJSONString(characteristicSpecDto.getCharSpecRelList()) + "\n" + e.getMessage());
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }

        //关联产品
        BusinessSpecCharacteristicUse businessSpecCharacteristicUse = new BusinessSpecCharacteristicUse();
        // The new use carries only the characteristic id; it joins the product by being added to
        // the product's own collection before the product is saved.
        businessSpecCharacteristicUse.setCharSpecId(savedCharacteristicSpec.getCharSpecId());
        //获取原有关联数据
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUse(characteristicSpecDto.getSpecId(), characteristicSpecDto.getCharSpecId());
        // The use rows just fetched were looked up with the DTO's charSpecId, null for a new
        // property; this list is the product's own collection and is edited in place.
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUseList = resourceSpec.getBusinessSpecCharacteristicUses();
        // Example: the product links characteristics 5 and 7 through uses u1 and u2; updating
        // characteristic 5 removes u1 here, then one new use for 5 is appended, leaving u2 and the
        // new use.
        for (BusinessSpecCharacteristicUse oldBusinessSpecCharacteristicUse : businessSpecCharacteristicUses) {
            for (Iterator<BusinessSpecCharacteristicUse> iterator = businessSpecCharacteristicUseList.iterator(); iterator.hasNext(); ) {
                BusinessSpecCharacteristicUse next = iterator.next();
                // compareTo on the Long ids compares values, and the iterator removes each match
                // from the product's collection in place.
                if (next.getSpecCharUseId().compareTo(oldBusinessSpecCharacteristicUse.getSpecCharUseId()) == 0) {
                    iterator.remove();
                }
            }
        }
        // Appending after the removals keeps one current link per updated characteristic instead
        // of stacking a new link beside the old one.
        resourceSpec.getBusinessSpecCharacteristicUses().add(businessSpecCharacteristicUse);
        resourceSpecRepository.save(resourceSpec);
        return savedCharacteristicSpec;
    }

    /**
     * Regenerates a property's default messages. For an existing property it deletes the messages
     * whose topics follow the code+Event and code+Command convention, then builds a default event
     * and, when isCustomized is 1, a default command. Each is saved through
     * saveTerminalMessageSpec, so it gets the same validation and upSpecId defaulting as any other
     * message.
     */
    private void saveDefaultTerminalMessageSpec(CharacteristicSpecDto characteristicSpecDto) {

        List<TerminalMessageSpecDto> terminalMessageSpecDtoList = new ArrayList<TerminalMessageSpecDto>();

        //Attempt to delete original
        if (characteristicSpecDto.getCharSpecId() != null) {
            // The old code is read from the stored spec rather than the DTO, so a changed code
            // still finds the messages generated under the previous one.
            CharacteristicSpec characteristicSpec = characteristicSpecService.acquireCharacteristicSpec(characteristicSpecDto.getCharSpecId());
            List<TerminalMessageSpec> terminalMessageSpecList = terminalMessageSpecService.findByMessageTopicOrResoureSpecId(characteristicSpec.getCharSpecCode() + "Event", characteristicSpecDto.getSpecId());
            terminalMessageSpecList.addAll(terminalMessageSpecService.findByMessageTopicOrResoureSpecId(characteristicSpec.getCharSpecCode() + "Command", characteristicSpecDto.getSpecId()));

            for (TerminalMessageSpec terminalMessageSpec : terminalMessageSpecList) {
                terminalMessageSpecService.deleteBySpecId(terminalMessageSpec.getSpecId());
            }
        }

        //Generate new terminalMessageSpecDto
        terminalMessageSpecDtoList.add(initDefaultEvent(characteristicSpecDto));
        // getIsCustomized is unboxed for this comparison, so the DTO must carry a non-null flag.
        if (characteristicSpecDto.getIsCustomized() == 1) {
            terminalMessageSpecDtoList.add(initDefaultCommand(characteristicSpecDto));
        }

        //Save terminalMessageSpec
        for (TerminalMessageSpecDto terminalMessageSpecDto : terminalMessageSpecDtoList) {
            saveTerminalMessageSpec(terminalMessageSpecDto);
        }
    }

    /**
     * Builds a message DTO derived from a property, reusing the message's name and type. The
     * suffix depends on the type: a type containing MESSAGE_TYPE_UP gets Event and every other
     * type gets Command; for example code door with MESSAGE_TYPE_UP_ALARM gives doorEvent, and
     * with MESSAGE_TYPE_DOWN_COMMAND gives doorCommand.
     */
    private TerminalMessageSpecDto generateMessageSpecDto(TerminalMessageSpec terminalMessageSpec, CharacteristicSpecDto characteristicSpecDto) {
        TerminalMessageSpecDto terminalMessageSpecDto = new TerminalMessageSpecDto();
        terminalMessageSpecDto.setSpecName(terminalMessageSpec.getSpecName());
        terminalMessageSpecDto.setResourceSpecId(characteristicSpecDto.getSpecId());
        if (terminalMessageSpec.getMessageSpecType().contains("MESSAGE_TYPE_UP")) {
            terminalMessageSpecDto.setMessageTopic(characteristicSpecDto.getCharSpecCode() + "Event");
            terminalMessageSpecDto.setMessageCode(characteristicSpecDto.getCharSpecCode() + "Event");
        } else {
            terminalMessageSpecDto.setMessageTopic(characteristicSpecDto.getCharSpecCode() + "Command");
            terminalMessageSpecDto.setMessageCode(characteristicSpecDto.getCharSpecCode() + "Command");
        }
        terminalMessageSpecDto.setMessageSpecType(terminalMessageSpec.getMessageSpecType());
        return terminalMessageSpecDto;
    }

    /**
     * Default event for a property, named after the property and typed MESSAGE_TYPE_UP_INFO; its
     * topic and code use the Event suffix that deleteBusinessSpecCharacteristicUse searches for.
     */
    private TerminalMessageSpecDto initDefaultEvent(CharacteristicSpecDto characteristicSpecDto) {
        TerminalMessageSpecDto terminalMessageSpecDto = new TerminalMessageSpecDto();
        terminalMessageSpecDto.setSpecName(characteristicSpecDto.getCharSpecName() + "上报事件");
        terminalMessageSpecDto.setResourceSpecId(characteristicSpecDto.getSpecId());
        terminalMessageSpecDto.setMessageTopic(characteristicSpecDto.getCharSpecCode() + "Event");
        terminalMessageSpecDto.setMessageCode(characteristicSpecDto.getCharSpecCode() + "Event");
        terminalMessageSpecDto.setMessageSpecType("MESSAGE_TYPE_UP_INFO");
        return terminalMessageSpecDto;
    }

    /**
     * Default command for a property, typed MESSAGE_TYPE_DOWN_COMMAND with the Command suffix,
     * which pairs it with the default event of the same code.
     */
    private TerminalMessageSpecDto initDefaultCommand(CharacteristicSpecDto characteristicSpecDto) {
        TerminalMessageSpecDto terminalMessageSpecDto = new TerminalMessageSpecDto();
        terminalMessageSpecDto.setSpecName(characteristicSpecDto.getCharSpecName() + "下发指令");
        terminalMessageSpecDto.setResourceSpecId(characteristicSpecDto.getSpecId());
        terminalMessageSpecDto.setMessageTopic(characteristicSpecDto.getCharSpecCode() + "Command");
        terminalMessageSpecDto.setMessageCode(characteristicSpecDto.getCharSpecCode() + "Command");
        terminalMessageSpecDto.setMessageSpecType("MESSAGE_TYPE_DOWN_COMMAND");
        return terminalMessageSpecDto;
    }

    /**
     * Update entry point: requires a charSpecId, so the shared save path works on an existing spec
     * id rather than a null one.
     */
    @Override
    public CharacteristicSpec updateBusinessSpecCharacteristicUse(
            CharacteristicSpecDto characteristicSpecDto) {
        if (StringUtils.isEmpty(characteristicSpecDto.getCharSpecId())) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("属性ID"));
        }
        return saveBusinessSpecCharacteristicUse(characteristicSpecDto);
    }

    /**
     * Lists every property of a product as display DTOs. The id is turned into text and checked as
     * an integer, the product must exist, and uses whose characteristic spec has vanished are
     * dropped because findCharacteristicSpecDto returns null for them.
     */
    @Override
    public List<CharacteristicSpecDto> findBusinessSpecCharacteristicUseList(Long specId) {
        if (!CommonUtils.isInteger(specId + "")) {
            throw new BaseException("参数不合法!");
        }
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(specId);
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品ID"));
        }
        // Uses are read through the product's BusinessSpec, so the result follows the order of
        // that collection.
        BusinessSpec businessSpec = businessSpecService.acquireBusinessSpec(specId);
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = businessSpec.getBusinessSpecCharacteristicUses();
        if (businessSpecCharacteristicUses == null) {
            throw new BaseException("该产品暂无属性!");
        }
        List<CharacteristicSpecDto> characteristicSpecDtos = new ArrayList<CharacteristicSpecDto>();
        List<CharacteristicSpecRelation> characteristicSpecRelationList = null;
        for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : businessSpecCharacteristicUses) {
            CharacteristicSpecDto characteristicSpecDto = findCharacteristicSpecDto(businessSpecCharacteristicUse.getCharSpecId());
            if (characteristicSpecDto != null) {
                // Range relations are loaded per property and set on the DTO before it is added to
                // the result.
                characteristicSpecRelationList = characteristicSpecRelationService.findCharacteristicSpecRelations(characteristicSpecDto.getCharSpecId());
                characteristicSpecDto.setCharSpecRelList(characteristicSpecRelationList);
                characteristicSpecDtos.add(characteristicSpecDto);
            }
        }
        return characteristicSpecDtos;
    }

    /**
     * Same listing with a filter: when isCustomized is 1, properties whose stored flag is 0 are
     * left out; any other filter value returns them all. For example, stored flags 0, 1 and 2 with
     * filter 1 give the last two, and with filter 0 all three. The filter must be non-null, since
     * intValue is called on it.
     */
    @Override
    public List<CharacteristicSpecDto> findBusinessSpecCharacteristicUseList(Long specId, Long isCustomized) {
        if (!CommonUtils.isInteger(specId + "")) {
            throw new BaseException("参数不合法!");
        }
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(specId);
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品ID"));
        }
        BusinessSpec businessSpec = businessSpecService.acquireBusinessSpec(specId);
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = businessSpec.getBusinessSpecCharacteristicUses();
        if (businessSpecCharacteristicUses == null) {
            throw new BaseException("该产品暂无属性!");
        }
        List<CharacteristicSpecDto> characteristicSpecDtos = new ArrayList<CharacteristicSpecDto>();
        Long isCustomizedDb = 0L;
        for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : businessSpecCharacteristicUses) {
            CharacteristicSpecDto characteristicSpecDto = findCharacteristicSpecDto(businessSpecCharacteristicUse.getCharSpecId());
            if (characteristicSpecDto != null) {
                // The stored flag is unboxed only when the filter is 1, because the &&
                // short-circuits first.
                isCustomizedDb = characteristicSpecDto.getIsCustomized();
                //过滤方式  自定义
                if (isCustomized.intValue() == 1 && isCustomizedDb.intValue() == 0) {
                    continue;
                }
                characteristicSpecDtos.add(characteristicSpecDto);
            }
        }
        return characteristicSpecDtos;
    }

    /**
     * Builds the display DTO for one characteristic: a null id throws, and an unknown id returns
     * null. Besides copying the stored fields, it resolves display labels from the characteristics
     * named by CHARSPECID_FOR_VALUETYPE and CHARSPECID_FOR_UNIT, builds a one-line definition
     * text, and attaches the range relations.
     */
    @Override
    public CharacteristicSpecDto findCharacteristicSpecDto(Long charSpecId) {

        if (charSpecId == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("属性ID"));
        }
        CharacteristicSpec characteristicSpec = characteristicSpecService.findCharacteristicSpecByCharSpecId(charSpecId);
        CharacteristicSpecDto characteristicSpecDto = null;
        if (characteristicSpec != null) {
            characteristicSpecDto = new CharacteristicSpecDto();
            // The stored valueType code is looked up as a value of the value-type characteristic;
            // any failure is swallowed and leaves valueTypeDisplay null, which later makes the
            // definition empty.
            try {
                CharacteristicSpecValue characteristicSpecValue = characteristicSpecValueService.findBusinessSpecValue(ResourceConsts.CHARSPECID_FOR_VALUETYPE, characteristicSpec.getValueType());
                characteristicSpecDto.setValueTypeDisplay(characteristicSpecValue == null ? null : characteristicSpecValue.getDisplayValue());
            } catch (Exception e) {
            }
            characteristicSpecDto.setCharSpecName(characteristicSpec.getCharSpecName());
            characteristicSpecDto.setCharSpecId(characteristicSpec.getCharSpecId());
            characteristicSpecDto.setIsCustomized(characteristicSpec.getIsCustomized());
            try {
                // The unit label lookup works the same way: on failure or no match unitName stays
                // unset, while the raw unit code is still copied below.
                CharacteristicSpecValue characteristicSpecValueUnit = characteristicSpecValueService.findBusinessSpecValue(ResourceConsts.CHARSPECID_FOR_UNIT, characteristicSpec.getUnit());
                if (characteristicSpecValueUnit != null) {
                    characteristicSpecDto.setUnitName(characteristicSpecValueUnit.getDisplayValue());
                }
            } catch (Exception e) {
            }
            characteristicSpecDto.setUnit(characteristicSpec.getUnit());
            characteristicSpecDto.setCharSpecCode(characteristicSpec.getCharSpecCode());
            characteristicSpecDto.setValueType(characteristicSpec.getValueType());
            characteristicSpecDto.setValueFrom(characteristicSpec.getValueFrom());
            characteristicSpecDto.setValueTo(characteristicSpec.getValueTo());
            characteristicSpecDto.setCharacteristicSpecValues(characteristicSpec.getCharacteristicSpecValues());
            characteristicSpecDto.setRangeInterval(characteristicSpec.getRangeInterval());
            characteristicSpecDto.setDescription(characteristicSpec.getDescription());
            characteristicSpecDto.setIsCustomized(characteristicSpec.getIsCustomized());
            characteristicSpecDto.setMaxCardinality(characteristicSpec.getMaxCardinality());
            characteristicSpecDto.setMinCardinality(characteristicSpec.getMinCardinality());
            // Must follow the value-type lookup and the copying of range and values, because
            // concatenateDefinition reads valueTypeDisplay, valueFrom, valueTo and the value list
            // from this DTO.
            String dataDefinition = concatenateDefinition(characteristicSpecDto);
            characteristicSpecDto.setDefinition(dataDefinition);
            characteristicSpecDto.setCharSpecRelList(characteristicSpecRelationService.findCharacteristicSpecRelations(characteristicSpec.getCharSpecId()));
        }
        return characteristicSpecDto;
    }

    /**
     * Formats a characteristic's value definition from its display type name, testing substrings
     * in a fixed order so the first match wins. Array, time and text types give an empty string;
     * int, float and double give the numeric template followed by valueFrom, the numeric separator
     * and valueTo. Enum and bool start with their template, and then, like any other non-null
     * type, every value is appended. A null display type gives an empty string.
     */
    private String concatenateDefinition(CharacteristicSpecDto characteristicSpec) {
        String result = "";
        StringBuffer stringBuffer = new StringBuffer();
        List<CharacteristicSpecValue> characteristicSpecValueList = characteristicSpec.getCharacteristicSpecValues();
        String valueType = characteristicSpec.getValueTypeDisplay();
        if (valueType != null) {
            if (valueType.contains(ResourceConsts.VALUE_TYPE_ARRAY)) {
                return result;
            } else if (valueType.contains(ResourceConsts.VALUE_TYPE_TIME)) {
                return result;
            } else if (valueType.contains(ResourceConsts.VALUE_TYPE_TXT)) {
                return result;
            } else if (valueType.contains(ResourceConsts.VALUE_TYPE_INT) || valueType.contains(ResourceConsts.VALUE_TYPE_FLOAT) || valueType.contains(ResourceConsts.VALUE_TYPE_DOUBLE)) {
                // Example: from 0 and to 100 yield VALUE_TYPE_NUM_TEMPLATE, 0,
                // VALUE_TYPE_NUM_SPLIT and 100 concatenated; a null bound is appended as the text
                // null.
                result = stringBuffer.append(ResourceConsts.VALUE_TYPE_NUM_TEMPLATE).append(characteristicSpec.getValueFrom()).append(ResourceConsts.VALUE_TYPE_NUM_SPLIT).append(characteristicSpec.getValueTo()).toString();
                return result;

            } else if (valueType.contains(ResourceConsts.VALUE_TYPE_ENUM)) {
                stringBuffer.append(ResourceConsts.VALUE_TYPE_ENUM_TEMPLATE);
            } else if (valueType.contains(ResourceConsts.VALUE_TYPE_BOOL)) {
                stringBuffer.append(ResourceConsts.VALUE_TYPE_BOOL_TEMPLATE);
            }

            // Example: values (On, 1) and (Off, 0) give On, SPLIT2, 1, SPLIT1, Off, SPLIT2, 0,
            // SPLIT1, with the trailing separator kept. The value list must be non-null on this
            // path.
            for (CharacteristicSpecValue characteristicSpecValue : characteristicSpecValueList) {
                stringBuffer.append(characteristicSpecValue.getDisplayValue()).append(ResourceConsts.VALUE_TYPE_ENUM_SPLIT2).append(characteristicSpecValue.getValue()).append(ResourceConsts.VALUE_TYPE_ENUM_SPLIT1);
            }
            result = stringBuffer.toString();
        }
        return result;
    }

    /**
     * Creates or updates one message spec; a null specId in the DTO means a new message. It
     * validates the required fields and the optional reply event, checks code and topic uniqueness
     * within the product, defaults upSpecId, saves the parameter characteristics, rebuilds the
     * parameter links, saves the message, then replaces its relations and sets its command-reply
     * link. It returns the input DTO with the saved specId and, when given, the reply event entity
     * filled in.
     */
    @Override
    public TerminalMessageSpecDto saveTerminalMessageSpec(TerminalMessageSpecDto terminalMessageSpecDto) {
        if (terminalMessageSpecDto == null || StringUtils.isEmpty(terminalMessageSpecDto.getResourceSpecId())) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("产品ID"));
        }
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(terminalMessageSpecDto.getResourceSpecId());
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品ID"));
        }
        String messageCode = terminalMessageSpecDto.getMessageCode();
        if (StringUtils.isEmpty(messageCode)) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("标识符"));
        }
        String messageTopic = terminalMessageSpecDto.getMessageTopic();
        if (StringUtils.isEmpty(messageTopic)) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("TOPIC"));
        }
        if (StringUtils.isEmpty(terminalMessageSpecDto.getMessageSpecType())) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("消息类型"));
        }
        TerminalMessageSpec terminalevent = null;
        // A reply event is optional, but when an eventId is given it must name an existing
        // message; the loaded entity is returned to the caller on the DTO.
        if (!StringUtils.isEmpty(terminalMessageSpecDto.getEventId())) {
            terminalevent = terminalMessageSpecService.findTerminalMessageSpecById(terminalMessageSpecDto.getEventId());
            if (terminalevent == null) {
                throw new BaseException(ExceptionMsgConsts.paramNotExist("事件"));
            }
        }
        //唯一性校验
        resourceSpecService.checkMessageCode(terminalMessageSpecDto.getMessageCode(), terminalMessageSpecDto.getResourceSpecId(), terminalMessageSpecDto.getSpecId());
        // Topic uniqueness is checked like the code just above: within the product and with the
        // message's own specId, which is null on insert.
        resourceSpecService.checkMessageTopic(terminalMessageSpecDto.getMessageTopic(), terminalMessageSpecDto.getResourceSpecId(), terminalMessageSpecDto.getSpecId());

        //保存消息
        TerminalMessageSpec terminalMessageSpec = new TerminalMessageSpec();
        terminalMessageSpec.setSpecId(terminalMessageSpecDto.getSpecId());
        terminalMessageSpec.setResourceSpecId(resourceSpec.getSpecId());
        terminalMessageSpec.setUpSpecId(terminalMessageSpecDto.getUpSpecId());
        terminalMessageSpec.setMessageTopic(terminalMessageSpecDto.getMessageTopic());
        terminalMessageSpec.setMessageSpecType(terminalMessageSpecDto.getMessageSpecType());
        // upSpecId defaults only when the caller gave none. For the four listed types it becomes
        // the id of the first base message of the same type, so each such type needs at least one
        // base message or get(0) throws; any other type leaves upSpecId null.
        if ((terminalMessageSpecDto.getUpSpecId() == null) && (terminalMessageSpecDto.getMessageSpecType() != null)) {
            if (terminalMessageSpecDto.getMessageSpecType().equals("MESSAGE_TYPE_DOWN_COMMAND")) {
                List<TerminalMessageSpec> baseMessageSpecList = terminalMessageSpecService.findBaseMessageSpecByMessageSpecType("MESSAGE_TYPE_DOWN_COMMAND");
                terminalMessageSpec.setUpSpecId(baseMessageSpecList.get(0).getSpecId());
            }
            if (terminalMessageSpecDto.getMessageSpecType().equals("MESSAGE_TYPE_UP_INFO")) {
                List<TerminalMessageSpec> baseMessageSpecList = terminalMessageSpecService.findBaseMessageSpecByMessageSpecType("MESSAGE_TYPE_UP_INFO");
                terminalMessageSpec.setUpSpecId(baseMessageSpecList.get(0).getSpecId());
            }
            if (terminalMessageSpecDto.getMessageSpecType().equals("MESSAGE_TYPE_UP_ALARM")) {
                List<TerminalMessageSpec> baseMessageSpecList = terminalMessageSpecService.findBaseMessageSpecByMessageSpecType("MESSAGE_TYPE_UP_ALARM");
                terminalMessageSpec.setUpSpecId(baseMessageSpecList.get(0).getSpecId());
            }
            if (terminalMessageSpecDto.getMessageSpecType().equals("MESSAGE_TYPE_UP_FAULT")) {
                List<TerminalMessageSpec> baseMessageSpecList = terminalMessageSpecService.findBaseMessageSpecByMessageSpecType("MESSAGE_TYPE_UP_FAULT");
                terminalMessageSpec.setUpSpecId(baseMessageSpecList.get(0).getSpecId());
            }
        }
        terminalMessageSpec.setSpecName(terminalMessageSpecDto.getSpecName());
        terminalMessageSpec.setMessageProcessMetaId(terminalMessageSpecDto.getMessageProcessMetaId());
        terminalMessageSpec.setDescription(terminalMessageSpecDto.getDescription());
        terminalMessageSpec.setMessageCode(terminalMessageSpecDto.getMessageCode());


        List<CharacteristicSpec> characteristicSpecs = new ArrayList<CharacteristicSpec>();
        // Input and output parameters are saved into one combined list, input first; each
        // characteristic records its role through the catalog id passed here, which is what the
        // readers later split on.
        if (terminalMessageSpecDto.getCommandInputParams() != null) {
            characteristicSpecs = setCharacteristicSpecForMessageSpec(terminalMessageSpecDto.getCommandInputParams(), characteristicSpecs, ResourceConsts.CATALOG_ID_COMMAND_INPUT_PARAM);
        }
        if (terminalMessageSpecDto.getEventOutputParams() != null) {
            characteristicSpecs = setCharacteristicSpecForMessageSpec(terminalMessageSpecDto.getEventOutputParams(), characteristicSpecs, ResourceConsts.CATALOG_ID_EVENT_OUTPUT_PARAM);
        }


        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = new ArrayList<BusinessSpecCharacteristicUse>();
        //已有消息时先清理原有属性关联
        if (terminalMessageSpecDto.getSpecId() != null) {
            // On update, parameter links absent from the new list are removed. A kept parameter is
            // recognised by its charSpecId matching one just saved and is skipped. Each other link
            // is removed through deleteBusinessSpecCharacteristicUse against the owning product,
            // and its characteristic spec is deleted when no use of it remains under that product.
            businessSpecCharacteristicUses = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUses(terminalMessageSpec.getSpecId());
            if (businessSpecCharacteristicUses != null && businessSpecCharacteristicUses.size() > 0) {
                for (BusinessSpecCharacteristicUse oldBusinessSpecCharacteristicUse : businessSpecCharacteristicUses) {
                    //仍保留的参数上面已保存，不删除
                    if (characteristicSpecs.stream().anyMatch(charSpec -> oldBusinessSpecCharacteristicUse.getCharSpecId().equals(charSpec.getCharSpecId()))) {
                        continue;
                    }
                    // Any exception from this removal is swallowed, so a link that cannot be
                    // removed does not stop the save; the lookup just below then decides whether
                    // the characteristic spec is deleted too.
                    try {
                        deleteBusinessSpecCharacteristicUse(terminalMessageSpec.getResourceSpecId(), oldBusinessSpecCharacteristicUse.getCharSpecId());
                    } catch (Exception e) {
                    }
                    // This lookup uses the product id, not the message id, to decide whether the
                    // characteristic is still in use.
                    if (businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUse(terminalMessageSpec.getResourceSpecId(), oldBusinessSpecCharacteristicUse.getCharSpecId()) == null) {
                        characteristicSpecService.deleteCharacteristicSpec(oldBusinessSpecCharacteristicUse.getCharSpecId());
                    }
                }
            }
            //原有关联已清理，下面只保存本次的参数关联
            businessSpecCharacteristicUses = new ArrayList<BusinessSpecCharacteristicUse>();
        }
        // Each parameter is saved again here, after setCharacteristicSpecForMessageSpec already
        // saved it, and gets one new use row pointing at it.
        for (CharacteristicSpec charSpec : characteristicSpecs) {
            BusinessSpecCharacteristicUse businessSpecCharacteristicUse = new BusinessSpecCharacteristicUse();
            businessSpecCharacteristicUse.setCharSpecId(charSpec.getCharSpecId());
            businessSpecCharacteristicUses.add(businessSpecCharacteristicUse);
            characteristicSpecService.saveCharacteristicSpec(charSpec);
        }
        // The entity's use list is cleared and refilled rather than replaced, which relies on the
        // entity starting with a non-null list.
        terminalMessageSpec.getBusinessSpecCharacteristicUses().clear();
        terminalMessageSpec.getBusinessSpecCharacteristicUses().addAll(businessSpecCharacteristicUses);

        // The returned entity is kept because it carries the id assigned on insert, which the
        // relation and reply-link rows below need.
        terminalMessageSpec = terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
        //关联处理
        List<BusinessSpecRelation> businessSpecRelationList = terminalMessageSpecDto.getMessageSpecRelList();
        // Relations change only when the DTO carries a list: null leaves the stored relations as
        // they are, while an empty list deletes them all and saves none. Unlike the property path,
        // failures here are logged and rethrown as BaseException.
        if (businessSpecRelationList != null) {
            List<BusinessSpecRelation> businessSpecRelationListOld = businessSpecRelationService.findBusinessSpecRelations(terminalMessageSpec.getSpecId());
            try {
                businessSpecRelationService.deleteBusinessSpecRelation(businessSpecRelationListOld);

            } catch (Exception e) {
                log.error("删除BusinessSpecRelation异常：" + JSONObject.toJSONString(businessSpecRelationListOld) + "\n" + e.getMessage());
                throw new BaseException("删除BusinessSpecRelation异常：" + e.getMessage());
            }
            for (BusinessSpecRelation businessSpecRelation : businessSpecRelationList) {
                businessSpecRelation.setSpecId(terminalMessageSpec.getSpecId());
            }
            try {
                log.debug(JSONObject.toJSONString(businessSpecRelationList));
                businessSpecRelationService.saveBusinessSpecRelation(businessSpecRelationList);
            } catch (Exception e) {
                log.error("保存BusinessSpecRelation异常：" + JSONObject.toJSONString(businessSpecRelationList) + "\n" + e.getMessage());
                throw new BaseException("保存BusinessSpecRelation异常：" + e.getMessage());
            }
        }
        //命令返回事件关联
        if (terminalMessageSpecDto.getEventId() != null) {
            // With an eventId, the reply link found under the DTO's specId is repointed to the
            // given event; when none is found, a new link is created for the saved message id.
            CommReplyEvent commReplyEvent = commReplyEventService.findByCommandId(terminalMessageSpecDto.getSpecId());
            if (commReplyEvent != null) {
                commReplyEvent.setEventId(terminalMessageSpecDto.getEventId());
            } else {
                commReplyEvent = new CommReplyEvent();
                commReplyEvent.setCommandId(terminalMessageSpec.getSpecId());
                commReplyEvent.setEventId(terminalMessageSpecDto.getEventId());
            }
            commReplyEventService.saveCommReplyEvent(commReplyEvent);
        }
        // The saved id is copied back so callers of an insert learn the new message id.
        terminalMessageSpecDto.setSpecId(terminalMessageSpec.getSpecId());
        if (terminalevent != null) {
            terminalMessageSpecDto.setTerminalevent(terminalevent);
        }
        return terminalMessageSpecDto;
    }

    /**
     * Walks a category subtree depth first by upCategoryId. A category with children recurses into
     * them and is not itself changed; only categories with no children get dataStatus "0" and are
     * saved. For example, root A with children B and C, where B has child D, marks D and C and
     * leaves A and B as they were.
     */
    private void deleteCategoryRecursion(ResourceCategory resourceCategory) {
        List<ResourceCategory> resourceCategoryList = resourceCategoryRepository.findByUpCategoryId(resourceCategory.getId());
        if (resourceCategoryList.size() > 0) {
            for (ResourceCategory item : resourceCategoryList) {
                deleteCategoryRecursion(item);
            }
        } else {
            resourceCategory.setDataStatus("0");
            resourceCategoryRepository.save(resourceCategory);
        }
    }

    /**
     * Appends a child node built from the category to the parent DTO's children list, which must
     * be non-null, and returns the child so the next level can be attached beneath it.
     */
    private CategoryListDto setCategoryListDto(CategoryListDto categoryListDto, ResourceCategory resourceCategory) {
        CategoryListDto childCategoryListDto = new CategoryListDto();
        childCategoryListDto.setLabel(resourceCategory.getCategoryName());
        childCategoryListDto.setValue(resourceCategory.getId());
        childCategoryListDto.setUpCategoryId(resourceCategory.getUpCategoryId());
        childCategoryListDto.setIconUrl(resourceCategory.getIconUrl());
        childCategoryListDto.setIconFileId(resourceCategory.getIconFileId());
        childCategoryListDto.setDescription(resourceCategory.getDescription());
        categoryListDto.getChildren().add(childCategoryListDto);
        return childCategoryListDto;
    }

    /**
     * Turns parameter DTOs into saved characteristic specs tagged with the given catalog id and
     * appends them to the accumulator, creating it if null. Values whose dataStatus is "0" are
     * left out of each spec, and every DTO's value list must be non-null. The charSpecId is
     * carried over from the DTO, so it is null for a new parameter. The returned list is the
     * accumulator itself.
     */
    private List<CharacteristicSpec> setCharacteristicSpecForMessageSpec(List<CharacteristicSpecDto> characteristicSpecDtos, List<CharacteristicSpec> characteristicSpecs, Long specCatalogId) {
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
            List<CharacteristicSpecValue> characteristicSpecValuesNew = new ArrayList<CharacteristicSpecValue>();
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


    /**
     * Update wrapper: requires both ids, the product to exist and the message to belong to that
     * product, then runs the full save path with the specId set.
     */
    @Override
    public TerminalMessageSpecDto updateTerminalMessageSpec(TerminalMessageSpecDto terminalMessageSpecDto) {
        if (terminalMessageSpecDto == null || StringUtils.isEmpty(terminalMessageSpecDto.getSpecId()) || StringUtils.isEmpty(terminalMessageSpecDto.getResourceSpecId())) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("参数"));
        }

        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(terminalMessageSpecDto.getResourceSpecId());
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品ID"));
        }
        if (terminalMessageSpecService.findBySpecIdAndResourceSpecId(terminalMessageSpecDto.getSpecId(), terminalMessageSpecDto.getResourceSpecId()) == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品下该消息"));
        }

        return saveTerminalMessageSpec(terminalMessageSpecDto);

    }

    /**
     * Deletes one message by id and then its command-reply link keyed by that id; both calls run
     * in one transaction, so a runtime failure in the second undoes the first.
     */
    @Override
    @Transactional
    public void deleteTerminalMessageSpec(TerminalMessageSpecDto terminalMessageSpecDto) {
        if (terminalMessageSpecDto == null || StringUtils.isEmpty(terminalMessageSpecDto.getSpecId())) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("参数"));
        }


        if (terminalMessageSpecService.findBySpecId(terminalMessageSpecDto.getSpecId()) == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("指令/事件"));
        }

        //删除信息
        terminalMessageSpecService.deleteBySpecId(terminalMessageSpecDto.getSpecId());
        commReplyEventService.deleteByCommandId(terminalMessageSpecDto.getSpecId());
    }

    /**
     * Lists a product's messages of one type for display. Both the product id and the type are
     * required, and the id must read as an integer. Each row gets its basic fields and a
     * comma-joined parameter-name summary from the native query helper, plus its relations, its
     * type and, when a parsing record exists for the message, that record's parsing code. A null
     * list from the service gives an empty result.
     */
    @Override
    public List<TerminalMessageSpecDto> findTerminalMessageSpecDtoList(TerminalMessageSpecDto terminalMessageSpecDto) {
        if (terminalMessageSpecDto == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("参数"));
        }
        Long resourceSpecId = terminalMessageSpecDto.getResourceSpecId();
        String messageSpecType = terminalMessageSpecDto.getMessageSpecType();
        if (StringUtils.isEmpty(resourceSpecId) || StringUtils.isEmpty(messageSpecType)) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("参数"));
        }
        if (!CommonUtils.isInteger(resourceSpecId + "")) {
            throw new BaseException("参数不合法!");
        }

        List<TerminalMessageSpec> terminalMessageSpecList = terminalMessageSpecService.findByResourceSpecIdAndMessageSpecType(resourceSpecId, messageSpecType);
        List<TerminalMessageSpecDto> terminalMessageSpecDtos = new ArrayList<TerminalMessageSpecDto>();
        TerminalMessageSpecDto messageSpecDto = null;
        if (terminalMessageSpecList == null) {
            return terminalMessageSpecDtos;
        }
        for (TerminalMessageSpec terminalMessageSpec : terminalMessageSpecList) {
            messageSpecDto = findTerminalMessageSpecDtoViaSQL(terminalMessageSpec);
            List<BusinessSpecRelation> businessSpecRelationList = businessSpecRelationService.findBusinessSpecRelations(messageSpecDto.getSpecId());
            messageSpecDto.setMessageSpecRelList(businessSpecRelationList);
            messageSpecDto.setMessageSpecType(terminalMessageSpec.getMessageSpecType());
            MessageParsing messageParsing = new MessageParsing();

            messageParsing.setMessageSpecId(terminalMessageSpec.getSpecId());
            messageParsing = messageParsingService.findMessageParsing(messageParsing);

            if (messageParsing != null) {
                messageSpecDto.setMessageParsingId(messageParsing.getMessageParsingCode());
            }
            terminalMessageSpecDtos.add(messageSpecDto);
        }
        return terminalMessageSpecDtos;
    }

    /**
     * Copies the identifying fields and gathers the names of every characteristic linked to the
     * message in one native query, whatever their catalog, joined into commandInputParamsDisplay.
     * The spec id is concatenated into the SQL text after CheckSqlInjection.checkObject has
     * inspected the entity. For spec id 42 the query reads select CHA_SPEC_NAME charSpecName from
     * rb_cha_spec where CHA_SPEC_ID in ( select CHA_SPEC_ID from cb_spec_cha_use where spec_id =
     * 42).
     */
    private TerminalMessageSpecDto findTerminalMessageSpecDtoViaSQL(TerminalMessageSpec terminalMessageSpec){
        CheckSqlInjection.checkObject(terminalMessageSpec);
        TerminalMessageSpecDto terminalMessageSpecDto = new TerminalMessageSpecDto();
        terminalMessageSpecDto.setSpecId(terminalMessageSpec.getSpecId());
        terminalMessageSpecDto.setSpecName(terminalMessageSpec.getSpecName());
        terminalMessageSpecDto.setMessageCode(terminalMessageSpec.getMessageCode());
        terminalMessageSpecDto.setMessageTopic(terminalMessageSpec.getMessageTopic());
        StringBuilder sql = new StringBuilder("select CHA_SPEC_NAME charSpecName from rb_cha_spec where CHA_SPEC_ID in (");
        sql.append(" select CHA_SPEC_ID from cb_spec_cha_use where spec_id = ").append(terminalMessageSpec.getSpecId());
        sql.append(")");
        Query query = entityManager.createNativeQuery(sql.toString());
        SQLQuery hibernateQuery = query.unwrap(SQLQuery.class);
        // The scalar is registered on the unwrapped Hibernate query, so each result row comes back
        // as a single String rather than an Object array.
        hibernateQuery.addScalar("charSpecName", StandardBasicTypes.STRING);
        List<String> list = query.getResultList();
        StringBuilder outputParam = new StringBuilder();
        for(String charSpecName : list){
            outputParam.append(charSpecName).append(",");
        }
        // Names Temp and Hum give Temp,Hum, since the trailing comma is cut; with no names the
        // display stays unset.
        if(outputParam.length() > 0){
            terminalMessageSpecDto.setCommandInputParamsDisplay(outputParam.substring(0,outputParam.length() - 1));
        }
        return terminalMessageSpecDto;
    }

    /**
     * Loads one message with full detail. Relations get the product id of the message they point
     * to. Linked characteristics are split by catalog id into command-input and event-output lists
     * with comma-joined name summaries; ones with another catalog id or none are left out of both
     * lists. A reply link, if present, supplies eventId and the reply event itself.
     */
    @Override
    public TerminalMessageSpecDto findTerminalMessageSpecDto(Long specId) {
        TerminalMessageSpecDto terminalMessageSpecDto = new TerminalMessageSpecDto();
        TerminalMessageSpec terminalMessageSpec = terminalMessageSpecService.findTerminalMessageSpecById(specId);
        if (terminalMessageSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("规格ID"));
        }
        terminalMessageSpecDto.setSpecId(terminalMessageSpec.getSpecId());
        terminalMessageSpecDto.setMessageProcessMetaId(terminalMessageSpec.getMessageProcessMetaId());
        terminalMessageSpecDto.setMessageSpecType(terminalMessageSpec.getMessageSpecType());
        terminalMessageSpecDto.setMessageTopic(terminalMessageSpec.getMessageTopic());
        terminalMessageSpecDto.setSpecName(terminalMessageSpec.getSpecName());
        terminalMessageSpecDto.setSpecCode(terminalMessageSpec.getSpecCode());
        terminalMessageSpecDto.setRequired(terminalMessageSpec.getRequired());
        terminalMessageSpecDto.setMessageCode(terminalMessageSpec.getMessageCode());
        terminalMessageSpecDto.setUpSpecId(terminalMessageSpec.getUpSpecId());
        terminalMessageSpecDto.setResourceSpecId(terminalMessageSpec.getResourceSpecId());
        terminalMessageSpecDto.setDescription(terminalMessageSpec.getDescription());
        List<BusinessSpecRelation> businessSpecRelationList = businessSpecRelationService.findBusinessSpecRelations(terminalMessageSpec.getSpecId());
        if (businessSpecRelationList != null) {
            TerminalMessageSpec relatedTerminalMessageSpec = null;
            for (BusinessSpecRelation businessSpecRelation : businessSpecRelationList) {
                // Each related message must exist; its resourceSpecId is written onto the relation
                // to show which product the target belongs to.
                relatedTerminalMessageSpec = terminalMessageSpecService.findBySpecId(businessSpecRelation.getRelSpecId());

                businessSpecRelation.setRelResSpecId(relatedTerminalMessageSpec.getResourceSpecId());
            }
        }

        terminalMessageSpecDto.setMessageSpecRelList(businessSpecRelationList);
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUseList = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUses(terminalMessageSpec.getSpecId());
        if (businessSpecCharacteristicUseList != null) {
            List<CharacteristicSpecDto> listForCommandInput = new ArrayList<CharacteristicSpecDto>();
            CharacteristicSpecDto characteristicSpecDto = null;

            List<CharacteristicSpecDto> listForEventOutput = new ArrayList<CharacteristicSpecDto>();
            StringBuffer commandInputNames = new StringBuffer();
            StringBuffer commandOutputNames = new StringBuffer();
            StringBuffer eventOutputNames = new StringBuffer();
            for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : businessSpecCharacteristicUseList) {
                CharacteristicSpec characteristicSpec = characteristicSpecService.findCharacteristicSpecByCharSpecId(businessSpecCharacteristicUse.getCharSpecId());
                if (characteristicSpec != null) {
                    Long catalogId = characteristicSpec.getCharSpecCatalogId();
                    characteristicSpecDto = new CharacteristicSpecDto();
                    characteristicSpecDto.setCharSpecId(characteristicSpec.getCharSpecId());
                    characteristicSpecDto.setCharSpecName(characteristicSpec.getCharSpecName());
                    characteristicSpecDto.setCharSpecCode(characteristicSpec.getCharSpecCode());
                    characteristicSpecDto.setValueType(characteristicSpec.getValueType());
                    characteristicSpecDto.setValueFrom(characteristicSpec.getValueFrom());
                    characteristicSpecDto.setValueTo(characteristicSpec.getValueTo());
                    characteristicSpecDto.setUnitName(characteristicSpec.getUnitName());
                    characteristicSpecDto.setUnit(characteristicSpec.getUnit());
                    characteristicSpecDto.setRangeInterval(characteristicSpec.getRangeInterval());
                    characteristicSpecDto.setIsCustomized(characteristicSpec.getIsCustomized());
                    CharacteristicSpecValue characteristicSpecValue = characteristicSpecValueService.findBusinessSpecValue(ResourceConsts.CHARSPECID_FOR_VALUETYPE, characteristicSpec.getValueType());
                    characteristicSpecDto.setValueTypeDisplay(characteristicSpecValue == null ? null : characteristicSpecValue.getDisplayValue());
                    characteristicSpecDto.setDescription(characteristicSpec.getDescription());
                    characteristicSpecDto.setIsCustomized(characteristicSpec.getIsCustomized());
                    List<CharacteristicSpecValue> characteristicSpecValueArrayList = characteristicSpecValueService.findBusinessSpecValueByCharSpecId(characteristicSpec.getCharSpecId());
                    characteristicSpecDto.setCharacteristicSpecValues(characteristicSpecValueArrayList);
                    // The DTO is fully built before this check, but one without a catalog id is
                    // dropped without being listed.
                    if (catalogId == null) {
                        continue;
                    }
                    if (catalogId.longValue() == ResourceConsts.CATALOG_ID_COMMAND_INPUT_PARAM.longValue()) {
                        commandInputNames.append(characteristicSpecDto.getCharSpecName()).append(",");
                        listForCommandInput.add(characteristicSpecDto);
                    } else if (catalogId.longValue() == ResourceConsts.CATALOG_ID_COMMAND_OUTPUT_PARAM.longValue()) {
                        commandOutputNames.append(characteristicSpecDto.getCharSpecName()).append(",");
                    } else if (catalogId.longValue() == ResourceConsts.CATALOG_ID_EVENT_OUTPUT_PARAM.longValue()) {
                        eventOutputNames.append(characteristicSpecDto.getCharSpecName()).append(",");
                        listForEventOutput.add(characteristicSpecDto);
                    }
                }
            }
            terminalMessageSpecDto.setCommandInputParams(listForCommandInput);
            // handleStr cuts the trailing comma, so inputs A and B display as A,B and an empty
            // buffer gives an empty string.
            terminalMessageSpecDto.setCommandInputParamsDisplay(handleStr(commandInputNames.toString()));
            terminalMessageSpecDto.setEventOutputParams(listForEventOutput);
            terminalMessageSpecDto.setEventOutputParamsDisplay(handleStr(eventOutputNames.toString()));
        }
        //查询消息命令返回事件
        CommReplyEvent commReplyEvent = commReplyEventService.findByCommandId(terminalMessageSpecDto.getSpecId());
        // The reply link is keyed by this message's id as a command. When one is found, the reply
        // event's name replaces the event-output summary set just above, and the event must exist
        // since its fields are read directly.
        if (commReplyEvent != null) {
            TerminalMessageSpec replyEventSpec = terminalMessageSpecService.findTerminalMessageSpecById(commReplyEvent.getEventId());
            terminalMessageSpecDto.setEventId(replyEventSpec.getSpecId());

            terminalMessageSpecDto.setEventOutputParamsDisplay(replyEventSpec.getSpecName());
            terminalMessageSpecDto.setTerminalevent(replyEventSpec);
        }
        return terminalMessageSpecDto;
    }


    /**
     * Builds the parameter-mapping view for an event message: product and event identity, one
     * entry per linked characteristic in the event-output catalog, and the message's parsing code
     * when one exists. Each entry takes the characteristic code as field name, the unit's display
     * label or an empty string, and a data type of Decimal for value types 02, 04 and 05 and Ascii
     * for any other.
     */
    @Override
    public MessageSpecParamMappingMetaDto findEventOutputParams(Long specId) {
        if (specId == null) {
            throw new BaseException("参数不得为空!");
        }
        MessageSpecParamMappingMetaDto messageSpecParamMappingMetaDto = new MessageSpecParamMappingMetaDto();

        TerminalMessageSpec terminalMessageSpec = terminalMessageSpecService.findTerminalMessageSpecById(specId);
        if (terminalMessageSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("事件ID"));
        }
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(terminalMessageSpec.getResourceSpecId());
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("事件ID"));
        }
        messageSpecParamMappingMetaDto.setProductId(resourceSpec.getSpecId());
        messageSpecParamMappingMetaDto.setProductName(resourceSpec.getSpecName());
        messageSpecParamMappingMetaDto.setEventId(terminalMessageSpec.getSpecId());
        messageSpecParamMappingMetaDto.setEventName(terminalMessageSpec.getSpecName());
        EventParamsDto eventParams = new EventParamsDto();
        List<EventParamsDto> eventParamsList = new ArrayList<EventParamsDto>();
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUseList = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUses(terminalMessageSpec.getSpecId());
        // A null use list leaves eventParamsList unset on the result rather than empty.
        if (businessSpecCharacteristicUseList != null) {
            CharacteristicSpecValue characteristicSpecValueUnit = null;
            for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : businessSpecCharacteristicUseList) {
                CharacteristicSpec characteristicSpec = characteristicSpecService.findCharacteristicSpecByCharSpecId(businessSpecCharacteristicUse.getCharSpecId());
                if (characteristicSpec != null) {
                    Long catalogId = characteristicSpec.getCharSpecCatalogId();
                    if (catalogId == null) {
                        continue;
                    }
                    if (catalogId.longValue() == ResourceConsts.CATALOG_ID_EVENT_OUTPUT_PARAM.longValue()) {
                        eventParams = new EventParamsDto();
                        eventParams.setFielName(characteristicSpec.getCharSpecCode());
                        characteristicSpecValueUnit = characteristicSpecValueService.findBusinessSpecValue(ResourceConsts.CHARSPECID_FOR_UNIT, characteristicSpec.getUnit());
                        if (characteristicSpecValueUnit != null) {
                            eventParams.setUnit(characteristicSpecValueUnit.getDisplayValue());
                        } else {
                            eventParams.setUnit("");
                        }
                        if ("02".equals(characteristicSpec.getValueType()) || "04".equals(characteristicSpec.getValueType()) || "05".equals(characteristicSpec.getValueType())) {
                            eventParams.setDataType("Decimal");
                        } else {
                            eventParams.setDataType("Ascii");
                        }
                        eventParams.setDescription(characteristicSpec.getCharSpecName());
                        eventParamsList.add(eventParams);
                    }
                }
            }
            messageSpecParamMappingMetaDto.setEventParamsList(eventParamsList);
        }
        MessageParsing messageParsing = new MessageParsing();

        messageParsing.setMessageSpecId(terminalMessageSpec.getSpecId());
        messageParsing = messageParsingService.findMessageParsing(messageParsing);

        if (messageParsing != null) {
            messageSpecParamMappingMetaDto.setMessageParsingId(messageParsing.getMessageParsingCode());
        }
        return messageSpecParamMappingMetaDto;
    }

    /**
     * Command counterpart of findEventOutputParams: the same product lookup and entry shape, but
     * it keeps characteristics in the command-input catalog, stores the list as commondParamsList,
     * and fills the eventId and eventName fields with the command's own id and name.
     */
    @Override
    public MessageSpecParamMappingMetaDto findCommandInputParams(Long specId) {
        if (specId == null) {
            throw new BaseException("参数不得为空!");
        }
        MessageSpecParamMappingMetaDto messageSpecParamMappingMetaDto = new MessageSpecParamMappingMetaDto();

        TerminalMessageSpec terminalMessageSpec = terminalMessageSpecService.findTerminalMessageSpecById(specId);
        if (terminalMessageSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("指令ID"));
        }
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(terminalMessageSpec.getResourceSpecId());
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("指令ID"));
        }
        messageSpecParamMappingMetaDto.setProductId(resourceSpec.getSpecId());
        messageSpecParamMappingMetaDto.setProductName(resourceSpec.getSpecName());
        messageSpecParamMappingMetaDto.setEventId(terminalMessageSpec.getSpecId());
        messageSpecParamMappingMetaDto.setEventName(terminalMessageSpec.getSpecName());
        EventParamsDto eventParams = new EventParamsDto();
        List<EventParamsDto> eventParamsList = new ArrayList<EventParamsDto>();
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUseList = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUses(terminalMessageSpec.getSpecId());
        if (businessSpecCharacteristicUseList != null) {
            CharacteristicSpecValue characteristicSpecValueUnit = null;
            for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : businessSpecCharacteristicUseList) {
                CharacteristicSpec characteristicSpec = characteristicSpecService.findCharacteristicSpecByCharSpecId(businessSpecCharacteristicUse.getCharSpecId());
                if (characteristicSpec != null) {
                    Long catalogId = characteristicSpec.getCharSpecCatalogId();
                    if (catalogId == null) {
                        continue;
                    }
                    if (catalogId.longValue() == ResourceConsts.CATALOG_ID_COMMAND_INPUT_PARAM.longValue()) {
                        eventParams = new EventParamsDto();
                        eventParams.setFielName(characteristicSpec.getCharSpecCode());
                        characteristicSpecValueUnit = characteristicSpecValueService.findBusinessSpecValue(ResourceConsts.CHARSPECID_FOR_UNIT, characteristicSpec.getUnit());
                        if (characteristicSpecValueUnit != null) {
                            eventParams.setUnit(characteristicSpecValueUnit.getDisplayValue());
                        } else {
                            eventParams.setUnit("");
                        }
                        if ("02".equals(characteristicSpec.getValueType())
                                || "04".equals(characteristicSpec.getValueType())
                                || "05".equals(characteristicSpec.getValueType())) {
                            eventParams.setDataType("Decimal");
                        } else {
                            eventParams.setDataType("Ascii");
                            // Ascii entries also get a data length from maxCardinality, e.g. 32
                            // gives 32, or 19 when it is null; the value goes through toString and
                            // parseInt, so it must be integral.
                            eventParams.setDataLength(Integer.parseInt(characteristicSpec.getMaxCardinality() == null ? "19" : characteristicSpec.getMaxCardinality().toString()));
                        }
                        eventParams.setDescription(characteristicSpec.getCharSpecName());
                        eventParamsList.add(eventParams);
                    }
                }
            }
            messageSpecParamMappingMetaDto.setCommondParamsList(eventParamsList);
        }
        MessageParsing messageParsing = new MessageParsing();
        messageParsing.setMessageSpecId(terminalMessageSpec.getSpecId());
        messageParsing = messageParsingService.findMessageParsing(messageParsing);

        if (messageParsing != null) {
            messageSpecParamMappingMetaDto.setMessageParsingId(messageParsing.getMessageParsingCode());
        }

        return messageSpecParamMappingMetaDto;
    }

    /**
     * Drops the last character, which callers use to cut a trailing comma: "a,b," becomes "a,b",
     * while null or empty input gives "".
     */
    private String handleStr(String str) {
        if (str != null && str.length() > 0) {
            return str.substring(0, str.length() - 1);
        }
        return "";
    }


    /**
     * Imports a model from JSON of the form {specId, propertyList, commandList, eventList} into an
     * existing product and returns its function-definition summary. Properties go through
     * updateBusinessSpecCharacteristicUse, so every property entry must carry a charSpecId;
     * commands are saved as MESSAGE_TYPE_DOWN_COMMAND and events as MESSAGE_TYPE_UP_INFO whatever
     * type they state. Sections run in that order, and the first failing entry stops the import
     * with a BaseException naming its section.
     */
    @Override
    @Transactional
    public FunctionDefinitionParentDto importObjectModel(String modelStr) {
        if (!isJson(modelStr)) {
            throw new BaseException("导入物模型格式错误。");
        }
        JSONObject modelJson = JSONObject.parseObject(modelStr);
        String specId = "";
        // specId is required; it is read as text and parsed with Long.parseLong, so a non-numeric
        // value throws NumberFormatException before the product lookup.
        if (modelJson.get("specId") != null) {
            specId = modelJson.getString("specId");
        } else {
            throw new BaseException(ResourceConsts.WEB_SPECID_NULL);
        }
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(Long.parseLong(specId));
        if (resourceSpec == null) {
            throw new BaseException("产品不存在，参数specId错误");
        }

        try {
            if (modelJson.get("propertyList") != null) {
                JSONArray propertyListJson = modelJson.getJSONArray("propertyList");
                CharacteristicSpecDto characteristicSpecDto = null;
                JSONObject propertyJson = null;
                for (int i = 0; i < propertyListJson.size(); i++) {
                    propertyJson = propertyListJson.getJSONObject(i);
                    // Each entry is re-serialised and bound to the DTO by field name, then forced
                    // onto the imported product regardless of any specId it carries.
                    characteristicSpecDto = JSONObject.parseObject(propertyJson.toJSONString(), CharacteristicSpecDto.class);
                    characteristicSpecDto.setSpecId(resourceSpec.getSpecId());
                    updateBusinessSpecCharacteristicUse(characteristicSpecDto);

                }
            }
        } catch (Exception e) {
            log.error("导入物模型属性失败。。。{}", e.getMessage());
            throw new BaseException("导入物模型属性失败：" + e.getMessage());
        }
        try {
            if (modelJson.get("commandList") != null) {
                JSONArray commandListJson = modelJson.getJSONArray("commandList");
                JSONObject commandJson = null;
                TerminalMessageSpecDto terminalMessageSpecDto = null;
                for (int i = 0; i < commandListJson.size(); i++) {
                    commandJson = commandListJson.getJSONObject(i);
                    terminalMessageSpecDto = JSONObject.parseObject(commandJson.toJSONString(), TerminalMessageSpecDto.class);
                    // The product id and message type are overwritten, so an entry cannot target
                    // another product or type; an entry's own specId is passed through to the
                    // shared save path.
                    terminalMessageSpecDto.setResourceSpecId(resourceSpec.getSpecId());
                    terminalMessageSpecDto.setMessageSpecType("MESSAGE_TYPE_DOWN_COMMAND");
                    saveTerminalMessageSpec(terminalMessageSpecDto);
                }
            }
        } catch (Exception e) {
            log.error("导入物模型指令失败。。。{}", e.getMessage());
            throw new BaseException("导入物模型指令失败：" + e.getMessage());
        }
        try {
            if (modelJson.get("eventList") != null) {
                JSONArray eventListJson = modelJson.getJSONArray("eventList");
                JSONObject eventJson = null;
                TerminalMessageSpecDto terminalMessageSpecDto = null;
                for (int i = 0; i < eventListJson.size(); i++) {
                    eventJson = eventListJson.getJSONObject(i);
                    terminalMessageSpecDto = JSONObject.parseObject(eventJson.toJSONString(), TerminalMessageSpecDto.class);
                    terminalMessageSpecDto.setResourceSpecId(resourceSpec.getSpecId());
                    terminalMessageSpecDto.setMessageSpecType("MESSAGE_TYPE_UP_INFO");
                    saveTerminalMessageSpec(terminalMessageSpecDto);
                }
            }
        } catch (Exception e) {
            log.error("导入物模型事件失败。。。{}", e.getMessage());
            throw new BaseException("导入物模型事件失败：" + e.getMessage());
        }
        ResourceSpecDto resourceSpecDto = new ResourceSpecDto();
        resourceSpecDto.setSpecId(resourceSpec.getSpecId());
        return getFunctionDefinitionDto(resourceSpecDto);

    }

    /**
     * Reports whether fastjson can parse the text as a JSON object; any parse exception means
     * false.
     */
    private boolean isJson(String content) {
        try {
            JSONObject.parseObject(content);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Summarises a product's functions as one flat list: first every linked property with its
     * value-type display label, then messages of type MESSAGE_TYPE_UP as events and
     * MESSAGE_TYPE_DOWN as commands, each with an empty data type. The product must exist and its
     * use list must be non-null; properties whose characteristic spec is missing are left out.
     */
    @Override
    public FunctionDefinitionParentDto getFunctionDefinitionDto(ResourceSpecDto resourceSpecDto) {
        FunctionDefinitionParentDto functionDefinitionParentDto = new FunctionDefinitionParentDto();
        List<FunctionDefinitionDto> functionDefinitionDtos = new ArrayList<FunctionDefinitionDto>();
        FunctionDefinitionDto functionDefinitionDto = null;
        //分三部分：属性、事件、指令
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(resourceSpecDto.getSpecId());
        if (resourceSpec == null) {
            throw new BaseException("20101", ExceptionMsgConsts.paramNotExist("产品"));
        }
        functionDefinitionParentDto.setProductName(resourceSpec.getSpecName());
        // Uses are read directly from the use service by product id here, not through the
        // BusinessSpec collection as in the listing methods.
        List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses = businessSpecCharacteristicUseService.findBusinessSpecCharacteristicUses(resourceSpecDto.getSpecId());
        if (businessSpecCharacteristicUses == null) {
            throw new BaseException("20105", "该产品暂无属性!");
        }
        CharacteristicSpec characteristicSpec = null;
        List<TerminalMessageSpecDto> terminalMessageSpecDtos = new ArrayList<TerminalMessageSpecDto>();
        for (BusinessSpecCharacteristicUse businessSpecCharacteristicUse : businessSpecCharacteristicUses) {
            functionDefinitionDto = new FunctionDefinitionDto();
            characteristicSpec = characteristicSpecService.findCharacteristicSpecByCharSpecId(businessSpecCharacteristicUse.getCharSpecId());
            if (characteristicSpec != null) {
                CharacteristicSpecValue characteristicSpecValue = characteristicSpecValueService.findBusinessSpecValue(ResourceConsts.CHARSPECID_FOR_VALUETYPE, characteristicSpec.getValueType());
                functionDefinitionDto.setFunctionName(characteristicSpec.getCharSpecName());
                functionDefinitionDto.setFunctionCode(characteristicSpec.getCharSpecCode());
                functionDefinitionDto.setDataType(characteristicSpecValue == null ? null : characteristicSpecValue.getDisplayValue());
                functionDefinitionDto.setFunctionType("属性");
                functionDefinitionDtos.add(functionDefinitionDto);
            }
        }
        // The type argument is the bare prefix MESSAGE_TYPE_UP; which stored types it returns is
        // decided by findByResourceSpecIdAndMessageSpecType, and the list must be non-null.
        List<TerminalMessageSpec> terminalMessageSpecList = terminalMessageSpecService.findByResourceSpecIdAndMessageSpecType(resourceSpecDto.getSpecId(), "MESSAGE_TYPE_UP");
        for (TerminalMessageSpec terminalMessageSpec : terminalMessageSpecList) {
            functionDefinitionDto = new FunctionDefinitionDto();
            functionDefinitionDto.setFunctionName(terminalMessageSpec.getSpecName());
            functionDefinitionDto.setFunctionCode(terminalMessageSpec.getMessageCode());
            functionDefinitionDto.setDataType("");
            functionDefinitionDto.setFunctionType("事件");
            functionDefinitionDtos.add(functionDefinitionDto);
        }
        List<TerminalMessageSpec> commandSpecList = terminalMessageSpecService.findByResourceSpecIdAndMessageSpecType(resourceSpecDto.getSpecId(), "MESSAGE_TYPE_DOWN");
        for (TerminalMessageSpec terminalMessageSpec : commandSpecList) {
            functionDefinitionDto = new FunctionDefinitionDto();
            functionDefinitionDto.setFunctionName(terminalMessageSpec.getSpecName());
            functionDefinitionDto.setFunctionCode(terminalMessageSpec.getMessageCode());
            functionDefinitionDto.setDataType("");
            functionDefinitionDto.setFunctionType("指令");
            functionDefinitionDtos.add(functionDefinitionDto);
        }
        functionDefinitionParentDto.setFunctionDefinitionDtos(functionDefinitionDtos);
        return functionDefinitionParentDto;
    }
}
