/*
 * Stand-in for the maker's infrastructure library: a method so marked answers a BaseException it throws
 * with ResponseResult.error(message) (see EnableMethodBaseExceptionAspect).
 */
package com.ai.bss.infrastructure.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableMethodBaseException {
}
