/*
 * A single Function1 whose kind, fixed at construction, picks one of several unrelated bodies: SQL
 * steps on a connection or statement, a MealItem type test, small value helpers, and three Koin
 * module setups. The module setups register definitions by hand the way Koin's DSL would. Each
 * builds a BeanDefinition in the root scope, wraps it in an instance factory, and indexes it under
 * its primary type. Singletons are added to eagerInstances when the module has createdAtStart, and
 * some are also mapped under interface types. The file-level opt-in and suppression let this code
 * reach those internal Koin members.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import app.api.AppGlobal
import app.api.DebouncedSearchHolder
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.ClassroomApi
import app.classroom.jobs.ApiService
import app.classroom.jobs.ClassroomRepository
import app.classroom.jobs.ClassroomServiceFactory
import app.classroom.jobs.ServiceHolder
import app.classroom.jobs.UnAuthServiceFactory
import app.di.DefinitionLambda
import com.brivolin.androidClassroom.data.AppDatabase
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType
import com.brivolin.androidClassroom.utils.KTCommon
import com.brivolin.droidsdk.KinderParentAPIClient
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * kind is not checked: any value outside 0 to 9 falls through to else, which casts its argument to
 * Module.
 */
class ModuleConfigurer(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts value to the type it expects, so passing the wrong type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val db = value as SQLiteConnection
            val sql = "DELETE FROM login_sessions"
            // Deletes every row of login_sessions; the finally block closes the statement even if
            // step throws, and the branch returns null.
            val statement = db.prepare(sql)
            try {
                statement.step()
            } finally {
                statement.close()
            }
            null
        }

        // True only for custom, pantry and drink items; kind 2 runs the identical test.
        1 -> {
            val item = value as MealItem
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
            val statement = value as SQLiteStatement
            // Steps once and returns step's Boolean, which is true while a result row is
            // available; runWithTransaction uses this kind.
            statement.step()
        }

        4 -> {
            val statement = value as SQLiteStatement
            // Collects column 0 of every result row; toInt keeps only the low 32 bits, so a Long
            // outside Int range changes value.
            buildList {
                while (statement.step()) {
                    add(statement.getLong(0).toInt())
                }
            }
        }

        5 -> {
            val it = value as Sequence<*>
            // Returns the sequence's iterator without consuming any element.
            it.iterator()
        }

        6 -> {
            // Identity: returns its argument unchanged.
            value
        }

        7 -> {
            // The three checks are the same, so the result is true exactly when value is null.
            if (value != null && value != null && value != null) {
                false
            } else {
                true
            }
        }

        8 -> {
            // Registers the API client, the unauthenticated service factory, the service holder
            // and the classroom service factory as root-scope singletons, each created by the
            // DefinitionLambda with the given number.
            val module = value as Module
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val singleton = Kind.Singleton
            val apiClientFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, KinderParentAPIClient::class, definition = DefinitionLambda(12), kind = singleton)
            )
            module.indexPrimaryType(apiClientFactory)
            // createdAtStart is read once and applied to every singleton this branch registers.
            val createdAtStart = module._createdAtStart
            if (createdAtStart) {
                module.eagerInstances.add(apiClientFactory)
            }
            val unAuthServiceFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, UnAuthServiceFactory::class, definition = DefinitionLambda(14), kind = singleton)
            )
            module.indexPrimaryType(unAuthServiceFactory)
            if (createdAtStart) {
                module.eagerInstances.add(unAuthServiceFactory)
            }
            val serviceHolderFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, ServiceHolder::class, definition = DefinitionLambda(13), kind = singleton)
            )
            module.indexPrimaryType(serviceHolderFactory)
            if (createdAtStart) {
                module.eagerInstances.add(serviceHolderFactory)
            }
            val classroomServiceFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, ClassroomServiceFactory::class, definition = DefinitionLambda(2), kind = singleton)
            )
            module.indexPrimaryType(classroomServiceFactory)
            if (createdAtStart) {
                module.eagerInstances.add(classroomServiceFactory)
            }
            Unit
        }

        9 -> {
            // Registers the database singleton, two DAO factories and two repository singletons
            // that are also reachable by interface type.
            val module = value as Module
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val singleton = Kind.Singleton
            val databaseFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, AppDatabase::class, definition = DefinitionLambda(3), kind = singleton)
            )
            module.indexPrimaryType(databaseFactory)
            val createdAtStart = module._createdAtStart
            if (createdAtStart) {
                module.eagerInstances.add(databaseFactory)
            }
            val factoryKind = Kind.Factory
            // Factory kind creates a new DAO on each resolution, and these entries are never added
            // to eagerInstances.
            module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, LoginSessionDao::class, definition = DefinitionLambda(4), kind = factoryKind)))
            module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, MarcoPoloWatchDao::class, definition = DefinitionLambda(5), kind = factoryKind)))

            val loginSessionRepositoryFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, LoginSessionRepositoryImpl::class, definition = DefinitionLambda(6), kind = singleton)
            )
            module.indexPrimaryType(loginSessionRepositoryFactory)
            if (createdAtStart) {
                module.eagerInstances.add(loginSessionRepositoryFactory)
            }
            // Also register the implementation under its interface type
            val accountRepositoryType = AccountRepository::class
            val loginSessionDefinition = loginSessionRepositoryFactory.beanDefinition
            // Both keys point at one SingleInstanceFactory, so resolving AccountRepository or
            // LoginSessionRepositoryImpl returns the same instance.
            loginSessionDefinition.secondaryTypes = loginSessionDefinition.secondaryTypes + accountRepositoryType
            module.saveMapping(
                indexKey(accountRepositoryType, null, loginSessionDefinition.scopeQualifier),
                loginSessionRepositoryFactory
            )

            val watchRepositoryFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, MarcoPoloWatchRepositoryImpl::class, definition = DefinitionLambda(7), kind = singleton)
            )
            module.indexPrimaryType(watchRepositoryFactory)
            if (createdAtStart) {
                module.eagerInstances.add(watchRepositoryFactory)
            }
            val courseProcessRepositoryType = CourseProcessRepository::class
            val watchDefinition = watchRepositoryFactory.beanDefinition
            // Same pattern as above: CourseProcessRepository and MarcoPoloWatchRepositoryImpl
            // share one singleton.
            watchDefinition.secondaryTypes = watchDefinition.secondaryTypes + courseProcessRepositoryType
            module.saveMapping(
                indexKey(courseProcessRepositoryType, null, watchDefinition.scopeQualifier),
                watchRepositoryFactory
            )
            // Module branches return Unit, unlike the SQL and predicate branches, which return
            // values.
            Unit
        }

        else -> {
            // Registers the app-wide singletons; ClassroomRepository is given two extra lookup
            // types and ApiService is registered last.
            val module = value as Module
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val singleton = Kind.Singleton
            val appGlobalFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, AppGlobal::class, definition = DefinitionLambda(8), kind = singleton)
            )
            module.indexPrimaryType(appGlobalFactory)
            val createdAtStart = module._createdAtStart
            if (createdAtStart) {
                module.eagerInstances.add(appGlobalFactory)
            }
            val commonFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, KTCommon::class, definition = DefinitionLambda(9), kind = singleton)
            )
            module.indexPrimaryType(commonFactory)
            if (createdAtStart) {
                module.eagerInstances.add(commonFactory)
            }
            val classroomRepositoryFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, ClassroomRepository::class, definition = DefinitionLambda(10), kind = singleton)
            )
            module.indexPrimaryType(classroomRepositoryFactory)
            if (createdAtStart) {
                module.eagerInstances.add(classroomRepositoryFactory)
            }
            // Also register the implementation under its interface type
            val apiRepositoryType = ApiRepository::class
            val classroomDefinition = classroomRepositoryFactory.beanDefinition
            // secondaryTypes is rebuilt from its current list each time, so after this step and
            // the ClassroomApi step below it holds both types.
            classroomDefinition.secondaryTypes = classroomDefinition.secondaryTypes + apiRepositoryType
            module.saveMapping(
                indexKey(apiRepositoryType, null, classroomDefinition.scopeQualifier),
                classroomRepositoryFactory
            )
            // The singleton is a ClassroomApi, the repository that ApiService injects, so it is
            // exposed under that type too.
            val classroomApiType = ClassroomApi::class
            // Three index keys now resolve to one ClassroomRepository instance.
            classroomDefinition.secondaryTypes = classroomDefinition.secondaryTypes + classroomApiType
            module.saveMapping(
                indexKey(classroomApiType, null, classroomDefinition.scopeQualifier),
                classroomRepositoryFactory
            )
            val searchHolderFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, DebouncedSearchHolder::class, definition = DefinitionLambda(11), kind = singleton)
            )
            module.indexPrimaryType(searchHolderFactory)
            if (createdAtStart) {
                module.eagerInstances.add(searchHolderFactory)
            }
            // The request service that the screens resolve (BaseActivity.settings, UploadQueue) is
            // one singleton as well.
            val apiServiceFactory = SingleInstanceFactory(
                BeanDefinition(rootQualifier, ApiService::class, definition = DefinitionLambda(15), kind = singleton)
            )
            // ApiService is indexed only under its own type, with no secondary mapping.
            module.indexPrimaryType(apiServiceFactory)
            if (createdAtStart) {
                module.eagerInstances.add(apiServiceFactory)
            }
            // The other module setups use the same rules, so a type registered in two setups
            // depends on how Koin handles the duplicate index key.
            Unit
        }
    }
}
