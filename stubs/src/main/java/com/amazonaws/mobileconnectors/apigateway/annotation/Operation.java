/*
 * Stand-in for the AWS Mobile SDK API Gateway client (com.amazonaws.mobileconnectors.apigateway),
 * which no registry here serves. Binds a client method to an HTTP method and a path template whose
 * {name} parts are filled from the method's path parameters.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Operation {
    String path();

    String method();
}
