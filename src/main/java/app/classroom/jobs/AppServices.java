package app.classroom.jobs;

import client.ApiClient;
import com.brivolin.androidClassroom.utils.KTCommon;
import init.InitBlock;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import rj.m_2;
import utils.BundleUtils;

/**
 * Holds process-wide services resolved from the Koin container when this class is first loaded.
 */
public abstract class AppServices {
    public static final Object primaryService;
    public static final Object ktCommonLazy;
    public static final ApiClient sharedConfig;
    public static final m_2 lazyServiceD;
    public static final m_2 lazyServiceE;
    public static final m_2 lazyServiceF;
    public static final m_2 lazyServiceG;

    static {
        n7.b_2 app = qo.a_2.b;
        // Touching any member before Koin has started fails class initialisation with this
        // exception, and the class then stays unusable.
        if (app == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        xo.a_2 container = (xo.a_2) app.x;
        yo.d_2 scope = container.b;
        // Synchronized lazies resolve on first access, so the scope is captured now but lookups
        // are deferred until needed.
        primaryService = BundleUtils.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceLocator(scope, 0));
        ktCommonLazy = BundleUtils.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceLocator(container.b, 1));
        sharedConfig = ApiClient.create();
        lazyServiceD = new m_2(new InitBlock(2));
        lazyServiceE = new m_2(new InitBlock(3));
        lazyServiceF = new m_2(new InitBlock(4));
        lazyServiceG = new m_2(new InitBlock(5));
        // Built for its side effect only; no field keeps it.
        new m_2(new InitBlock(6));
    }

    public static final KTCommon getKtCommon() {
        // First call resolves KTCommon under a lock; later calls reuse that value.
        return (KTCommon) ((Lazy) ktCommonLazy).getValue();
    }
}
