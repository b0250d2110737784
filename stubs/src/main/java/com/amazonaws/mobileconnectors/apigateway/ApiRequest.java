/*
 * Stand-in for the AWS Mobile SDK API Gateway client (com.amazonaws.mobileconnectors.apigateway),
 * which no registry here serves. One HTTP request for a client's execute(ApiRequest): method,
 * path relative to the endpoint, query parameters, headers and an optional body.
 */
package com.amazonaws.mobileconnectors.apigateway;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest {
    private String httpMethod = "GET";
    private String path = "/";
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private byte[] body;

    public ApiRequest withHttpMethod(String method) {
        this.httpMethod = method.toUpperCase(java.util.Locale.US);
        return this;
    }

    public ApiRequest withPath(String path) {
        this.path = path.startsWith("/") ? path : "/" + path;
        return this;
    }

    public ApiRequest withParameter(String name, String value) {
        parameters.put(name, value);
        return this;
    }

    public ApiRequest withHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ApiRequest withBody(String body) {
        this.body = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
