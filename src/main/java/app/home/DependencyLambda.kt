/*
 * Resolves a dependency from the global Koin container, picking the type by the index fixed at
 * construction. Many indexes map to the same type, so the index says where the lambda is used
 * rather than which type it returns. The component argument is not stored. Every lookup goes
 * through GlobalContext, so Koin must be started before invoke is called, or the lookup throws.
 * Each call does a fresh lookup, so whether callers share one instance depends on how Koin
 * declares the type.
 */
package app.home

import com.brivolin.androidClassroom.utils.KTCommon

import app.classroom.jobs.ClassroomServiceFactory
import app.classroom.jobs.UnAuthServiceFactory
import app.classroom.jobs.ServiceHolder
import app.session.CourseProcessRepository
import app.api.AppGlobal
import app.api.DebouncedSearchHolder

import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class DependencyLambda(component: KoinComponent, private val index: Int) : Function0<Any?> {

        /**
         * For example, index 12 yields ClassroomServiceFactory, while 20, -1 or any other index
         * outside 0 to 19 falls through to DebouncedSearchHolder.
         */
        override fun invoke(): Any? = when (index) {
            0 -> GlobalContext.get().get<AppGlobal>()
            1 -> GlobalContext.get().get<ServiceHolder>()
            2 -> GlobalContext.get().get<ServiceHolder>()
            3 -> GlobalContext.get().get<CourseProcessRepository>()
            4 -> GlobalContext.get().get<AppGlobal>()
            5 -> GlobalContext.get().get<ServiceHolder>()
            6 -> GlobalContext.get().get<ServiceHolder>()
            7 -> GlobalContext.get().get<DebouncedSearchHolder>()
            8 -> GlobalContext.get().get<ServiceHolder>()
            9 -> GlobalContext.get().get<ServiceHolder>()
            10 -> GlobalContext.get().get<CourseProcessRepository>()
            11 -> GlobalContext.get().get<ServiceHolder>()
            12 -> GlobalContext.get().get<ClassroomServiceFactory>()
            13 -> GlobalContext.get().get<UnAuthServiceFactory>()
            14 -> GlobalContext.get().get<AppGlobal>()
            15 -> GlobalContext.get().get<KTCommon>()
            16 -> GlobalContext.get().get<DebouncedSearchHolder>()
            17 -> GlobalContext.get().get<ServiceHolder>()
            18 -> GlobalContext.get().get<DebouncedSearchHolder>()
            19 -> GlobalContext.get().get<AppGlobal>()
            else -> GlobalContext.get().get<DebouncedSearchHolder>()
        }
}
