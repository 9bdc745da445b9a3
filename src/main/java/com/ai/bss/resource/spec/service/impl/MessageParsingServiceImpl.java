/*
 * Service that saves MessageParsing rows keyed in practice by messageSpecId: a lookup by spec id
 * supplies the id of any existing row, so the save updates that row instead of adding another.
 */
package com.ai.bss.resource.spec.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.resource.spec.model.MessageParsing;
import com.ai.bss.resource.spec.repository.MessageParsingRepository;
import com.ai.bss.resource.spec.service.MessageParsingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageParsingServiceImpl implements MessageParsingService {

    @Autowired
    MessageParsingRepository messageParsingRepository;

    /**
     * 保存消息解析：每个消息规格只有一条，已有则更新
     */
    @Override
    public MessageParsing saveMessageParsing(MessageParsing messageParsing) {
        // Checked first because the lookup below keys only on messageSpecId.
        if (messageParsing.getMessageSpecId() == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("messageSpecId"));
        }
        MessageParsing messageParsingOld = findMessageParsing(messageParsing);
        if (messageParsingOld != null) {
            // Example: the stored row has id 7 for spec 3, and the incoming object is for spec 3
            // with no id; it gets id 7, so save merges into row 7 and the incoming fields, nulls
            // included, replace the stored ones.
            messageParsing.setId(messageParsingOld.getId());
        }
        return messageParsingRepository.save(messageParsing);
    }

    @Override
    public MessageParsing findMessageParsing(MessageParsing messageParsing) {
        return messageParsingRepository.findFirstByMessageSpecId(messageParsing.getMessageSpecId());
    }
}
