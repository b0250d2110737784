package go

import menu.ActionMenuListener
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.os.bundleOf
import androidx.fragment.app.l0_2
import androidx.fragment.app.v0_2

import gallery.AddToCollectionRequest

import com.google.android.gms.internal.measurement.s4_2
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BaseFragment
import com.brivolin.droidsdk.model.MilestoneCategory
import com.brivolin.droidsdk.model.MilestoneGroup
import com.brivolin.droidsdk.model.MilestoneIndicator
import com.brivolin.droidsdk.model.MilestoneShortInfo

import app.dispatch2.NotifyShowTask

import app.home.MilestoneRecordFragment

import transfer.TransferListener

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.Headers

import types.KotlinType
import types.SimpleType
import types.TypeFactory
import types.TypeProjection

import app.media2.MediaSourceAttributes
import playback.PlaybackSource
import app.api.ApiRequest2
import album.ui.OfflineQueue
import callback.SuspendFunction2
import http.HttpUtil
import encoding.HexDigits
import typeutil.TypeProjections
import utils.CollectionHelpers
import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptor
import builtins.BuiltInFqNames
import builtins.BuiltInNames
import builtins.KotlinBuiltIns
import functions.FunctionKind
import functions.FunctionKindExtractor
import functions.RegularFunctionKind
import functions.SuspendFunctionKind
import annotations.AnnotationDefaults
import annotations.AnnotationList
import annotations.Annotations
import annotations.BuiltInAnnotation
import constants.IntValue
import constants.StringValue
import names.ClassId
import names.FqName
import names.Name
import resolve.DescriptorNames
import platform.CategoryClickListener
import jvm.JvmClassNames
import typemapping.AttendanceResultCallback

abstract class MapUtils : ActionMenuListener {

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Returns the receiver argument of an extension function type, or null without the
         * extension annotation. The receiver sits right after the context parameters, so its index
         * equals their count.
         */
        @JvmStatic
        fun getInlineClassUnderlyingType(callable: KotlinType): KotlinType? {
            isFunctionOrSuspendFunctionType(callable)
            return if (callable.getAnnotations().findAnnotation(BuiltInFqNames.extensionFunctionType) != null) {
                callable.getArguments()[getAnnotatedParameterIndex(callable)].getType()
            } else null
        }

        /**
         * Type arguments are laid out as context parameters, optional receiver, value parameters,
         * then the return type. With 1 context parameter, a receiver and 2 parameters, there are 5
         * arguments and this returns indices 2 and 3.
         */
        @JvmStatic
        fun getValueArguments(callable: KotlinType): List<TypeProjection> {
            isFunctionOrSuspendFunctionType(callable)
            val list = callable.getArguments()
            val contextCount = getAnnotatedParameterIndex(callable)
            val end = list.size - 1
            var start = contextCount
            if (isFunctionOrSuspendFunctionType(callable)) {
                if (callable.getAnnotations().findAnnotation(BuiltInFqNames.extensionFunctionType) != null) start = contextCount + 1
            }
            // The end index is exclusive and is the last position, so the return type is always
            // left out.
            return list.subList(start, end)
        }

        /**
         * True only for built-in function and suspend function classes; other function kinds, and
         * types with no class descriptor, give false.
         */
        @JvmStatic
        fun isFunctionOrSuspendFunctionType(callable: KotlinType): Boolean {
            val descriptor = callable.getConstructor().getDeclarationDescriptor()
            if (descriptor != null) {
                val kind = getFunctionClassKind(descriptor)
                return kind == RegularFunctionKind || kind == SuspendFunctionKind
            }
            return false
        }

        @JvmStatic
        fun isSuspendFunctionType(callable: KotlinType): Boolean {
            val descriptor = callable.getConstructor().getDeclarationDescriptor()
            val kind =
                if (descriptor != null) getFunctionClassKind(descriptor) else null
            return kind == SuspendFunctionKind
        }

        /**
         * bundleOf throws IllegalArgumentException for values a Bundle cannot hold, so every
         * argument must be Parcelable or Serializable.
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
         * The arguments must alternate name, value, name, value; an odd count is rejected before
         * the loop below reads cleaned[i + 1].
         */
        @JvmStatic
        fun buildHeaders(vararg namesAndValues: String): Headers {
            if (namesAndValues.size % 2 != 0) {
                throw IllegalArgumentException("Expected alternating header names and values")
            }

            // Make a defensive copy and clean it up.
            val cleaned: Array<String> = arrayOf(*namesAndValues)
            for (i in cleaned.indices) {
                val header: String? = cleaned[i]
                // A vararg array passed from Java may still hold nulls despite the non-null
                // element type.
                if (header == null) {
                    throw IllegalArgumentException("Headers cannot be null")
                }
                // Whitespace is trimmed before validation, so " Accept " passes as "Accept"
                // instead of failing on the space.
                cleaned[i] = header.trim()
            }

            // Check for malformed headers.
            for (i in cleaned.indices step 2) {
                val name = cleaned[i]
                val value = cleaned[i + 1]
                checkHeaderName(name)
                checkHeaderValue(value, name)
            }

            return Headers.headersOf(*cleaned)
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
            // Any parse failure, including a value that is not an ArrayList, falls back to
            // defaultValue.
            return try {
                parseArrayValue(map, key, defaultValue)
            } catch (e: Exception) {
                defaultValue.toString()
                e.message
                e.toString()
                defaultValue
            }
        }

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
            // Strings and other objects are parsed through their text, so Int 3 gives 3.0;
            // unparsable text falls back to defaultValue.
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
            // A null value keeps the default; non-String values use toString, so a Double 5.0
            // becomes "5.0".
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

        /**
         * The fragment is the lifecycle owner, so the listener only receives results while the
         * fragment is at least started and is removed when it is destroyed.
         */
        @JvmStatic
        fun setFragmentResultListener(
            fragment: BaseFragment,
            requestKey: String,
            listener: SuspendFunction2<*, *, *>
        ) {
            val fragmentManager = fragment.getParentFragmentManager()
            val listenerWrapper = v0_2(listener)
            fragmentManager.setFragmentResultListener(requestKey, fragment, listenerWrapper)
        }

        /**
         * Uses the Java class mapped from the Kotlin name when there is one; the result has the
         * form internalName.jvmDescriptor.
         */
        @JvmStatic
        fun toJvmMemberReference(classDescriptor: ClassDescriptor, jvmDescriptor: String): String {
            CategoryClickListener.prefix
            val internalName = CategoryClickListener.mapKotlinToJava(
                DescriptorNames.getFqNameSafe(classDescriptor).fqNameUnsafe
            )?.let { JvmClassNames.internalNameByClassId(it) }
                ?: x4_2.e(classDescriptor, AttendanceResultCallback.DEFAULT)
            return "$internalName.$jvmDescriptor"
        }

        /**
         * Gets a Boolean value from a map.
         * Returns false if key is not found, value is null or cannot be converted.
         * Converts boolean, string representation, or number to boolean.
         */
        @JvmStatic
        fun getBooleanValueOrFalse(key: String, map: Map<*, *>?): Boolean {
            return try {
                parseBooleanValue(key, map, false)
            } catch (e: Exception) {
                e.message
                e.toString()
                false
            }
        }

        /**
         * A leading "." marks a local class. "a/b/C.D" gives package a.b with relative name C.D; a
         * name without "/" gets the root package.
         */
        @JvmStatic
        fun toClassId(name: String): ClassId {
            var name = name
            val local = name.startsWith(".")
            if (local) {
                name = name.substring(1)
            }
            FqName.ROOT
            val packageFqName =
                FqName(name.substringBeforeLast('/', "").replace('/', '.'))
            val relativeName = FqName(name.substringAfterLast('/'))
            return ClassId(packageFqName, relativeName, local)
        }

        /**
         * Masking after the shift removes sign extension, so a negative byte still maps to two
         * digits; 0x3C picks digits 3 and 12.
         */
        @JvmStatic
        fun toHexString(b: Byte): String {
            val hexDigits = HexDigits.HEX_DIGIT_CHARS
            val chars = charArrayOf(hexDigits[b.toInt() shr 4 and 0xf], hexDigits[b.toInt() and 0xf])
            return String(chars)
        }

        @JvmStatic
        fun escapeBytesToString(buf: s4_2): String {
            val info = StringBuilder(buf.c())
            for (i in 0 until buf.c()) {
                val b: Byte = buf.a(i)
                when (b.toInt()) {
                    34 -> info.append("\\\"") // "
                    39 -> info.append("\\\'") // '
                    92 -> info.append("\\\\") // \
                    7 -> info.append("\\a")
                    8 -> info.append("\\b")
                    9 -> info.append("\\t") // HT
                    10 -> info.append("\\n") // LF
                    11 -> info.append("\\v")
                    12 -> info.append("\\f") // FF
                    13 -> info.append("\\r") // CR
                    else -> {
                        // Bytes are signed, so values 128 to 255 are negative here and take the
                        // octal escape.
                        if (b >= 32 && b <= 126) {
                            info.append(b.toInt().toChar())
                        } else {
                            // Octal escape of the byte
                            info.append('\\')
                            // Each group is masked before adding 48 so sign bits never reach the
                            // digit; a byte of 200 becomes \310.
                            info.append(((b.toInt() ushr 6 and 3) + 48).toChar())
                            info.append(((b.toInt() ushr 3 and 7) + 48).toChar())
                            info.append(((b.toInt() and 7) + 48).toChar())
                        }
                    }
                }
            }
            return info.toString()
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
            // A missing map, a missing key and a null value all yield defaultValue; any other
            // non-ArrayList throws.
            if (map == null) return defaultValue
            if (!map.containsKey(key)) return defaultValue
            val value = map[key] ?: return defaultValue
            // Only ArrayList and its subclasses pass; other List types, such as those from listOf,
            // throw here.
            if (value !is ArrayList<*>) {
                throw RuntimeException("Trying to get array value from Non-Array list. result=" + value.toString())
            }
            return value
        }

        /**
         * Missing map, key or value gives defaultValue; a String that is not a recognized true
         * value gives false, not defaultValue.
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
                // Truncates first, so 0.5 gives false and 1.5 gives true.
                return value.toInt() != 0
            }
            if (value is Int) {
                return value != 0
            }
            // Other number types, such as Long, reach this throw.
            if (value !is String) {
                throw RuntimeException("Trying to get Boolean value from Non-boolean string. result=" + value.toString())
            }
            return "true".equals(value, ignoreCase = true) ||
                    "1".equals(value, ignoreCase = true) || "1.0".equals(value, ignoreCase = true)
        }

        /**
         * Returns the value as a string of digits; a Double 3.9 gives "3", and "007" gives "7".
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
            // An empty string keeps defaultValue; a non-integer string such as "3.5" or " 12"
            // throws NumberFormatException.
            return if (value == "") defaultValue else "" + value.toInt()
        }

        /**
         * Strings are parsed through Double, so "3.9" gives 3. Double to Int saturates and maps
         * NaN to 0, so 1e12 gives Int.MAX_VALUE. A non-numeric string throws.
         */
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
                // Other types such as Long go through their text form, so 5L becomes "5", then
                // 5.0, then 5.
                value.toString().toDouble().toInt()
            }
        }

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
         * A null context returns without queueing anything. Missing ids become empty strings, and
         * the request sends a single record wrapped in a list under "data".
         */
        @JvmStatic
        fun sendMilestoneAddTask(
            context: l0_2?,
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
            postParams["child_id"] = getIntegerStringValueOrDefault(milestoneRecord, "child_id", "")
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
            // picname is set only for a non-empty url, so the key is absent otherwise.
            if ("" != picUrl) {
                postParams["picname"] = picUrl
            }

            postParams["marcopolo_watched_resource"] = poloWatch
            rcRecords.add(postParams)

            data["data"] = rcRecords


            // construct the ApiRequest that contains the POST parameters
            val milestoneAddTask = ApiRequest2(taskId)
            milestoneAddTask.apiName = "apiMilestoneAddPost"
            milestoneAddTask.params = data
            milestoneAddTask.childName = childName
            milestoneAddTask.typeName = context.getString(R.string.strMilestone)
            milestoneAddTask.iconResId = R.mipmap.ic_common_milestone

            // queue the task
            OfflineQueue.getInstance().add(milestoneAddTask)
        }

        /**
         * Like sendMilestoneAddTask, but one record per id in "multiplechildren". Splitting an
         * empty string gives [""], so one record with an empty child_id is still sent; ids are not
         * trimmed, so "1, 2" yields " 2".
         */
        @JvmStatic
        fun sendMultipleChildrenMilestoneAddTask(
            fragment: BaseFragment?,
            milestoneRecord: HashMap<*, *>?,
            poloWatch: List<*>,
            taskId: String
        ) {

            if (fragment == null) {
                return
            }

            val childName = getStringValueOrDefault(milestoneRecord, "childname", "")
            val multipleChildren = getStringValueOrDefault(milestoneRecord, "multiplechildren", "")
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
                // Each record is a shallow copy, so only child_id differs; the poloWatch list is
                // the same instance in every record.
                val recordCopy: HashMap<String, Any?> = HashMap(postParams)
                recordCopy["child_id"] = childId
                rcRecords.add(recordCopy)
            }

            data["data"] = rcRecords


            // construct the ApiRequest that contains the POST parameters
            val milestoneAddTask = ApiRequest2(taskId)
            milestoneAddTask.apiName = "apiMilestoneAddPost"
            milestoneAddTask.params = data
            milestoneAddTask.childName = childName
            milestoneAddTask.typeName = fragment.getString(R.string.strMilestone)
            milestoneAddTask.iconResId = R.mipmap.ic_common_milestone

            // queue the task
            OfflineQueue.getInstance().add(milestoneAddTask)
        }

        /**
         * There are no bounds checks, so an out-of-range offset throws
         * ArrayIndexOutOfBoundsException; a len of 0 always returns true.
         */
        @JvmStatic
        fun regionMatches(
            a: ByteArray,
            toffset: Int,
            b: ByteArray,
            ooffset: Int,
            len: Int
        ): Boolean {
            for (i in 0 until len) {
                if (a[toffset + i] != b[ooffset + i]) {
                    return false
                }
            }
            return true
        }

        /**
         * attr.transferListener must be a TransferListener; the cast throws when it is null or of
         * another type.
         */
        @JvmStatic
        fun createHttpClient(attr: MediaSourceAttributes): NotifyShowTask {
            val userAgent = attr.userAgent
            val request = AddToCollectionRequest()
            request.userAgent = userAgent
            request.transferListener = attr.transferListener
            val transferListener = attr.transferListener as TransferListener
            val client = NotifyShowTask(attr.context, request)
            client.transferListener = transferListener
            return client
        }

        /**
         * A null handler returns null without creating a proxy. tClass must be an interface, or
         * Proxy.newProxyInstance throws IllegalArgumentException.
         */
        @JvmStatic
        fun <T> createProxy(tClass: Class<T>, sHandler: InvocationHandler?): T? {
            if (sHandler == null) return null
            return tClass.cast(
                Proxy.newProxyInstance(
                    MapUtils::class.java.getClassLoader(),
                    arrayOf<Class<*>>(tClass),
                    sHandler
                )
            )
        }

        /**
         * A name must be non-empty and use only 0x21 to 0x7E, so spaces, tabs and control
         * characters are all rejected.
         */
        @JvmStatic
        fun checkHeaderName(name: String) {
            if (name.length <= 0) throw IllegalArgumentException("name is empty")
            for (i in 0 until name.length) {
                val c = name[i]
                if (!(c >= 0x21.toChar() && c < 0x7F.toChar())) {
                    throw IllegalArgumentException(
                        HttpUtil.format(
                            "Unexpected char %#04x at %d in header name: %s",
                            Integer.valueOf(c.code), i, name
                        )
                    )
                }
            }
        }

        /**
         * Throws unless offset and byteCount are non-negative and the range fits inside size.
         */
        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing the two values gives a negative result when either one is negative. Comparing
            // size - offset with byteCount avoids the overflow that offset + byteCount could hit;
            // for size 10, offset 4 and byteCount 7, 6 < 7 throws.
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException(
                    "size=$size offset=$offset byteCount=$byteCount"
                )
            }
        }

        /**
         * A value may be empty and may hold tab or 0x20 to 0x7E; any other character throws.
         */
        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            for (i in 0 until value.length) {
                val c = value[i]
                if (!(c == 0x9.toChar() || c >= 0x20.toChar() && c < 0x7F.toChar())) {
                    throw IllegalArgumentException(
                        HttpUtil.format(
                            "Unexpected char %#04x at %d in %s value",
                            Integer.valueOf(c.code), i, name
                        ) + (if (HttpUtil.isSensitiveHeader(name)) "" else ": $value")
                    )
                }
            }
        }

        /**
         * Returns the count argument of the context-parameter annotation, or 0 without it. A
         * missing count throws NoSuchElementException, and a non-IntValue throws
         * ClassCastException.
         */
        @JvmStatic
        fun getAnnotatedParameterIndex(callable: KotlinType): Int {
            val annotation = callable.getAnnotations().findAnnotation(BuiltInFqNames.contextFunctionTypeParams)
                ?: return 0
            val value = annotation.getAllValueArguments().getValue(BuiltInNames.count)
            return ((value as IntValue).value as Number).toInt()
        }

        /**
         * Builds a function type whose arguments are context receivers, the receiver, the
         * parameters, then the return type.
         */
        @JvmStatic
        fun createFunctionType(
            builtIns: KotlinBuiltIns,
            annotations: Annotations,
            receiverType: KotlinType?,
            contextReceiverTypes: List<KotlinType>,
            parameterTypes: ArrayList<KotlinType>,
            returnType: KotlinType,
            suspendFunction: Boolean
        ): SimpleType {
            val size = contextReceiverTypes.size + parameterTypes.size + (if (receiverType != null) 1 else 0) + 1
            val contextReceiverTypesAndParameterTypes = ArrayList<TypeProjection>(size)
            contextReceiverTypesAndParameterTypes.addAll(
                contextReceiverTypes.map { TypeProjections.asTypeProjection(it) }
            )
            CollectionHelpers.addIfNotNull(
                contextReceiverTypesAndParameterTypes,
                if (receiverType != null) TypeProjections.asTypeProjection(receiverType) else null
            )
            parameterTypes.forEachIndexed { _, type ->
                contextReceiverTypesAndParameterTypes.add(TypeProjections.asTypeProjection(type))
            }
            contextReceiverTypesAndParameterTypes.add(TypeProjections.asTypeProjection(returnType))
            // The arity counts every argument except the return type; one receiver and two
            // parameters choose Function3.
            val result = contextReceiverTypes.size +
                    parameterTypes.size + (if (receiverType != null) 1 else 0)
            val classDescriptor = if (suspendFunction) {
                builtIns.getSuspendFunction(result)
            } else {
                BuiltInNames.functionName
                builtIns.getBuiltInClassByName("Function$result")
            }
            var annotationsWithExtensionFunctionAnnotation: Annotations = annotations
            if (receiverType != null) {
                val extensionFqName = BuiltInFqNames.extensionFunctionType
                // The annotation is added only if missing, so it is never duplicated.
                if (!annotationsWithExtensionFunctionAnnotation.hasAnnotation(extensionFqName)) {
                    val type = emptyMap<Name, Any>()
                    val combined = annotationsWithExtensionFunctionAnnotation +
                            BuiltInAnnotation(builtIns, extensionFqName, type)
                    annotationsWithExtensionFunctionAnnotation =
                        if (combined.isEmpty()) AnnotationDefaults.EMPTY else AnnotationList(0, combined)
                }
            }
            var annotationsWithContextFunctionTypeParameters = annotationsWithExtensionFunctionAnnotation
            // Recording the context receiver count lets getAnnotatedParameterIndex find where the
            // receiver and parameters begin.
            if (contextReceiverTypes.isNotEmpty()) {
                val count = contextReceiverTypes.size
                val contextFqName = BuiltInFqNames.contextFunctionTypeParams
                if (!annotationsWithContextFunctionTypeParameters.hasAnnotation(contextFqName)) {
                    val arguments = mapOf(BuiltInNames.count to IntValue(count))
                    val combined = annotationsWithContextFunctionTypeParameters +
                            BuiltInAnnotation(builtIns, contextFqName, arguments)
                    annotationsWithContextFunctionTypeParameters =
                        if (combined.isNotEmpty()) AnnotationList(0, combined) else AnnotationDefaults.EMPTY
                }
            }
            return TypeFactory.simpleNotNullType(
                TypeFactory.toDefaultAttributes(annotationsWithContextFunctionTypeParameters),
                classDescriptor,
                contextReceiverTypesAndParameterTypes
            )
        }

        /**
         * Returns null when the annotation is absent, has other than exactly one argument, is not
         * a string, or is not a valid identifier.
         */
        @JvmStatic
        fun getJvmNameFromAnnotation(callable: KotlinType): Name? {
            val annotation = callable.getAnnotations().findAnnotation(BuiltInFqNames.parameterName)
                ?: return null
            val value = annotation.getAllValueArguments().values.singleOrNull() as? StringValue
                ?: return null
            val stringValue = value.value as String?
                ?: return null
            val name = if (Name.isValidIdentifier(stringValue)) stringValue else null
            return if (name != null) Name.identifier(name) else null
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
         * ColorStateListDrawable exists only from API 29, so the class check is guarded by the
         * version test; other drawables give null.
         */
        @JvmStatic
        fun toColorStateList(drawable: Drawable): ColorStateList? =
            when {
                drawable is ColorDrawable -> ColorStateList.valueOf(
                    drawable.color
                )

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    if (drawable is ColorStateListDrawable) {
                        (drawable as ColorStateListDrawable).colorStateList
                    } else {
                        null
                    }
                }

                else -> null
            }

        /**
         * The first index type arguments are the context parameters; without the annotation the
         * list is empty.
         */
        @JvmStatic
        fun getContextParameterTypes(callable: KotlinType): List<KotlinType> {
            isFunctionOrSuspendFunctionType(callable)
            val index = getAnnotatedParameterIndex(callable)
            if (index == 0) {
                return emptyList()
            }
            val contextParameters = callable.getArguments().subList(0, index)
            return contextParameters.map { it.getType() }
        }

        @JvmStatic
        fun getDateValue(map: Map<*, *>?, key: String, format: String): Date? {
            return try {
                // A new formatter per call avoids sharing SimpleDateFormat, which is not
                // thread-safe. Locale.US keeps month and day names independent of the device
                // locale, and an invalid pattern throws here and yields null.
                val format = SimpleDateFormat(format, Locale.US)
                if (map == null) return null
                if (!map.containsKey(key)) return null
                val value = map[key] ?: return null
                // Only String values are parsed; any other type, or text not matching the pattern,
                // gives null.
                if (value is String) {
                    try {
                        format.parse(value)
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
         * Only built-in class descriptors with a safe, non-root name are checked; the kind comes
         * from the short name and package, as in Function2.
         */
        @JvmStatic
        fun getFunctionClassKind(descriptor: ClassifierDescriptor): FunctionKind? {
            if (descriptor !is ClassDescriptor) return null

            if (!KotlinBuiltIns.isBuiltIn(descriptor)) return null
            val fqName = DescriptorNames.getFqNameUnsafe(descriptor)
            if (!fqName.isSafe() || fqName.isRoot()) return null
            val extractor = FunctionKindExtractor.DEFAULT
            val packageFqName = fqName.toSafe().parent()
            val numberAsString = fqName.shortName().asString()
            return extractor.getKindWithArity(numberAsString, packageFqName)?.kind
        }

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

    }

    abstract fun createSource(attributes: MediaSourceAttributes): PlaybackSource?
}
