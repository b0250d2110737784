// Strays of AppServices.java (kept out of the build): members of the first commit that read obfuscated
// library internals (rj.m_2, init.InitBlock, client.ApiClient, n7/qo/xo/yo Koin internals) and that no code
// reads. AppServices now reaches Koin through GlobalContext; these lines stay here unchanged.
package app.classroom.jobs;

import client.ApiClient;
import init.InitBlock;
import rj.m_2;
import utils.BundleUtils;

abstract class AppServicesStrays {
    public static final ApiClient sharedConfig;
    public static final m_2 lazyServiceD;
    public static final m_2 lazyServiceE;
    public static final m_2 lazyServiceF;
    public static final m_2 lazyServiceG;

    static {
        n7.b_2 app = qo.a_2.b;
        xo.a_2 container = (xo.a_2) app.x;
        yo.d_2 scope = container.b;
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
}
