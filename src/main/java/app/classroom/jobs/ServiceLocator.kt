package app.classroom.jobs

import app.api.AppGlobal
import com.brivolin.androidClassroom.utils.KTCommon
import org.koin.core.scope.Scope

// Resolves AppGlobal for kind 0, KTCommon for any other kind.
class ServiceLocator(private val scope: Scope, private val kind: Int) : () -> Any {
    /**
     * Any kind other than 0 falls through to KTCommon, so an unexpected value still resolves
     * rather than failing.
     */
    override fun invoke(): Any =
        if (kind == 0) scope.get(AppGlobal::class, null, null) else scope.get(KTCommon::class, null, null)
}
