/*
 * Stand-in for the maker's terminal-message library: the events and commands of products, and the base
 * message types (messages of no product).
 */
package com.ai.bss.terminal.message.spec.service;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.repository.TerminalMessageSpecRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class TerminalMessageSpecService {

    @Autowired
    TerminalMessageSpecRepository terminalMessageSpecRepository;

    public TerminalMessageSpec findTerminalMessageSpecById(Long specId) {
        return specId == null ? null : terminalMessageSpecRepository.findById(specId).orElse(null);
    }

    public TerminalMessageSpec findBySpecId(Long specId) {
        return findTerminalMessageSpecById(specId);
    }

    public TerminalMessageSpec findBySpecIdAndResourceSpecId(Long specId, Long resourceSpecId) {
        return terminalMessageSpecRepository.findFirstBySpecIdAndResourceSpecId(specId, resourceSpecId);
    }

    /**
     * The product's messages, only those of the topic when one is given.
     */
    public List<TerminalMessageSpec> findByMessageTopicOrResoureSpecId(String messageTopic, Long resourceSpecId) {
        if (StringUtils.isEmpty(messageTopic)) {
            return terminalMessageSpecRepository.findByResourceSpecId(resourceSpecId);
        }
        return terminalMessageSpecRepository.findByMessageTopicAndResourceSpecId(messageTopic, resourceSpecId);
    }

    public TerminalMessageSpec findByMessageTopicAndResoureSpecId(String messageTopic, Long resourceSpecId) {
        return terminalMessageSpecRepository.findFirstByMessageTopicAndResourceSpecId(messageTopic, resourceSpecId);
    }

    public TerminalMessageSpec findByMessageTopicAndResourceSpecIdAndSpecIdNot(String messageTopic, Long resourceSpecId, Long specId) {
        return terminalMessageSpecRepository.findFirstByMessageTopicAndResourceSpecIdAndSpecIdNot(messageTopic, resourceSpecId, specId);
    }

    public TerminalMessageSpec findByMessageCodeAndResourceSpecId(String messageCode, Long resourceSpecId) {
        return terminalMessageSpecRepository.findFirstByMessageCodeAndResourceSpecId(messageCode, resourceSpecId);
    }

    public TerminalMessageSpec findByMessageCodeAndResourceSpecIdAndSpecIdNot(String messageCode, Long resourceSpecId, Long specId) {
        return terminalMessageSpecRepository.findFirstByMessageCodeAndResourceSpecIdAndSpecIdNot(messageCode, resourceSpecId, specId);
    }

    /**
     * The product's messages whose type starts with the one given: "MESSAGE_TYPE_UP" finds all events.
     */
    public List<TerminalMessageSpec> findByResourceSpecIdAndMessageSpecType(Long resourceSpecId, String messageSpecType) {
        return terminalMessageSpecRepository.findByResourceSpecIdAndMessageSpecTypeStartingWith(resourceSpecId, messageSpecType);
    }

    public List<TerminalMessageSpec> findTerminalMessageSpecBySpecCode(String specCode) {
        return terminalMessageSpecRepository.findByResourceSpecIdIsNullAndSpecCodeStartingWith(specCode);
    }

    public List<TerminalMessageSpec> findBaseMessageSpecByMessageSpecType(String messageSpecType) {
        return terminalMessageSpecRepository.findByResourceSpecIdIsNullAndMessageSpecType(messageSpecType);
    }

    public TerminalMessageSpec saveTerminalMessageSpec(TerminalMessageSpec terminalMessageSpec) {
        return terminalMessageSpecRepository.save(terminalMessageSpec);
    }

    public void deleteTerminalMessageSpec(TerminalMessageSpec terminalMessageSpec) {
        terminalMessageSpecRepository.delete(terminalMessageSpec);
    }

    public void deleteBySpecId(Long specId) {
        terminalMessageSpecRepository.findById(specId).ifPresent(terminalMessageSpecRepository::delete);
    }
}
