/*
 * Runs one deferred action picked by type, passing the int arg to the target, which each branch
 * casts to the class it needs. Type 0 turns a platform audio focus code into a focus state and
 * player update. Type 1 forwards arg to a SaveCallback, and type 2 applies it as a side sheet
 * state. Every other type picks a login region, rebuilds both service factories, resets shared
 * state, saves settings, hides the progress overlay and resumes login. A target that does not
 * match its type makes run throw ClassCastException.
 */
package app.tasks

import android.media.AudioManager
import android.widget.FrameLayout
import com.google.android.material.sidesheet.SideSheetBehavior
import com.brivolin.androidClassroom.LoginActivity
import com.brivolin.androidClassroom.fragment.FragmentUtils
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.ClassroomServiceFactory
import app.classroom.jobs.UnAuthServiceFactory
import app.callbacks.SaveCallback
import app.api.Region2
import app.settings.LoginSettingsImpl
import app.settings.SettingsCallback
import app.util.StoreWriter
import android.view.View

class DispatchTask(
    val target: Any,
    val arg: Int,
    val type: Int
) : Runnable {

    override fun run() {

        // Only 0, 1 and 2 have their own branches, so any other type value, negative ones too,
        // goes to the login region branch.
        when (type) {

            // =========================================================
            // 🎧 AUDIO FOCUS CALLBACK
            // =========================================================
            0 -> {

                val manager = (target as ViewModelStoreSupplier).focusManager
                val focus = arg

                // Focus codes fall into three kinds: 1 for gain, -1 for permanent loss and -2 for
                // either transient loss. For example, AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK becomes
                // -2.
                val focusChange =
                    when (focus) {
                        AudioManager.AUDIOFOCUS_GAIN -> 1
                        AudioManager.AUDIOFOCUS_LOSS -> -1
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> -2

                        else -> {
                            FragmentUtils.logValue("Unknown focus change type: ", focus, "AudioFocusManager")
                            // An unrecognised code is logged and run returns here, so neither the
                            // manager nor the player is touched.
                            return
                        }
                    }

                when (focusChange) {

                    1 -> {
                        // On gain the state becomes 1, and a player, if one is attached, is
                        // updated with its play-when-ready flag unchanged.
                        manager.setFocusState(1)

                        (manager.listener as BaseFragment?)?.player?.let {
                            it.updatePlayWhenReady(1, it.isPlayWhenReady(), 1)
                        }
                    }

                    -1 -> {
                        (manager.listener as BaseFragment?)?.player?.let {
                            val s = it.isPlayWhenReady()
                            // The third argument is 2 when the player was set to play and 1
                            // otherwise, so a playing player gets (-1, true, 2). Focus is
                            // abandoned only after the player has been notified.
                            it.updatePlayWhenReady(-1, s, if (s) 2 else 1)
                        }
                        manager.abandonFocus()
                    }

                    -2 -> {
                        // A duckable loss only records state 3 and leaves the player alone. A
                        // plain transient loss notifies the player with code 0 and then records
                        // state 2.
                        if (focus != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            manager.setFocusState(3)
                        } else {
                            (manager.listener as BaseFragment?)?.player?.let {
                                val s = it.isPlayWhenReady()
                                it.updatePlayWhenReady(0, s, if (s) 2 else 1)
                            }
                            manager.setFocusState(2)
                        }
                    }
                }
            }

            // =========================================================
            // 🧱 CALLBACK DISPATCH
            // =========================================================
            1 -> {

                val list = target as SaveCallback

                list.onEvent(arg)
            }

            // =========================================================
            // 📦 SIDE SHEET STATE DISPATCH
            // =========================================================
            2 -> {

                @Suppress("UNCHECKED_CAST")
                val behavior = target as SideSheetBehavior<View>

                // The sheet's view reference can be empty, and then the state change is skipped.
                val view = behavior.p.get()
                if (view != null) {
                    behavior.z(view, arg, false)
                }
            }

            // =========================================================
            // 🔁 LOGIN REGION SELECTION
            // =========================================================
            else -> {

                val activity = target as LoginActivity

                // The raw value is stored before the lookup, so a value that matches no region is
                // still kept on the activity.
                activity.selectedRegionValue = arg

                // A value that matches no entry's value falls back to Region2.NA.
                val selectedRegion =
                    Region2.entries.firstOrNull { it.value == arg }
                        ?: Region2.NA

                val accountViewModel =
                    activity.accountViewModel()

                accountViewModel.setRegion(selectedRegion)

                val repository =
                    activity.dependencies().apiRepository() as ApiRepository

                // Both factories are rebuilt after setRegion has run. The base URL is assigned
                // only when it differs, but a new service is created each time, even when the URL
                // is unchanged.
                repository.classroomServiceFactory().apply {
                    val url = repository.ktCommon.value.baseUrl()
                    if (baseUrl != url) {
                        baseUrl = url
                    }
                    service = ClassroomServiceFactory.create()
                }

                repository.unAuthServiceFactory().apply {
                    val url = repository.ktCommon.value.baseUrl()
                    if (baseUrl != url) {
                        baseUrl = url
                    }
                    service = UnAuthServiceFactory.create()
                }

                // The shared state is reset only after both services have been replaced.
                activity.ktCommon.value.reset()

                activity.applyRegion()

                val settings = activity.loginSettings.value as LoginSettingsImpl
                // The login settings are written out before the overlay is hidden and login
                // continues.
                StoreWriter.write(settings.preferences.dataStore, false, true, SettingsCallback(0))

                (activity.binding.progressOverlay as FrameLayout).visibility = View.GONE

                // Login resumes last, once the region, services, settings and overlay have all
                // been updated.
                activity.continueLogin()
            }
        }
    }
}
