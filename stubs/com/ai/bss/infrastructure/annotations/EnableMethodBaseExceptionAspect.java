/*
 * Stand-in for the maker's infrastructure library: turns a BaseException thrown by a method marked
 * @EnableMethodBaseException into an error answer.
 */
package com.ai.bss.infrastructure.annotations;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.protocol.ResponseResult;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class EnableMethodBaseExceptionAspect {

    @Around("@annotation(com.ai.bss.infrastructure.annotations.EnableMethodBaseException)")
    public Object answerBaseException(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (BaseException e) {
            return ResponseResult.error(e.getMessage());
        }
    }
}
