/*
 * Stand-in for the maker's Redis cache helper: an in-memory key-value store in this process.
 */
package com.ai.bss.infrastructure.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class RedisCacheUtil {

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void setValueByKey(String key, String value) {
        values.put(key, value);
    }
}
