/*
 * Adds a fixed set of headers to every request passing through an OkHttp chain and logs the target
 * URL before forwarding it. The variant given at construction selects the branch. The non-zero
 * branch also reads the session token from the lazily created AppGlobal in AppServices on each
 * call, so a token stored or cleared later affects the next request.
 */
package app.classroom.jobs;

import app.api.AppGlobal;
import java.io.IOException;
import kotlin.Lazy;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiRequestInterceptor implements Interceptor {
    /**
     * Fixed per instance and checked on every request; only 0 is matched, and any other number
     * takes the default branch.
     */
    public final int variant;

    public ApiRequestInterceptor(int variant) {
        this.variant = variant;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // variant 0 sends the common headers only; any other variant also sends the bearer token
        switch (this.variant) {
            case 0:
                {
                    Request request = chain.request();
                    String message = "About to call URL: " + request.url();
                    AppServices.logger.log(message);
                    // newBuilder starts from the incoming request, and addHeader appends, so a
                    // header the caller already set is sent twice rather than replaced.
                    Request.Builder newBuilder = request.newBuilder();
                    newBuilder.addHeader("Content-Type", "application/json");
                    newBuilder.addHeader("x-api-key", AppServices.getConfig().getApiKey());
                    newBuilder.addHeader("appVersion", "6.1.1(388)");
                    return chain.proceed(newBuilder.build());
                }
            default:
                {
                    Request request = chain.request();
                    String message = "About to call URL: " + request.url();
                    AppServices.logger.log(message);
                    Request.Builder newBuilder = request.newBuilder();
                    newBuilder.addHeader("Content-Type", "application/json");
                    newBuilder.addHeader("x-api-key", AppServices.getConfig().getApiKey());
                    newBuilder.addHeader("appVersion", "6.1.1(388)");
                    Object primaryService = AppServices.primaryService;
                    String token = ((AppGlobal) ((Lazy) primaryService).getValue()).getToken();
                    // A null or empty token drops the Authorization header altogether instead of
                    // sending a bare Bearer prefix.
                    if (token != null && token.length() != 0) {
                        newBuilder.addHeader("Authorization", "Bearer " + ((AppGlobal) ((Lazy) primaryService).getValue()).getToken());
                    }
                    return chain.proceed(newBuilder.build());
                }
        }
    }
}
