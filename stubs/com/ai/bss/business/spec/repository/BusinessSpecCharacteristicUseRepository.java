/*
 * Stand-in for the maker's business-spec library: repository on the same database.
 */
package com.ai.bss.business.spec.repository;

import com.ai.bss.business.spec.model.BusinessSpecCharacteristicUse;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BusinessSpecCharacteristicUseRepository extends JpaRepository<BusinessSpecCharacteristicUse, Long> {

    List<BusinessSpecCharacteristicUse> findBySpecId(Long specId);

    List<BusinessSpecCharacteristicUse> findBySpecIdAndCharSpecId(Long specId, Long charSpecId);
}
