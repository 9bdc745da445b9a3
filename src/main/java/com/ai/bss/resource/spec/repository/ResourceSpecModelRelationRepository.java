/*
 * Spring Data repository for per-spec style rows, whose primary key is the specId itself.
 */
package com.ai.bss.resource.spec.repository;

import com.ai.bss.resource.spec.model.ResourceSpecModelRelation;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.transaction.annotation.Transactional;

public interface ResourceSpecModelRelationRepository extends JpaRepository<ResourceSpecModelRelation, Long> {

    ResourceSpecModelRelation findBySpecId(Long specId);

    /**
     * Derived delete: loads the matching row and removes it inside its own transaction.
     */
    @Transactional
    void deleteBySpecId(Long specId);
}
