/*
 * Contract for resource specs as a whole: checks on names, device models, message topics and
 * message codes; creating, updating, deleting and posting specs; and lookups by id, name, product
 * key or id list. Reads come back either as entities or as ResourceSpecDto, and
 * findResourceSpecFullBySpecId is the one that returns a DTO for a single spec. The check methods
 * return nothing, so any failure they detect must be reported by throwing.
 */
package com.ai.bss.resource.spec.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.resource.spec.dto.ProductIconDto;
import com.ai.bss.resource.spec.dto.ProductKeyDto;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.dto.TrendsDto;
import com.ai.bss.resource.spec.model.ResourceSpec;

import java.util.List;
import java.util.Map;

public interface ResourceSpecService {

    void checkResourceSpecNameOrDeviceModel(ResourceSpecDto resourceSpecDto);

    ResourceSpec saveResourceSpec(ResourceSpecDto resourceSpecDto);

    void deleteResourceSpec(ResourceSpecDto resourceSpecDto);

    /**
     * Two overloads: one takes the entity and returns it, the other takes the DTO and returns
     * nothing.
     */
    ResourceSpec updateResourceSpec(ResourceSpec resourceSpec);

    void updateResourceSpec(ResourceSpecDto resourceSpecDto);

    ResourceSpecDto findResourceSpecFullBySpecId(Long specId);

    ResourceSpec findResourceSpecSimpleBySpecId(Long specId);

    List<ResourceSpec> findResourceSpecAll(String specName, PageInfo page);

    List<ResourceSpec> findResourceSpecAll(String specName);

    List<ResourceSpecDto> findResourceSpecNotPage(String specName);

    List<ResourceSpec> findResourceSpecByProductKey(String productKey);

    void checkMessageTopic(String messageTopic, Long resourceSpecId, Long specId);

    void checkMessageCode(String messageCode, Long resourceSpecId, Long specId);

    void postProduct(ResourceSpecDto resourceSpecDto);

    ProductIconDto findProductIcon(Long specId);

    List<ResourceSpecDto> findResourceSpecBySpecIdOrName(ResourceSpecDto resourceSpecDto, PageInfo pageInfo);

    List<ResourceSpecDto> findResourceSpecInSpecIds(List<Long> specIds, String specIdOrName, PageInfo pageInfo);

    /**
     * Raw Map return type, so its keys and values are not typed here.
     */
    Map findLwm2mObjectspecs();

    String findProductKeyByUserAuth(ProductKeyDto productKeyDto, Map headerMap);

    List<ResourceSpecDto> findAllResourceSpecViaSQL();

    List<ResourceSpecDto> findAllResourceSpecByProtocolViaSQL(Long protocol);

    List<TrendsDto> findAllResourceSpecOrderByCreateDateViaSQL();

    List<TrendsDto> countByCategoryViaSql();
}
