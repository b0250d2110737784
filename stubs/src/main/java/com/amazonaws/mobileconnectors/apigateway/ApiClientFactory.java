/*
 * Stand-in for the AWS Mobile SDK API Gateway client (com.amazonaws.mobileconnectors.apigateway),
 * which no registry here serves. build(Class) returns a java.lang.reflect.Proxy of a client
 * interface: each @Operation method becomes the HTTP request its annotations describe (method,
 * path with {params}, query and header @Parameters, the unannotated argument as a JSON body, all
 * through Gson) sent with HttpURLConnection to the endpoint, and the JSON answer is read into the
 * method's declared return type. An HTTP error status throws ApiClientException with that status.
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds clients that send unsigned requests through HttpURLConnection, unlike the AWS Mobile SDK
 * factory, which can sign each request with AWS Signature Version 4 from a credentials provider
 * and add an API key header.
 */
public class ApiClientFactory {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private String endpoint;
    private final int timeoutMillis = 30000;

    public ApiClientFactory endpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> apiClass) {
        String base = endpoint;
        if (base == null || base.isEmpty()) {
            Service service = apiClass.getAnnotation(Service.class);
            base = service == null ? "" : service.endpoint();
        }
        if (base == null || base.isEmpty()) {
            throw new IllegalArgumentException("No endpoint for " + apiClass.getName());
        }
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        final String root = base;
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return apiClass.getName() + "@" + root;
                }
            }
            if (method.getName().equals("execute") && args != null && args.length == 1
                    && args[0] instanceof ApiRequest) {
                return send(root, (ApiRequest) args[0]);
            }
            Operation operation = method.getAnnotation(Operation.class);
            if (operation == null) {
                throw new UnsupportedOperationException(method.getName() + " has no @Operation");
            }
            return invoke(root, operation, method, args);
        };
        return (T) Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass}, handler);
    }

    private Object invoke(String root, Operation operation, Method method, Object[] args) {
        ApiRequest request = new ApiRequest().withHttpMethod(operation.method());
        String path = operation.path();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object body = null;
        for (int i = 0; args != null && i < args.length; i++) {
            Parameter parameter = null;
            for (Annotation a : annotations[i]) {
                if (a instanceof Parameter) parameter = (Parameter) a;
            }
            Object value = args[i];
            if (parameter == null) {
                body = value;
                continue;
            }
            String text = value == null ? null : String.valueOf(value);
            switch (parameter.location()) {
                case "path":
                    path = path.replace("{" + parameter.name() + "}", encode(text == null ? "" : text));
                    break;
                case "query":
                    if (text != null) request.withParameter(parameter.name(), text);
                    break;
                case "header":
                    if (text != null) request.withHeader(parameter.name(), text);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown parameter location " + parameter.location());
            }
        }
        request.withPath(path);
        if (body != null) {
            request.withHeader("Content-Type", "application/json");
            request.withBody(GSON.toJson(body));
        }
        ApiResponse response = send(root, request);
        int status = response.getStatusCode();
        String text = response.getContentAsString();
        if (status < 200 || status >= 300) {
            throw new ApiClientException(errorMessage(text, response.getStatusText()), status);
        }
        Type returnType = method.getGenericReturnType();
        if (returnType == void.class || returnType == Void.class) return null;
        if (returnType == String.class) return text;
        if (text.trim().isEmpty()) return null;
        return GSON.fromJson(text, returnType);
    }

    private static String errorMessage(String text, String fallback) {
        try {
            Object parsed = GSON.fromJson(text, Object.class);
            if (parsed instanceof Map && ((Map<?, ?>) parsed).get("message") != null) {
                return String.valueOf(((Map<?, ?>) parsed).get("message"));
            }
        } catch (RuntimeException ignored) {
            // not JSON: the body text itself is the message
        }
        return text == null || text.trim().isEmpty() ? fallback : text;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private ApiResponse send(String root, ApiRequest request) {
        // As the library joins endpoint and resource path: one slash between them, whether or not the path starts with one.
        StringBuilder url = new StringBuilder(root).append(request.getPath().startsWith("/") ? "" : "/").append(request.getPath());
        char sep = request.getPath().contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : request.getParameters().entrySet()) {
            url.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestMethod(request.getHttpMethod());
            connection.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] content = in == null ? new byte[0] : readAll(in);
            return new ApiResponse(status, connection.getResponseMessage(), content);
        } catch (IOException e) {
            throw new ApiClientException("Unable to reach " + url + ": " + e.getMessage(), e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

}
