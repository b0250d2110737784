package app.classroom.util

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * A fragment's way to start activities for their result and to record which Marco Polo resource
 * was opened. It is taken in onCreateView, after the fragment itself was created, so it registers
 * with the activity's result registry, tied to the fragment's lifecycle, instead of
 * Fragment.registerForActivityResult. One launch is pending at a time.
 */
class ActivityLauncher private constructor(private val fragment: Fragment) {
    private var pendingCallback: ActivityResultCallback<Any?>? = null

    private val launcher: ActivityResultLauncher<Intent> =
        fragment.requireActivity().activityResultRegistry.register(
            "ActivityLauncher#" + fragment.javaClass.name + "#" + fragment.id,
            fragment,
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val callback = pendingCallback
            pendingCallback = null
            callback?.onActivityResult(result)
        }

    fun launch(intent: Intent, callback: ActivityResultCallback<Any?>) {
        pendingCallback = callback
        launcher.launch(intent)
    }

    /** Records that the resource of the given mode was opened for the Marco Polo item. */
    fun marco(itemName: String, mode: String) {
        val bundle = Bundle()
        bundle.putString("item_name", itemName)
        bundle.putString("mode", mode)
        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("marco_polo_resource", bundle)
    }

    companion object {
        @JvmStatic
        fun from(fragment: Fragment): ActivityLauncher = ActivityLauncher(fragment)
    }
}
