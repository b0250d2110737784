/*
 * Rebuilds objects of many record types from an Android Parcel, with the integer type passed to
 * the constructor choosing which record is built. Most branches of createFromParcel follow one
 * pattern. They read a header that gives an end position, then loop over tagged fields. Each known
 * field id is stored into a local that starts at a default, and unknown ids are skipped. After the
 * loop they call ensureEnd and pass the locals to a constructor. A few types are read instead as a
 * fixed run of raw values, or hand the whole parcel to their own constructor. newArray uses the
 * same type number to make an array of the matching element type, with the same fallback for
 * numbers outside 0 to 28.
 */
package app.parcel

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import bytes.GeneralLearningViewHolder

/**
 * The type number is fixed for each instance and both methods branch on it, so one instance
 * decodes one record type. Both methods must map a number to the same class, or an array from
 * newArray could not hold what createFromParcel returns.
 */
class SwitchingParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Each branch must leave the parcel position just past the record it read. Header branches
     * loop until the position reaches the end returned by readHeader. Raw branches read an exact
     * count of values in a fixed order.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (type) {
            0 -> {
                // readHeader consumes the record's header and yields the position where the record
                // ends. That bound drives the loop below and is passed to ensureEnd after it.
                val end = serialization.ParcelReader.readHeader(parcel)
                // Every local starts as null, so a field missing from the parcel reaches the
                // constructor as null. If an id appears twice, the later read overwrites the
                // earlier one.
                var dataA: DatePickerCallback? = null
                var dataB: ClassroomTokenAction? = null
                var dataC: DataC? = null
                var notificationA: NotificationA? = null
                var notificationB: NotificationB? = null
                var notificationC: NotificationC? = null
                var notificationD: ChildItemHolder? = null
                var notificationE: NotificationE? = null
                var notificationF: NotificationF? = null
                var notificationG: NotificationG? = null
                var notificationH: NotificationH? = null
                var notificationI: NotificationI? = null

                // Each pass must consume one whole field, through either a typed read or
                // skipField. A branch that left the position unchanged would make this loop run
                // forever.
                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    // toChar keeps only the low 16 bits of the int as the field id, while the
                    // whole int is still passed to the read call. For example 0x0004000A becomes
                    // '\n', which is id 10 and fills notificationF. Id 1 has no branch here, so it
                    // is skipped like any unknown id.
                    when (field.toChar()) {
                        '\u0002' -> dataA = serialization.ParcelReader.readParcelable(parcel, field, DatePickerCallback.CREATOR) as DatePickerCallback?
                        '\u0003' -> dataB = serialization.ParcelReader.readParcelable(parcel, field, ClassroomTokenAction.CREATOR) as ClassroomTokenAction?
                        '\u0004' -> dataC = serialization.ParcelReader.readParcelable(parcel, field, DataC.CREATOR) as DataC?
                        '\u0005' -> notificationA = serialization.ParcelReader.readParcelable(parcel, field, NotificationA.CREATOR) as NotificationA?
                        '\u0006' -> notificationB = serialization.ParcelReader.readParcelable(parcel, field, NotificationB.CREATOR) as NotificationB?
                        '\u0007' -> notificationC = serialization.ParcelReader.readParcelable(parcel, field, NotificationC.CREATOR) as NotificationC?
                        '\b' -> notificationD = serialization.ParcelReader.readParcelable(parcel, field, ChildItemHolder.CREATOR) as ChildItemHolder?
                        '\t' -> notificationE = serialization.ParcelReader.readParcelable(parcel, field, NotificationE.CREATOR) as NotificationE?
                        '\n' -> notificationF = serialization.ParcelReader.readParcelable(parcel, field, NotificationF.CREATOR) as NotificationF?
                        '\u000b' -> notificationG = serialization.ParcelReader.readParcelable(parcel, field, NotificationG.CREATOR) as NotificationG?
                        '\u000c' -> notificationH = serialization.ParcelReader.readParcelable(parcel, field, NotificationH.CREATOR) as NotificationH?
                        '\r' -> notificationI = serialization.ParcelReader.readParcelable(parcel, field, NotificationI.CREATOR) as NotificationI?
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                // Runs once the loop has stopped and before anything is constructed, with the same
                // end bound; every header branch below keeps this order.
                serialization.ParcelReader.ensureEnd(parcel, end)
                // Arguments follow field id order 2 to 13. The nested types for ids 2, 3 and 8 are
                // the same classes this creator returns for types 13, 10 and 11.
                return ResultCallback(dataA, dataB, dataC, notificationA, notificationB, notificationC,
                    notificationD, notificationE, notificationF, notificationG, notificationH, notificationI)
            }

            1 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // Stays false when field 1 is missing; every other id is skipped.
                var allowDlpPolicyChecks = false

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    val fieldId = field.toChar()
                    if (fieldId == '\u0001') allowDlpPolicyChecks = serialization.ParcelReader.readBoolean(parcel, field)
                    else serialization.ParcelReader.skipField(parcel, field)
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return BaseFragment(allowDlpPolicyChecks)
            }

            2 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // Both arrays stay null when their ids are missing, and a null array never reaches
                // fromBytes.
                var fragmentMap: ByteArray? = null
                var fragmentMap2: ByteArray? = null

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    val fieldId = field.toChar()
                    when (fieldId) {
                        '\u0001' -> fragmentMap = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0002' -> fragmentMap2 = serialization.ParcelReader.readByteArray(parcel, field)
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                // Each present array is passed to fromBytes together with its own length; for
                // example a 32-byte array gives fromBytes(32, array).
                return ResponseDataPair(
                    fragmentMap?.let { GeneralLearningViewHolder.fromBytes(it.size, it) },
                    fragmentMap2?.let { GeneralLearningViewHolder.fromBytes(it.size, it) }
                )
            }

            3 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // Field 1 fills the flag, which defaults to false. Field 2 fills the bytes, which
                // go through fromBytes with their length only when present.
                var value = false
                var parcelValue: ByteArray? = null

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> value = serialization.ParcelReader.readBoolean(parcel, field)
                        '\u0002' -> parcelValue = serialization.ParcelReader.readByteArray(parcel, field)
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return FlaggedBytes(value, parcelValue?.let { GeneralLearningViewHolder.fromBytes(it.size, it) })
            }

            4 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // Five byte arrays use ids 2 to 6, in constructor order. Id 1 has no branch and is
                // skipped, and any missing id leaves null.
                var parcelWriter: ByteArray? = null
                var response: ByteArray? = null
                var rawChallenge: ByteArray? = null
                var clientDataHash: ByteArray? = null
                var requestOptions: ByteArray? = null

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0002' -> parcelWriter = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0003' -> response = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0004' -> rawChallenge = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0005' -> clientDataHash = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0006' -> requestOptions = serialization.ParcelReader.readByteArray(parcel, field)
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return AttendanceResultCallback(parcelWriter, response, rawChallenge, clientDataHash, requestOptions)
            }

            5 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                var parcelWriter: ByteArray? = null
                var response: ByteArray? = null
                var rawChallenge: ByteArray? = null
                var allowList: Array<String?>? = null

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0002' -> parcelWriter = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0003' -> response = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0004' -> rawChallenge = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0005' -> {
                            // readSize gives the byte length of this field's payload, and the
                            // current position marks where that payload begins.
                            val length = serialization.ParcelReader.readSize(parcel, field)
                            val start = parcel.dataPosition()
                            // A zero length means no array was written, so nothing more is read
                            // and allowList stays null.
                            if (length == 0) allowList = null
                            else {
                                val strings = parcel.createStringArray()
                                // The position is forced to start plus length, so the next field
                                // header is read from the field's declared end whatever
                                // createStringArray consumed. For example, length 40 starting at
                                // position 200 moves the position to 240.
                                parcel.setDataPosition(start + length)
                                allowList = strings
                            }
                        }
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return ActionMenuListener(parcelWriter, response, rawChallenge, allowList)
            }

            6 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                var label: String? = null
                // The int fields default to 0 and the label to null when absent. The constructor
                // takes folder (id 2), label (id 3) and isRead (id 4) in id order.
                var folder = 0
                var isRead = 0

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0002' -> folder = serialization.ParcelReader.readInt(parcel, field)
                        '\u0003' -> label = serialization.ParcelReader.readString(parcel, field)
                        '\u0004' -> isRead = serialization.ParcelReader.readInt(parcel, field)
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return ChildViewHolder(folder, label, isRead)
            }

            7 -> {
                var messageId: String? = null
                // label is a nullable Boolean, so all three states survive the round trip: null,
                // true and false.
                var label: Boolean? = null
                var from: String? = null
                var fromFolder: String? = null
                val end = serialization.ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0002' -> messageId = serialization.ParcelReader.readString(parcel, field)
                        '\u0003' -> {
                            // A nullable boolean: a zero field size stands for null
                            val size = serialization.ParcelReader.readSize(parcel, field)
                            if (size == 0) label = null
                            else {
                                // checkSize is given the field size and 4, the byte width of the
                                // single int read next.
                                serialization.ParcelReader.checkSize(parcel, size, 4)
                                // Any non-zero int counts as true: 1 and -1 give true, and 0 gives
                                // false.
                                label = parcel.readInt() != 0
                            }
                        }
                        '\u0004' -> from = serialization.ParcelReader.readString(parcel, field)
                        '\u0005' -> fromFolder = serialization.ParcelReader.readString(parcel, field)
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return PendingMessage(messageId, label, from, fromFolder)
            }

            8 -> {
                // No header here: the record is one raw int at the current position, converted by
                // ListOwner.fromValue.
                val value = parcel.readInt()
                // An UnsupportedAlgorithmIdentifierException from the conversion is rethrown
                // wrapped in a RuntimeException, which keeps it as the cause.
                try { return ListOwner.fromValue(value) }
                catch (e: COSEAlgorithmIdentifier.UnsupportedAlgorithmIdentifierException) { throw RuntimeException(e) }
            }

            9 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // id is a Long from field 1 and stays 0 when absent. The three byte arrays use ids
                // 2 to 4.
                var id = 0L
                var parcelWriter: ByteArray? = null
                var value: ByteArray? = null
                var rawChallenge: ByteArray? = null

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> id = serialization.ParcelReader.readLong(parcel, field)
                        '\u0002' -> parcelWriter = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0003' -> value = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0004' -> rawChallenge = serialization.ParcelReader.readByteArray(parcel, field)
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return DayNavigationFragment(id, parcelWriter, value, rawChallenge)
            }

            10 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // Field 1 holds a list of the same class that type 9 builds, read through
                // DayNavigationFragment.CREATOR. The list stays null if the field is missing.
                var classroomTokens: ArrayList<DayNavigationFragment>? = null

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    val fieldId = field.toChar()
                    if (fieldId == '\u0001') classroomTokens = serialization.ParcelReader.readTypedList(parcel, field, DayNavigationFragment.CREATOR)
                    else serialization.ParcelReader.skipField(parcel, field)
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return ClassroomTokenAction(classroomTokens)
            }

            // Return a new instance of the ChildItemHolder
            11 -> {
                var end = serialization.ParcelReader.readHeader(parcel)
                // Every field, id 1 included, must still be consumed so the position reaches end
                // before ensureEnd.
                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    val fieldId = field.toChar()
                    if (fieldId == '\u0001') serialization.ParcelReader.readBoolean(parcel, field)
                    else serialization.ParcelReader.skipField(parcel, field)
                }
                serialization.ParcelReader.ensureEnd(parcel, end)
                return ChildItemHolder()
            }

            12 -> {
                // One raw int with no header is converted by ErrorCodes.toErrorCode. An
                // UnsupportedErrorCodeException comes out as an IllegalArgumentException with it
                // as the cause.
                try { return ErrorCodes.toErrorCode(parcel.readInt()) }
                catch (e : ErrorCode.UnsupportedErrorCodeException) { throw IllegalArgumentException(e) }
            }

            13 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // Only id 2 is read. Id 1 and all other ids are skipped, and path stays null if id
                // 2 is missing.
                var path: String? = null

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    val char = field.toChar()
                    if (char == '\u0002') path = serialization.ParcelReader.readString(parcel, field)
                    else serialization.ParcelReader.skipField(parcel, field)
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return DatePickerCallback(path)
            }

            // No header is read here. The whole parcel is passed to the type's own constructor,
            // which reads from the current position.
            14 -> return records.ParcelB(parcel)

            15 -> return records.ParcelA(parcel)

            16 -> return entries.ParcelB(parcel)

            // Return a new instance of the ActivityResult
            17 -> {
                // resultCode comes first in the parcel even though it is the second constructor
                // argument, so it must be read into a local before the Intent.
                val resultCode = parcel.readInt()
                // A presence int comes before the Intent. A 0 passes null, and any other value
                // lets Intent.CREATOR read the Intent that follows.
                return results.ActivityResult(
                    if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel),
                    resultCode
                )
            }

            // Return a new instance of the SenderRequest
            18 -> {
                // Kotlin evaluates arguments left to right, so their order here is the order in
                // the parcel: IntentSender, optional Intent, then two ints. The IntentSender must
                // be present, since a null one would fail the non-null cast.
                return results.SenderRequest(
                    parcel.readParcelable(IntentSender::class.java.classLoader) as IntentSender,
                    parcel.readParcelable(Intent::class.java.classLoader) as Intent?,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            // Like types 14 to 16, these types read their own layout from the parcel they are
            // given.
            19 -> return states.ParcelA(parcel)

            20 -> return states.ParcelB(parcel)

            21 -> return states.ParcelC(parcel)

            // Nine strings are read back to back with no header or field ids, and each may be
            // null. The argument order is the read order, so the writer must emit all nine in the
            // same sequence.
            22 -> return info.InfoRecord(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString())

            // Also hands the parcel to the type's own constructor.
            23 -> return payloads.Payload(parcel)

            24 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // The local names do not follow the types. Field 1 is a PartD, 2 a PartA, 6 a
                // PartC and 7 a PartB, each read through that type's CREATOR. The booleans default
                // to false and maxCount to 0.
                var parcelB: requests.PartD? = null
                var parcelC: requests.PartA? = null
                var parcelD: String? = null
                var rawData: Boolean = false
                var maxCount: Int = 0
                var parcelE: requests.PartC? = null
                var parcelA: requests.PartB? = null
                var parcelF: Boolean = false

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> parcelB = serialization.ParcelReader.readParcelable(parcel, field, requests.PartD.CREATOR) as requests.PartD?
                        '\u0002' -> parcelC = serialization.ParcelReader.readParcelable(parcel, field, requests.PartA.CREATOR) as requests.PartA?
                        '\u0003' -> parcelD = serialization.ParcelReader.readString(parcel, field)
                        '\u0004' -> rawData = serialization.ParcelReader.readBoolean(parcel, field)
                        '\u0005' -> maxCount = serialization.ParcelReader.readInt(parcel, field)
                        '\u0006' -> parcelE = serialization.ParcelReader.readParcelable(parcel, field, requests.PartC.CREATOR) as requests.PartC?
                        '\u0007' -> parcelA = serialization.ParcelReader.readParcelable(parcel, field, requests.PartB.CREATOR) as requests.PartB?
                        '\b' -> parcelF = serialization.ParcelReader.readBoolean(parcel, field)
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                // Arguments follow field id order 1 to 8.
                return requests.Envelope(parcelB, parcelC, parcelD, rawData, maxCount, parcelE, parcelA, parcelF)
            }

            25 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // Field 1 holds a PendingIntent, read through the platform's
                // PendingIntent.CREATOR; it stays null if absent.
                var parcelB: PendingIntent? = null

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> parcelB = serialization.ParcelReader.readParcelable(parcel, field, PendingIntent.CREATOR) as PendingIntent?
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return requests.PartF(parcelB)
            }

            26 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // Four strings sit in ids 1 to 4, then a boolean and an int in ids 5 and 6, all
                // passed to PartG in id order.
                var parcelB: String? = null
                var parcelC: String? = null
                var parcelD: String? = null
                var parcelE: String? = null
                var rawData: Boolean = false
                var maxCount: Int = 0

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> parcelB = serialization.ParcelReader.readString(parcel, field)
                        '\u0002' -> parcelC = serialization.ParcelReader.readString(parcel, field)
                        '\u0003' -> parcelD = serialization.ParcelReader.readString(parcel, field)
                        '\u0004' -> parcelE = serialization.ParcelReader.readString(parcel, field)
                        '\u0005' -> rawData = serialization.ParcelReader.readBoolean(parcel, field)
                        '\u0006' -> maxCount = serialization.ParcelReader.readInt(parcel, field)
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return requests.PartG(parcelB, parcelC, parcelD, parcelE, rawData, maxCount)
            }

            27 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                // Ids 1 to 7 mix booleans, strings and one string list, and map in order onto the
                // constructor arguments. Missing booleans stay false and the rest stay null.
                var parcelB = false
                var parcelC: String? = null
                var parcelD: String? = null
                var parcelE = false
                var parcelA: String? = null
                var parcelF: ArrayList<String>? = null
                var parcelG = false

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> parcelB = serialization.ParcelReader.readBoolean(parcel, field)
                        '\u0002' -> parcelC = serialization.ParcelReader.readString(parcel, field)
                        '\u0003' -> parcelD = serialization.ParcelReader.readString(parcel, field)
                        '\u0004' -> parcelE = serialization.ParcelReader.readBoolean(parcel, field)
                        '\u0005' -> parcelA = serialization.ParcelReader.readString(parcel, field)
                        '\u0006' -> parcelF = serialization.ParcelReader.readStringList(parcel, field)
                        '\u0007' -> parcelG = serialization.ParcelReader.readBoolean(parcel, field)
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return requests.PartA(parcelB, parcelC, parcelD, parcelE, parcelA, parcelF, parcelG)
            }

            28 -> {
                val end = serialization.ParcelReader.readHeader(parcel)
                var parcelB: String? = null
                var parcelC = false

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    val char = field.toChar()
                    // Field 1 is the boolean and field 2 the string, but PartB takes the string
                    // first, so the constructor order is the reverse of id order.
                    if (char == '\u0001') parcelC = serialization.ParcelReader.readBoolean(parcel, field)
                    else if (char == '\u0002') parcelB = serialization.ParcelReader.readString(parcel, field)
                    else serialization.ParcelReader.skipField(parcel, field)
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                return requests.PartB(parcelB, parcelC)
            }

            else -> {
                // Handles every type not listed above, negative numbers included, and builds a
                // PartC; newArray falls back to PartC in the same way. Field 1 is a boolean, 2 a
                // byte array and 3 a string.
                var end = serialization.ParcelReader.readHeader(parcel)
                var parcelA: ByteArray? = null
                var parcelB = false
                var parcelC: String? = null

                while (parcel.dataPosition() < end) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> parcelB = serialization.ParcelReader.readBoolean(parcel, field)
                        '\u0002' -> parcelA = serialization.ParcelReader.readByteArray(parcel, field)
                        '\u0003' -> parcelC = serialization.ParcelReader.readString(parcel, field)
                        else -> serialization.ParcelReader.skipField(parcel, field)
                    }
                }

                serialization.ParcelReader.ensureEnd(parcel, end)
                // PartC takes the boolean, then the bytes, then the string, which matches id
                // order.
                return requests.PartC(parcelB, parcelA, parcelC)
            }
        }
    }

    /**
     * Makes an array of nulls whose element type matches what createFromParcel returns for the
     * same type number; for example, type 6 with size 3 gives three null ChildViewHolder slots.
     * The cast to Array<Any?> is unchecked: the runtime array keeps its specific element type, so
     * storing an object of another class in it throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (type) {
            0 -> arrayOfNulls<ResultCallback>(size) as Array<Any?>
            1 -> arrayOfNulls<BaseFragment>(size) as Array<Any?>
            2 -> arrayOfNulls<ResponseDataPair>(size) as Array<Any?>
            3 -> arrayOfNulls<FlaggedBytes>(size) as Array<Any?>
            4 -> arrayOfNulls<AttendanceResultCallback>(size) as Array<Any?>
            5 -> arrayOfNulls<ActionMenuListener>(size) as Array<Any?>
            6 -> arrayOfNulls<ChildViewHolder>(size) as Array<Any?>
            7 -> arrayOfNulls<PendingMessage>(size) as Array<Any?>
            8 -> arrayOfNulls<ListOwner>(size) as Array<Any?>
            9 -> arrayOfNulls<DayNavigationFragment>(size) as Array<Any?>
            10 -> arrayOfNulls<ClassroomTokenAction>(size) as Array<Any?>
            // The ? on the type argument makes no difference at runtime, since the array's element
            // type is still ChildItemHolder.
            11 -> arrayOfNulls<ChildItemHolder?>(size) as Array<Any?>
            12 -> arrayOfNulls<ErrorCodes?>(size) as Array<Any?>
            13 -> arrayOfNulls<DatePickerCallback?>(size) as Array<Any?>
            14 -> arrayOfNulls<records.ParcelB>(size) as Array<Any?>
            15 -> arrayOfNulls<records.ParcelA>(size) as Array<Any?>
            16 -> arrayOfNulls<entries.ParcelB>(size) as Array<Any?>
            17 -> arrayOfNulls<results.ActivityResult>(size) as Array<Any?>
            18 -> arrayOfNulls<results.SenderRequest>(size) as Array<Any?>
            19 -> arrayOfNulls<states.ParcelA>(size) as Array<Any?>
            20 -> arrayOfNulls<states.ParcelB>(size) as Array<Any?>
            21 -> arrayOfNulls<states.ParcelC>(size) as Array<Any?>
            22 -> arrayOfNulls<info.InfoRecord>(size) as Array<Any?>
            23 -> arrayOfNulls<payloads.Payload>(size) as Array<Any?>
            24 -> arrayOfNulls<requests.Envelope>(size) as Array<Any?>
            25 -> arrayOfNulls<requests.PartF?>(size) as Array<Any?>
            26 -> arrayOfNulls<requests.PartG?>(size) as Array<Any?>
            27 -> arrayOfNulls<requests.PartA?>(size) as Array<Any?>
            28 -> arrayOfNulls<requests.PartB?>(size) as Array<Any?>
            else -> arrayOfNulls<requests.PartC?>(size) as Array<Any?>
        }
    }
}
