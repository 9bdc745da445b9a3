/*
 * Stand-in for the maker's characteristic-spec library: relations from a characteristic to others.
 */
package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecRelation;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecRelationRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CharacteristicSpecRelationService {

    @Autowired
    CharacteristicSpecRelationRepository characteristicSpecRelationRepository;

    public List<CharacteristicSpecRelation> findCharacteristicSpecRelations(Long charSpecId) {
        return characteristicSpecRelationRepository.findByCharSpecId(charSpecId);
    }

    public List<CharacteristicSpecRelation> saveCharacteristicSpecRelation(List<CharacteristicSpecRelation> characteristicSpecRelations) {
        return characteristicSpecRelationRepository.saveAll(characteristicSpecRelations);
    }

    public void deleteCharacteristicSpecRelation(List<CharacteristicSpecRelation> characteristicSpecRelations) {
        characteristicSpecRelationRepository.deleteAll(characteristicSpecRelations);
    }
}
