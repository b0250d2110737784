/*
 * Stand-in for the AWS Mobile SDK API Gateway client (com.amazonaws.mobileconnectors.apigateway),
 * which no registry here serves. The raw answer to an ApiRequest: status and body bytes.
 */
package com.amazonaws.mobileconnectors.apigateway;

import java.nio.charset.StandardCharsets;

public class ApiResponse {
    private final int statusCode;
    private final String statusText;
    private final byte[] content;

    public ApiResponse(int statusCode, String statusText, byte[] content) {
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.content = content == null ? new byte[0] : content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getContentAsString() {
        return new String(content, StandardCharsets.UTF_8);
    }
}
