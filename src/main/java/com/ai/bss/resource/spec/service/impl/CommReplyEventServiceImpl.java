/*
 * Thin service that passes each call straight to CommReplyEventRepository with no validation, so a
 * null commandId reaches the query unchanged.
 */
package com.ai.bss.resource.spec.service.impl;

import com.ai.bss.resource.spec.model.CommReplyEvent;
import com.ai.bss.resource.spec.repository.CommReplyEventRepository;
import com.ai.bss.resource.spec.service.CommReplyEventService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommReplyEventServiceImpl implements CommReplyEventService {

    @Autowired
    CommReplyEventRepository commReplyEventRepository;

    @Override
    public CommReplyEvent findByCommandId(Long commandId) {
        // Uses the first-match finder, so a single event is returned even if several share the
        // command id.
        return commReplyEventRepository.findFirstByCommandId(commandId);
    }

    @Override
    public CommReplyEvent saveCommReplyEvent(CommReplyEvent commReplyEvent) {
        // Spring Data save inserts when the id is unset and merges otherwise.
        return commReplyEventRepository.save(commReplyEvent);
    }

    @Override
    public void deleteByCommandId(Long commandId) {
        commReplyEventRepository.deleteByCommandId(commandId);
    }
}
