/*
 * Spring Data repository for ResourceCategory that exposes only the declared methods plus
 * Specification queries, not the full CRUD set.
 */
package com.ai.bss.resource.spec.repository;

import com.ai.bss.resource.spec.model.ResourceCategory;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.Repository;

public interface ResourceCategoryRepository extends Repository<ResourceCategory, Long>, JpaSpecificationExecutor<ResourceCategory> {

    /**
     * Returns the entity or null, not an Optional.
     */
    ResourceCategory findById(Long id);

    ResourceCategory save(ResourceCategory resourceCategory);

    List<ResourceCategory> findByCategoryName(String categoryName);

    /**
     * Finds other categories with the same name, excluding the row with the given id.
     */
    List<ResourceCategory> findByCategoryNameAndIdNot(String categoryName, Long id);

    List<ResourceCategory> findByUpCategoryId(Long upCategoryId);
}
