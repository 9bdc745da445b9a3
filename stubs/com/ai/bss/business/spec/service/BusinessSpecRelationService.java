/*
 * Stand-in for the maker's business-spec library: relations from a spec to other specs.
 */
package com.ai.bss.business.spec.service;

import com.ai.bss.business.spec.model.BusinessSpecRelation;
import com.ai.bss.business.spec.repository.BusinessSpecRelationRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessSpecRelationService {

    @Autowired
    BusinessSpecRelationRepository businessSpecRelationRepository;

    public List<BusinessSpecRelation> findBusinessSpecRelations(Long specId) {
        return businessSpecRelationRepository.findBySpecId(specId);
    }

    public List<BusinessSpecRelation> saveBusinessSpecRelation(List<BusinessSpecRelation> businessSpecRelations) {
        return businessSpecRelationRepository.saveAll(businessSpecRelations);
    }

    public void deleteBusinessSpecRelation(List<BusinessSpecRelation> businessSpecRelations) {
        businessSpecRelationRepository.deleteAll(businessSpecRelations);
    }
}
