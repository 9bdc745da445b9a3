/*
 * Stand-in for the maker's infrastructure library: refuses a String, or a String field of an object,
 * that carries SQL injection, before it is put into a native query.
 */
package com.ai.bss.infrastructure.util;

import com.ai.abc.exception.BaseException;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class CheckSqlInjection {

    private static final Pattern INJECTION = Pattern.compile(
            "'|--|/\\*|;|\\b(select|insert|update|delete|drop|truncate|alter|union|exec)\\b",
            Pattern.CASE_INSENSITIVE);

    public static void checkObject(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof String) {
            if (INJECTION.matcher((String) object).find()) {
                throw new BaseException("参数含有非法字符：" + object);
            }
            return;
        }
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == String.class) {
                    field.setAccessible(true);
                    try {
                        checkObject(field.get(object));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
