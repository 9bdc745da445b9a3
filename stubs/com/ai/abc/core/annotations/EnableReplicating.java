/*
 * Stand-in for the maker's com.ai.abc marker that routes a read to a replica database. This service has
 * one database, so the marker does nothing here.
 */
package com.ai.abc.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableReplicating {
}
