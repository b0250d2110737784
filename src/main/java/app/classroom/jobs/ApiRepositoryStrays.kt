// Strays of ApiRepository.kt (kept out of the build): the first commit's Koin hook through obfuscated
// internals (po.a_2, n7.b_2, uc.BundleUtils), now getKoin() over GlobalContext, and two private lazies of
// classes that stand nowhere in the tree (SessionManager, AppCache) and that no line reads. Unchanged.
package app.classroom.jobs

import com.brivolin.androidClassroom.MyApplication
import uc.BundleUtils

class ApiRepositoryStrays : ServiceHolder, po.a_2 {
    override fun a(): n7.b_2 = BundleUtils.h()

    private val sessionLazy: kotlin.Lazy<SessionManager> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SessionManager(MyApplication.instance) }
    private val cacheLazy: kotlin.Lazy<AppCache> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppCache(MyApplication.instance) }
}
