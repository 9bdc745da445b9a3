/*
 * Stand-in for the maker's business-spec library: the characteristics a spec uses. A use belongs to the
 * list of its spec, so it is saved into that list and deleted out of it.
 */
package com.ai.bss.business.spec.service;

import com.ai.bss.business.spec.model.BusinessSpec;
import com.ai.bss.business.spec.model.BusinessSpecCharacteristicUse;
import com.ai.bss.business.spec.repository.BusinessSpecCharacteristicUseRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BusinessSpecCharacteristicUseService {

    @Autowired
    BusinessSpecCharacteristicUseRepository businessSpecCharacteristicUseRepository;
    @Autowired
    BusinessSpecService businessSpecService;

    public List<BusinessSpecCharacteristicUse> findBusinessSpecCharacteristicUses(Long specId) {
        return businessSpecCharacteristicUseRepository.findBySpecId(specId);
    }

    public List<BusinessSpecCharacteristicUse> findBusinessSpecCharacteristicUse(Long specId, Long charSpecId) {
        return businessSpecCharacteristicUseRepository.findBySpecIdAndCharSpecId(specId, charSpecId);
    }

    @Transactional
    public BusinessSpecCharacteristicUse saveBusinessSpecCharacteristicUse(BusinessSpecCharacteristicUse businessSpecCharacteristicUse) {
        BusinessSpec businessSpec = businessSpecCharacteristicUse.getBusinessSpec();
        businessSpec.getBusinessSpecCharacteristicUses().add(businessSpecCharacteristicUse);
        businessSpecService.saveBusinessSpec(businessSpec);
        return businessSpecCharacteristicUse;
    }

    @Transactional
    public void deleteBusinessSpecCharacteristicUse(List<BusinessSpecCharacteristicUse> businessSpecCharacteristicUses) {
        for (BusinessSpecCharacteristicUse use : businessSpecCharacteristicUses) {
            BusinessSpec businessSpec = businessSpecService.acquireBusinessSpec(use.getSpecId());
            if (businessSpec != null) {
                businessSpec.getBusinessSpecCharacteristicUses().removeIf(item -> item.getSpecCharUseId().equals(use.getSpecCharUseId()));
            }
        }
    }
}
