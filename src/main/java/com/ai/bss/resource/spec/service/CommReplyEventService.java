/*
 * Contract for reading, saving and deleting command reply events, each keyed by commandId.
 */
package com.ai.bss.resource.spec.service;

import com.ai.bss.resource.spec.model.CommReplyEvent;

public interface CommReplyEventService {

    CommReplyEvent findByCommandId(Long commandId);

    CommReplyEvent saveCommReplyEvent(CommReplyEvent commReplyEvent);

    void deleteByCommandId(Long commandId);
}
