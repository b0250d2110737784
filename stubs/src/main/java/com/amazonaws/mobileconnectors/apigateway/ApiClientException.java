/*
 * Stand-in for the AWS Mobile SDK API Gateway client (com.amazonaws.mobileconnectors.apigateway),
 * which no registry here serves. Thrown by a built client when the endpoint answers with an HTTP
 * error (statusCode set) or cannot be reached (statusCode 0, cause set).
 */
package com.amazonaws.mobileconnectors.apigateway;

public class ApiClientException extends RuntimeException {
    private final int statusCode;
    private final String errorMessage;

    public ApiClientException(String errorMessage, int statusCode) {
        super(errorMessage + " (status " + statusCode + ")");
        this.errorMessage = errorMessage;
        this.statusCode = statusCode;
    }

    public ApiClientException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorMessage = errorMessage;
        this.statusCode = 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
