package app.session

import app.api.AppGlobal
import app.api.DebouncedSearchHolder
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.ClassroomRepository
import app.classroom.jobs.ClassroomServiceFactory
import app.classroom.jobs.ServiceHolder
import app.classroom.jobs.UnAuthServiceFactory
import app.di.DefinitionProvider
import com.brivolin.androidClassroom.data.AppDatabase
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType
import com.brivolin.androidClassroom.utils.KTCommon
import com.brivolin.droidsdk.KinderParentAPIClient

/**
 * One function object serving several unrelated roles, selected by kind; each branch casts value
 * to the type that role expects, so a mismatched kind and value fails with ClassCastException.
 */
class ModuleConfigurer(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val db = value as f5.a_2
            val sql = "DELETE FROM login_sessions"
            // The statement is closed in finally so it is released even when stepping it throws.
            val statement = db.X(sql)
            try {
                statement.Q()
            } finally {
                statement.close()
            }
            null
        }

        1 -> {
            val item = value as MealItem
            // Kinds 1 and 2 apply the same test: true only for custom, pantry and drink items.
            item.itemType == MealItemType.TYPE_CUSTOM ||
                item.itemType == MealItemType.TYPE_PANTRY ||
                item.itemType == MealItemType.TYPE_DRINK
        }

        2 -> {
            val item = value as MealItem
            item.itemType == MealItemType.TYPE_CUSTOM ||
                item.itemType == MealItemType.TYPE_PANTRY ||
                item.itemType == MealItemType.TYPE_DRINK
        }

        3 -> {
            val statement = value as f5.c_2
            // Steps the statement once and returns its result; runWithTransaction passes this
            // kind.
            statement.Q()
        }

        4 -> {
            val statement = value as f5.c_2
            buildList {
                // Reads column 0 of each row as a Long and narrows it to Int, so values beyond the
                // Int range wrap. No rows gives an empty list.
                while (statement.Q()) {
                    add(statement.getLong(0).toInt())
                }
            }
        }

        5 -> {
            val it = value as wm.j_2<*>
            it.iterator()
        }

        6 -> {
            value
        }

        7 -> {
            // Evaluates to false for any non-null value and true only for null.
            if (value != null && value != null && value != null) {
                false
            } else {
                true
            }
        }

        8 -> {
            val module = value as uo.a_2
            val rootQualifier = xo.a_2.c
            val singleton = ro.c_2.Singleton
            val apiClientFactory = so.c_2(
                ro.b_2(rootQualifier, KinderParentAPIClient::class, DefinitionProvider(12), singleton)
            )
            module.a(apiClientFactory)
            val createdAtStart = module.a
            // createdAtStart is read once after the first registration and reused for every later
            // definition in this module.
            if (createdAtStart) {
                module.c.add(apiClientFactory)
            }
            val unAuthServiceFactory = so.c_2(
                ro.b_2(rootQualifier, UnAuthServiceFactory::class, DefinitionProvider(13), singleton)
            )
            module.a(unAuthServiceFactory)
            if (createdAtStart) {
                module.c.add(unAuthServiceFactory)
            }
            val serviceHolderFactory = so.c_2(
                ro.b_2(rootQualifier, ServiceHolder::class, DefinitionProvider(14), singleton)
            )
            module.a(serviceHolderFactory)
            if (createdAtStart) {
                module.c.add(serviceHolderFactory)
            }
            val classroomServiceFactory = so.c_2(
                ro.b_2(rootQualifier, ClassroomServiceFactory::class, DefinitionProvider(2), singleton)
            )
            module.a(classroomServiceFactory)
            if (createdAtStart) {
                module.c.add(classroomServiceFactory)
            }
            Unit
        }

        9 -> {
            val module = value as uo.a_2
            val rootQualifier = xo.a_2.c
            val singleton = ro.c_2.Singleton
            val databaseFactory = so.c_2(
                ro.b_2(rootQualifier, AppDatabase::class, DefinitionProvider(3), singleton)
            )
            module.a(databaseFactory)
            val createdAtStart = module.a
            if (createdAtStart) {
                module.c.add(databaseFactory)
            }
            // The DAOs are registered as factories, creating a new instance per lookup, and are
            // never added to the eager list.
            val factoryKind = ro.c_2.Factory
            module.a(so.a_2(ro.b_2(rootQualifier, LoginSessionDao::class, DefinitionProvider(4), factoryKind)))
            module.a(so.a_2(ro.b_2(rootQualifier, MarcoPoloWatchDao::class, DefinitionProvider(5), factoryKind)))

            val loginSessionRepositoryFactory = so.c_2(
                ro.b_2(rootQualifier, LoginSessionRepositoryImpl::class, DefinitionProvider(6), singleton)
            )
            module.a(loginSessionRepositoryFactory)
            if (createdAtStart) {
                module.c.add(loginSessionRepositoryFactory)
            }
            // Also register the implementation under its interface type
            val accountRepositoryType = AccountRepository::class
            val loginSessionDefinition = loginSessionRepositoryFactory.a
            // Adds the interface to the definition's secondary types before binding it, so lookups
            // by either type resolve to one singleton.
            loginSessionDefinition.e = loginSessionDefinition.e + accountRepositoryType
            module.b(
                cc.b_2.u(accountRepositoryType, null, loginSessionDefinition.a),
                loginSessionRepositoryFactory,
                true
            )

            val watchRepositoryFactory = so.c_2(
                ro.b_2(rootQualifier, MarcoPoloWatchRepositoryImpl::class, DefinitionProvider(7), singleton)
            )
            module.a(watchRepositoryFactory)
            if (createdAtStart) {
                module.c.add(watchRepositoryFactory)
            }
            val courseProcessRepositoryType = CourseProcessRepository::class
            val watchDefinition = watchRepositoryFactory.a
            watchDefinition.e = watchDefinition.e + courseProcessRepositoryType
            module.b(
                cc.b_2.u(courseProcessRepositoryType, null, watchDefinition.a),
                watchRepositoryFactory,
                true
            )
            Unit
        }

        else -> {
            val module = value as uo.a_2
            val rootQualifier = xo.a_2.c
            val singleton = ro.c_2.Singleton
            val appGlobalFactory = so.c_2(
                ro.b_2(rootQualifier, AppGlobal::class, DefinitionProvider(8), singleton)
            )
            module.a(appGlobalFactory)
            val createdAtStart = module.a
            if (createdAtStart) {
                module.c.add(appGlobalFactory)
            }
            val commonFactory = so.c_2(
                ro.b_2(rootQualifier, KTCommon::class, DefinitionProvider(9), singleton)
            )
            module.a(commonFactory)
            if (createdAtStart) {
                module.c.add(commonFactory)
            }
            val classroomRepositoryFactory = so.c_2(
                ro.b_2(rootQualifier, ClassroomRepository::class, DefinitionProvider(10), singleton)
            )
            module.a(classroomRepositoryFactory)
            if (createdAtStart) {
                module.c.add(classroomRepositoryFactory)
            }
            // Also register the implementation under its interface type
            val apiRepositoryType = ApiRepository::class
            // ClassroomRepository is also exposed as ApiRepository, sharing a single singleton
            // instance.
            val classroomDefinition = classroomRepositoryFactory.a
            classroomDefinition.e = classroomDefinition.e + apiRepositoryType
            module.b(
                cc.b_2.u(apiRepositoryType, null, classroomDefinition.a),
                classroomRepositoryFactory,
                true
            )
            val searchHolderFactory = so.c_2(
                ro.b_2(rootQualifier, DebouncedSearchHolder::class, DefinitionProvider(11), singleton)
            )
            module.a(searchHolderFactory)
            if (createdAtStart) {
                module.c.add(searchHolderFactory)
            }
            Unit
        }
    }
}
