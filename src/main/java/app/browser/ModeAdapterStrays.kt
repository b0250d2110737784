/*
 * Each callback this class implements picks its behaviour from [mode], which is fixed at
 * construction. The JSON reader d() builds a different record per mode. Modes 0 to 3 each collect
 * their fields in any order and skip unknown names. When a required field is absent they throw
 * IllegalStateException naming every missing field. Mode 2 reads its frames through a nested
 * ModeAdapter in mode 4. openBrowser starts either the intent that its builder prepares (mode 6)
 * or a fallback web view activity, then runs the given result action.
 */
package app.browser

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.view.View
import com.frontegg.android.HostedAuthActivity
import com.brivolin.androidClassroom.fragment.FragmentUtils
import app.logging.a1_2
import app.logging.h_2
import app.logging.i_2
import java.nio.charset.Charset
import java.util.ArrayList
import s3.g_2
import uc.d1
import uc.f1_2
import uc.h0_2
import uc.n2_2
import uc.s0
import uc.v0_2
import v.e_2
import app.browser.b_2
import app.browser.c_2
import w8.d_2
import w8.f_2
import x0.o1_2
import x0.p_2
import y2.c0_2
import y2.k0_2
import y3.n_2

/**
 * Implements several callback interfaces at once; [mode] selects the behaviour each callback runs.
 */

/**
 * Library internals (media JSON readers, trusted-web-activity launch, key filters) that the first
 * commit merged into ModeAdapter; no screen uses them. Kept out of the build.
 */
class ModeAdapterStrays(val mode: Int) : b_2, g_2, h2.c_2, h_2, yb.h_2, d_2, f_2,
    gh.b_2 {
    /**
     * Does not consult mode: the argument must be a c0_2, or the cast throws ClassCastException,
     * and a() is then called on its field b.
     */
    override fun accept(t: Any?) {
        t as c0_2
        t.b.a()
    }

    /**
     * Mode 12 only casts and returns the value unchanged. Every other mode turns the value into a
     * string through c_2.a.a0 and returns that string's UTF-8 bytes.
     */
    override fun apply(t: Any?): Any? {
        when(mode){
            12->{
                return t as n_2?
            }
            else ->{
                t as n2_2?
                val json=c_2.a.a0(t)
                return json.toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    /**
     * The exception is dropped: nothing is rethrown or logged.
     */
    override fun c(e: Exception?) {
    }

    override fun a(newState: Int) {
        // Intentionally does nothing.
    }

    /**
     * True only for two exact combinations. For example, repeatCount 67, event 79 and device 77
     * with keyCode 2 returns true whatever flags holds. The same three values with keyCode 1 and
     * flags 0 return false.
     */
    override fun b(keyCode: Int, repeatCount: Int, event: Int, device: Int, flags: Int): Boolean {
        return if ((repeatCount==67&&event==79&&device==77&&(flags==77||keyCode==2))||(repeatCount==77&&event==76&&device==76&&(flags==84||keyCode==2))) {
            true
        } else false
    }



    /**
     * Every branch expects the reader to sit at the start of an object and consumes it up to and
     * including its endObject, so the caller's reader ends just after that object.
     */
    override fun d(reader: JsonReader): Any? {
        when(mode){
            0->{
                reader.beginObject();
                var filename: String? = null;
                var contentsBase64: ByteArray? = null;
                while (reader.hasNext()) {
                    // An unknown name is skipped so extra fields do not break the read. A key seen
                    // twice keeps its last value.
                    when (reader.nextName()) {
                        "filename" -> filename = reader.nextString() ?: throw NullPointerException("Null filename");
                        "contents" -> contentsBase64 = Base64.decode(reader.nextString(), Base64.NO_WRAP) ?: throw NullPointerException("Null contents");
                        else -> reader.skipValue();
                    }
                }
                reader.endObject();

                // Both fields are required. The name of each missing field, with a leading space,
                // is gathered and passed with the prefix to FragmentUtils.concatBuilder to form
                // the exception message.
                if (filename == null || contentsBase64 == null) {
                    val missing = StringBuilder();
                    if (filename == null) {
                        missing.append(" filename");
                    }
                    if (contentsBase64 == null) {
                        missing.append(" contents");
                    }
                    throw IllegalStateException(FragmentUtils.concatBuilder("Missing required properties:", missing));
                }

                return h0_2(filename, contentsBase64);
            }
            1-> {
                // Fields of builder are filled as their keys arrive, so key order in the JSON does
                // not matter. Keys that never appear leave their fields as builder had them.
                val builder=d1()
                reader.beginObject()
                while (reader.hasNext()) {
                    var key = reader.nextName()
                    when (key) {
                        "rolloutVariant" -> {
                            // The nested object must carry both ids. Missing either one throws
                            // before builder.a is set, naming the missing ids.
                            reader.beginObject()
                            var rolloutId: String? = null
                            var variantId: String? = null
                            while (reader.hasNext()) {
                                var key = reader.nextName()
                                when (key) {
                                    "rolloutId" -> {
                                        rolloutId =
                                            reader.nextString() ?: throw NullPointerException("Null rolloutId")
                                    }
                                    "variantId"->{
                                        variantId =
                                            reader.nextString() ?: throw NullPointerException("Null variantId")
                                }
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            if (rolloutId == null || variantId == null) {
                                val missing = StringBuilder()
                                if (rolloutId == null) {
                                    missing.append(" rolloutId")
                                }
                                if (variantId == null) {
                                    missing.append(" variantId")
                                }
                                throw IllegalStateException(FragmentUtils.concatBuilder("Missing required properties:", missing))
                            }
                            builder.a=(f1_2(rolloutId, variantId))
                        }
                        "parameterKey"->{
                            builder.b=(reader.nextString() ?: throw NullPointerException("Null parameterKey"))
                        }
                        "parameterValue"->{
                            builder.c=(reader.nextString() ?: throw NullPointerException("Null parameterValue"))
                        }
                        "templateVersion"->{
                            // Besides the long, this sets the lowest bit of builder.e and keeps
                            // its other bits; for example e = 0 becomes 1, and e = 2 becomes 3.
                            builder.d=(reader.nextLong())
                            builder.e=((builder.e.toInt() or 0x00000001).toByte())
                        }
                        else ->{
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                return builder.a()
            }
            2->{
                reader.beginObject();
                var nameStr: String? = null;
                // importance may legitimately be 0, so bit 1 of set0, not the value, shows whether
                // the key was read.
                var importance: Int = 0;
                var frames: List<*>? = null;
                var set0: Int = 0;
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "name" -> nameStr = reader.nextString() ?: throw NullPointerException("Null name");
                        "importance" -> { importance = reader.nextInt(); set0 = set0 or 1; }
                        "frames" -> frames = c_2.d(reader, ModeAdapter(4)) ?:
                            throw NullPointerException("Null frames");
                        else -> reader.skipValue();
                    }
                }
                reader.endObject();

                // Only bit 1 of set0 is ever set here, so set0 != 1 means importance never
                // appeared.
                if (set0 != 1 || nameStr == null ||  frames == null) {
                    val missing = StringBuilder();
                    if (nameStr == null) {
                        missing.append(" name");
                    }
                    if ((set0 and 1) == 0) {
                        missing.append(" importance");
                    }
                    if (frames == null) {
                        missing.append(" frames");
                    }
                    throw IllegalStateException(FragmentUtils.concatBuilder("Missing required properties:", missing));
                }

                return v0_2(nameStr, importance, frames);

            }
            3->{
                reader.beginObject();
                var nameStr: String? = null;
                var uuidBinaryLe: String? = null;
                var baseAddress: Long = 0;
                var size: Long = 0
                // Bit 1 marks baseAddress and bit 2 marks size, so a complete read gives 3. With
                // only size read, set0 is 2 and the message names baseAddress.
                var set0: Int = 0
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "name" -> nameStr = reader.nextString() ?: throw NullPointerException("Null name");
                        "baseAddress" -> { baseAddress = reader.nextLong(); set0 = set0 or 1; }
                        "size" -> { size = reader.nextLong(); set0 = set0 or 2; }
                        "uuid" -> uuidBinaryLe = String(
                            Base64.decode(reader.nextString(), Base64.NO_WRAP),
                            n2_2.a);
                        else -> reader.skipValue();
                    }
                }
                reader.endObject();

                if (set0 != 3 || nameStr == null) {
                    val missing = StringBuilder();
                    if ((set0 and 1) == 0) {
                        missing.append(" baseAddress");
                    }
                    if ((set0 and 2) == 0) {
                        missing.append(" size");
                    }
                    if (nameStr == null) {
                        missing.append(" name");
                    }
                    throw IllegalStateException(FragmentUtils.concatBuilder("Missing required properties:", missing));
                }



                return s0(
                    baseAddress,
                    size,
                    nameStr,
                    uuidBinaryLe);

            }
            else -> {
                // Every other mode, including 4, hands the reader to c_2.a unchanged.
                return c_2.a(reader)
            }
        }
    }

    /**
     * Without a Bundle list under k0_2.A the no-argument k0_2 is returned. Otherwise the list goes
     * through h2.a_2.o with a1_2.D and is spread into k0_2's constructor.
     */
    override fun e(bundle: Bundle): i_2 {
        val coverArgList = bundle.getParcelableArrayList<Bundle>(k0_2.A)
        return if (coverArgList == null) {
            k0_2()
        } else k0_2(*h2.a_2.o(a1_2.D, coverArgList).toTypedArray())
    }
    /**
     * In both branches result.run() is called only after startActivity returns. An exception from
     * startActivity therefore skips it.
     */
    fun openBrowser(
        context: HostedAuthActivity,
        builder: e_2,
        packageName: String?,
        result: ab.b_2,
    ) {
        when (mode) {
            6 -> {

                val intentWithOptions = builder.b.e()

                // The x and y fields are cast to Intent and Bundle; the Bundle becomes the
                // activity's start options and may be null.
                val chromeIntent = intentWithOptions.x as Intent
                // A null packageName leaves the intent unpinned, so the system chooses which app
                // handles it.
                if (packageName != null) {
                    chromeIntent.setPackage(packageName)
                }


                // On devices that report this system feature, the intent also asks to launch as a
                // trusted web activity.
                if (context.packageManager.hasSystemFeature("org.chromium.arc")) {
                    chromeIntent.putExtra(
                        "android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", true
                    )
                }

                // builder.a is set as the intent's data URI and also, in the other branch, passed
                // as the launch URL extra.
                chromeIntent.data = builder.a
                context.startActivity(chromeIntent, intentWithOptions.y as Bundle?)
                result.run()
            }

            else -> {
                // config.b and config.d are read as colour resources through getColor, so they
                // must be valid colour resource ids or the call throws.
                val config = wb.c_2.a(context)
                val intent = Intent(context, wb.h_2::class.java)
                intent.putExtra(
                    "com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.LAUNCH_URL", builder.a
                )
                intent.putExtra(
                    "com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_STATUS_BAR_COLOR",
                    context.getColor(config.b),
                )
                intent.putExtra(
                    "com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_NAVIGATION_BAR_COLOR",
                    context.getColor(config.d)
                )
                // The origins extra is added only when config.l is non-null. It is copied into an
                // ArrayList because putStringArrayListExtra accepts only that type.
                if (config.l != null) {
                    val origins = ArrayList(config.l!!)
                    intent.putStringArrayListExtra(
                        "com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_EXTRA_ORIGINS",
                        origins
                    )
                }
                context.startActivity(intent)
                result.run()
            }
        }
    }



}
