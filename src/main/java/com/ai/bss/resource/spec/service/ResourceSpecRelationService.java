/*
 * Contract for the links between a digital entity spec and its related resource specs: saving and
 * deleting single links, lists of links, or all links of one or several specs; looking links up by
 * either end; and assembling a digital entity with its bound and unbound resources as
 * ResourceSpecDto. findUnbindResource is the only paged lookup.
 */
package com.ai.bss.resource.spec.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.model.ResourceSpecRelation;

import java.util.List;

public interface ResourceSpecRelationService {

    ResourceSpecRelation saveResourceSpecRelation(ResourceSpecRelation resourceSpecRelation);

    List<ResourceSpecRelation> saveResourceSpecRelation(Iterable<ResourceSpecRelation> resourceSpecRelations);

    void deleteResourceSpecRelation(Long id);

    void deleteResourceSpecRelation(ResourceSpecRelation resourceSpecRelation);

    void deleteResourceSpecRelation(Iterable<ResourceSpecRelation> resourceSpecRelations);

    void deleteResourceSpecRelationBySpecId(Long specId);

    void deleteResourceSpecRelationBySpecIds(Iterable<Long> specIds);

    /**
     * Looks up one link by its generated key.
     */
    ResourceSpecRelation acquireResourceSpecRelation(Long id);

    List<ResourceSpecRelation> findResourceSpecRelations(Long specId);

    List<ResourceSpecRelation> findBySpecIdAndResSpecId(Long specId, Long resSpecId);

    void saveDigitalEntity(ResourceSpecDto resourceSpecDto);

    ResourceSpecDto getDigitalEntity(Long specId);

    List<ResourceSpecDto> findUnbindResource(ResourceSpecDto resourceSpecDto, PageInfo pageInfo);

    List<ResourceSpecDto> findBindResource(Long specId);

    List<ResourceSpecRelation> findParentResource(Long specId);
}
