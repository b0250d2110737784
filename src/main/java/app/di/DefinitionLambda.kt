/*
 * Builds one dependency per call for a Koin dependency graph, choosing it by the integer given at
 * construction. Definitions that depend on others get a Koin Scope as the first argument and
 * resolve from it. The chain runs from the database (type 3) to its two DAOs (types 4 and 5), then
 * on to the repositories that wrap them (types 6 and 7). Type 8 rebuilds the shared app state from
 * stored preferences and reports it to Crashlytics. The other types create service factories, API
 * clients or plain objects.
 */
package app.di

import android.content.Context
import android.os.Parcelable
import app.api.AppGlobal
import app.api.DebouncedSearchHolder
import app.api.Region2
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.ApiService
import app.classroom.jobs.ClassroomApi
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
import org.koin.core.scope.Scope
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory
import com.brivolin.androidClassroom.data.AppDatabase
import com.brivolin.androidClassroom.model.LocationModel
import com.brivolin.androidClassroom.model.RoomModel
import com.brivolin.androidClassroom.model.UserMetaModel
import com.brivolin.androidClassroom.utils.KTCommon
import com.brivolin.droidsdk.KinderParentAPIClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.error.MissingAndroidContextException
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import java.util.Locale
import com.brivolin.androidClassroom.MyApplication

// Two-argument functions selected by type: the dependency definitions.
class DefinitionLambda(@JvmField val type: Int) : (Any?, Any?) -> Any? {

    /**
     * Only types 3 to 7 read the first argument, and none read the second. Any type without its
     * own branch, such as 14, falls through to the unauthenticated factory.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (type) {
            2 -> {
                val factory = ClassroomServiceFactory()
                // The configuration comes from the shared AppServices instance, and the client
                // comes from the factory class's own createClient.
                factory.config = AppServices.getInstance().getConfig()
                factory.client = ClassroomServiceFactory.createClient()
                factory
            }
            3 -> {
                val scope = first as Scope
                // Any failure to resolve Context from the scope surfaces as
                // MissingAndroidContextException, so a graph started without an Android context
                // fails here, when the database is created.
                val context = try {
                    scope.get(Context::class, null, null) as Context
                } catch (e: Exception) {
                    throw MissingAndroidContextException(
                        "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration."
                    )
                }
                val builder = RoomDatabaseUtils.databaseBuilder(context, AppDatabase::class.java, "kinder-classroom-db")
                builder.addCallback(AppDatabaseCallback())
                builder.addMigrations(UserJsonParser.MIGRATION_1_2)
                builder.fallbackToDestructiveMigration()
                builder.fallbackToDestructiveMigrationOnDowngrade()
                builder.allowMainThreadQueries()
                builder.build() as AppDatabase
            }
            4 -> {
                // The DAO is read from whatever AppDatabase the scope resolves, so this definition
                // needs a database definition in the same graph.
                val scope = first as Scope
                (scope.get(AppDatabase::class, null, null) as AppDatabase).loginSessionDao()
            }
            5 -> {
                val scope = first as Scope
                (scope.get(AppDatabase::class, null, null) as AppDatabase).marcoPoloWatchDao()
            }
            6 -> {
                val scope = first as Scope
                // The repository gets its DAO through the scope instead of building one, so it
                // uses whichever DAO definition the graph holds.
                LoginSessionRepositoryImpl(scope.get(LoginSessionDao::class, null, null) as LoginSessionDao)
            }
            7 -> {
                val scope = first as Scope
                MarcoPoloWatchRepositoryImpl(scope.get(MarcoPoloWatchDao::class, null, null) as MarcoPoloWatchDao)
            }
            8 -> {
                // Every value below is read from the same private preferences file, and each read
                // looks the file up again through MyApplication.
                val global = AppGlobal()
                val preferences = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE)!!
                val metadataJson = preferences.getString("PREF_METADATA", null)
                // A missing key and JSON that Gson cannot parse both leave the metadata null; a
                // parse failure only prints its stack trace.
                val metadataParcel: Parcelable? = if (metadataJson != null) {
                    try {
                        Gson().fromJson(metadataJson, UserMetaModel::class.java) as Parcelable
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                // The parsed value is stored even when it is null, and the code below reads only
                // global.userMetadata.
                global.userMetadata = metadataParcel as UserMetaModel?
                val crashReporter = FirebaseCrashlytics.getInstance()
                val meta = global.userMetadata
                if (meta != null) {
                    if (meta.locations != null) {
                        // The location list is rebuilt by passing each index to getLocation and
                        // keeping only the non-null results, so it can shrink: three stored
                        // locations where index 1 gives null leave two.
                        val list = ArrayList<LocationModel>()
                        var i = 0
                        while (i < meta.locations.size) {
                            val model = global.getLocation(i)
                            if (model != null) {
                                list.add(model)
                            }
                            i++
                        }
                        meta.locations = list
                    }
                    // The user id, client id and role are sent to Crashlytics only when metadata
                    // was restored; otherwise the only key set is has_metadata, with the value
                    // false.
                    crashReporter.setCustomKey("has_metadata", true)
                    val uid = meta.uid
                    crashReporter.setUserId(uid)
                    crashReporter.setCustomKey("client_id", meta.client_id)
                    crashReporter.setCustomKey("user_role", meta.role)
                } else {
                    crashReporter.setCustomKey("has_metadata", false)
                }
                global.currentRoomId = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE)
                    .getString("PREF_CURRENT_ROOM_ID", "")
                global.currentLocationId = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE)
                    .getString("PREF_CURRENT_LOCATION_ID", "")
                global.programId = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).getInt("PREF_PROGRAMID", 0)
                val locationPreferences = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE)!!
                val locationJson = locationPreferences.getString("PREF_CURRENTLOCATION", null)
                // The current location follows the same rule as the metadata: absent or unparsable
                // JSON gives null.
                val locationParcel: Parcelable? = if (locationJson != null) {
                    try {
                        Gson().fromJson(locationJson, LocationModel::class.java) as Parcelable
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
                            // The list is fetched and bounds-checked again on every pass. Items
                            // that are neither a RoomModel nor a Gson LinkedTreeMap are left out
                            // of the rebuilt list.
                            val item: Any? = if (rooms != null && rooms.size > i) rooms[i] else null
                            val model = when (item) {
                                is RoomModel -> item
                                is LinkedTreeMap<*, *> -> RoomModel(item)
                                else -> null
                            }
                            if (model != null) {
                                classrooms.add(model)
                            }
                            i++
                        }
                        currentLocation.classrooms = classrooms
                    }
                    // Common rooms get the same conversion as classrooms, and each list is rebuilt
                    // only when it was present.
                    if (currentLocation.commonrooms != null) {
                        val commonrooms = ArrayList<RoomModel>()
                        var i = 0
                        while (i < currentLocation.commonrooms.size) {
                            val rooms = currentLocation.commonrooms
                            val item: Any? = if (rooms != null && rooms.size > i) rooms[i] else null
                            val model = when (item) {
                                is RoomModel -> item
                                is LinkedTreeMap<*, *> -> RoomModel(item)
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
                val roomPreferences = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE)!!
                val roomJson = roomPreferences.getString("PREF_CURRENTROOM", null)
                val roomParcel: Parcelable? = if (roomJson != null) {
                    try {
                        Gson().fromJson(roomJson, RoomModel::class.java) as Parcelable
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                // The current room is parsed directly as a RoomModel, with the same
                // null-on-failure rule.
                global.currentRoom = roomParcel as RoomModel?
                global.currentLocationIndex = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).getInt("PREF_CURRENTLOCATION_INDEX", 0)
                global.currentRoomIndex = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).getInt("PREF_CURRENTROOM_INDEX", 0)
                // These keys are set after the room and location are restored, so has_room and
                // has_location reflect what parsing actually produced.
                crashReporter.setCustomKey("location_id", global.currentLocationId)
                crashReporter.setCustomKey("room_id", global.currentRoomId)
                crashReporter.setCustomKey("has_room", global.currentRoom != null)
                crashReporter.setCustomKey("has_location", global.currentLocation != null)
                // A stored region integer is matched against the Region2 values, and a number with
                // no match falls back to NA. With nothing stored, the device locale picks AU when
                // its country equals AU in any letter case, and NA otherwise.
                if (MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).contains("PREF_APP_REGION")) {
                    val value = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).getInt("PREF_APP_REGION", 0)
                    global.region = Region2.entries.firstOrNull { it.value == value } ?: Region2.NA
                } else if (Locale.getDefault().country.equals("AU", ignoreCase = true)) {
                    global.region = Region2.AU
                } else {
                    global.region = Region2.NA
                }
                // Absent keys leave each of these values null.
                global.objectKey = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).getString("PREF_OBJECTKEY", null)
                global.objectSecret = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).getString("PREF_OBJECTSECRET", null)
                global.userEmail = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).getString("PREF_USEREMAIL", null)
                global.userPassword = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).getString("PREF_USERPASSWORD", null)
                global.token = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).getString("PREF_TOKEN", null)
                // The grid size defaults to 1 when it was never stored.
                global.marcoListGridSize = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).getInt("PREF_MARCO_LIST_GRID_SIZE", 1)
                // Extra data and pending items are not restored from preferences; they start out
                // empty on every build.
                global.extraData = null
                global.pendingItems = ArrayList<Any?>()
                global
            }
            // Types 9 to 15, other than 12 and 14, build plain instances with no scope lookups.
            9 -> KTCommon()
            10 -> ClassroomApi()
            11 -> DebouncedSearchHolder()
            12 -> {
                val factory = ApiClientFactory()
                // The client is built for the API URL of the current environment.
                factory.endpoint(AppServices.getInstance().getApiUrl())
                factory.build(KinderParentAPIClient::class.java)
            }
            13 -> ClassroomRepository()
            15 -> ApiService()
            else -> {
                // This branch mirrors type 2 but uses UnAuthServiceFactory for both the factory
                // and its client.
                val factory = UnAuthServiceFactory()
                factory.config = AppServices.getInstance().getConfig()
                factory.client = UnAuthServiceFactory.createClient()
                factory
            }
        }
    }
}
