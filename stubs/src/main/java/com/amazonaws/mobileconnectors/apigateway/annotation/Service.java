/*
 * Stand-in for the AWS Mobile SDK API Gateway client (com.amazonaws.mobileconnectors.apigateway),
 * which no registry here serves. Marks a client interface; endpoint is the base URL used when
 * ApiClientFactory is given none.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    String endpoint() default "";
}
