/*
 * Reads and builds Kotlin function types whose type-argument list runs in this order: context
 * receivers, an optional receiver, the parameters, then the return type. createFunctionType writes
 * that list and marks it with two annotations, one counting the context receivers and one flagging
 * a receiver; getAnnotatedParameterIndex reads the count back, and the getters use it to slice the
 * context types, the receiver and the parameters out again. getFunctionClassKind decides from a
 * type's built-in class whether it is a plain or a suspend function type. Beside these,
 * buildHeaders checks trimmed name/value pairs before building OkHttp Headers, small byte helpers
 * format and compare data, and createHttpClient wires up a media client.
 */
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
import app.api.OfflineQueue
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

/**
 * Library internals that an optimizer had merged into MapUtils: kotlin-reflect descriptor helpers,
 * OkHttp/Okio header and byte helpers, a media HTTP client factory, and the media-source factory
 * base that app/media2/MediaSourceCreator extends. Nothing in the app calls them; they are kept
 * here, apart from MapUtils, and left out of the build.
 */
object MapUtilsStrays {
        /**
         * Reads the receiver slot of the layout createFunctionType writes. It returns a type only
         * when the type carries the extension-function annotation, and that type is the argument
         * right after the context receivers; otherwise it returns null. For count 1 and arguments
         * [C, R, P1, Ret] it returns R.
         */
        @JvmStatic
        fun getInlineClassUnderlyingType(callable: KotlinType): KotlinType? {
            isFunctionOrSuspendFunctionType(callable)
            return if (callable.getAnnotations().findAnnotation(BuiltInFqNames.extensionFunctionType) != null) {
                callable.getArguments()[getAnnotatedParameterIndex(callable)].getType()
            } else null
        }

        /**
         * Cuts the parameter types out of the argument list. It skips the context receivers, skips
         * one more argument when the extension-function annotation marks a receiver, and stops
         * before the last argument, which is the return type. For [C, R, P1, P2, Ret] with count 1
         * it takes indices 2 to 3 and gives [P1, P2]. An empty argument list gives end -1, and
         * subList then throws IndexOutOfBoundsException.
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
            return list.subList(start, end)
        }

        /**
         * Returns true when the type's declaring classifier maps through getFunctionClassKind to
         * the regular or the suspend function kind. A type with no declaration descriptor gives
         * false.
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

        /**
         * Uses the same lookup as isFunctionOrSuspendFunctionType, but only the suspend kind
         * counts; no descriptor or no kind gives false.
         */
        @JvmStatic
        fun isSuspendFunctionType(callable: KotlinType): Boolean {
            val descriptor = callable.getConstructor().getDeclarationDescriptor()
            val kind =
                if (descriptor != null) getFunctionClassKind(descriptor) else null
            return kind == SuspendFunctionKind
        }

        /**
         * Names and values come in pairs, name first. An odd count throws before any other check,
         * which lets the pair loop below read i + 1 without running off the end.
         */
        @JvmStatic
        fun buildHeaders(vararg namesAndValues: String): Headers {
            if (namesAndValues.size % 2 != 0) {
                throw IllegalArgumentException("Expected alternating header names and values")
            }

            // Make a defensive copy and clean it up.
            val cleaned: Array<String> = arrayOf(*namesAndValues)
            // Trimming writes into cleaned, so the caller's array keeps its text. A null entry,
            // which a Java caller can pass, throws instead of being trimmed.
            for (i in cleaned.indices) {
                val header: String? = cleaned[i]
                if (header == null) {
                    throw IllegalArgumentException("Headers cannot be null")
                }
                cleaned[i] = header.trim()
            }

            // Check for malformed headers.
            for (i in cleaned.indices step 2) {
                val name = cleaned[i]
                val value = cleaned[i + 1]
                // Checks run on the trimmed text, so surrounding spaces never fail them; for the
                // pair "X-Id", " 5 " the value checked is "5".
                checkHeaderName(name)
                checkHeaderValue(value, name)
            }

            return Headers.headersOf(*cleaned)
        }

        /**
         * Joins a JVM internal class name and the member descriptor with a dot. The class's fully
         * qualified name goes through CategoryClickListener.mapKotlinToJava and then
         * JvmClassNames.internalNameByClassId. When the mapping gives null, the result of
         * x4_2.e(classDescriptor, AttendanceResultCallback.DEFAULT) is used instead.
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
         * Splits a slash-separated class path. A leading '.' marks the class local and is dropped
         * first; the text before the last '/' becomes the package, with slashes turned into dots;
         * the text after it becomes the relative class name. "kotlin/collections/Map.Entry" gives
         * package kotlin.collections and name Map.Entry, and ".a/B" gives package a, name B, local
         * true.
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
         * Builds two characters from HEX_DIGIT_CHARS, high nibble first, then low. The masks keep
         * negative bytes in range: byte -1 gives indices 15 and 15, and byte 60 gives 3 and 12.
         */
        @JvmStatic
        fun toHexString(b: Byte): String {
            val hexDigits = HexDigits.HEX_DIGIT_CHARS
            val chars = charArrayOf(hexDigits[b.toInt() shr 4 and 0xf], hexDigits[b.toInt() and 0xf])
            return String(chars)
        }

        /**
         * Escapes each byte read in the loop into printable text. The quote, the apostrophe, the
         * backslash and the listed control bytes get their backslash forms, other bytes from 32 to
         * 126 pass through as characters, and every remaining byte becomes a backslash and three
         * octal digits.
         */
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
                        // Byte is signed, so bytes above 127 arrive here as negative values, fail
                        // this test and take the octal branch.
                        if (b >= 32 && b <= 126) {
                            info.append(b.toInt().toChar())
                        } else {
                            // Octal escape of the byte
                            info.append('\\')
                            // The int is sign-extended, but the shifts and masks read only the
                            // byte's low eight bits: -1 gives \377, -128 gives \200 and 0 gives
                            // \000.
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
         * Compares len bytes pairwise from the two offsets and returns false at the first
         * difference. len 0 gives true, and a range past either array's end throws
         * ArrayIndexOutOfBoundsException from the indexing.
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
         * Puts the attributes' user agent and transfer listener on an AddToCollectionRequest,
         * builds a NotifyShowTask from the context and that request, and then sets the same
         * listener on the client too.
         */
        @JvmStatic
        fun createHttpClient(attr: MediaSourceAttributes): NotifyShowTask {
            val userAgent = attr.userAgent
            val request = AddToCollectionRequest()
            request.userAgent = userAgent
            request.transferListener = attr.transferListener
            // The cast requires a TransferListener: a null listener or one of another type throws
            // here, after the request above has already been given it.
            val transferListener = attr.transferListener as TransferListener
            val client = NotifyShowTask(attr.context, request)
            client.transferListener = transferListener
            return client
        }

        /**
         * An empty name throws. Every character must lie from 0x21 to 0x7E, so a space or a
         * non-ASCII letter fails, and the message shows the character's code in hex, its index and
         * the name.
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
         * The or of offset and byteCount is negative when either one is, so a single test covers
         * both. Comparing size - offset with byteCount, rather than adding offset and byteCount,
         * keeps a large count from overflowing. Size 10, offset 4 and byteCount 7 throws, since 6
         * < 7; byteCount 6 passes.
         */
        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException(
                    "size=$size offset=$offset byteCount=$byteCount"
                )
            }
        }

        /**
         * Values may hold tab and characters from 0x20 to 0x7E, so unlike names they accept inner
         * spaces. For a name that HttpUtil.isSensitiveHeader reports, the value is left out of the
         * message.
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
         * Gives how many context receivers lead the argument list, read from the count argument of
         * the contextFunctionTypeParams annotation; without the annotation it is 0. A missing
         * count throws NoSuchElementException from getValue, and a value that is not an IntValue
         * throws ClassCastException.
         */
        @JvmStatic
        fun getAnnotatedParameterIndex(callable: KotlinType): Int {
            val annotation = callable.getAnnotations().findAnnotation(BuiltInFqNames.contextFunctionTypeParams)
                ?: return 0
            val value = annotation.getAllValueArguments().getValue(BuiltInNames.count)
            return ((value as IntValue).value as Number).toInt()
        }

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
            // The arity leaves out the return type. One context receiver, a receiver and two
            // parameters make five arguments, which picks Function4 or getSuspendFunction(4).
            val result = contextReceiverTypes.size +
                    parameterTypes.size + (if (receiverType != null) 1 else 0)
            val classDescriptor = if (suspendFunction) {
                builtIns.getSuspendFunction(result)
            } else {
                BuiltInNames.functionName
                builtIns.getBuiltInClassByName("Function$result")
            }
            var annotationsWithExtensionFunctionAnnotation: Annotations = annotations
            // A receiver is flagged with the extension-function annotation unless the given
            // annotations already carry it; getValueArguments and getInlineClassUnderlyingType
            // look for that flag.
            if (receiverType != null) {
                val extensionFqName = BuiltInFqNames.extensionFunctionType
                if (!annotationsWithExtensionFunctionAnnotation.hasAnnotation(extensionFqName)) {
                    val type = emptyMap<Name, Any>()
                    val combined = annotationsWithExtensionFunctionAnnotation +
                            BuiltInAnnotation(builtIns, extensionFqName, type)
                    annotationsWithExtensionFunctionAnnotation =
                        if (combined.isEmpty()) AnnotationDefaults.EMPTY else AnnotationList(0, combined)
                }
            }
            var annotationsWithContextFunctionTypeParameters = annotationsWithExtensionFunctionAnnotation
            // Context receivers are recorded as a count, the value getAnnotatedParameterIndex
            // reads back. If that annotation is already present it is kept with its own count.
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
         * Returns a Name only when all of these hold: the parameterName annotation exists, it has
         * exactly one argument, that argument is a StringValue with a non-null string, and the
         * string is a valid identifier. Any other case gives null.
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

        /**
         * Returns the first count arguments' types, with count taken from
         * getAnnotatedParameterIndex; with no context receivers the list is empty. For [C1, C2,
         * P1, Ret] with count 2 it returns [C1, C2].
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

        /**
         * Only a built-in class descriptor with a safe, non-root fully qualified name is looked
         * up. The extractor gets the short class name, such as Function2, and the parent package,
         * and a name it does not match gives null.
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

}

/** The media-source factory part of the merged class. */
abstract class MapUtilsMediaSource : ActionMenuListener {
    /**
     * A subclass builds the playback source for the given attributes; the nullable return lets it
     * report that there is no source.
     */
    abstract fun createSource(attributes: MediaSourceAttributes): PlaybackSource?
}
