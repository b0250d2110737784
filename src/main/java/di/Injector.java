package di;

import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.brivolin.androidClassroom.MyApplication;

import app.util.ClassroomApi;

/**
 * Hands screens the API clients they use: an API Gateway client interface is built over the
 * backend's base URL setting, the same one ClassroomApi uses.
 */
public final class Injector {
    private Injector() {
    }

    public static <T> T inject(Class<T> type) {
        return new ApiClientFactory()
                .endpoint(ClassroomApi.getBaseUrl(MyApplication.getInstance()))
                .build(type);
    }
}
