/*
 * Stand-in for the maker's characteristic-spec library: repository on the same database.
 */
package com.ai.bss.characteristic.spec.repository;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecRelation;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CharacteristicSpecRelationRepository extends JpaRepository<CharacteristicSpecRelation, Long> {

    List<CharacteristicSpecRelation> findByCharSpecId(Long charSpecId);
}
