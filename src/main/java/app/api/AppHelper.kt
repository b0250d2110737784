/*
 * Gathers shared screen helpers: alert intents that open MyAlertView with a title, message, style
 * and button labels; image and media uploads turned into ApiRequest2 items on the offline queue;
 * video downscaling through FFmpeg; conversions between 12-hour display times and 24-hour server
 * times via DateFormatter; and small view, dialog and id utilities. Every alert helper funnels
 * into buildAlertIntent, and the error variants only add a title when the message equals the 'try
 * again' string. The upload helpers share the two random generators for file names and request
 * groups.
 */
package app.api

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.brivolin.androidClassroom.MediaActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.androidClassroom.model.MediaData
import com.brivolin.androidClassroom.popup.MyAlertView
import app.util.DateFormatter
import app.classroom.jobs.ResultCallback
import ffmpeg.FFmpeg

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.text.ParseException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.UUID
import app.util.FileUtils
import app.util.LayoutHelper
import com.brivolin.androidClassroom.MyApplication

object AppHelper {
    /**
     * Supplies the random part of upload file names in uploadImage and the group id shared by one
     * queueMediaUploads call.
     */
    @JvmField
    val longRandom: RandomStringGenerator = RandomStringGenerator(25)
    /**
     * Supplies the two random segments of the fallback upload name in queueMediaUploads.
     */
    @JvmField
    val shortRandom: RandomStringGenerator = RandomStringGenerator(10)
    @JvmField
    var flag: Boolean? = false
    // Set once an expired session has started the automatic sign-in, so it starts only once.
    @JvmField
    var shown: Boolean = false

    /**
     * Starts an untitled alert with OK and Cancel labels; any exception, such as getString on a
     * fragment that is no longer attached, is printed and the alert is skipped.
     */
    @JvmStatic
    fun showAlert(fragment: Fragment, message: String) {
        try {
            fragment.startActivity(AppHelper.buildAlertIntent(fragment.activity, "", message, "alert", fragment.getString(R.string.strOK), fragment.getString(R.string.strCancel)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like showAlert, but the result comes back to the fragment's onActivityResult under
     * requestCode.
     */
    @JvmStatic
    fun showAlertForResult(fragment: Fragment, message: String, requestCode: Int) {
        try {
            fragment.startActivityForResult(AppHelper.buildAlertIntent(fragment.activity, "", message, "alert", fragment.getString(R.string.strOK), fragment.getString(R.string.strCancel)), requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Caller-controlled variant; style is passed through to MyAlertView unchanged.
     */
    @JvmStatic
    fun showCustomAlertForResult(fragment: Fragment, title: String, message: String, style: String, okLabel: String, cancelLabel: String, requestCode: Int) {
        try {
            fragment.startActivityForResult(AppHelper.buildAlertIntent(fragment.activity, title, message, style, okLabel, cancelLabel), requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the bitmap to a JPEG in the temp directory, queues an 'upload image' request that
     * carries only the file's absolute path, then finishes the activity.
     */
    @JvmStatic
    fun uploadImage(image: Bitmap, bucketId: String, activity: MediaActivity) {
        val filePath = FileUtils.getTmpDir()
        val uploadName = AppHelper.longRandom.nextString()
        // Names look like 9999-1-<millis>-<random>.jpg, so a clash needs the same millisecond and
        // random part; any existing file of that name is deleted first.
        val fileName = "9999-1-" + System.currentTimeMillis() + "-" + uploadName + ".jpg"
        val imageFile = File(filePath, fileName)
        FileUtils.deleteFile(imageFile)
        try {
            FileOutputStream(imageFile).use { stream ->
                // JPEG quality 75; a failed write is logged and nothing is queued for this path.
                if (!image.compress(Bitmap.CompressFormat.JPEG, 75, stream)) {
                    throw IOException("JPEG write failed")
                }
                stream.flush()
                stream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning here skips both the enqueue and activity.finish(), so the screen stays
            // open after a failed write.
            return
        }
        // The object key is built by FragmentUtils.concatTwo from the 9999/1/ prefix and the same
        // file name.
        val objectKey = FragmentUtils.concatTwo("9999/1/", fileName)
        val request = ApiRequest2().apply {
            endpoint = "upload image"
            params["filename"] = fileName
            params["bucket_id"] = bucketId
            params["object_key"] = objectKey
            params["filepath"] = imageFile.getAbsolutePath()
            if (bucketId == "com-brivolin-profiles") {
            } else if (bucketId == "com-brivolin-visual") {
                // no-op
            }
        }
        OfflineQueue.getInstance().enqueue(request)
        activity.finish()
    }

    /**
     * Builds one upload request per media item that has a signed URL, then starts queue
     * processing. All requests from one call share the same group id, and each gets a copy of
     * params plus its own filename, feature, style (count as text) and fileList, with url and
     * files only when extraKey and filesToDelete are given.
     */
    @JvmStatic
    fun queueMediaUploads(mediaItems: List<MediaData>, feature: String, clientId: String, childId: String, count: Int, params: HashMap<String, Any>, filesToDelete: ArrayList<Any>?, fileList: ArrayList<Any>, extraKey: String?) {
        val requestId = AppHelper.longRandom.nextString()
        System.currentTimeMillis()
        for (item in mediaItems) {
            val name = item.uploadName
            // Items without a signed URL get no request.
            if (item.signedURL == null) {
            } else {
                // Falls back to clientId-childId-random-random plus .mp4 or .jpg; e.g. client c1
                // and child k2 give c1-k2-<r1>-<r2>.mp4 for a video.
                val uploadName = name ?: run {
                    val isVideo = item.isVideo
                    clientId + "-" + childId + "-" + AppHelper.shortRandom.nextString() + "-" + AppHelper.shortRandom.nextString() + (if (isVideo) ".mp4" else ".jpg")
                }
                val request = ApiRequest2().apply {
                    this.group = requestId
                    // Caller params go in first, so the fixed keys set after them win on a clash.
                    this.params.putAll(params)
                    this.params["filename"] = uploadName
                    this.params["feature"] = feature
                    this.params["style"] = "" + count
                    this.params["fileList"] = fileList
                    if (extraKey != null) {
                        this.params["url"] = extraKey
                    }
                    if (filesToDelete != null) {
                        this.files = filesToDelete
                    }
                    this.media = item
                    this.endpoint = if (item.isVideo) "upload signed video" else "upload signed image"
                }
                (OfflineQueue.getInstance().items as ArrayList<ApiRequest2>).add(request)
            }
        }
        // Called once after the loop, even when every item was skipped.
        UploadQueue.processQueue()
    }

    @JvmStatic
    fun createAlertIntent(activity: Activity, message: String): Intent {
        return AppHelper.buildAlertIntent(activity, "", message, "alert", activity.getString(R.string.strOK), activity.getString(R.string.strCancel))
    }

    /**
     * Every alert helper ends here; MyAlertView receives the texts under the extras title,
     * content, ok, cancel and style.
     */
    @JvmStatic
    fun buildAlertIntent(activity: Activity?, title: String, message: String, style: String, okLabel: String, cancelLabel: String): Intent {
        val intent = Intent(activity, MyAlertView::class.java).apply {
            putExtra("title", title)
            putExtra("content", message)
            putExtra("ok", okLabel)
            putExtra("cancel", cancelLabel)
            putExtra("style", style)
        }
        return intent
    }

    @JvmStatic
    fun createFragmentAlertIntent(fragment: Fragment, message: String): Intent {
        return AppHelper.buildAlertIntent(fragment.activity, "", message, "alert", fragment.getString(R.string.strOK), fragment.getString(R.string.strCancel))
    }

    /**
     * Accepts '9:30 a.m.' as well as '9:30 AM' by rewriting the dotted forms before parsing; a
     * null parse result means invalid.
     */
    @JvmStatic
    fun isValidTime12h(text: String): Boolean {
        val normalized = text.replace("a.m.", "AM").replace("p.m.", "PM")
        return DateFormatter.parse(normalized, "h:mm a") != null
    }

    /**
     * Reads size, rotation and bitrate of the source video, computes a scaled size and a capped
     * bitrate, and hands an FFmpeg command to FFmpeg.execute; the outcome reaches callback only
     * through onSuccess or onFail.
     */
    @JvmStatic
    fun compressVideo(inputFile: String, outputFile: String, callback: ResultCallback) {
        var retriever: MediaMetadataRetriever? = null
        var height = 0
        var width = 0
        var rotation = 0
        var bitrate = 0
        // Read the source dimensions, rotation and bitrate; report a failure if they can't be read
        try {
            val metaRetriever = MediaMetadataRetriever()
            retriever = metaRetriever
            metaRetriever.setDataSource(inputFile)
            // A missing value makes parseInt throw and ends in onFailure.
            height = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            width = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
            rotation = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
            bitrate = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE))
        } catch (e: Exception) {
            callback.onFail(e.message)
            return
        } finally {
            // Runs on success and failure, so the retriever is released even when setDataSource
            // throws; a failing release is ignored.
            try {
                retriever?.release()
            } catch (e2: Exception) {
            }
        }
        // Swapping gives the size as displayed: 1920x1080 with rotation 90 becomes 1080x1920.
        if (rotation == 90 || rotation == 270) {
            val temp = width
            width = height
            height = temp
        }
        val maxWidth: Int = 720
        val maxBitrate: Int = 1200000
        // Caps the video bitrate at 1,200,000 bits per second; lower source rates are kept.
        val videoBitrate = if (bitrate > maxBitrate) maxBitrate else bitrate
        // Scale so the shorter side is at most 720 pixels
        if (width < height) {
            // Portrait 1080x1920 becomes 720x(720*1920/1080) = 720x1280; landscape 1920x1080 takes
            // the other branch to 1280x720, as do square sources. Integer division truncates, and
            // sizes already within 720 are kept.
            if (width > maxWidth) {
                height = (maxWidth * height) / width
                width = maxWidth
            }
        } else if (height > maxWidth) {
            width = (maxWidth * width) / height
            height = maxWidth
        }
        val outputPath = File(outputFile)
        if (outputPath.exists()) {
            // The old output is removed before encoding; the -y flag also lets FFmpeg overwrite.
            outputPath.delete()
        }
        // Audio is re-encoded at 48000 bit/s, two channels, 22050 Hz; the video bitrate text is
        // built by FragmentUtils.concatIntString.
        val commandArray = arrayOf("-y", "-i", inputFile, "-s", width.toString() + "x" + height.toString(), "-vcodec", "h264", "-b:v", FragmentUtils.concatIntString(videoBitrate, ""), "-b:a", "48000", "-ac", "2", "-ar", "22050", outputFile)
        FFmpeg.execute(commandArray, object : FFmpeg.Callback {
            override fun onSuccess(outputPath: String) = callback.onSuccess(outputPath)
            override fun onFailure(message: String?) = callback.onFail(message)
        })
    }

    /**
     * Server 'HH:mm:ss' to display 'h:mm a', e.g. 14:05:00 gives 2:05 PM; unparsable input comes
     * back unchanged.
     */
    @JvmStatic
    fun toDisplayTime(timeString: String): String {
        val cal = DateFormatter.parse(timeString, "HH:mm:ss")
        if (cal == null) {
            return timeString
        }
        return DateFormatter.format("h:mm a", cal)
    }

    /**
     * Same as toDisplayTime for 'HH:mm' input, e.g. 09:15 gives 9:15 AM.
     */
    @JvmStatic
    fun toDisplayTimeShort(timeString: String): String {
        val cal = DateFormatter.parse(timeString, "HH:mm")
        if (cal == null) {
            return timeString
        }
        return DateFormatter.format("h:mm a", cal)
    }

    /**
     * Same as toDisplayTime but throws ParseException instead of returning the input.
     */
    @Throws(ParseException::class)
    @JvmStatic
    fun toDisplayTimeStrict(timeString: String): String {
        val cal = DateFormatter.parse(timeString, "HH:mm:ss")
        if (cal == null) {
            throw ParseException(FragmentUtils.concatTwo("Time format 'HH:mm:ss' error while parsing ", timeString), 0)
        }
        return DateFormatter.format("h:mm a", cal)
    }

    /**
     * Accepts a 12-hour time or a 24-hour time with or without seconds and outputs 'h:mm a'; when
     * no pattern parses, the rewritten AM/PM text is returned, not the original.
     */
    @JvmStatic
    fun normalizeTime(timeString: String): String {
        val normalized = timeString.replace("a.m.", "AM").replace("p.m.", "PM")
        val cal = DateFormatter.parse(normalized, "h:mm a", "HH:mm:ss", "HH:mm")
        if (cal == null) {
            return normalized
        }
        return DateFormatter.format("h:mm a", cal)
    }

    /**
     * Display time to server 'HH:mm:ss', also accepting no space before AM/PM: '9:30p.m.' becomes
     * 9:30PM and then 21:30:00; unparsable text throws ParseException.
     */
    @JvmStatic
    fun toTime24Seconds(timeString: String): String {
        val normalized = timeString.replace("a.m.", "AM").replace("p.m.", "PM")
        val cal = DateFormatter.parse(normalized, "h:mm a", "h:mma")
        if (cal == null) {
            throw ParseException(FragmentUtils.concatTwo("Time format 'h:mm a' error while parsing ", normalized), 0)
        }
        return DateFormatter.format("HH:mm:ss", cal)
    }

    /**
     * Like toTime24Seconds without seconds and without the no-space form: '9:30 p.m.' gives 21:30.
     */
    @Throws(ParseException::class)
    @JvmStatic
    fun toTime24(timeString: String): String {
        val normalized = timeString.replace("a.m.", "AM").replace("p.m.", "PM")
        val cal = DateFormatter.parse(normalized, "h:mm a")
        if (cal == null) {
            throw ParseException(FragmentUtils.concatTwo("Time format 'h:mm a' error while parsing ", normalized), 0)
        }
        return DateFormatter.format("HH:mm", cal)
    }

    @JvmStatic
    fun parseDisplayTime(timeString: String): Date {
        val normalized = timeString.replace("a.m.", "AM").replace("p.m.", "PM")
        // Unparsable input yields the current moment, so callers cannot tell a bad string from a
        // real result.
        return DateFormatter.parse(normalized, "h:mm a") ?: Date()
    }

    @JvmStatic
    fun setGrayscale(imageView: ImageView?, isGrayscale: Boolean) {
        if (imageView == null) return
        if (isGrayscale) {
            // Saturation 0 removes all colour; false drops any colour filter, not only one set
            // here.
            val matrix = ColorMatrix().apply { setSaturation(0f) }
            imageView.colorFilter = ColorMatrixColorFilter(matrix)
        } else {
            imageView.clearColorFilter()
        }
    }

    /**
     * Shows a non-cancelable dialog with a transparent window and the progressdialog layout;
     * returns null only for a null context.
     */
    @JvmStatic
    fun createProgressDialog(context: Context?): ProgressDialog? {
        if (context == null) return null
        val dialog = ProgressDialog(context)
        // The content view is set after show(), once the dialog has built its own layout. A
        // BadTokenException, thrown when the window can't be attached, is ignored and the dialog
        // is still configured and returned.
        try {
            dialog.show()
        } catch (e: WindowManager.BadTokenException) {
        }
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setContentView(R.layout.progressdialog)
        return dialog
    }

    /**
     * Returns 47 characters: the 15-digit yyMMddHHmmssSSS time of the call followed by the 32 hex
     * digits of a random UUID with its dashes removed.
     */
    @JvmStatic
    fun generateUniqueId(): String {
        val ts = DateFormatter.format("yyMMddHHmmssSSS", Date())
        val id = UUID.randomUUID().toString().replace("-", "")
        return String.format("%32s", ts + id).replace(' ', '0')
    }

    /**
     * Blocking network read of the first response line, the public address as text. An IOException
     * is printed and gives an empty string; other exceptions, such as Android's
     * NetworkOnMainThreadException on the main thread, give an empty string silently; an empty
     * response gives null.
     */
    @JvmStatic
    fun fetchPublicIp(): String? {
        return try {
            val ipCheckUrl = URL("http://checkip.amazonaws.com")
            InputStreamReader(ipCheckUrl.openStream()).use { inputStreamReader ->
                BufferedReader(inputStreamReader).use { reader ->
                    reader.readLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reads a boolean resource, so the answer follows the resource qualifiers of the current
     * configuration; the aliases below all return this same value.
     */
    @JvmStatic
    fun isTablet(): Boolean {
        return MyApplication.getInstance().resources.getBoolean(R.bool.isTablet)
    }

    /**
     * Fills the view with color, 10-unit rounded corners and a 3-unit white border, both sizes
     * converted by LayoutHelper.toPx.
     */
    @JvmStatic
    fun applyRoundedBackground(activity: Activity, view: View, color: Int) {
        val drawable = GradientDrawable().apply {
            setColor(color)
            cornerRadius = LayoutHelper.toPx(1, 10f).toFloat()
            setStroke(LayoutHelper.toPx(1, 3f), activity.getColor(android.R.color.white))
        }
        view.background = drawable
    }

    /**
     * White fill with a gray border normally, a red border when enabled and selected, gray fill
     * when disabled.
     */
    @JvmStatic
    fun applyButtonStateBackground(activity: Activity, view: View) {
        val normalDrawable = GradientDrawable().apply {
            setColor(activity.getColor(android.R.color.white))
            cornerRadius = LayoutHelper.toPx(1, 10f).toFloat()
            setStroke(LayoutHelper.toPx(1, 2f), activity.getColor(R.color.colorGray3))
        }
        val selectedDrawable = GradientDrawable().apply {
            setColor(activity.getColor(android.R.color.white))
            cornerRadius = LayoutHelper.toPx(1, 10f).toFloat()
            setStroke(LayoutHelper.toPx(1, 2f), activity.getColor(R.color.colorRed))
        }
        val disabledDrawable = GradientDrawable().apply {
            setColor(activity.getColor(R.color.colorGray6))
            cornerRadius = LayoutHelper.toPx(1, 10f).toFloat()
            setStroke(LayoutHelper.toPx(1, 2f), activity.getColor(R.color.colorGray3))
        }
        val stateList = StateListDrawable().apply {
            // A StateListDrawable uses the first entry whose states match, so disabled is checked
            // first and the empty set, which matches anything, must stay last.
            addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
            addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected), selectedDrawable)
            addState(intArrayOf(), normalDrawable)
        }
        view.background = stateList
    }

    /**
     * Returns 0 for any text toFloat rejects, e.g. 'abc' or an empty string; '2.5' gives 2.5.
     */
    @JvmStatic
    fun parseFloatOrZero(text: String): Float {
        var value = 0f
        try {
            value = text.toFloat()
        } catch (e: Exception) {
        }
        return value
    }

    @JvmStatic
    fun showErrorAlert(fragment: Fragment, message: String, requestCode: Int) {
        // A fragment without a context is not attached, so no alert is shown.
        if (fragment.context == null) return
        // Only the generic 'try again' message gets the 'something wrong' title; other messages
        // show untitled.
        if (fragment.getString(R.string.strTryAgain) == message) {
            val title = fragment.getString(R.string.strSomethingWrong)
            try {
                fragment.startActivityForResult(AppHelper.buildAlertIntent(fragment.activity, title, message, "alert", fragment.getString(R.string.strOK), fragment.getString(R.string.strCancel)), requestCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            AppHelper.showAlertForResult(fragment, message, requestCode)
        }
    }

    /**
     * Intent counterpart of showErrorAlert; a null activity reaches activity!! and throws
     * NullPointerException.
     */
    @JvmStatic
    fun createErrorIntent(activity: Activity?, message: String): Intent {
        if (activity != null && activity.getString(R.string.strTryAgain) == message) {
            val title = activity.getString(R.string.strSomethingWrong)
            return AppHelper.buildAlertIntent(activity, title, message, "alert", activity.getString(R.string.strOK), activity.getString(R.string.strCancel))
        }
        return AppHelper.createAlertIntent(activity!!, message)
    }

    /**
     * Throws like createErrorIntent when the fragment has no activity.
     */
    @JvmStatic
    fun createFragmentErrorIntent(fragment: Fragment, message: String): Intent {
        return AppHelper.createErrorIntent(fragment.activity, message)
    }

    /**
     * Activity version of showAlertForResult; failures are printed, not thrown.
     */
    @JvmStatic
    fun showActivityAlertForResult(activity: Activity, message: String, requestCode: Int) {
        try {
            activity.startActivityForResult(AppHelper.buildAlertIntent(activity, "", message, "alert", activity.getString(R.string.strOK), activity.getString(R.string.strCancel)), requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The names below are the ones some screens use for members above.

    /** Same as [isTablet]. */
    @JvmStatic
    fun isCompactScreen(): Boolean = isTablet()

    /** Same as [isTablet]. */
    @JvmStatic
    fun isLargeScreen(): Boolean = isTablet()

    /** Same as [isTablet]. */
    @JvmStatic
    fun isSmallScreen(): Boolean = isTablet()

    /** Same as [isValidTime12h]. */
    @JvmStatic
    fun isValidTime(text: String): Boolean = isValidTime12h(text)

    /** Same as [toTime24Seconds]: "h:mm a" to the server's "HH:mm:ss". */
    @JvmStatic
    fun toServerTime(timeString: String): String = toTime24Seconds(timeString)

    /** Same as [toDisplayTime]: the server's "HH:mm:ss" to "h:mm a". */
    @JvmStatic
    fun formatTime(timeString: String): String = toDisplayTime(timeString)

    /** The date in the given pattern. */
    @JvmStatic
    fun formatDateAndTime(pattern: String, date: Date): String = DateFormatter.format(pattern, date)

    /** A new request id: same as [generateUniqueId]. */
    @JvmStatic
    fun newRequestId(): String = generateUniqueId()

    /** A new request id: same as [generateUniqueId]. */
    @JvmStatic
    fun getRequestId(): String = generateUniqueId()

    /** A new request id: same as [generateUniqueId]. */
    @JvmStatic
    fun getToken(): String = generateUniqueId()

    /** Same as [fetchPublicIp]. */
    @JvmStatic
    fun getIpAddress(): String? = fetchPublicIp()

    /** Same as [showAlertForResult]. */
    @JvmStatic
    fun showMessage(fragment: Fragment, message: String, requestCode: Int) = showAlertForResult(fragment, message, requestCode)

    /** Same as [showAlertForResult]. */
    @JvmStatic
    fun showOfflineMessage(fragment: Fragment, message: String, requestCode: Int) = showAlertForResult(fragment, message, requestCode)

    /** Same as [showErrorAlert]. */
    @JvmStatic
    fun showErrorPopup(fragment: Fragment, message: String, requestCode: Int) = showErrorAlert(fragment, message, requestCode)

    /** Same as [longRandom]. */
    @JvmField
    val randomGenerator: RandomStringGenerator = longRandom
}
