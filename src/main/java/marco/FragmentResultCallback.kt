/*
 * Receives activity results for a MarcoFragment, and index decides how the result value is read.
 * Index 0 treats the value as a map of permission grants. On any denial it may show a rationale
 * snackbar and then stops; otherwise it downloads the resource matching the fragment's position.
 * Every other index treats the value as an ActivityResult. On RESULT_OK it passes the watch rate,
 * duration and watched time to the parent fragment.
 */
package marco

import android.app.Activity
import com.google.android.material.snackbar.Snackbar
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat

internal class FragmentResultCallback(
    val fragment: MarcoFragment,
    val index: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(value: Any?) {
        with(fragment) {
            when(index) {
                0 -> {
                    val permissionResults = value as Map<String, Boolean>

                    // An empty map counts as fully granted, because all returns true when there
                    // are no entries.
                    val hasPermissionDenied = !permissionResults.all { it.value }

                    if (hasPermissionDenied) {
                        with(this) {
                            // The snackbar appears only if every entry in PERMISSIONS should show
                            // a rationale and the host is a HomeActivity; otherwise the denial
                            // passes silently.
                            if(MarcoFragment.PERMISSIONS.all { ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), it) }) {
                                val launcher = activity
                                if (launcher is HomeActivity) {
                                    Snackbar.make(
                                        requireView(),
                                        R.string.permission_exstorage_rationale,
                                        Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, NoOpClickListener())
                                        .show()
                                }
                            }
                        }
                        // Returning here skips the download whether or not the snackbar was shown.
                        return
                    }
                    // Position is set by MarcoPoloModeAction before its permission check; any
                    // value outside 0 to 2 downloads nothing.
                    when (position) {
                        0 -> startDownload(0, marcoInfo.flashCardUrl)
                        1 -> startDownload(1, marcoInfo.planUrl)
                        2 -> startDownload(2, marcoInfo.printablesUrl)
                    }
                }
                else -> {
                    val result = value as ActivityResult
                    val resultCode = result.resultCode
                    val data = result.data
                    if (resultCode == Activity.RESULT_OK) {
                        // A missing intent or a missing extra yields zero for each of the three
                        // values.
                        val rate = data?.getDoubleExtra("RESULT_WATCH_RATE", 0.0) ?: 0.0
                        val duration = data?.getLongExtra("RESULT_DURATION", 0L) ?: 0L
                        val watched = data?.getLongExtra("RESULT_WATCHED", 0L) ?: 0L

                        "watched_rate=${"%.2f".format(rate)}"

                        // The progress goes nowhere when there is no parent or the parent is not a
                        // ProgressListener.
                        val parent = parentFragment

                        (parent as? ProgressListener)?.onProgress(marcoInfo, rate, duration, watched)
                    }
                }
            }
        }
    }
}
