/*
 * Stand-in for the maker's com.ai.abc exception: the business error that the services throw and the
 * controllers answer with its message.
 */
package com.ai.abc.exception;

public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String code, String message) {
        super(message);
    }
}
