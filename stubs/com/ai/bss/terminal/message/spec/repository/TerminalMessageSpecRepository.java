/*
 * Stand-in for the maker's terminal-message library: repository on the same database.
 */
package com.ai.bss.terminal.message.spec.repository;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TerminalMessageSpecRepository extends JpaRepository<TerminalMessageSpec, Long> {

    List<TerminalMessageSpec> findByResourceSpecId(Long resourceSpecId);

    List<TerminalMessageSpec> findByMessageTopicAndResourceSpecId(String messageTopic, Long resourceSpecId);

    TerminalMessageSpec findFirstByMessageTopicAndResourceSpecId(String messageTopic, Long resourceSpecId);

    TerminalMessageSpec findFirstByMessageTopicAndResourceSpecIdAndSpecIdNot(String messageTopic, Long resourceSpecId, Long specId);

    TerminalMessageSpec findFirstByMessageCodeAndResourceSpecId(String messageCode, Long resourceSpecId);

    TerminalMessageSpec findFirstByMessageCodeAndResourceSpecIdAndSpecIdNot(String messageCode, Long resourceSpecId, Long specId);

    TerminalMessageSpec findFirstBySpecIdAndResourceSpecId(Long specId, Long resourceSpecId);

    List<TerminalMessageSpec> findByResourceSpecIdAndMessageSpecTypeStartingWith(Long resourceSpecId, String messageSpecType);

    List<TerminalMessageSpec> findByResourceSpecIdIsNullAndSpecCodeStartingWith(String specCode);

    List<TerminalMessageSpec> findByResourceSpecIdIsNullAndMessageSpecType(String messageSpecType);
}
