/*
 * Stand-in for the maker's characteristic-spec library: the values of characteristics, dictionaries included.
 */
package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecValueRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CharacteristicSpecValueService {

    @Autowired
    CharacteristicSpecValueRepository characteristicSpecValueRepository;

    public CharacteristicSpecValue acquireCharacteristicSpecValue(Long charSpecValueId) {
        return charSpecValueId == null ? null : characteristicSpecValueRepository.findById(charSpecValueId).orElse(null);
    }

    public CharacteristicSpecValue findBusinessSpecValue(Long charSpecId, String value) {
        return characteristicSpecValueRepository.findFirstByCharSpecIdAndValue(charSpecId, value);
    }

    public List<CharacteristicSpecValue> findBusinessSpecValueByCharSpecId(Long charSpecId) {
        return characteristicSpecValueRepository.findByCharSpecId(charSpecId);
    }

    public void deleteCharacteristicSpecValue(Long charSpecValueId) {
        CharacteristicSpecValue characteristicSpecValue = acquireCharacteristicSpecValue(charSpecValueId);
        if (characteristicSpecValue != null) {
            characteristicSpecValueRepository.delete(characteristicSpecValue);
        }
    }

    public List<CharacteristicSpecValue> saveCharacteristicSpecValue(List<CharacteristicSpecValue> characteristicSpecValues) {
        return characteristicSpecValueRepository.saveAll(characteristicSpecValues);
    }
}
