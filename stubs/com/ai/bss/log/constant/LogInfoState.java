/*
 * Stand-in for the maker's operation-log library: whether a logged operation went well.
 */
package com.ai.bss.log.constant;

public enum LogInfoState {
    NORMAL, ERROR
}
