/*
 * Stand-in for the maker's infrastructure library: the error messages that name a parameter.
 */
package com.ai.bss.infrastructure.constant;

public class ExceptionMsgConsts {

    public static String paramNotExist(String param) {
        return param + "不存在";
    }

    public static String paramNotNull(String param) {
        return param + "不能为空";
    }

    public static String duplicateParam(String param) {
        return param + "已存在";
    }

    public static String illegalParam(String param) {
        return param + "不合法";
    }
}
