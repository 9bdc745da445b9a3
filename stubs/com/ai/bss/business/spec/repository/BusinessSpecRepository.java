/*
 * Stand-in for the maker's business-spec library: repository on the same database.
 */
package com.ai.bss.business.spec.repository;

import com.ai.bss.business.spec.model.BusinessSpec;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BusinessSpecRepository extends JpaRepository<BusinessSpec, Long> {
}
