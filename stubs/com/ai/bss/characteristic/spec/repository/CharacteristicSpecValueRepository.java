/*
 * Stand-in for the maker's characteristic-spec library: repository on the same database.
 */
package com.ai.bss.characteristic.spec.repository;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CharacteristicSpecValueRepository extends JpaRepository<CharacteristicSpecValue, Long> {

    List<CharacteristicSpecValue> findByCharSpecId(Long charSpecId);

    CharacteristicSpecValue findFirstByCharSpecIdAndValue(Long charSpecId, String value);
}
