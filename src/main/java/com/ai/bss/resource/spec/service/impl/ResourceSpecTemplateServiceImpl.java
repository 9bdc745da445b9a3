/*
 * Manages product templates, which are resource specs flagged isTemplate "1", and the category
 * tree they hang from. Categories are created, renamed, re-parented and soft-deleted; deletion
 * sets dataStatus "0" on a category and all its descendants. Listing methods build JPA
 * Specifications, page them when a PageInfo is given and write the total count back into it, then
 * add display fields per row. Two recursive walks fill a caller-supplied CategoryListDto root into
 * a nested tree, optionally ending in spec leaves. The JSON import template for a spec is built
 * from the first property, the first down message and the first up message found, with blank
 * placeholders for any that are missing.
 */
package com.ai.bss.resource.spec.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.spec.repository.BusinessSpecRelationRepository;
import com.ai.bss.business.spec.service.BusinessSpecCharacteristicUseService;
import com.ai.bss.business.spec.service.BusinessSpecRelationService;
import com.ai.bss.business.spec.service.BusinessSpecService;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecRepository;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecRelationService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.CommonUtils;
import com.ai.bss.infrastructure.util.ExportFileUtils;
import com.ai.bss.infrastructure.util.IotSecSessionUser;
import com.ai.bss.infrastructure.util.IotSessionManager;
import com.ai.bss.resource.spec.constant.ResourceConsts;
import com.ai.bss.resource.spec.dto.CategoryListDto;
import com.ai.bss.resource.spec.dto.CharacteristicSpecDto;
import com.ai.bss.resource.spec.dto.ResourceCategoryDto;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.dto.TerminalMessageSpecDto;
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
import com.ai.bss.resource.spec.service.ResourceSpecTemplateService;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ResourceSpecTemplateServiceImpl implements ResourceSpecTemplateService {
    private static final Logger log = LoggerFactory.getLogger(ResourceSpecTemplateServiceImpl.class);

    @Value("${kafka.producer.topic:Empty}")
    String KAFKA_TOPIC;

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
    
    @Autowired
    ResourceSpecModelService resourceSpecModelService;

    /**
     * Resolved from lwm2m.objectspecs.url, falling back to the text Empty when unset.
     */
    @Value("${lwm2m.objectspecs.url:Empty}")
    String lwm2mObjectspecsUrl;

    @Value("${download.import.objectModel.template:Empty}")
    String importObjectModelTemplate;

    @Override
    @Transactional
    public ResourceSpec saveResourceSpecTemplate(ResourceSpecDto resourceSpecDto) {
        // Spring's StringUtils.isEmpty(Object) is true only for null or an empty String, so for a
        // DTO this works as a null check.
        if (StringUtils.isEmpty(resourceSpecDto)) {
            throw new BaseException(ResourceConsts.WEB_RS_NULL);
        }
        if (StringUtils.isEmpty(resourceSpecDto.getSpecName())) {
            throw new BaseException(ResourceConsts.WEB_CHARNAME_NULL);
        }

        // The shared name and model check runs before any entity is built, so if it throws nothing
        // has been written.
        resourceSpecService.checkResourceSpecNameOrDeviceModel(resourceSpecDto);

        ResourceSpec resourceSpec = new ResourceSpec();

        resourceSpec.setSpecName(resourceSpecDto.getSpecName().trim());

        resourceSpec.setCategoryId(resourceSpecDto.getCategoryId());

        // A random UUID with its hyphens removed gives 32 hex characters; it is used only when the
        // caller sends a null product key, and any other supplied value is kept as it is.
        String productKeyGuid = UUID.randomUUID().toString().replace("-", "");
        resourceSpec.setDescription(resourceSpecDto.getDescription());
        resourceSpec.setAuthType(resourceSpecDto.getAuthType());
        resourceSpec.setProductKey(resourceSpecDto.getProductKey() == null ? productKeyGuid : resourceSpecDto.getProductKey());
        resourceSpec.setIconUrl(resourceSpecDto.getIconUrl());
        // Marking the spec as a template is what makes it visible to
        // findByIsTemplateAndCategoryId("1", …) and to the isTemplate "1" predicate in
        // getTerminalSpecification.
        resourceSpec.setIsTemplate("1");
        resourceSpec.setDataStatus("1");

        return resourceSpecRepository.save(resourceSpec);
    }

    @Override
    @Transactional
    public ResourceSpec updateResourceSpecTemplate(ResourceSpec resourceSpec) {
        // Rejects both a null spec and a null or empty specId before anything is loaded.
        if (StringUtils.isEmpty(resourceSpec) || StringUtils.isEmpty(resourceSpec.getSpecId())) {
            throw new BaseException(ResourceConsts.WEB_RS_NULL);
        }
        // If no session user can be obtained, the exception is logged at debug level and the
        // update goes on without one.
        IotSecSessionUser iotSecSessionUser = null;
        try {
            iotSecSessionUser = IotSessionManager.getInstance().getSession().getIotSecSessionUser();
        } catch (Exception e) {
            log.debug("用户权限获取失败");
        }

        //判断相同的规格名称是否存在
        ResourceSpecDto resourceSpecDto = new ResourceSpecDto();
        // The uniqueness check receives the spec id along with the trimmed name; when no name is
        // sent, the name on the check DTO stays null.
        resourceSpecDto.setSpecId(resourceSpec.getSpecId());
        if (!StringUtils.isEmpty(resourceSpec.getSpecName())) {
            resourceSpecDto.setSpecName(resourceSpec.getSpecName().trim());
        }
        resourceSpecService.checkResourceSpecNameOrDeviceModel(resourceSpecDto);

        // Only name, description, category and icon are copied onto the stored row, so product
        // key, auth type and the template flag keep their saved values; the name is copied as
        // sent, without the trim applied for the check.
        ResourceSpec resourceSpecNew = resourceSpecRepository.findResourceSpecBySpecId(resourceSpec.getSpecId());
        resourceSpecNew.setSpecName(resourceSpec.getSpecName());
        resourceSpecNew.setDescription(resourceSpec.getDescription());
        resourceSpecNew.setCategoryId(resourceSpec.getCategoryId());
        resourceSpecNew.setIconUrl(resourceSpec.getIconUrl());

        return resourceSpecRepository.save(resourceSpecNew);
    }

    /**
     * Builds the spec-list filter as an AND of predicates. A numeric search text matches either
     * the exact specId or a name containing it: "12" gives specId = 12 OR specName LIKE '%12%'.
     * Other text only does the name match. The isTemplate predicate is always added, with "1" only
     * when the DTO asks for it and "0" in every other case, so the AND is never empty.
     */
    private Specification<ResourceSpec> getTerminalSpecification(ResourceSpecDto resourceSpecDto) {
        Specification<ResourceSpec> specification = new Specification<ResourceSpec>() {
            @Override
            public Predicate toPredicate(Root<ResourceSpec> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();

                if (resourceSpecDto != null && !StringUtils.isEmpty(resourceSpecDto.getSpecIdOrName())) {
                    if (CommonUtils.isInteger(resourceSpecDto.getSpecIdOrName())) {
                        list.add(criteriaBuilder.or(criteriaBuilder.equal(root.get("specId"), Long.parseLong(resourceSpecDto.getSpecIdOrName())),
                                criteriaBuilder.like(root.get("specName"), "%" + resourceSpecDto.getSpecIdOrName().trim() + "%")));
                    } else {
                        list.add(criteriaBuilder.like(root.get("specName"), "%" + resourceSpecDto.getSpecIdOrName().trim() + "%"));
                    }
                }

                // Category filtering is exact equality and is skipped when no category id is
                // given.
                if (resourceSpecDto.getCategoryId() != null) {
                    list.add(criteriaBuilder.equal(root.get("categoryId"), resourceSpecDto.getCategoryId()));
                }

                if (!StringUtils.isEmpty(resourceSpecDto.getIsTemplate()) && "1".equals(resourceSpecDto.getIsTemplate())) {
                    list.add(criteriaBuilder.equal(root.get("isTemplate"), "1"));
                } else {
                    list.add(criteriaBuilder.equal(root.get("isTemplate"), "0"));
                }

                Predicate[] p = new Predicate[list.size()];
                return criteriaBuilder.and(list.toArray(p));
            }
        };
        return specification;
    }

    /**
     * Saves as given, with no name or parent checks; addResourceCategory runs those checks before
     * delegating here.
     */
    @Override
    public ResourceCategory saveResourceCategory(ResourceCategory resourceCategory) {
        return resourceCategoryRepository.save(resourceCategory);
    }

    /**
     * With no id, any category with the same trimmed name counts as a clash; with an id, the
     * category's own row is excluded so an unchanged name passes. A blank name skips the check
     * entirely.
     */
    @Override
    public void checkResourceCategoryName(ResourceCategoryDto resourceCategoryDto) {
        if (StringUtils.isEmpty(resourceCategoryDto)) {
            throw new BaseException(ResourceConsts.WEB_RS_NULL);
        }
        //判断相同的目录名称是否存在
        List<ResourceCategory> resourceSpecs = null;
        if (!StringUtils.isEmpty(resourceCategoryDto.getCategoryName())) {
            if (resourceCategoryDto.getId() == null) {
                resourceSpecs = resourceCategoryRepository.findByCategoryName(resourceCategoryDto.getCategoryName().trim());
            } else {
                resourceSpecs = resourceCategoryRepository.findByCategoryNameAndIdNot(resourceCategoryDto.getCategoryName().trim(),
                        resourceCategoryDto.getId());
            }
            if (resourceSpecs != null && resourceSpecs.size() != 0) {
                throw new BaseException(ResourceConsts.CATALOGNAME_EXIST);
            }
        }
    }

    @Override
    public ResourceCategory addResourceCategory(ResourceCategoryDto resourceCategoryDto) {

        // The name check runs before the parent lookup, so a duplicate name is reported even when
        // the parent is also invalid.
        checkResourceCategoryName(resourceCategoryDto);
        ResourceCategory resourceCategory = new ResourceCategory();
        resourceCategory.setCategoryName(resourceCategoryDto.getCategoryName());
        resourceCategory.setDataStatus("1");
        resourceCategory.setIconUrl(resourceCategoryDto.getIconUrl());
        resourceCategory.setDescription(resourceCategoryDto.getDescription());

        // The parent must exist; its id is taken from the loaded entity. A null parent id creates
        // a top-level category.
        Long upCategoryId = resourceCategoryDto.getUpCategoryId();
        if (upCategoryId != null) {
            ResourceCategory upCategory = findCategoryById(resourceCategoryDto.getUpCategoryId());
            if (upCategory == null) {
                //返回品类不存在
                throw new BaseException(ExceptionMsgConsts.paramNotExist("上级目录"));
            } else {
                resourceCategory.setUpCategoryId(upCategory.getId());
            }
        }
        return saveResourceCategory(resourceCategory);
    }

    @Override
    public ResourceCategory updateResourceCategory(ResourceCategoryDto resourceCategoryDto) {
        // An id is required because checkResourceCategoryName uses its presence to exclude this
        // category from the duplicate search.
        if (resourceCategoryDto == null || resourceCategoryDto.getId() == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("没有选择需要修改的目录"));
        }
        checkResourceCategoryName(resourceCategoryDto);
        ResourceCategory resourceCategoryOld = resourceCategoryRepository.findById(resourceCategoryDto.getId());
        if (resourceCategoryOld == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品分类"));
        }
        resourceCategoryOld.setIconUrl(resourceCategoryDto.getIconUrl());
        resourceCategoryOld.setCategoryName(resourceCategoryDto.getCategoryName());

        resourceCategoryOld.setDescription(resourceCategoryDto.getDescription());
        // The parent is changed only when a new one is given; a null upCategoryId keeps the
        // current parent, so this method cannot move a category to the top level.
        Long upCategoryId = resourceCategoryDto.getUpCategoryId();
        if (upCategoryId != null) {
            ResourceCategory upCategory = findCategoryById(resourceCategoryDto.getUpCategoryId());
            if (upCategory == null) {
                //返回品类不存在
                throw new BaseException(ExceptionMsgConsts.paramNotExist("上级目录"));
            } else {
                resourceCategoryOld.setUpCategoryId(upCategory.getId());
            }
        }
        return resourceCategoryRepository.save(resourceCategoryOld);
    }

    @Override
    public ResourceCategory findCategoryById(Long id) {
        return resourceCategoryRepository.findById(id);
    }

    @Override
    public void deleteCategory(ResourceCategoryDto resourceCategoryDto) {
        ResourceCategory resourceCategory = null;
        if (null != resourceCategoryDto.getId()) {
            resourceCategory = findCategoryById(resourceCategoryDto.getId());
            if (resourceCategory == null) {
                //返回品类不存在
                throw new BaseException(ExceptionMsgConsts.paramNotExist("产品分类"));
            }
            deleteCategoryRecursion(resourceCategory);
        }
        //id数组
        if (!StringUtils.isEmpty(resourceCategoryDto.getIds())) {
            String ids = resourceCategoryDto.getIds();
            String[] idArr = ids.split(",");
            for (int i = 0; i < idArr.length; i++) {
                if (!StringUtils.isEmpty(idArr[i])) {
                    resourceCategory = findCategoryById(Long.parseLong(idArr[i]));
                    if (resourceCategory == null) {
                        //返回品类不存在
                        throw new BaseException(ExceptionMsgConsts.paramNotExist("产品分类"));
                    }
                    deleteCategoryRecursion(resourceCategory);
                }
            }
        }
    }

    /**
     * Depth-first soft delete: children are marked before their parent, so for A → B → C the saves
     * run C, B, A. This relies on the parent links forming a tree; a cycle would recurse without
     * end.
     */
    private void deleteCategoryRecursion(ResourceCategory resourceCategory) {
        //如果分类有子分类
        List<ResourceCategory> resourceCategoryList = resourceCategoryRepository.findByUpCategoryId(resourceCategory.getId());
        if (resourceCategoryList.size() > 0) {
            for (ResourceCategory item : resourceCategoryList) {
                deleteCategoryRecursion(item);
            }
        }
        resourceCategory.setDataStatus("0");
        resourceCategoryRepository.save(resourceCategory);
    }

    @Override
    public List<ResourceCategory> findResourceSpecCategorys(ResourceCategoryDto resourceCategoryDto, PageInfo page) {

        // A null DTO leaves the specification null, which Spring Data treats as no restriction, so
        // every category comes back, including deleted ones.
        Specification specification = null;
        if (resourceCategoryDto != null) {
            final Long id = resourceCategoryDto.getUpCategoryId();
            specification = new Specification() {
                @Override
                public Predicate toPredicate(Root root, CriteriaQuery criteriaQuery, CriteriaBuilder criteriaBuilder) {
                    List<Predicate> list = new ArrayList<Predicate>();
                    // Only live categories (dataStatus "1") are returned on the filtered path; the
                    // parent and name filters are optional, and the name is matched as sent,
                    // without trimming.
                    list.add(criteriaBuilder.equal(root.get("dataStatus"), "1"));
                    if (id != null) {
                        list.add(criteriaBuilder.equal(root.get("upCategoryId"), id));
                    }
                    if (!StringUtils.isEmpty(resourceCategoryDto.getCategoryName())) {
                        list.add(criteriaBuilder.like(root.get("categoryName"), "%" + resourceCategoryDto.getCategoryName() + "%"));
                    }

                    Predicate[] p = new Predicate[list.size()];
                    return criteriaBuilder.and(list.toArray(p));
                }
            };
        }
        List<ResourceCategory> resourceCategoryList = null;
        // The createDate descending sort applies only to the paged branch; the unpaged findAll
        // below is unsorted.
        Sort sort = new Sort(Sort.Direction.DESC, "createDate");
        Pageable pageable = null;
        if (page != null) {
            // The page number is passed straight to PageRequest, which counts pages from zero, and
            // the total element count is written back into the caller's PageInfo.
            pageable = new PageRequest(page.getPageNumber(), page.getPageSize(), sort);
            Page<ResourceCategory> resourceCategoryPage = resourceCategoryRepository.findAll(specification, pageable);
            page.setTotalNumber(resourceCategoryPage.getTotalElements());
            resourceCategoryList = resourceCategoryPage.getContent();
        } else {
            resourceCategoryList = resourceCategoryRepository.findAll(specification);
        }
        if (resourceCategoryList != null && resourceCategoryList.size() != 0) {
            ResourceCategory upResourceCategory = null;
            for (ResourceCategory resourceCategory : resourceCategoryList) {
                if (resourceCategory.getUpCategoryId() != null) {
                    // Each row costs up to two extra queries, one for the parent name and one for
                    // the template check; a parent id that no longer resolves leaves
                    // upCategoryName null.
                    upResourceCategory = resourceCategoryRepository.findById(resourceCategory.getUpCategoryId());
                    resourceCategory.setUpCategoryName(upResourceCategory == null ? null : upResourceCategory.getCategoryName());
                }

                //获取ResourceCategory下是否有模板，有则返回1，没有则返回0
                List<ResourceSpec> templateList = resourceSpecRepository.findByIsTemplateAndCategoryId(
                        "1", resourceCategory.getId());
                // hadTemplate becomes "1" when the category holds at least one template spec and
                // "0" otherwise; plain specs (isTemplate "0") don't count.
                if (templateList == null || templateList.size() == 0) {
                    resourceCategory.setHadTemplate("0");
                    continue;
                }
                resourceCategory.setHadTemplate("1");
            }
        }
        return resourceCategoryList;
    }

    @Override
    public List<ResourceSpec> findProduceTemplates(ResourceCategoryDto resourceCategoryDto) {

        // The same id is tried both as a category id and as a spec id. For id 5, the templates in
        // category 5 are collected, and then spec 5, if it exists, is appended, so a category with
        // two templates plus a matching spec gives three entries.
        ResourceCategory resourceCategory = findCategoryById(resourceCategoryDto.getId());
        List<ResourceSpec> resourceSpecList = new ArrayList<>();
        if (resourceCategory != null) {
            resourceSpecList = findResourceSpecByCategoryId(resourceCategoryDto.getId());
        }
        
        //如果是规格，则放到返回值的list中
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(resourceCategoryDto.getId());
        // Guards against the repository returning null before the possible append below.
        if(resourceSpecList == null) {
        	resourceSpecList = new ArrayList<>();
        }
        if(resourceSpec != null) {
        	resourceSpecList.add(resourceSpec);
        }

        // An empty result from both lookups is reported as a missing category, even when the id
        // was meant as a spec id.
        if (resourceSpecList == null || resourceSpecList.size() == 0) {
        	
            //返回品类不存在
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品分类"));
        }
        return resourceSpecList;
    }

    @Override
    public List<ResourceSpec> findProduceTemplatesList(ResourceSpecDto resourceSpecDto, PageInfo page){

        // A category id, when given, must resolve, or the call fails before querying.
        if (resourceSpecDto.getCategoryId() != null) {
            ResourceCategory resourceCategory = findCategoryById(resourceSpecDto.getCategoryId());
            if (resourceCategory == null) {
                //返回品类不存在
                throw new BaseException(ExceptionMsgConsts.paramNotExist("产品分类"));
            }
        }
        List<ResourceSpec> resourceSpecList = null;
        //设置规格为模板
        resourceSpecDto.setIsTemplate("1");
        Specification<ResourceSpec> specification = getTerminalSpecification(resourceSpecDto);
        Sort sort = new Sort(Sort.Direction.DESC, "createDate");
        Pageable pageable = null;
        if (page != null) {
            pageable = new PageRequest(page.getPageNumber(), page.getPageSize(), sort);
            Page<ResourceSpec> resourceSpecPage = resourceSpecRepository.findAll(specification, pageable);
            page.setTotalNumber(resourceSpecPage.getTotalElements());
            resourceSpecList = resourceSpecPage.getContent();
        } else {
            resourceSpecList = resourceSpecRepository.findAll(specification);
        }

        if (resourceSpecList != null && resourceSpecList.size() != 0) {
            ResourceCategory resourceCategory = null;
            for (ResourceSpec resourceSpecTemplate : resourceSpecList) {
                if (resourceSpecTemplate.getCategoryId() != null) {
                    resourceCategory = resourceCategoryRepository.findById(resourceSpecTemplate.getCategoryId());
                    // A category id that no longer resolves gives an empty category name, unlike
                    // the null left by findResourceSpecCategorys.
                    resourceSpecTemplate.setCategoryName(resourceCategory == null ? "" : resourceCategory.getCategoryName());
                }
            }
        }
        return resourceSpecList;
    }

    /**
     * Creates the child node from the category, appends it to the parent node's children list and
     * returns it, so the caller can recurse into the child while the tree grows through the root
     * it passed in.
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

    @Override
    public void findAllCategoryList(CategoryListDto categoryListDto) {
        List<ResourceCategory> resourceCategoryList;
        // A null value marks the root call: all live categories are loaded unpaged, and only those
        // with no parent start branches. The deeper levels come from findByUpCategoryId, not from
        // the status-filtered query. Recursion stops at a category with no children.
        if (categoryListDto.getValue() == null) {
            resourceCategoryList = findResourceSpecCategorys(new ResourceCategoryDto(), null);
            if (resourceCategoryList.size() == 0) {
                return;
            } else {
                for (ResourceCategory resourceCategory : resourceCategoryList) {
                    // 只从一级目录开始，下级目录在递归中挂到上级目录下
                    if (resourceCategory.getUpCategoryId() != null) {
                        continue;
                    }
                    CategoryListDto childCategoryListDto = setCategoryListDto(categoryListDto, resourceCategory);
                    findAllCategoryList(childCategoryListDto);
                }
            }
        } else {
            resourceCategoryList = resourceCategoryRepository.findByUpCategoryId(categoryListDto.getValue());
            if (resourceCategoryList.size() == 0) {
                return;
            } else {
                for (ResourceCategory resourceCategory : resourceCategoryList) {
                    CategoryListDto childCategoryListDto = setCategoryListDto(categoryListDto, resourceCategory);
                    findAllCategoryList(childCategoryListDto);
                }
            }
        }
    }

    @Override
    public void findAllCategoryAndTemplateList(CategoryListDto categoryListDto, boolean isTemplate) {
        // 目录集合
        List<ResourceCategory> resourceCategoryList;
        // 默认是模板
        if (StringUtils.isEmpty(isTemplate)) {
            isTemplate = true;
        }
        // The same walk as findAllCategoryList, except that leaf categories also get spec nodes. A
        // category that has subcategories gets only category nodes, so specs attached directly to
        // it don't appear in the tree.
        if (categoryListDto.getValue() == null) { // 没有传树级ID，返回树级目录和配置的规格
            // 获取所有的树级目录
            resourceCategoryList = findResourceSpecCategorys(new ResourceCategoryDto(), null);
            if (resourceCategoryList.size() == 0) {
                return;
            } else {
                // 遍历一级目录
                for (ResourceCategory resourceCategory : resourceCategoryList) {
                    if (resourceCategory.getUpCategoryId() != null) {
                        continue;
                    }
                    // 设置一级目录
                    CategoryListDto childCategoryListDto = setCategoryListDto(categoryListDto, resourceCategory);
                    // 递归返回目录树
                    findAllCategoryAndTemplateList(childCategoryListDto, isTemplate);
                }
            }
        } else {
            // The helper returns null for a null id; the null check below treats that the same as
            // having no children.
            resourceCategoryList = findByUpCategoryId(categoryListDto.getValue());
            if (resourceCategoryList == null || resourceCategoryList.size() == 0) {
                // 根据目录ID获取下级的产品模板或规格
                setTemplatesForCategory(categoryListDto, isTemplate);
                return;
            } else {
                // 遍历下级目录
                for (ResourceCategory resourceCategory : resourceCategoryList) {
                    CategoryListDto childCategoryListDto = setCategoryListDto(categoryListDto, resourceCategory);
                    findAllCategoryAndTemplateList(childCategoryListDto, isTemplate);
                }
            }
        }
    }

    private List<ResourceCategory> findByUpCategoryId(Long upCategoryId) {
        if (upCategoryId != null) {
            return resourceCategoryRepository.findByUpCategoryId(upCategoryId);
        }
        return null;
    }

    /**
     * Adds one leaf per spec in the category: the node's value holds the specId and its
     * upCategoryId holds the category id. true selects templates ("1") and false plain specs
     * ("0"), so a leaf category with three templates gains three nodes when isTemplate is true.
     */
    private void setTemplatesForCategory(CategoryListDto categoryListDto, boolean isTemplate) {
        // 规格还是模板
        String isTemplateFlag = "1";
        if (StringUtils.isEmpty(isTemplate)) {
            isTemplate = true;
        }
        if (isTemplate) {
            isTemplateFlag = "1";
        } else {
            isTemplateFlag = "0";
        }
        //目录下的所有的规格
        List<ResourceSpec> resourceSpecList = resourceSpecRepository.findByIsTemplateAndCategoryId(isTemplateFlag,
                categoryListDto.getValue());
        for (ResourceSpec resourceSpec : resourceSpecList) {
            CategoryListDto childCategoryListDto = new CategoryListDto();
            childCategoryListDto.setValue(resourceSpec.getSpecId());
            childCategoryListDto.setUpCategoryId(resourceSpec.getCategoryId());
            childCategoryListDto.setLabel(resourceSpec.getSpecName());
            childCategoryListDto.setIconUrl(resourceSpec.getIconUrl());
            categoryListDto.getChildren().add(childCategoryListDto);
        }
    }

    /**
     * Returns only the templates in the category; plain specs (isTemplate "0") are excluded.
     */
    private List<ResourceSpec> findResourceSpecByCategoryId(Long id) {
        return resourceSpecRepository.findByIsTemplateAndCategoryId("1", id);
    }

	
	@Override
	public void downloadImportObjectModelTemplate(Long specId, HttpServletResponse response) {
		//获取属性
		CharacteristicSpecDto characteristicSpecDto = new CharacteristicSpecDto();
		// The placeholder carries one blank characteristic value, so the file still shows the
		// shape of the values list when no property is found.
		CharacteristicSpecValue characteristicSpecValue = new CharacteristicSpecValue();
		characteristicSpecDto.getCharacteristicSpecValues().add(characteristicSpecValue);
		List propertyList = new ArrayList<>();
		try {
			 // Only the first property is kept; a lookup failure is logged and swallowed, and the
			 // blank placeholder is kept instead.
			 List<CharacteristicSpecDto> characteristicSpecDtos = resourceSpecModelService.findBusinessSpecCharacteristicUseList(specId);
			 if(characteristicSpecDtos != null && characteristicSpecDtos.size() != 0) {
				 characteristicSpecDto = characteristicSpecDtos.get(0);
			 }
		} catch (Exception e) {
			log.error("获取物模型属性失败");
		}
		
		propertyList.add(characteristicSpecDto);
		//获取指令
		TerminalMessageSpecDto commandDto = new TerminalMessageSpecDto();
		List commandList = new ArrayList<>();
		try {
			TerminalMessageSpecDto terminalMessageSpecDto = new TerminalMessageSpecDto();
			terminalMessageSpecDto.setResourceSpecId(specId);
			//down
			terminalMessageSpecDto.setMessageSpecType("MESSAGE_TYPE_DOWN");
			List<TerminalMessageSpecDto> terminalMessageSpecDtos = resourceSpecModelService.findTerminalMessageSpecDtoList(terminalMessageSpecDto);
			if(terminalMessageSpecDtos != null && terminalMessageSpecDtos.size() != 0) {
				 commandDto = terminalMessageSpecDtos.get(0);
			 }
		} catch (Exception e) {
			log.error("获取物模型指令失败");
		}
		commandList.add(commandDto);
		
		//获取事件
		TerminalMessageSpecDto eventDto = new TerminalMessageSpecDto();
		List eventList = new ArrayList<>();
		try {
			TerminalMessageSpecDto terminalMessageSpecDto = new TerminalMessageSpecDto();
			terminalMessageSpecDto.setResourceSpecId(specId);
			//up
			terminalMessageSpecDto.setMessageSpecType("MESSAGE_TYPE_UP");
			List<TerminalMessageSpecDto> terminalMessageSpecDtos = resourceSpecModelService.findTerminalMessageSpecDtoList(terminalMessageSpecDto);
			if(terminalMessageSpecDtos != null && terminalMessageSpecDtos.size() != 0) {
				eventDto = terminalMessageSpecDtos.get(0);
			 }
		} catch (Exception e) {
			log.error("获取物模型事件失败");
		}
		eventList.add(eventDto);
		
		// Each list always holds exactly one entry, either real or placeholder, so the file shows
		// one example of each section for the given specId.
		Map returnMap = new HashMap<>();
		returnMap.put("specId", specId);
		returnMap.put("propertyList", propertyList);
		returnMap.put("commandList", commandList);
		returnMap.put("eventList", eventList);
		
		String fileName = "物模型导入模板.json";
		// Serialising the map and re-parsing it turns the DTOs into a fastjson JSONObject tree,
		// and fastjson's defaults leave null fields out of the text. A false return from the
		// export becomes a BaseException after logging.
		if(!ExportFileUtils.exportFile(fileName, JSONObject.parseObject(JSONObject.toJSONString(returnMap)), response)) {
			log.error("生成模板文件失败");
			throw new BaseException("生成模板文件失败");
		}
	}
}
