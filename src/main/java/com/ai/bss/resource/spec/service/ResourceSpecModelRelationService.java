/*
 * Contract for reading, saving and deleting the single style row kept for a spec, all keyed by
 * specId.
 */
package com.ai.bss.resource.spec.service;

import com.ai.bss.resource.spec.model.ResourceSpecModelRelation;

public interface ResourceSpecModelRelationService {

    ResourceSpecModelRelation findBySpecId(Long specId);

    ResourceSpecModelRelation saveResourceSpecModelRelation(ResourceSpecModelRelation resourceSpecModelRelation);

    void deleteResourceSpecModelRelation(Long specId);
}
