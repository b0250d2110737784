package app.di

import android.content.Context
import android.os.Parcelable
import app.api.AppGlobal
import app.api.DebouncedSearchHolder
import app.api.Region2
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.AppServices
import app.classroom.jobs.ClassroomRepository
import app.classroom.jobs.ClassroomServiceFactory
import app.classroom.jobs.UnAuthServiceFactory
import app.classroom.util.AppDatabaseCallback
import app.session.LoginSessionDao
import app.session.LoginSessionRepositoryImpl
import app.session.MarcoPoloWatchDao
import app.session.MarcoPoloWatchRepositoryImpl
import app.session.RoomDatabaseUtils
import app.session.UserJsonParser
import app.trace.Scope
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.data.AppDatabase
import com.brivolin.androidClassroom.model.LocationModel
import com.brivolin.androidClassroom.model.RoomModel
import com.brivolin.androidClassroom.model.UserMetaModel
import com.brivolin.androidClassroom.utils.KTCommon
import com.brivolin.droidsdk.KinderParentAPIClient
import crash.CrashReporter
import errors.ResolutionException
import helpers.PreferenceHelper
import json.JsonParser
import jsontree.JsonTreeMap
import tasks.CoreTask
import java.util.Locale

// Two-argument functions selected by type: context folding (0, 1) and dependency definitions (2 and up).
class DefinitionLambda(@JvmField val type: Int) : (Any?, Any?) -> Any? {

    /**
     * Each type casts its arguments, so passing the wrong kinds throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (type) {
            0 -> {
                val acc = first as String
                val element = second as Element
                // Builds the bracket-less list for CombinedContext.toString. "" with a gives "a",
                // then "a" with b gives "a, b".
                if (acc.length == 0) element.toString() else "$acc, $element"
            }
            1 -> {
                val acc = first as CoroutineContext
                val element = second as Element
                // Removing the key first means an element with the same key is replaced, not
                // duplicated.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // The interceptor always ends up as the outermost element, which get checks
                    // first, whatever order the contexts were added in.
                    val interceptor = removed.get(InterceptorKey) as Interceptor?
                    if (interceptor == null) {
                        CombinedContext(element, removed)
                    } else {
                        val left = removed.minusKey(InterceptorKey)
                        if (left === EmptyCoroutineContext) {
                            CombinedContext(interceptor, element)
                        } else {
                            CombinedContext(interceptor, CombinedContext(element, left))
                        }
                    }
                }
            }
            2 -> {
                // Types 2 and the default each build a new factory, reading config from
                // AppServices when called.
                val factory = ClassroomServiceFactory()
                factory.config = AppServices.getInstance().getConfig()
                factory.client = ClassroomServiceFactory.createClient()
                factory
            }
            3 -> {
                val scope = first as Scope
                // Context must already be registered in the scope. Any lookup failure becomes a
                // ResolutionException.
                val context = try {
                    scope.get(null, Context::class, null) as Context
                } catch (e: Exception) {
                    throw ResolutionException(
                        "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.",
                        2
                    )
                }
                val builder = RoomDatabaseUtils.databaseBuilder(context, AppDatabase::class.java, "kinder-classroom-db")
                builder.callbacks.add(AppDatabaseCallback())
                builder.addTypeConverter(UserJsonParser)
                builder.requireMigration = false
                builder.allowDestructiveMigrationOnDowngrade = true
                builder.allowMainThreadQueries = true
                builder.build() as AppDatabase
            }
            4 -> {
                val scope = first as Scope
                (scope.get(null, AppDatabase::class, null) as AppDatabase).loginSessionDao()
            }
            5 -> {
                val scope = first as Scope
                (scope.get(null, AppDatabase::class, null) as AppDatabase).marcoPoloWatchDao()
            }
            6 -> {
                val scope = first as Scope
                LoginSessionRepositoryImpl(scope.get(null, LoginSessionDao::class, null) as LoginSessionDao)
            }
            7 -> {
                val scope = first as Scope
                MarcoPoloWatchRepositoryImpl(scope.get(null, MarcoPoloWatchDao::class, null) as MarcoPoloWatchDao)
            }
            8 -> {
                val global = AppGlobal()
                // Type 8 rebuilds AppGlobal from saved preferences. A parse failure is only
                // printed and leaves the field null, so startup continues.
                val preferences = x4_2.n().getSharedPreferences("androidclassroom", 0)!!
                val metadataJson = preferences.getString("PREF_METADATA", null)
                val metadataParcel: Parcelable? = if (metadataJson != null) {
                    try {
                        JsonParser().fromJson(UserMetaModel::class.java, metadataJson) as Parcelable
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                global.userMeta = metadataParcel as UserMetaModel?
                val crashReporter = CrashReporter.getInstance()
                val meta = global.userMeta
                if (meta != null) {
                    if (meta.locations != null) {
                        val list = ArrayList<LocationModel>()
                        var i = 0
                        // Locations are rebuilt through global.getLocation, and any index yielding
                        // null is dropped, so the list may shrink.
                        while (i < meta.locations.size) {
                            val model = global.getLocation(i)
                            if (model != null) {
                                list.add(model)
                            }
                            i++
                        }
                        meta.locations = list
                    }
                    crashReporter.setFlag("has_metadata", true)
                    val uid = meta.uid
                    val core = crashReporter.core
                    // The uid is handed to the reporter's background executor, not set on this
                    // thread.
                    core.backgroundWorker.executor.submit(CoreTask(24, core, uid))
                    crashReporter.setKey("client_id", meta.client_id)
                    crashReporter.setKey("user_role", meta.role)
                } else {
                    crashReporter.setFlag("has_metadata", false)
                }
                // Missing IDs become empty strings, not null. programId defaults to 0.
                global.currentRoomId = x4_2.n().getSharedPreferences("androidclassroom", 0)
                    .getString("PREF_CURRENT_ROOM_ID", "")
                global.currentLocationId = x4_2.n().getSharedPreferences("androidclassroom", 0)
                    .getString("PREF_CURRENT_LOCATION_ID", "")
                global.programId = x4_2.n().getSharedPreferences("androidclassroom", 0).getInt("PREF_PROGRAMID", 0)
                val locationPreferences = x4_2.n().getSharedPreferences("androidclassroom", 0)!!
                val locationJson = locationPreferences.getString("PREF_CURRENTLOCATION", null)
                val locationParcel: Parcelable? = if (locationJson != null) {
                    try {
                        JsonParser().fromJson(LocationModel::class.java, locationJson) as Parcelable
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                val currentLocation = locationParcel as LocationModel?
                global.currentLocation = currentLocation
                if (currentLocation != null) {
                    // Stored rooms may come back as raw JSON maps; convert them to RoomModel.
                    val classrooms = ArrayList<RoomModel>()
                    if (currentLocation.classrooms != null) {
                        var i = 0
                        while (i < currentLocation.classrooms.size) {
                            val rooms = currentLocation.classrooms
                            // Items that are neither RoomModel nor JsonTreeMap are dropped. The
                            // result is a list holding only RoomModel.
                            val item: Any? = if (rooms != null && rooms.size > i) rooms[i] else null
                            val model = when (item) {
                                is RoomModel -> item
                                is JsonTreeMap -> RoomModel(item)
                                else -> null
                            }
                            if (model != null) {
                                classrooms.add(model)
                            }
                            i++
                        }
                        // The stored list is replaced even when every item was dropped, leaving an
                        // empty list.
                        currentLocation.classrooms = classrooms
                    }
                    if (currentLocation.commonrooms != null) {
                        val commonrooms = ArrayList<RoomModel>()
                        var i = 0
                        while (i < currentLocation.commonrooms.size) {
                            val rooms = currentLocation.commonrooms
                            val item: Any? = if (rooms != null && rooms.size > i) rooms[i] else null
                            val model = when (item) {
                                is RoomModel -> item
                                is JsonTreeMap -> RoomModel(item)
                                else -> null
                            }
                            if (model != null) {
                                commonrooms.add(model)
                            }
                            i++
                        }
                        currentLocation.commonrooms = commonrooms
                    }
                }
                val roomPreferences = x4_2.n().getSharedPreferences("androidclassroom", 0)!!
                val roomJson = roomPreferences.getString("PREF_CURRENTROOM", null)
                val roomParcel: Parcelable? = if (roomJson != null) {
                    try {
                        JsonParser().fromJson(RoomModel::class.java, roomJson) as Parcelable
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                global.currentRoom = roomParcel as RoomModel?
                global.currentLocationIndex = PreferenceHelper.getInt(x4_2.n(), "PREF_CURRENTLOCATION_INDEX", 0)
                global.currentRoomIndex = PreferenceHelper.getInt(x4_2.n(), "PREF_CURRENTROOM_INDEX", 0)
                crashReporter.setKey("location_id", global.currentLocationId)
                crashReporter.setKey("room_id", global.currentRoomId)
                crashReporter.setFlag("has_room", global.currentRoom != null)
                crashReporter.setFlag("has_location", global.currentLocation != null)
                // A stored region wins, and an unknown stored value falls back to NA without
                // calling updateRegion. With none stored, a device country of AU picks AU and
                // anything else picks NA.
                if (x4_2.n().getSharedPreferences("androidclassroom", 0).contains("PREF_APP_REGION")) {
                    val value = PreferenceHelper.getInt(x4_2.n(), "PREF_APP_REGION", 0)
                    global.region = Region2.entries.firstOrNull { it.value == value } ?: Region2.NA
                } else if (Locale.getDefault().country.equals("AU", ignoreCase = true)) {
                    global.updateRegion(Region2.AU)
                } else {
                    global.updateRegion(Region2.NA)
                }
                global.objectKey = PreferenceHelper.getString(x4_2.n(), "PREF_OBJECTKEY")
                global.objectSecret = PreferenceHelper.getString(x4_2.n(), "PREF_OBJECTSECRET")
                global.userEmail = PreferenceHelper.getString(x4_2.n(), "PREF_USEREMAIL")
                global.userPassword = PreferenceHelper.getString(x4_2.n(), "PREF_USERPASSWORD")
                global.token = PreferenceHelper.getString(x4_2.n(), "PREF_TOKEN")
                // The grid size defaults to 1 when unset.
                global.marcoListGridSize = PreferenceHelper.getInt(x4_2.n(), "PREF_MARCO_LIST_GRID_SIZE", 1)
                // The selection and items always start empty, whatever was saved.
                global.selectedItem = null
                global.items = ArrayList()
                global
            }
            9 -> KTCommon()
            10 -> ApiRepository()
            11 -> DebouncedSearchHolder()
            12 -> {
                val factory = ApiClientFactory()
                // Both fields get the same API URL before the client is built.
                factory.b = AppServices.getInstance().getApiUrl()
                factory.a = AppServices.getInstance().getApiUrl()
                factory.a() as KinderParentAPIClient
            }
            13 -> ClassroomRepository()
            else -> {
                val factory = UnAuthServiceFactory()
                factory.config = AppServices.getInstance().getConfig()
                factory.client = UnAuthServiceFactory.createClient()
                factory
            }
        }
    }
}
