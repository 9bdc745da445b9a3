/*
 * Stand-in for the maker's operation-log service: writes the operation-log entry through slf4j.
 */
package com.ai.bss.log.utils;

import com.ai.bss.log.constant.LogInfoState;
import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LogInfoUtil {

    private static final Logger log = LoggerFactory.getLogger(LogInfoUtil.class);

    public void insertLog(LogInfoState state, String operation, Object content) {
        log.info("operation log: {} {} {}", state, operation, JSONObject.toJSONString(content));
    }
}
