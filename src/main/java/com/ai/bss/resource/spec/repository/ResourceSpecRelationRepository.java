/*
 * Spring Data repository for spec-to-resource links, queried by either end or both, and deleted by
 * spec or by link key.
 */
package com.ai.bss.resource.spec.repository;

import com.ai.bss.resource.spec.model.ResourceSpecRelation;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface ResourceSpecRelationRepository extends JpaRepository<ResourceSpecRelation, Long> {

    List<ResourceSpecRelation> findBySpecId(Long specId);

    List<ResourceSpecRelation> findByResSpecId(Long resSpecId);

    List<ResourceSpecRelation> findBySpecIdAndResSpecId(Long specId, Long resSpecId);

    /**
     * Derived deletes load each matching row and remove the rows one by one, so lifecycle handling
     * runs for each entity.
     */
    @Transactional
    void deleteBySpecId(Long specId);

    @Transactional
    void deleteBySpecIdIn(Iterable<Long> specIds);

    /**
     * JPQL bulk delete: runs as one statement without loading rows, so entities already loaded in
     * the current persistence context are not updated.
     */
    @Transactional
    @Modifying
    @Query("delete from ResourceSpecRelation r where r.specRelId in ?1")
    void batchDeleteBySpecRelId(List<Long> specRelIds);
}
