/*
 * Reads loosely typed values out of maps, typically decoded from JSON, and converts them to
 * strings, whole numbers, doubles, booleans, lists, maps or dates, falling back to a default or
 * null. The parse functions return the default for a null map, a missing key or a null value, and
 * throw when a present value has the wrong type. The get...OrDefault and get...OrNull wrappers
 * catch those exceptions and return the fallback instead, and the many short alias names delegate
 * to the wrappers. The milestone senders build POST records from a record map with these getters
 * and hand one ApiRequest2 to the OfflineQueue singleton.
 */
package go

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.os.bundleOf
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener


import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BaseFragment
import com.brivolin.droidsdk.model.MilestoneCategory
import com.brivolin.droidsdk.model.MilestoneGroup
import com.brivolin.droidsdk.model.MilestoneIndicator
import com.brivolin.droidsdk.model.MilestoneShortInfo


import app.home.MilestoneRecordFragment


import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale



import app.api.ApiRequest2
import app.api.OfflineQueue

abstract class MapUtils {

    companion object {
        const val DEFAULT_INT = 0

        /**
         * bundleOf picks the Bundle put method from each value's runtime type and throws
         * IllegalArgumentException for a type a Bundle cannot hold, so the model objects and both
         * lists must be of a type Bundle accepts. The key strings must match the ones the fragment
         * reads from its arguments.
         */
        @JvmStatic
        fun newMilestoneFragment(
            rcChildren: ArrayList<*>,
            indicator: MilestoneIndicator,
            group: MilestoneGroup,
            category: MilestoneCategory,
            milestone: MilestoneShortInfo,
            milestoneVideoList: List<*>
        ): MilestoneRecordFragment {
            val milestoneRecordFragment = MilestoneRecordFragment()
            // Arguments are attached while the fragment is still detached; Fragment.setArguments
            // throws once the fragment's state has been saved.
            milestoneRecordFragment.arguments = bundleOf(
                "ARG_CHILD_IDS" to rcChildren,
                "ARG_INDICATOR_DATA" to indicator,
                "MILESTONE_GROUP" to group,
                "MILESTONE_CATEGORY" to category,
                "MILESTONE_MILESTONE" to milestone,
                "MILESTONE_VIDEO_LIST" to milestoneVideoList
            )
            return milestoneRecordFragment
        }

        /**
         * Gets an ArrayList value from a map.
         * Returns the default value if key is not found, value is null or not an ArrayList.
         */
        @JvmStatic
        fun getArrayValueOrDefault(
            map: Map<*, *>?,
            key: String,
            defaultValue: ArrayList<*>
        ): ArrayList<*>? {
            // Delegates to parseArrayValue; any value that is present but not an ArrayList throws
            // there and is turned into defaultValue here, so callers never see the exception.
            return try {
                parseArrayValue(map, key, defaultValue)
            } catch (e: Exception) {
                defaultValue.toString()
                e.message
                e.toString()
                defaultValue
            }
        }

        /**
         * The key comes before the map here, unlike most getters in this class. A String that is
         * not a recognised true form, such as "yes", gives false rather than defaultValue, because
         * parseBooleanValue returns false for it instead of throwing.
         */
        @JvmStatic
        fun getBooleanValueOrDefault(
            key: String,
            map: Map<*, *>?,
            defaultValue: Boolean
        ): Boolean {
            return try {
                parseBooleanValue(key, map, defaultValue)
            } catch (e: Exception) {
                e.message
                e.toString()
                defaultValue
            }
        }

        /**
         * Gets a Double value from a map.
         * Returns the default value if key is not found, value is null or not a valid Double.
         */
        @JvmStatic
        fun getDoubleValueOrDefault(map: Map<*, *>?, key: String, defaultValue: Double?): Double? {
            return try {
                var result = defaultValue
                if (map != null && map.containsKey(key)) {
                    val value = map[key]
                    if (value != null) {
                        result = if (value is Double) {
                            value
                        } else if (value is String) {
                            value.toDouble()
                        } else {
                            value.toString().toDouble()
                        }
                    }
                }
                result
            } catch (e: Exception) {
                e.message
                e.toString()
                defaultValue
            }
        }

        /**
         * Gets a value from a map as an Integer string.
         *
         * @param map the map containing the values
         * @param key the key to check for
         * @param defaultValue the default value to return if there's no usable value
         * @return the Integer string value of the map if there is one, defaultValue otherwise
         */
        @JvmStatic
        fun getIntegerStringValueOrDefault(
            map: Map<*, *>?,
            key: String,
            defaultValue: String
        ): String? {
            // Example: a Double 12.9 gives "12", because the fraction is truncated. A String
            // "12.0" throws in toInt, so defaultValue is returned. An empty string gives
            // defaultValue without an exception.
            return try {
                parseIntegerStringValue(map, key, defaultValue)
            } catch (e: Exception) {
                e.message
                e.toString()
                defaultValue
            }
        }

        @JvmStatic
        fun getIntegerValueOrDefault(map: Map<*, *>?, key: String, defaultValue: Int?): Int? {
            // Same fallback rules as parseIntegerValue, except that an unparseable value such as
            // "abc" or "" returns defaultValue instead of throwing.
            return try {
                parseIntegerValue(map, key, defaultValue)
            } catch (e: Exception) {
                e.message
                e.toString()
                defaultValue
            }
        }

        @JvmStatic
        fun getMapValueOrDefault(
            map: Map<*, *>?,
            key: String?,
            defaultValue: Map<*, *>
        ): Map<*, *>? {
            // The key may be null; containsKey(null) simply reports whether the map holds a null
            // key.
            return try {
                parseMapValue(map, key, defaultValue)
            } catch (e: Exception) {
                defaultValue.toString()
                e.message
                e.toString()
                defaultValue
            }
        }

        @JvmStatic
        fun getStringValueOrDefault(map: Map<*, *>?, key: String, defaultValue: String): String {
            // Values that are not Strings are converted with toString, so a Double 5.0 comes back
            // as "5.0", not "5". Use the integer-string getters for ids stored as numbers. A key
            // present with a null value gives defaultValue, not "null".
            return try {
                var result = defaultValue
                if (map != null && map.containsKey(key)) {
                    val value = map[key]
                    if (value != null) {
                        // The value may be stored as a String or as another object.
                        result = if (value is String) {
                            value
                        } else {
                            value.toString()
                        }
                    }
                }
                result
            } catch (e: Exception) {
                e.message
                e.toString()
                defaultValue
            }
        }

        @JvmStatic
        fun setFragmentResultListener(
            fragment: BaseFragment,
            requestKey: String,
            listener: (String, Bundle) -> Unit
        ) {
            // getParentFragmentManager throws IllegalStateException if the fragment is not
            // attached. Passing the fragment as lifecycle owner means results are delivered only
            // while it is at least STARTED, and the listener is removed when it is destroyed.
            // Registering again with the same requestKey replaces the earlier listener.
            val fragmentManager = fragment.getParentFragmentManager()
            // Adapts the Kotlin function type to the FragmentResultListener SAM interface that
            // FragmentManager expects.
            val listenerWrapper = FragmentResultListener { key, result -> listener(key, result) }
            fragmentManager.setFragmentResultListener(requestKey, fragment, listenerWrapper)
        }

        /**
         * Gets a Boolean value from a map.
         * Returns false if key is not found, value is null or cannot be converted.
         * Converts boolean, string representation, or number to boolean.
         */
        @JvmStatic
        fun getBooleanValueOrFalse(key: String, map: Map<*, *>?): Boolean {
            // Same conversion as getBooleanValueOrDefault with a fixed false fallback. Unsupported
            // types such as Long or Float also end up as false, through the catch.
            return try {
                parseBooleanValue(key, map, false)
            } catch (e: Exception) {
                e.message
                e.toString()
                false
            }
        }

        /**
         * Gets an ArrayList value from a map.
         * Returns the default value if key is not found or value is null.
         * Throws exception if value is not an ArrayList.
         */
        @JvmStatic
        fun parseArrayValue(
            map: Map<*, *>?,
            key: String,
            defaultValue: ArrayList<*>?
        ): ArrayList<*>? {
            // Only java.util.ArrayList passes the type check, so any other List implementation
            // throws here. The wrappers turn that exception into their fallback.
            if (map == null) return defaultValue
            if (!map.containsKey(key)) return defaultValue
            val value = map[key] ?: return defaultValue
            if (value !is ArrayList<*>) {
                throw RuntimeException("Trying to get array value from Non-Array list. result=" + value.toString())
            }
            return value
        }

        /**
         * Checks Boolean first, then Double, then Int, then String. A Double is truncated before
         * the comparison, so 0.5 gives false and 1.5 gives true. Any other type, such as Long or
         * Float, throws RuntimeException. For Strings, only "true" in any case, "1" and "1.0" are
         * true; "0", "false", "yes" and "" are all false.
         */
        @JvmStatic
        fun parseBooleanValue(key: String?, map: Map<*, *>?, defaultValue: Boolean): Boolean {
            if (map == null) return defaultValue
            if (!map.containsKey(key)) return defaultValue
            val value = map[key] ?: return defaultValue
            if (value is Boolean) {
                return value
            }
            if (value is Double) {
                return value.toInt() != 0
            }
            if (value is Int) {
                return value != 0
            }
            if (value !is String) {
                throw RuntimeException("Trying to get Boolean value from Non-boolean string. result=" + value.toString())
            }
            return "true".equals(value, ignoreCase = true) ||
                    "1".equals(value, ignoreCase = true) || "1.0".equals(value, ignoreCase = true)
        }

        /**
         * A Double is truncated toward zero (-2.7 gives "-2") and an Int is written as it is. A
         * String is parsed with toInt and rewritten, which normalises it. An empty String returns
         * defaultValue, while " 12" or "12.0" throws NumberFormatException. Types other than
         * Double, Int and String, including Long, throw RuntimeException.
         */
        @JvmStatic
        fun parseIntegerStringValue(
            map: Map<*, *>?,
            key: String,
            defaultValue: String?
        ): String? {
            if (map == null) {
                return defaultValue
            }
            if (!map.containsKey(key)) {
                return defaultValue
            }
            val value = map[key] ?: return defaultValue
            if (value is Double) {
                return "" + value.toInt()
            }
            if (value is Int) {
                return "" + value
            }
            if (value !is String) {
                throw RuntimeException("Trying to get integer value from Non-integer string. result=" + value.toString())
            }
            // Example: "007" becomes 7 and is returned as "7".
            return if (value == "") defaultValue else "" + value.toInt()
        }

        @JvmStatic
        fun parseIntegerValue(map: Map<*, *>?, key: String?, defaultValue: Int?): Int? {
            if (map == null) return defaultValue
            if (!map.containsKey(key)) return defaultValue
            val value = map[key] ?: return defaultValue
            if (value is Double) {
                return value.toInt()
            }
            if (value is Int) {
                return value
            }
            return if (value is String) {
                value.toDouble().toInt()
            } else {
                value.toString().toDouble().toInt()
            }
        }

        /**
         * Any Map implementation is accepted and returned as the same object, not a copy.
         */
        @JvmStatic
        fun parseMapValue(map: Map<*, *>?, key: String?, defaultValue: Map<*, *>?): Map<*, *>? {
            if (map == null) return defaultValue
            if (!map.containsKey(key)) return defaultValue
            val value = map[key] ?: return defaultValue
            if (value !is Map<*, *>) {
                throw RuntimeException("Trying to get map value from Non-map. result=" + value.toString())
            }
            return value
        }

        /**
         * Does nothing when context is null, because the task title needs a string resource.
         * Builds a single record from milestoneRecord, wraps it as {"data": [record]} and queues
         * it on the OfflineQueue singleton under taskId. Missing fields are sent as "" rather than
         * left out.
         */
        @JvmStatic
        fun sendMilestoneAddTask(
            context: Context?,
            milestoneRecord: HashMap<*, *>?,
            poloWatch: List<*>,
            taskId: String
        ) {

            if (context == null) {
                return
            }

            val childName = getStringValueOrDefault(milestoneRecord, "childname", "")

            val data = HashMap<String, Any?>()

            val rcRecords = ArrayList<Any?>()

            val postParams = HashMap<String, Any?>()
            // The integer-string getter normalises numeric ids, so a Double 42.0 is sent as "42".
            // A value that cannot be parsed becomes "".
            postParams["child_id"] = getIntegerStringValueOrDefault(milestoneRecord, "child_id", "")
            postParams["location_id"] =
                getIntegerStringValueOrDefault(milestoneRecord, "location_id", "")
            postParams["room_id"] = getIntegerStringValueOrDefault(milestoneRecord, "room_id", "")
            // at_time is copied as text without reformatting, so whatever format the record holds
            // is what gets posted.
            postParams["at_time"] = getStringValueOrDefault(milestoneRecord, "at_time", "")
            postParams["category_id"] =
                getIntegerStringValueOrDefault(milestoneRecord, "category_id", "")
            postParams["milestone_id"] =
                getIntegerStringValueOrDefault(milestoneRecord, "milestone_id", "")
            postParams["indicator_id"] =
                getIntegerStringValueOrDefault(milestoneRecord, "indicator_id", "")
            postParams["skill_level"] = getStringValueOrDefault(milestoneRecord, "skill_level", "")
            postParams["notes"] = getStringValueOrDefault(milestoneRecord, "notes", "")
            postParams["parent_notes"] = getStringValueOrDefault(milestoneRecord, "parent_notes", "")

            val picUrl = getStringValueOrDefault(milestoneRecord, "url", "")
            // picname is sent only when a non-empty url is present; otherwise the key is absent
            // from the record.
            if ("" != picUrl) {
                postParams["picname"] = picUrl
            }

            // The poloWatch list is stored by reference, so changing it after this call changes
            // what the queued request holds.
            postParams["marcopolo_watched_resource"] = poloWatch
            rcRecords.add(postParams)

            // The records list nests under "data", giving the same payload shape that
            // sendMultipleChildrenMilestoneAddTask builds with one record per child.
            data["data"] = rcRecords


            // construct the ApiRequest that contains the POST parameters
            val milestoneAddTask = ApiRequest2(taskId)
            // The same endpoint, title and icon are used by the multi-child sender; only the
            // number of records in "data" differs.
            milestoneAddTask.endpoint = "apiMilestoneAddPost"
            milestoneAddTask.params = data
            milestoneAddTask.userName = childName
            milestoneAddTask.title = context.getString(R.string.strMilestone)
            milestoneAddTask.iconRes = R.mipmap.ic_common_milestone

            // queue the task
            OfflineQueue.getInstance().add(milestoneAddTask)
        }

        /**
         * Sends one request whose "data" list holds a copy of the shared fields for each
         * comma-separated id in multiplechildren. Example: "3,7" gives two records with child_id
         * "3" and "7". The pieces are neither trimmed nor converted, so "3, 7" gives " 7". A
         * missing or empty value splits into a single "", giving one record with an empty
         * child_id.
         */
        @JvmStatic
        fun sendMultipleChildrenMilestoneAddTask(
            fragment: BaseFragment?,
            milestoneRecord: HashMap<*, *>?,
            poloWatch: List<*>,
            taskId: String
        ) {

            // A null fragment queues nothing; the fragment is needed later for the title string.
            if (fragment == null) {
                return
            }

            val childName = getStringValueOrDefault(milestoneRecord, "childname", "")
            val multipleChildren = getStringValueOrDefault(milestoneRecord, "multiplechildren", "")
            // String.split keeps empty pieces, so a trailing comma in "3,7," adds a third record
            // whose child_id is "".
            val childIds =
                multipleChildren.split(",")

            // create the POST parameters
            val data = HashMap<String, Any?>()
            val rcRecords = ArrayList<Any?>()
            val postParams = HashMap<String, Any?>()
            postParams["location_id"] =
                getIntegerStringValueOrDefault(milestoneRecord, "location_id", "")
            postParams["room_id"] = getIntegerStringValueOrDefault(milestoneRecord, "room_id", "")
            postParams["at_time"] = getStringValueOrDefault(milestoneRecord, "at_time", "")
            postParams["category_id"] =
                getIntegerStringValueOrDefault(milestoneRecord, "category_id", "")
            postParams["milestone_id"] =
                getIntegerStringValueOrDefault(milestoneRecord, "milestone_id", "")
            postParams["indicator_id"] =
                getIntegerStringValueOrDefault(milestoneRecord, "indicator_id", "")
            postParams["skill_level"] = getStringValueOrDefault(milestoneRecord, "skill_level", "")
            postParams["notes"] = getStringValueOrDefault(milestoneRecord, "notes", "")
            postParams["parent_notes"] = getStringValueOrDefault(milestoneRecord, "parent_notes", "")

            val picUrl = getStringValueOrDefault(milestoneRecord, "url", "")
            if ("" != picUrl) {
                postParams["picname"] = picUrl
            }

            postParams["marcopolo_watched_resource"] = poloWatch
            for (childId in childIds) {
                // Each child needs its own map; putting the same postParams object in the list
                // would leave every entry holding the last child_id. The copy is shallow, so all
                // records share the same poloWatch list.
                val recordCopy: HashMap<String, Any?> = HashMap(postParams)
                recordCopy["child_id"] = childId
                rcRecords.add(recordCopy)
            }

            data["data"] = rcRecords


            // construct the ApiRequest that contains the POST parameters
            val milestoneAddTask = ApiRequest2(taskId)
            milestoneAddTask.endpoint = "apiMilestoneAddPost"
            milestoneAddTask.params = data
            milestoneAddTask.userName = childName
            // Fragment.getString goes through requireContext and throws IllegalStateException if
            // the fragment is not attached.
            milestoneAddTask.title = fragment.getString(R.string.strMilestone)
            milestoneAddTask.iconRes = R.mipmap.ic_common_milestone

            // queue the task
            OfflineQueue.getInstance().add(milestoneAddTask)
        }

        /**
         * A null handler returns null without creating a proxy. type must be an interface, or
         * Proxy.newProxyInstance throws IllegalArgumentException.
         */
        @JvmStatic
        fun <T> createProxy(type: Class<T>, handler: InvocationHandler?): T? {
            // The proxy is defined in MapUtils' class loader, so type must be visible to that
            // loader. Every interface call on the returned object is routed to handler.invoke.
            // type.cast always succeeds, because the proxy implements type.
            if (handler == null) return null
            return type.cast(
                Proxy.newProxyInstance(
                    MapUtils::class.java.getClassLoader(),
                    arrayOf<Class<*>>(type),
                    handler
                )
            )
        }

        @JvmStatic
        fun getArrayValueOrNull(key: String, map: Map<*, *>?): ArrayList<*>? {
            return try {
                parseArrayValue(map, key, null)
            } catch (e: Exception) {
                e.message
                e.toString()
                null
            }
        }

        /**
         * ColorDrawable is checked first on every API level and becomes a single-colour list.
         * ColorStateListDrawable only exists from API 29 (Q), so it is tested only there. Any
         * other drawable, or any non-ColorDrawable below API 29, gives null.
         */
        @JvmStatic
        fun toColorStateList(drawable: Drawable): ColorStateList? =
            when {
                drawable is ColorDrawable -> ColorStateList.valueOf(
                    drawable.color
                )

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    if (drawable is ColorStateListDrawable) {
                        drawable.colorStateList
                    } else {
                        null
                    }
                }

                else -> null
            }

        /**
         * Only String values are parsed; non-String values such as numeric timestamps, missing
         * keys and a null map all give null. Locale.US makes month and day names parse the same
         * way whatever the device locale. A new formatter is built on each call, so no
         * SimpleDateFormat instance is shared between threads.
         */
        @JvmStatic
        fun getDateValue(map: Map<*, *>?, key: String, format: String): Date? {
            return try {
                // An invalid pattern makes the constructor throw IllegalArgumentException, which
                // the outer catch turns into null.
                val dateFormat = SimpleDateFormat(format, Locale.US)
                if (map == null) return null
                if (!map.containsKey(key)) return null
                val value = map[key] ?: return null
                if (value is String) {
                    try {
                        // DateFormat.parse(String) parses from the start of the text and can
                        // ignore trailing characters; text it cannot parse throws ParseException,
                        // which becomes null here.
                        dateFormat.parse(value)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                e.message
                e.toString()
                null
            }
        }

        /**
         * Null-fallback form of the integer-string getter. An empty String also gives null,
         * because parseIntegerStringValue returns its null default for "".
         */
        @JvmStatic
        fun getIntegerStringValueOrNull(key: String, map: Map<*, *>?): String? {
            return try {
                parseIntegerStringValue(map, key, null)
            } catch (e: Exception) {
                e.message
                e.toString()
                null
            }
        }

        /**
         * Unlike the integer-string form, "" gives null here only through the caught
         * NumberFormatException.
         */
        @JvmStatic
        fun getIntegerValueOrNull(key: String, map: Map<*, *>?): Int? {
            return try {
                parseIntegerValue(map, key, null)
            } catch (e: Exception) {
                e.message
                e.toString()
                null
            }
        }

        @JvmStatic
        fun getMapValueOrNull(key: String, map: Map<*, *>?): Map<*, *>? {
            return try {
                parseMapValue(map, key, null)
            } catch (e: Exception) {
                e.message
                e.toString()
                null
            }
        }

        /**
         * Same conversion as getStringValueOrDefault, but missing, null or failing values give
         * null instead of a caller-supplied default.
         */
        @JvmStatic
        fun getStringOrNull(key: String, map: Map<*, *>?): String? {
            return try {
                var result: String? = null
                if (map != null && map.containsKey(key)) {
                    val value = map[key]
                    if (value != null) {
                        // The value may be stored as a String or as another object.
                        result = if (value is String) {
                            value
                        } else {
                            value.toString()
                        }
                    }
                }
                result
            } catch (e: Exception) {
                e.message
                e.toString()
                null
            }
        }


        // The names below are the ones the screens use for the getters above: the "(map, key,
        // default)" forms give the default for a missing or unusable value, the "(key, map)" forms
        // give null.

        @JvmStatic
        fun optStringValue(map: Map<*, *>?, key: String, defaultValue: String): String =
            getStringValueOrDefault(map, key, defaultValue)

        /**
         * Each of these three-argument string aliases forwards unchanged to
         * getStringValueOrDefault and never returns null.
         */
        @JvmStatic
        fun optString(map: Map<*, *>?, key: String, defaultValue: String): String =
            getStringValueOrDefault(map, key, defaultValue)

        @JvmStatic
        fun getString(map: Map<*, *>?, key: String, defaultValue: String): String =
            getStringValueOrDefault(map, key, defaultValue)

        /**
         * This overload and the three-argument getString are told apart by argument count; this
         * one puts the key first and returns null when there is no value.
         */
        @JvmStatic
        fun getString(key: String, map: Map<*, *>?): String? = getStringOrNull(key, map)

        @JvmStatic
        fun getStringValue(map: Map<*, *>?, key: String, defaultValue: String): String =
            getStringValueOrDefault(map, key, defaultValue)

        @JvmStatic
        fun getStringValue(key: String, map: Map<*, *>?): String? = getStringOrNull(key, map)

        @JvmStatic
        fun getNullableString(key: String, map: Map<*, *>?): String? = getStringOrNull(key, map)

        @JvmStatic
        fun getStringOr(map: Map<*, *>?, key: String, defaultValue: String): String =
            getStringValueOrDefault(map, key, defaultValue)

        @JvmStatic
        fun getStringOrDefault(map: Map<*, *>?, key: String, defaultValue: String): String =
            getStringValueOrDefault(map, key, defaultValue)

        @JvmStatic
        fun getAsString(map: Map<*, *>?, key: String, defaultValue: String): String =
            getStringValueOrDefault(map, key, defaultValue)

        @JvmStatic
        fun getText(map: Map<*, *>?, key: String, defaultValue: String): String =
            getStringValueOrDefault(map, key, defaultValue)

        /** An id or other whole number as text ("12", not "12.0"). */
        @JvmStatic
        fun optIntStringValue(map: Map<*, *>?, key: String, defaultValue: String): String =
            getIntegerStringValueOrDefault(map, key, defaultValue) ?: defaultValue

        /**
         * getId, getIdOr, getValueText and getNumberString all return whole-number text through
         * optIntStringValue, so a Double 42.0 id comes back as "42".
         */
        @JvmStatic
        fun getId(map: Map<*, *>?, key: String, defaultValue: String): String =
            optIntStringValue(map, key, defaultValue)

        @JvmStatic
        fun getIdOr(map: Map<*, *>?, key: String, defaultValue: String): String =
            optIntStringValue(map, key, defaultValue)

        @JvmStatic
        fun getValueText(map: Map<*, *>?, key: String, defaultValue: String): String =
            optIntStringValue(map, key, defaultValue)

        @JvmStatic
        fun getNumberString(map: Map<*, *>?, key: String, defaultValue: String): String =
            optIntStringValue(map, key, defaultValue)

        @JvmStatic
        fun getIntStringValue(map: Map<*, *>?, key: String): String? = getIntegerStringValueOrNull(key, map)

        /**
         * With a non-null defaultValue the wrapped getter cannot return null; the elvis only
         * narrows the type to Int.
         */
        @JvmStatic
        fun optIntegerValue(map: Map<*, *>?, key: String, defaultValue: Int): Int =
            getIntegerValueOrDefault(map, key, defaultValue) ?: defaultValue

        @JvmStatic
        fun optIntValue(map: Map<*, *>?, key: String, defaultValue: Int): Int = optIntegerValue(map, key, defaultValue)

        @JvmStatic
        fun getInt(map: Map<*, *>?, key: String, defaultValue: Int): Int = optIntegerValue(map, key, defaultValue)

        @JvmStatic
        fun getIntOr(map: Map<*, *>?, key: String, defaultValue: Int): Int = optIntegerValue(map, key, defaultValue)

        @JvmStatic
        fun getIntOrDefault(map: Map<*, *>?, key: String, defaultValue: Int): Int =
            optIntegerValue(map, key, defaultValue)

        @JvmStatic
        fun getInteger(map: Map<*, *>?, key: String, defaultValue: Int): Int = optIntegerValue(map, key, defaultValue)

        @JvmStatic
        fun getNumber(map: Map<*, *>?, key: String, defaultValue: Int): Int = optIntegerValue(map, key, defaultValue)

        @JvmStatic
        fun getIntegerValue(key: String, map: Map<*, *>?): Int? = getIntegerValueOrNull(key, map)

        @JvmStatic
        fun optBooleanValue(map: Map<*, *>?, key: String, defaultValue: Boolean): Boolean =
            getBooleanValueOrDefault(key, map, defaultValue)

        @JvmStatic
        fun getBoolean(key: String, map: Map<*, *>?, defaultValue: Boolean): Boolean =
            getBooleanValueOrDefault(key, map, defaultValue)

        /**
         * The two-argument form falls back to false; the three-argument overload above takes an
         * explicit default.
         */
        @JvmStatic
        fun getBoolean(key: String, map: Map<*, *>?): Boolean = getBooleanValueOrFalse(key, map)

        /**
         * Example: "1.0", "TRUE", a Double 1.0 or an Int 5 all count as set; "yes" and 0 do not.
         */
        @JvmStatic
        fun isFlagSet(key: String, map: Map<*, *>?): Boolean = getBooleanValueOrFalse(key, map)

        @JvmStatic
        fun getBooleanValue(map: Map<*, *>?, key: String): Boolean = getBooleanValueOrFalse(key, map)

        /**
         * Non-null form of getDoubleValueOrDefault, so Int, Long or numeric String values come
         * back as Double.
         */
        @JvmStatic
        fun optDoubleValue(map: Map<*, *>?, key: String, defaultValue: Double): Double =
            getDoubleValueOrDefault(map, key, defaultValue) ?: defaultValue

        @JvmStatic
        fun getDoubleOr(map: Map<*, *>?, key: String, defaultValue: Double): Double =
            optDoubleValue(map, key, defaultValue)

        @JvmStatic
        fun optMapValue(map: Map<*, *>?, key: String, defaultValue: Map<*, *>): Map<*, *> =
            getMapValueOrDefault(map, key, defaultValue) ?: defaultValue

        /**
         * A null defaultValue takes the null-fallback path; otherwise a missing or non-map value
         * gives defaultValue.
         */
        @JvmStatic
        fun getMapOr(map: Map<*, *>?, key: String, defaultValue: Map<*, *>?): Map<*, *>? =
            if (defaultValue == null) getMapValueOrNull(key, map) else optMapValue(map, key, defaultValue)

        @JvmStatic
        fun getMap(key: String, map: Map<*, *>?): Map<*, *>? = getMapValueOrNull(key, map)

        @JvmStatic
        fun getMapValue(map: Map<*, *>?, key: String): Map<*, *>? = getMapValueOrNull(key, map)

        /**
         * Non-null list form; a present value of another List implementation still falls back to
         * defaultValue.
         */
        @JvmStatic
        fun optArrayValue(map: Map<*, *>?, key: String, defaultValue: ArrayList<*>): ArrayList<*> =
            getArrayValueOrDefault(map, key, defaultValue) ?: defaultValue

        @JvmStatic
        fun getList(map: Map<*, *>?, key: String, defaultValue: ArrayList<*>): ArrayList<*> =
            optArrayValue(map, key, defaultValue)

        /**
         * This overload takes the key first and returns null, while the three-argument getList
         * returns the given default.
         */
        @JvmStatic
        fun getList(key: String, map: Map<*, *>?): ArrayList<*>? = getArrayValueOrNull(key, map)

        @JvmStatic
        fun getListValue(key: String, map: Map<*, *>?): ArrayList<*>? = getArrayValueOrNull(key, map)

        @JvmStatic
        fun findList(key: String, map: Map<*, *>?): ArrayList<*>? = getArrayValueOrNull(key, map)

        @JvmStatic
        fun getArrayValue(map: Map<*, *>?, key: String): ArrayList<*>? = getArrayValueOrNull(key, map)

        /**
         * pattern is passed to SimpleDateFormat with Locale.US, as in getDateValue.
         */
        @JvmStatic
        fun getDate(map: Map<*, *>?, key: String, pattern: String): Date? = getDateValue(map, key, pattern)

        /**
         * Despite the name, this returns a parsed Date, exactly as getDate does, not text.
         */
        @JvmStatic
        fun getDateString(map: Map<*, *>?, key: String, pattern: String): Date? = getDate(map, key, pattern)

        @JvmStatic
        fun parseDate(map: Map<*, *>?, key: String, pattern: String): Date? = getDate(map, key, pattern)

        /**
         * Same fragment and argument keys as newMilestoneFragment; it only forwards its parameters
         * in the same order.
         */
        @JvmStatic
        fun createMilestoneFragment(
            rcChildren: ArrayList<*>,
            indicator: MilestoneIndicator,
            group: MilestoneGroup,
            category: MilestoneCategory,
            milestone: MilestoneShortInfo,
            milestoneVideoList: List<*>
        ): MilestoneRecordFragment = newMilestoneFragment(rcChildren, indicator, group, category, milestone, milestoneVideoList)

    }

}
