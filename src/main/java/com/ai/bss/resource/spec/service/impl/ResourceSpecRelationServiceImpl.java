/*
 * Manages links between resource specifications, where a parent spec (SPEC_ID) is related to child
 * specs (RES_SPEC_ID), and builds a composite "digital entity" from a parent spec, its child
 * relations and an optional model relation. Plain create, read and delete calls go to the relation
 * repository. Creating a digital entity first saves the spec, and its generated id then becomes
 * the parent id of every relation and of the model. The two list queries are hand-built native SQL
 * joining spec, category and relation tables, mapped column-by-alias onto ResourceSpecDto, with an
 * optional paged count for the unbound list.
 */
package com.ai.bss.resource.spec.service.impl;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.CheckSqlInjection;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.model.ResourceSpecModelRelation;
import com.ai.bss.resource.spec.model.ResourceSpecRelation;
import com.ai.bss.resource.spec.repository.ResourceSpecRelationRepository;
import com.ai.bss.resource.spec.repository.ResourceSpecRepository;
import com.ai.bss.resource.spec.service.ResourceSpecModelRelationService;
import com.ai.bss.resource.spec.service.ResourceSpecRelationService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.hibernate.query.NativeQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class ResourceSpecRelationServiceImpl implements ResourceSpecRelationService {

	private static final Logger log = LoggerFactory.getLogger(ResourceSpecRelationServiceImpl.class);
	
    /**
     * Used only by the native list queries and the row count, which bypass the repositories.
     */
    @Autowired
    EntityManager entityManager;
    
    /**
     * Injected as the concrete implementation class, which supplies the spec validation, building
     * and post-save steps used by saveDigitalEntity.
     */
    @Autowired
    ResourceSpecServiceImpl resourceSpecService;
    
    @Autowired
	ResourceSpecRepository resourceSpecRepository;
    
    @Autowired
    ResourceSpecModelRelationService resourceSpecModelRelationService;

    @Autowired
    ResourceSpecRelationRepository resourceSpecRelationRepository;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResourceSpecRelation saveResourceSpecRelation(ResourceSpecRelation resourceSpecRelation) {
        // Only this single-entity overload stamps the creation date; the batch overload below
        // saves entities as given, so batch callers set createDate themselves, as
        // saveDigitalEntity does.
        resourceSpecRelation.setCreateDate(new Date());
        return resourceSpecRelationRepository.save(resourceSpecRelation);
    }
    
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<ResourceSpecRelation> saveResourceSpecRelation(Iterable<ResourceSpecRelation> resourceSpecRelations) {
	    return resourceSpecRelationRepository.saveAll(resourceSpecRelations);
	}

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteResourceSpecRelation(Long id) {
        resourceSpecRelationRepository.deleteById(id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteResourceSpecRelation(ResourceSpecRelation resourceSpecRelation) {
        resourceSpecRelationRepository.delete(resourceSpecRelation);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteResourceSpecRelation(Iterable<ResourceSpecRelation> resourceSpecRelations) {
        resourceSpecRelationRepository.deleteAll(resourceSpecRelations);
    }
    
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteResourceSpecRelationBySpecId(Long specId) {
        // Removes every relation whose parent is this spec, so the spec's child links go while
        // links where it is the child stay.
        resourceSpecRelationRepository.deleteBySpecId(specId);
    }
	
	@Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteResourceSpecRelationBySpecIds(Iterable<Long> specIds) {
        resourceSpecRelationRepository.deleteBySpecIdIn(specIds);
    }

    @Override
    public ResourceSpecRelation acquireResourceSpecRelation(Long id) {
        // Returns null rather than an empty Optional when no relation has this id, so callers must
        // null-check.
        return resourceSpecRelationRepository.findById(id).orElse(null);
    }
    
    @Override
    public List<ResourceSpecRelation> findResourceSpecRelations(Long specId) {
        return resourceSpecRelationRepository.findBySpecId(specId);
    }
    
    /**
     * 根据父资源及子资源spec_id获取关系列表
     *
     * @param specId    父资源ID
     * @param resSpecId 子资源ID
     */
	@Override
	public List<ResourceSpecRelation> findBySpecIdAndResSpecId(Long specId, Long resSpecId) {
		// A missing id on either side returns null instead of an empty list, so callers cannot
		// iterate the result without a check.
		if (specId == null || resSpecId == null) {
			return null;
		}
		return resourceSpecRelationRepository.findBySpecIdAndResSpecId(specId, resSpecId);
	}
	
	/**
	 * 创建数字实体
	 */
	@Override
	public void saveDigitalEntity(ResourceSpecDto resourceSpecDto) {
		// 资源规格校验
		Long id = resourceSpecService.resourceSpecCheck(resourceSpecDto);
		
		// The id returned by the check is passed into the build step, and the saved copy returned
		// by the repository is what carries the generated SPEC_ID used below.
		ResourceSpec resourceSpec = resourceSpecService.buildResourceSpec(resourceSpecDto, id);
		// Must run before the relations and the model are saved, because both take their SPEC_ID
		// from the spec returned here.
		ResourceSpec resourceSpecNew = resourceSpecRepository.save(resourceSpec);
		
		// 保存数字子关系
		List<ResourceSpecRelation> resourceSpecRelationList =resourceSpecDto.getResourceSpecRelationList();
		if (!CollectionUtils.isEmpty(resourceSpecRelationList)) {
			// peek mutates each relation in place, so the collected list holds the same objects
			// from the DTO, now pointing at the new spec and dated now.
			List<ResourceSpecRelation> collect = resourceSpecRelationList.parallelStream().peek(e -> {
				e.setSpecId(resourceSpecNew.getSpecId());
				e.setCreateDate(new Date());
			}).collect(Collectors.toList());
			// Calls the batch overload, which adds no date of its own; that is why the date is set
			// in the stream above.
			saveResourceSpecRelation(collect);
		}
		
		// 保存数字物模型关系
		ResourceSpecModelRelation model = resourceSpecDto.getModel();
		// The model relation is optional; when present it is tied to the same new spec id before
		// saving.
		if (model != null) {
			model.setSpecId(resourceSpecNew.getSpecId());
			resourceSpecModelRelationService.saveResourceSpecModelRelation(model);
		}
		
		// 终端模板信息存储 或 资源规格预设事件
		if (resourceSpecDto.getTemplateId() == null) {
			// With no template id the spec gets default events; with one, the terminal message
			// data is saved against the stored spec instead.
			resourceSpecService.setDefaultEventForProduct(resourceSpec);
		} else {
			resourceSpecService.terminalMessageSave(resourceSpecDto, resourceSpecNew);
		}
	}
	
	/**
     * 获取数字实体
     */
	@Override
	public ResourceSpecDto getDigitalEntity(Long specId) {
		return null;
	}
	
	/**
     * 数字实体选择列表未绑定列表
     */
	@Override
	public List<ResourceSpecDto> findUnbindResource(ResourceSpecDto resourceSpecDto, PageInfo pageInfo) {
		// Checks the DTO before any of its values are put into the SQL text below.
		CheckSqlInjection.checkObject(resourceSpecDto);
		// Each alias must match a ResourceSpecDto property name, because aliasToBean sets
		// properties by alias. The relation columns come from a left join, so a spec with three
		// child relations yields three rows, and a spec with none yields one row whose relation
		// columns are null.
		StringBuilder select = new StringBuilder("select ").append("rs.SPEC_ID specId,")     // 规格Id
	            .append("s.SPEC_NAME specName,")                                                     // 规格名称
	            .append("rs.CATEGORY_ID categoryId,")                                                // 分类Id
	            .append("rc.CATEGORY_NAME categoryName,")                                            // 分类名称
	            .append("rs.DEVICE_MODEL deviceModel, ")                                             // 终端型号
	            .append("rs.PRODUCT_KEY productKey, ")                                               // 产品Key
	            .append("rs.PHYSICAL_PROTOCOL physicalProtocol,")                                    // 通信协议
	            .append("s.CREATE_DATE createDate,")                                                 // 创建时间
	            .append("s.CREATE_DATE createDateStr,")                                              // 创建时间（字符串）
	            .append("rs.PRODUCT_STATUS productStatus,")                                          // 发布状态(0-未发布/1-已发布)
	            .append("rs.RES_SPEC_TYPE resourceSpecType,")                                        // 资源规格类型(数字)
	            .append("rs.icon_url iconUrl,")                                                      // 图标路径
	            .append("CASE rs.PRODUCT_STATUS WHEN '1' THEN '已发布' ELSE '未发布' END productStatusDisplay,") // 发布状态
	            /** 子规格关系字段 */
	            .append("rr.SPEC_REL_ID specRelationId,")                                            // 关系Id
	            .append("rr.SEQ seq,")                                                               // 序号
	            .append("rr.RES_SPEC_ALIAS alias, ")                                                 // 资源别名
	            .append("rr.REL_TYPE relationType,")                                                 // 关系类型
	            .append("rr.RELATIVE_COORDINATE relativeCoordinate ");                               // 相对工作坐标系坐标
		
		StringBuilder from = new StringBuilder("from ")
				.append("res_resource_spec rs ")
				.append("left join cb_spec s on rs.SPEC_ID = s.SPEC_ID ")
				.append("left join res_resource_spec_category rc on rs.CATEGORY_ID = rc.CATEGORY_ID ")
				.append("left join res_resource_spec_rel rr on rr.SPEC_ID = rs.SPEC_ID ");
		
		// Specs whose IS_TEMPLATE is NULL are also left out, since comparing NULL with <> is never
		// true in SQL.
		StringBuilder where = new StringBuilder("where ")
				.append("rs.IS_TEMPLATE <> '1' ");
		
		// Drops the spec given in the DTO from the candidate list, so a spec is never offered as
		// bindable to itself.
		if(!StringUtils.isEmpty(resourceSpecDto.getSpecId())){
			 where.append("and rs.SPEC_ID <> '").append(resourceSpecDto.getSpecId()).append("' ");
        }
        String specNameLike = null;
        // The name filter uses a bound parameter with wildcards on both sides; for example "pump"
        // becomes "%pump%" and matches "Water pump A".
        if(!StringUtils.isEmpty(resourceSpecDto.getSpecName())){
			 where.append("and s.SPEC_NAME like :specName ");
			 specNameLike = "%" + resourceSpecDto.getSpecName() + "%";
        }
		
		// Rows are ordered by relation sequence first, then by newest category; rows without
		// relations have a null SEQ, and where those land depends on the database's null ordering.
		select.append(from)
	          .append(where)
			  .append("order by rr.SEQ, rc.CREATE_DATE desc");
		
		Query query = entityManager.createNativeQuery(select.toString());
        // The parameter is bound only when the :specName placeholder was added to the SQL; binding
        // it otherwise would fail.
        if (specNameLike != null) {
            query.setParameter("specName", specNameLike);
        }
        // Declares a Hibernate type for every alias so values reach the bean with matching Java
        // types. The same CREATE_DATE column is read twice, once as a timestamp and once as text.
        query.unwrap(NativeQuery.class)
                .addScalar("specId", StandardBasicTypes.LONG)
                .addScalar("specName", StandardBasicTypes.STRING)
                .addScalar("categoryId", StandardBasicTypes.LONG)
                .addScalar("categoryName", StandardBasicTypes.STRING)
                .addScalar("deviceModel", StandardBasicTypes.STRING)
                .addScalar("productKey", StandardBasicTypes.STRING)
                .addScalar("physicalProtocol", StandardBasicTypes.LONG)
                .addScalar("createDate", StandardBasicTypes.TIMESTAMP)
                .addScalar("createDateStr", StandardBasicTypes.STRING)
                .addScalar("productStatus", StandardBasicTypes.STRING)
                .addScalar("resourceSpecType", StandardBasicTypes.LONG)
                .addScalar("iconUrl", StandardBasicTypes.STRING)
                .addScalar("productStatusDisplay", StandardBasicTypes.STRING)
                .addScalar("specRelationId", StandardBasicTypes.LONG)
                .addScalar("seq", StandardBasicTypes.INTEGER)
                .addScalar("alias", StandardBasicTypes.STRING)
                .addScalar("relationType", StandardBasicTypes.STRING)
                .addScalar("relativeCoordinate", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(ResourceSpecDto.class));

        // The page number is zero-based: for a page size of 10 and a page number of 2, rows 20 to
        // 29 are returned. The total count runs as a separate query over the same unpaged SQL,
        // with the same name filter.
        if(pageInfo != null){
            query.setFirstResult(pageInfo.getPageSize() * pageInfo.getPageNumber());
            query.setMaxResults(pageInfo.getPageSize());
            pageInfo.setTotalNumber(countRows(select.toString(), specNameLike));
        }

        List<ResourceSpecDto> list = query.getResultList();
        // An empty result is turned into null, so callers must treat null as "no rows" rather than
        // expect an empty list.
        if (list == null || list.size() == 0) {
            list = null;
        }
        return list;
	}
	
	/**
	 * 数字实体绑定列表
	 */
	@Override
	public List<ResourceSpecDto> findBindResource(Long specId) {
		// Unlike the unbound query, specRelationId here holds the child spec id (RES_SPEC_ID)
		// rather than the relation row id, and relSpecName carries the child spec's name from a
		// second join on cb_spec.
		StringBuilder select = new StringBuilder("select ").append("rs.SPEC_ID specId,")     // 规格Id
	            .append("s.SPEC_NAME specName,")                                                     // 规格名称
	            .append("rs.CATEGORY_ID categoryId,")                                                // 分类Id
	            .append("rc.CATEGORY_NAME categoryName,")                                            // 分类名称
	            .append("rs.DEVICE_MODEL deviceModel, ")                                             // 终端型号
	            .append("rs.PRODUCT_KEY productKey, ")                                               // 产品Key
	            .append("rs.PHYSICAL_PROTOCOL physicalProtocol,")                                    // 通信协议
	            .append("s.CREATE_DATE createDate,")                                                 // 创建时间
	            .append("s.CREATE_DATE createDateStr,")                                              // 创建时间（字符串）
	            .append("rs.PRODUCT_STATUS productStatus,")                                          // 发布状态(0-未发布/1-已发布)
	            .append("rs.RES_SPEC_TYPE resourceSpecType,")                                        // 资源规格类型(数字)
	            .append("rs.icon_url iconUrl,")                                                      // 图标路径
	            .append("CASE rs.PRODUCT_STATUS WHEN '1' THEN '已发布' ELSE '未发布' END productStatusDisplay,") // 发布状态
	            /** 子规格关系字段 */
	            .append("rr.RES_SPEC_ID specRelationId,")                                            // 子资源规格Id
	            .append("rr.SEQ seq,")                                                               // 序号
	            .append("rr.RES_SPEC_ALIAS alias, ")                                                 // 资源别名
	            .append("rr.REL_TYPE relationType,")                                                 // 关系类型
	            .append("cs.SPEC_NAME relSpecName,")                                                 // 子资源规格名称
	            .append("rr.RELATIVE_COORDINATE relativeCoordinate ");                               // 相对工作坐标系坐标
		
		// The second cb_spec join, aliased cs, resolves names for the child side of each relation;
		// s still names the parent.
		StringBuilder from = new StringBuilder("from ")
				.append("res_resource_spec rs ")
				.append("left join cb_spec s on rs.SPEC_ID = s.SPEC_ID ")
				.append("left join res_resource_spec_category rc on rs.CATEGORY_ID = rc.CATEGORY_ID ")
				.append("left join res_resource_spec_rel rr on rr.SPEC_ID = rs.SPEC_ID ")
				.append("left join cb_spec cs on cs.SPEC_ID = rr.RES_SPEC_ID ");
		
		StringBuilder where = new StringBuilder("where ")
				.append("rs.IS_TEMPLATE <> '1' ");
		
		// For a Long, StringUtils.isEmpty is true only for null, so any non-null id narrows the
		// result to that one spec and its relations; a null id lists every non-template spec.
		if(!StringUtils.isEmpty(specId)){
			 where.append("and rs.SPEC_ID = '").append(specId).append("' ");
        }
		
		select.append(from)
	          .append(where)
			  .append("order by rr.SEQ, rc.CREATE_DATE desc");
		
		Query query = entityManager.createNativeQuery(select.toString());
        // The alias list must stay in step with the select above; an alias without a matching
        // ResourceSpecDto property breaks the bean mapping.
        query.unwrap(NativeQuery.class)
                .addScalar("specId", StandardBasicTypes.LONG)
                .addScalar("specName", StandardBasicTypes.STRING)
                .addScalar("categoryId", StandardBasicTypes.LONG)
                .addScalar("categoryName", StandardBasicTypes.STRING)
                .addScalar("deviceModel", StandardBasicTypes.STRING)
                .addScalar("productKey", StandardBasicTypes.STRING)
                .addScalar("physicalProtocol", StandardBasicTypes.LONG)
                .addScalar("createDate", StandardBasicTypes.TIMESTAMP)
                .addScalar("createDateStr", StandardBasicTypes.STRING)
                .addScalar("productStatus", StandardBasicTypes.STRING)
                .addScalar("resourceSpecType", StandardBasicTypes.LONG)
                .addScalar("iconUrl", StandardBasicTypes.STRING)
                .addScalar("productStatusDisplay", StandardBasicTypes.STRING)
                .addScalar("specRelationId", StandardBasicTypes.LONG)
                .addScalar("seq", StandardBasicTypes.INTEGER)
                .addScalar("alias", StandardBasicTypes.STRING)
                .addScalar("relSpecName", StandardBasicTypes.STRING)
                .addScalar("relationType", StandardBasicTypes.STRING)
                .addScalar("relativeCoordinate", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(ResourceSpecDto.class));

        List<ResourceSpecDto> list = query.getResultList();
        // As in the unbound query, no rows gives null, not an empty list.
        if (list == null || list.size() == 0) {
            list = null;
        }
        return list;
	}
	
	@Override
	public List<ResourceSpecRelation> findParentResource(Long specId) {
		 // Looks the relation up from the child side, returning every relation in which this spec
		 // is the child, that is its parents' links.
		 return resourceSpecRelationRepository.findByResSpecId(specId);
	}

    /**
     * Wraps the full list query, including its ORDER BY, as a derived table and counts its rows,
     * so the total counts joined rows (one per relation), not distinct specs.
     */
    private Long countRows(String sqlStr, String specNameLike) {
        Query query = entityManager.createNativeQuery("select count(1) num from (" + sqlStr + ") t1");
        // The wrapped SQL still contains the :specName placeholder when a name filter was used, so
        // the same value must be bound again here.
        if (specNameLike != null) {
            query.setParameter("specName", specNameLike);
        }
        query.unwrap(NativeQuery.class)
                .addScalar("num", StandardBasicTypes.LONG);
        // The scalar declaration above makes the count come back as a Long, which is what allows
        // this cast.
        return (Long) query.getSingleResult();
    }
}
