package app.home

import app.session.CourseProcessRepository
import org.koin.android.ext.android.getKoin

/** Lazy providers for [MarcoPoloNotifyFragment]: its repository and the fragment itself. */
internal class LazyServiceLambda(
    private val owner: MarcoPoloNotifyFragment,
    private val caseIndex: Int,
) : () -> Any {
    /**
     * Case 0 resolves CourseProcessRepository from Koin when first needed; any other index returns
     * the fragment.
     */
    override fun invoke(): Any = when (caseIndex) {
        0 -> owner.getKoin().get<CourseProcessRepository>()
        else -> owner
    }
}
