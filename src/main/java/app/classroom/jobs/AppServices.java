package app.classroom.jobs;

import app.log.Logger;
import app.util.ClassroomApi;
import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.utils.KTCommon;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import okhttp3.OkHttpClient;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

/**
 * Holds process-wide services resolved from the Koin container when this class is first loaded.
 */
public abstract class AppServices {
    public static final Object primaryService;
    public static final Object ktCommonLazy;
    public static final Environment sharedConfig;
    public static final Logger logger = Logger.INSTANCE;
    /**
     * The OkHttp client of the calls made without the signed-in token (interceptor variant 0).
     */
    private static final Lazy<OkHttpClient> serviceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new OkHttpClient.Builder().addInterceptor(new ApiRequestInterceptor(0)).build());

    static {
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        // Touching any member before Koin has started fails class initialisation with this
        // exception, and the class then stays unusable.
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        Scope scope = koin.getScopeRegistry().getRootScope();
        // Synchronized lazies resolve on first access, so the scope is captured now but lookups
        // are deferred until needed.
        primaryService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceLocator(scope, 0));
        ktCommonLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceLocator(scope, 1));
        sharedConfig = new Environment();
    }

    public static final KTCommon getKtCommon() {
        // First call resolves KTCommon under a lock; later calls reuse that value.
        return (KTCommon) ((Lazy) ktCommonLazy).getValue();
    }

    public static Environment getEnvironment() {
        return sharedConfig;
    }

    public static Environment getInstance() {
        return sharedConfig;
    }

    public static Environment getConfig() {
        return sharedConfig;
    }

    public static OkHttpClient getService() {
        return serviceLazy.getValue();
    }

    /**
     * Where the backend is: the base URL setting shared with app.util.ClassroomApi (system
     * property "classroom.api.url", else the api_base_url resource), and the API key header value.
     */
    public static final class Environment {
        /** The base URL, ending in "/" as Retrofit needs. */
        public String getBaseUrl() {
            String url = ClassroomApi.getBaseUrl(MyApplication.getInstance());
            return url.endsWith("/") ? url : url + "/";
        }

        public String getApiUrl() {
            return getBaseUrl();
        }

        /** The settings the service factories are given: this environment. */
        public Environment getConfig() {
            return this;
        }

        /** No API key is configured for this backend, so the header goes out empty. */
        public String getApiKey() {
            return "";
        }
    }
}
