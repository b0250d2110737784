package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.api.AppHelper;

/**
 * Helpers of the classroom screens: alerts and progress dialogs, view backgrounds, the times
 * shown as "h:mm a" and sent as 24-hour text, temperatures, the public IP lookup, and the image
 * and video uploads that are queued in {@link MediaSelection}.
 */
public final class ClassroomUtils {

    /** System property that overrides the public-IP lookup address (string ip_lookup_url). */
    public static final String IP_URL_PROPERTY = "classroom.ip.url";
    /** System property with the last day (yyyy-MM-dd) the drawer's camera notice shows. */
    public static final String CAMERA_CUTOFF_PROPERTY = "classroom.camera.cutoff";

    /**
     * Set by a daily-activity screen that saved something before it goes back, so the classroom
     * screen shows its last view once more, as it was left. AppHelper.flag is the same pass under
     * the name the other forms set; ClassroomFragment reads and clears both.
     */
    public static boolean enabled = false;

    private ClassroomUtils() {
    }

    // ---- app ----

    /** True when the installed app is debuggable; false before the application is set up. */
    public static boolean isDebugBuild() {
        MyApplication app = MyApplication.getInstance();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Runs the task on the main thread after the delay in milliseconds. */
    public static void postDelayed(Runnable task, long delayMs) {
        MyApplication.postDelayedOnMain(task, delayMs);
    }

    public static boolean isTablet() {
        return AppHelper.isTablet();
    }

    /**
     * The device's public IP as the lookup service reports it, or "" when it cannot be reached.
     * The service address comes from the system property classroom.ip.url, else the string
     * resource ip_lookup_url. Blocks; call it off the main thread.
     */
    public static String fetchPublicIp() {
        String address = System.getProperty(IP_URL_PROPERTY);
        if (address == null || address.isEmpty()) {
            address = MyApplication.getInstance().getString(R.string.ip_lookup_url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (IOException e) {
            Logger.logErrorWithThrowable("ClassroomUtils", "fetchPublicIp", e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * True while today is on or before the day set in the system property classroom.camera.cutoff
     * (yyyy-MM-dd); false when no day is set.
     */
    public static boolean isBeforeCutoffDate() {
        Date cutoff = DateFormatter.parse(System.getProperty(CAMERA_CUTOFF_PROPERTY), "yyyy-MM-dd");
        if (cutoff == null) {
            return false;
        }
        return DateFormatter.format("yyyy-MM-dd", new Date()).compareTo(DateFormatter.format("yyyy-MM-dd", cutoff)) <= 0;
    }

    // ---- dialogs and alerts ----

    public static ProgressDialog createProgressDialog(Context context) {
        return AppHelper.createProgressDialog(context);
    }

    /** Shows the message in the alert popup with an OK button; its result returns under requestCode. */
    public static void showAlert(Activity activity, String message, int requestCode) {
        activity.startActivityForResult(AppHelper.createErrorIntent(activity, message), requestCode);
    }

    /**
     * Shows the alert popup with a title, message, style ("alert" and "warning" show only OK) and
     * button labels; its result returns under requestCode.
     */
    public static void showAlertDialog(Activity activity, String title, String message, String style,
                                       String okLabel, String cancelLabel, int requestCode) {
        activity.startActivityForResult(
                AppHelper.buildAlertIntent(activity, title, message, style, okLabel, cancelLabel), requestCode);
    }

    /** {@link #showAlert} for a fragment; the result returns to the fragment. */
    public static void showFragmentAlert(Fragment fragment, String message, int requestCode) {
        AppHelper.showErrorAlert(fragment, message, requestCode);
    }

    /** {@link #showAlertDialog} for a fragment; the result returns to the fragment. */
    public static void showFragmentAlertDialog(Fragment fragment, String title, String message, String style,
                                               String okLabel, String cancelLabel, int requestCode) {
        AppHelper.showCustomAlertForResult(fragment, title, message, style, okLabel, cancelLabel, requestCode);
    }

    /** Shows the message with no title whatever it says; the result returns to the fragment. */
    public static void showMessage(Fragment fragment, String message, int requestCode) {
        AppHelper.showAlertForResult(fragment, message, requestCode);
    }

    // ---- view looks ----

    public static void setGrayscale(ImageView imageView, boolean grayscale) {
        AppHelper.setGrayscale(imageView, grayscale);
    }

    public static void setRoundedBackground(Activity activity, View view, int color) {
        AppHelper.applyRoundedBackground(activity, view, color);
    }

    public static void setButtonStateBackground(Activity activity, View view) {
        AppHelper.applyButtonStateBackground(activity, view);
    }

    // ---- times ----

    public static String formatTime12Hour(Date date) {
        return DateFormatter.format("h:mm a", date);
    }

    /** "HH:mm:ss" as "h:mm a"; text in another form comes back unchanged. */
    public static String toTwelveHourTime(String time) {
        return AppHelper.toDisplayTime(time);
    }

    /** "HH:mm" as "h:mm a"; text in another form comes back unchanged. */
    public static String toTwelveHourTimeShort(String time) {
        return AppHelper.toDisplayTimeShort(time);
    }

    /** "HH:mm:ss" as "h:mm a"; throws on text in another form. */
    public static String toTwelveHourTimeStrict(String time) throws ParseException {
        return AppHelper.toDisplayTimeStrict(time);
    }

    /** "h:mm a" (or "h:mma") as "HH:mm:ss"; throws on text in another form. */
    public static String toTwentyFourHourSeconds(String time) throws ParseException {
        return AppHelper.toTime24Seconds(time);
    }

    /** "h:mm a" as "HH:mm"; throws on text in another form. */
    public static String toTwentyFourHourMinutes(String time) throws ParseException {
        return AppHelper.toTime24(time);
    }

    /** The "h:mm a" time, or null when the text is no such time. */
    public static Date parseTime(String time) {
        return DateFormatter.parse(time.replace("a.m.", "AM").replace("p.m.", "PM"), "h:mm a");
    }

    /** The "h:mm a" time, or the current time when the text is no such time. */
    public static Date parseTimeOrNow(String time) {
        return AppHelper.parseDisplayTime(time);
    }

    // ---- numbers and temperatures ----

    public static float parseFloatOrZero(String text) {
        return AppHelper.parseFloatOrZero(text);
    }

    public static float parseFloatOrDefault(String text, float defaultValue) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static float celsiusToFahrenheit(float celsius) {
        return celsius * 1.8f + 32;
    }

    /**
     * A stored temperature in the given unit ("F" or "C"). Values above 50 are taken as
     * Fahrenheit and the others as Celsius; 0 or less gives 0.
     */
    public static float convertTemperature(float temperature, String unit) {
        if (temperature <= 0) {
            return 0f;
        }
        if ("F".equalsIgnoreCase(unit)) {
            return temperature > 50 ? temperature : celsiusToFahrenheit(temperature);
        }
        return temperature > 50 ? (temperature - 32) / 1.8f : temperature;
    }

    // ---- uploads ----

    /**
     * Saves the bitmap as a JPEG of the given quality in the app's tmp folder and queues its
     * upload to the bucket as an "upload image" record of {@link MediaSelection}. The object key,
     * folder + owner + "/" + file name, is returned at once so the caller can send it as the
     * photo value, or null when the file cannot be written. params (may be null) are kept with the record.
     */
    public static String uploadImage(Bitmap bitmap, String bucketId, String ownerId, String itemId, String folder,
                                     int quality, Map<String, ?> params, boolean childPhoto) {
        HashMap<String, String> extras = toExtras(params);
        if (childPhoto) {
            extras.put("childId", itemId);
        } else {
            extras.put("userId", itemId);
        }
        return queueImage(bitmap, bucketId, ownerId, itemId, folder, quality, 0, extras);
    }

    /**
     * Like {@link #uploadImage}, for a record (maintenance, my day, milestone) that is posted
     * once the file is uploaded: kind names that follow-up for the uploader (kept as "style", the key
     * UploadListener reads), and params carry its fields ("childname" names the row in the queue
     * screen).
     */
    public static String uploadImageWithParams(Bitmap bitmap, String bucketId, String ownerId, String itemId,
                                               String folder, int quality, int kind, Map<String, ?> params) {
        return queueImage(bitmap, bucketId, ownerId, itemId, folder, quality, kind, toExtras(params));
    }

    /**
     * Queues the upload of the video at videoPath as an "upload video" record of
     * {@link MediaSelection}, with the same fields as {@link #uploadImageWithParams}; quality is
     * the compression quality for the uploader. Returns the object key.
     */
    public static String uploadVideo(String videoPath, String bucketId, String ownerId, String itemId, int quality,
                                     String folder, Activity activity, int kind, Map<String, ?> params) {
        String fileName = uploadFileName(ownerId, itemId, ".mp4");
        HashMap<String, String> extras = toExtras(params);
        extras.put("quality", String.valueOf(quality));
        return queueUpload("upload video", videoPath, fileName, bucketId, folder, ownerId, kind, extras);
    }

    /** The params as text, for the record's extras. */
    private static HashMap<String, String> toExtras(Map<String, ?> params) {
        HashMap<String, String> extras = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                extras.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return extras;
    }

    private static String queueImage(Bitmap bitmap, String bucketId, String ownerId, String itemId, String folder,
                                     int quality, int kind, HashMap<String, String> extras) {
        String fileName = uploadFileName(ownerId, itemId, ".jpg");
        File file = new File(FileUtils.getTmpDir(), fileName);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                throw new IOException("Could not write " + fileName);
            }
        } catch (IOException e) {
            Logger.logErrorWithThrowable("ClassroomUtils", "queueImage", e);
            file.delete();
            return null;
        }
        return queueUpload("upload image", file.getAbsolutePath(), fileName, bucketId, folder, ownerId, kind, extras);
    }

    private static String uploadFileName(String ownerId, String itemId, String extension) {
        return ownerId + "-" + itemId + "-" + System.currentTimeMillis() + "-"
                + UUID.randomUUID().toString().replace("-", "").substring(0, 10) + extension;
    }

    private static String queueUpload(String name, String path, String fileName, String bucketId, String folder,
                                      String ownerId, int kind, HashMap<String, String> extras) {
        String objectKey = folder + ownerId + "/" + fileName;
        extras.put("bucket_id", bucketId);
        extras.put("filename", fileName);
        extras.put("filepath", path);
        extras.put("object_key", objectKey);
        extras.put("style", String.valueOf(kind));
        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
        record.name = name;
        record.extras = extras;
        MediaSelection.getInstance().addItem(record);
        return objectKey;
    }
}
