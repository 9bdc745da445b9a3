/*
 * Service that forwards each call to ResourceSpecModelRelationRepository; specId is the entity
 * key, so the finder, save and delete all address the same row for a spec.
 */
package com.ai.bss.resource.spec.service.impl;

import com.ai.bss.resource.spec.model.ResourceSpecModelRelation;
import com.ai.bss.resource.spec.repository.ResourceSpecModelRelationRepository;
import com.ai.bss.resource.spec.service.ResourceSpecModelRelationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResourceSpecModelRelationServiceImpl implements ResourceSpecModelRelationService {

    @Autowired
    ResourceSpecModelRelationRepository resourceSpecModelRelationRepository;

    @Override
    public ResourceSpecModelRelation findBySpecId(Long specId) {
        return resourceSpecModelRelationRepository.findBySpecId(specId);
    }

    @Override
    public ResourceSpecModelRelation saveResourceSpecModelRelation(ResourceSpecModelRelation resourceSpecModelRelation) {
        // specId must be set by the caller; saving twice with the same specId updates the row
        // rather than adding one.
        return resourceSpecModelRelationRepository.save(resourceSpecModelRelation);
    }

    @Override
    public void deleteResourceSpecModelRelation(Long specId) {
        // Deletes by primary key, which is the specId.
        resourceSpecModelRelationRepository.deleteById(specId);
    }
}
