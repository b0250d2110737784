/*
 * Routes many unrelated callback interfaces through one object: each instance pairs a target with
 * an integer kind, and each interface method casts target, and often its argument, to the type
 * that kind expects before acting. Activity results update an upload listener, an image screen, a
 * media screen or a code-entry field. Task continuations log and delete report files, count down a
 * latch, or chain a supplied task. execute posts a gzip-compressed JSON body over HTTP and maps
 * failures and redirects into a BackendResponse. Only the two constructor values are kept between
 * calls, so a kind that does not match its target fails with a ClassCastException at the first
 * cast.
 */
package app.transport

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.provider.MediaStore
import android.util.Log
import android.view.View
import backend.BackendFactory
import backend.BackendResponse
import backend.RequestData
import callbacks.CallbackHolder
import callbacks.ResultCallback
import com.google.firebase.encoders.EncodingException
import com.brivolin.androidClassroom.ImageActivity
import com.brivolin.androidClassroom.LoginPreviousEntryActivity
import com.brivolin.androidClassroom.MediaActivity
import com.brivolin.androidClassroom.uicomponent.pincode.OtpView
import completion.TaskResults
import runner.DatabaseCallback
import deferred.ComponentSource
import deferred.DeferredHandler
import diagnostics.ViewFinder
import encoding.EncoderConfig
import encoding.JsonEncoder
import events.EventPayload
import flow.FallbackResult
import flow.ItemTransformer
import app.api.ResultListener
import flow.TransformedItem
import framework.SqliteOpenHelper
import handlers.ValueHandler
import holders.ActivityHolder
import app.home.UploadCallback
import app.session.LambdaDispatcher
import launch.LaunchResult
import launch.LaunchResultCallback
import listeners.ScheduledRunnable
import logging.LogContext
import payload.JsonParser
import reactive.ErrorReporter
import reactive.ReportSender
import reports.CrashReport
import reports.TaskSupplier
import retry.RetryableCall
import sessions.EntryScorer
import sessions.PackageNames
import sessions.SessionEntry
import app.dispatch2.ViewModelProviderHelper
import sqlite.HelperConfiguration
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import state.StateSource
import tasks.TaskContinuation
import tasks.TaskHandle
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback object: [kind] selects which behaviour each interface method runs against [target].
 */
class TaskDispatcher(val target: Any?, val kind: Int) : DeferredHandler, TaskContinuation, EntryScorer, ResultCallback, ReportSender, ErrorReporter, ValueHandler, OpenHelperFactory, LaunchResultCallback, RetryableCall {
    /**
     * Kinds 7, 16, 18 and 19 have their own branches, and every other kind falls through to the
     * final branch, which casts target to MediaActivity.
     */
    override fun onActivityResult(obj: Any?) {
        when (kind) {
            7 -> {
                // uploadSuccess stays false unless a non-zero mode reads the video extra, so the
                // mode-0 file path always reports false.
                var uploadSuccess = false
                var mediaId: String? = null
                val result = obj as LaunchResult
                val tar = target as UploadCallback
                val resultCode = result.kind
                // The listener cast runs before the result code is checked, so it also happens for
                // cancelled results.
                val listener = tar.hiddenViews as ResultListener
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Mode 0 takes the path of the File held in extra instead of reading the
                        // returned intent. For example, an OK result with extra pointing at a file
                        // reports that file's path and false.
                        if (tar.mode == 0) {
                            mediaId = (tar.extra as File).path
                        } else {
                            val data = result.payload
                            if (data != null) {
                                // A missing payload or a missing result extra leaves mediaId null,
                                // and the check below turns that into onCancel.
                                mediaId = data.getStringExtra("result")
                                uploadSuccess = data.getBooleanExtra("video", false)
                            }
                        }

                        if (mediaId != null) {
                            listener.onResult(mediaId, uploadSuccess)
                        } else {
                            listener.onCancel()
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        // A cancelled picker reports nothing.
                    }
                    else -> {
                        listener.onCancel()
                    }
                }
            }
            16 -> {
                // Forwards the raw result unchanged; a null callback makes this branch do nothing.
                val callback = (target as CallbackHolder).callback
                if (callback != null) {
                    callback.onActivityResult(obj)
                }
            }
            18 -> {
                val result = obj as LaunchResult
                val activity = target as ImageActivity
                // Only an OK result with a payload keeps the screen open. Every other outcome,
                // including OK with no payload, reaches the finish call below.
                if (result.kind == Activity.RESULT_OK) {
                    val data = result.payload
                    if (data != null) {
                        val uri = data.data
                        // Queries the picked URI for its file-path column and decodes that path
                        // straight into a bitmap. The cursor is closed before decoding.
                        val projection = arrayOf(MediaStore.Images.Media.DATA)
                        val imgcursor = activity.contentResolver.query(uri!!, projection, null, null, null)!!
                        imgcursor.moveToFirst()
                        val imgDecodableString = imgcursor.getString(imgcursor.getColumnIndex(projection[0]))
                        imgcursor.close()
                        val bitmap = BitmapFactory.decodeFile(imgDecodableString)
                        activity.bitmap = bitmap
                        activity.imageView.setImageBitmap(bitmap)
                        // Returning here skips the finish call below.
                        return
                    }
                }
                activity.finish()
            }
            19 -> {
                // obj is ignored: whatever the result, the code field is cleared, the pending text
                // is reset and the wrong-entry state is turned off.
                val activityHolder = target as ActivityHolder
                val activity = (activityHolder.activity) as LoginPreviousEntryActivity
                (activity.viewBindings.otpView as OtpView).setText("")
                activity.pendingText = ""
                (activity.viewBindings.otpView as OtpView).setHasWrong(false)
            }
            else -> {
                val result = obj as LaunchResult
                val activity = target as MediaActivity
                if (result.kind == Activity.RESULT_OK) {
                    val data = result.payload
                    if (data != null) {
                        // A missing image_taken extra defaults to true, so a payload without it is
                        // handled as a photo.
                        if (data.getBooleanExtra("image_taken", true)) {
                            data.getIntExtra("orientation", ExifInterface.ORIENTATION_UNDEFINED)
                            activity.capturedBitmap = BitmapFactory.decodeFile(data.getStringExtra("result"), BitmapFactory.Options())
                            activity.isPhoto = true
                            // The photo path shows the still image and hides the video container.
                            // The play button is made invisible rather than gone, so it keeps its
                            // layout space.
                            activity.imgSelected.setImageBitmap(activity.capturedBitmap)
                            activity.imgSelected.setVisibility(View.VISIBLE)
                            activity.frVideoContainer.setVisibility(View.GONE)
                            activity.imgPlay.setVisibility(View.INVISIBLE)
                        } else {
                            // The video path hides the image, shows the container and play button,
                            // and stores the result path in videoPath before loading it into the
                            // video view.
                            activity.isPhoto = false
                            activity.imgSelected.setVisibility(View.GONE)
                            activity.frVideoContainer.setVisibility(View.VISIBLE)
                            activity.videoPath = data.getStringExtra("result")
                            val videoFile = File(activity.videoPath)
                            activity.vvSelected.setVideoPath(videoFile.absolutePath)
                            activity.imgPlay.setVisibility(View.VISIBLE)
                        }
                        return
                    }
                }
                activity.finish()
            }
        }
    }

    /**
     * Kind 10 hands the value to an ItemTransformer; every other kind expects a LambdaDispatcher
     * target.
     */
    override fun accept(obj: Any?) {
        if (kind == 10) {
            (target as ItemTransformer).invoke(obj)
        } else {
            (target as LambdaDispatcher).invoke(obj)
        }
    }

    override fun apply(obj: Any?): Any? {
        // Kind 8 ignores obj and returns the target itself. Kind 9 returns the transformer's
        // output cast to TransformedItem. Any other kind returns obj unchanged after checking that
        // it is an EventPayload.
        return if (kind == 8) {
            // Any error is replaced by the captured fallback value.
            target as FallbackResult
        } else if (kind == 9) {
            (target as ItemTransformer).invoke(obj) as TransformedItem
        } else {
            val event = obj as EventPayload
            event
        }
    }

    /**
     * Rejects a null or empty configuration name with IllegalArgumentException before any helper
     * is built. Each helper created here uses the target as its context and gets both trailing
     * flags set to true.
     */
    override fun create(config: HelperConfiguration): OpenHelper {
        val context = target as Context
        val callback = config.callback as DatabaseCallback
        val name = config.name as String?
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return SqliteOpenHelper(context, name, callback, true, true)
    }

    /**
     * Kind 2 returns a Boolean: true when the task succeeded, even if the file could not be
     * deleted, and false when it failed. Kind 3 counts the latch down and returns null. Kind 4
     * returns the next task from the supplier. Any other kind runs target as a Runnable and
     * returns an already completed task.
     */
    override fun then(value: TaskHandle): Any? {
        if (kind == 2) {
            var result = true
            if (value.isSuccessful()) {
                val crashlyticsReportWithSessionId = value.getResult() as CrashReport
                CrashLog.instance.debug("Crashlytics report successfully enqueued to DataTransport: " + crashlyticsReportWithSessionId.sessionId)
                val file = crashlyticsReportWithSessionId.reportFile
                // A failed delete is only logged as a warning and leaves the result true.
                if (file.delete()) {
                    CrashLog.instance.debug("Deleted report file: " + file.path)
                } else {
                    CrashLog.instance.warn("Crashlytics could not delete report file: " + file.path, null)
                }
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", value.getException())
                result = false
            }
            return result
        } else if (kind == 3) {
            val latch = target as CountDownLatch
            latch.countDown()
            return null
        } else if (kind == 4) {
            val supplier = target as TaskSupplier
            return supplier.call() as TaskHandle
        } else {
            (target as Runnable).run()
            return TaskResults.completed(null)
        }
    }

    /**
     * Looks up the subscriptions for the fixed namespace, adds target to their subscriber set,
     * then loads their state source and attaches done to it with the subscriptions' executor.
     */
    override fun handle(source: ComponentSource) {
        var `object` = source.get() as ViewModelProviderHelper
        val consumer = target as RolloutsSubscriber
        val firebaseCrashlytics = `object`.forNamespace("firebase").subscriptions
        (firebaseCrashlytics.subscribers as MutableSet<Any?>).add(consumer)
        val OsEnvironment = (firebaseCrashlytics.stateSource as StateSource).load()
        val done = ScheduledRunnable(firebaseCrashlytics, OsEnvironment, consumer, 6)
        OsEnvironment.addListener(firebaseCrashlytics.executor as Executor, done)
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }

    /**
     * Returns 1 only when the entry's package equals the context's package name or its alternate
     * name and the entry also matches with the false flag. For example, an entry from an unrelated
     * package scores 0 without matches being called.
     */
    override fun score(obj: Any?): Int {
        val filter = obj as SessionEntry
        val packageUtility = target as LogContext
        val packageName = packageUtility.packageName
        val callerPackage = filter.packageName
        return if ((callerPackage.equals(packageName) || callerPackage.equals(PackageNames.alternateName(packageUtility)))
            && filter.matches(packageUtility, false)) {
            1
        } else {
            0
        }
    }

    /**
     * Posts the body as gzip-compressed JSON and turns the outcome into a BackendResponse:
     * connection failures give 500, encoding or other IO failures during the write give 400,
     * redirects return the Location URL, other non-200 codes return only the code, and 200 returns
     * the wait time parsed from the body. IO errors after the write propagate to the caller, as
     * declared.
     */
    @Throws(IOException::class)
    override fun execute(obj: Any?): BackendResponse {
        val requestData = obj as RequestData
        val backendFactory = target as BackendFactory
        val url = requestData.url
        val tag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val httpURLConnection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds while the read timeout comes from the
        // factory. Redirects are not followed, so 301, 302 and 307 reach the check below.
        httpURLConnection.connectTimeout = 30000
        httpURLConnection.readTimeout = backendFactory.readTimeout
        httpURLConnection.doOutput = true
        httpURLConnection.instanceFollowRedirects = false
        httpURLConnection.requestMethod = "POST"
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        val str = requestData.apiKey
        // The API key header is sent only when the request carries a key.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str)
        }
        try {
            // Both streams are closed by use, so the gzip trailer is written before the status is
            // read.
            httpURLConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    val body = requestData.body
                    val writer = BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    val config = backendFactory.encoder.config as EncoderConfig
                    val jsonEncoder = JsonEncoder(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
                    jsonEncoder.encode(body)
                    // The writer itself is never closed, so finish and the flush must push the
                    // buffered JSON into the gzip stream before use closes it.
                    jsonEncoder.finish()
                    jsonEncoder.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            ViewFinder.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0)
        } catch (e: UnknownHostException) {
            ViewFinder.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0)
        } catch (e: EncodingException) {
            ViewFinder.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0)
        } catch (e: IOException) {
            ViewFinder.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0)
        }
        val responseCode = httpURLConnection.responseCode
        val tag2 = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(tag2, Log.INFO)) {
            Log.i(tag2, String.format("Status Code: %d", responseCode))
        }
        ViewFinder.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"))
        ViewFinder.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"))
        // For example, a 307 with a Location header returns that URL and a zero wait. A missing
        // Location makes the URL constructor throw.
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
            || responseCode == HttpURLConnection.HTTP_MOVED_PERM
            || responseCode == 307) {
            return BackendResponse(responseCode, URL(httpURLConnection.getHeaderField("Location")), 0)
        }
        // Any other code that is not 200, including other 2xx codes, returns with no redirect URL
        // and a zero wait.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return BackendResponse(responseCode, null, 0)
        }
        return httpURLConnection.inputStream.use { inputStream ->
            val inputStream2 = if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            // Closing the outer stream also releases the connection's input. The parsed waitMillis
            // becomes the response's third field.
            inputStream2.use { stream ->
                BackendResponse(responseCode, null, JsonParser.parse(BufferedReader(InputStreamReader(stream))).waitMillis)
            }
        }
    }
}
