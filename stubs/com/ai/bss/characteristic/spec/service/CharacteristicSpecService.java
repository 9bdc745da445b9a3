/*
 * Stand-in for the maker's characteristic-spec library: a characteristic is found, saved and deleted
 * together with its values.
 */
package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecRepository;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecValueRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CharacteristicSpecService {

    @Autowired
    CharacteristicSpecRepository characteristicSpecRepository;
    @Autowired
    CharacteristicSpecValueRepository characteristicSpecValueRepository;

    public CharacteristicSpec findCharacteristicSpecByCharSpecId(Long charSpecId) {
        CharacteristicSpec characteristicSpec = charSpecId == null ? null : characteristicSpecRepository.findById(charSpecId).orElse(null);
        if (characteristicSpec != null) {
            characteristicSpec.setCharacteristicSpecValues(characteristicSpecValueRepository.findByCharSpecId(charSpecId));
        }
        return characteristicSpec;
    }

    public CharacteristicSpec acquireCharacteristicSpec(Long charSpecId) {
        return findCharacteristicSpecByCharSpecId(charSpecId);
    }

    /**
     * Saves the characteristic and the values it is given; a value without charSpecId belongs to it.
     */
    @Transactional
    public CharacteristicSpec saveCharacteristicSpec(CharacteristicSpec characteristicSpec) {
        List<CharacteristicSpecValue> values = characteristicSpec.getCharacteristicSpecValues();
        CharacteristicSpec saved = characteristicSpecRepository.save(characteristicSpec);
        if (values != null) {
            for (CharacteristicSpecValue value : values) {
                if (value.getCharSpecId() == null) {
                    value.setCharSpecId(saved.getCharSpecId());
                }
            }
            saved.setCharacteristicSpecValues(characteristicSpecValueRepository.saveAll(values));
        }
        return saved;
    }

    @Transactional
    public void deleteCharacteristicSpec(Long charSpecId) {
        characteristicSpecValueRepository.deleteAll(characteristicSpecValueRepository.findByCharSpecId(charSpecId));
        characteristicSpecRepository.findById(charSpecId).ifPresent(characteristicSpecRepository::delete);
    }
}
