/*
 * Stand-in for the maker's business-spec library: repository on the same database.
 */
package com.ai.bss.business.spec.repository;

import com.ai.bss.business.spec.model.BusinessSpecRelation;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BusinessSpecRelationRepository extends JpaRepository<BusinessSpecRelation, Long> {

    List<BusinessSpecRelation> findBySpecId(Long specId);
}
