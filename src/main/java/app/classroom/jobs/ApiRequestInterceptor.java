package app.classroom.jobs;

import app.api.AppGlobal;

/**
 * Interceptor that logs each outgoing URL and adds fixed headers. The variant picks whether a
 * bearer token is added as well.
 */
public final class ApiRequestInterceptor implements kn.a0_2 {
    public final int variant;

    /**
     * Only 0 means no token; every other value, negative ones included, takes the token branch.
     */
    public ApiRequestInterceptor(int variant) {
        this.variant = variant;
    }

    @Override
    public final kn.q0_2 a(pn.f_2 chain) {
        // variant 0 sends the common headers only; any other variant also sends the bearer token
        switch (this.variant) {
            case 0:
                {
                    kn.k0_2 request = chain.e;
                    String message = "About to call URL: " + request.a;
                    AppServices.logger.log(message);
                    // Headers go on a copy of the request, and the chain continues with the
                    // rebuilt request.
                    kn.j0_2 newBuilder = request.a();
                    newBuilder.a("Content-Type", "application/json");
                    newBuilder.a("x-api-key", AppServices.getConfig().getApiKey());
                    newBuilder.a("appVersion", "6.1.1(388)");
                    return chain.b(newBuilder.b());
                }
            default:
                {
                    kn.k0_2 request = chain.e;
                    String message = "About to call URL: " + request.a;
                    AppServices.logger.log(message);
                    kn.j0_2 newBuilder = request.a();
                    newBuilder.a("Content-Type", "application/json");
                    newBuilder.a("x-api-key", AppServices.getConfig().getApiKey());
                    newBuilder.a("appVersion", "6.1.1(388)");
                    Object primaryService = AppServices.primaryService;
                    // The token is read again inside the check, so both reads must agree for the
                    // header to match the test.
                    String token = ((AppGlobal) ((rj.e_2) primaryService).getValue()).getToken();
                    // A null or empty token sends no Authorization header, rather than sending
                    // "Bearer " with nothing after it.
                    if (token != null && token.length() != 0) {
                        newBuilder.a("Authorization", "Bearer " + ((AppGlobal) ((rj.e_2) primaryService).getValue()).getToken());
                    }
                    return chain.b(newBuilder.b());
                }
        }
    }
}
