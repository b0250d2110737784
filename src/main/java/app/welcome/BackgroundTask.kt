/*
 * Runs one of several deferred actions chosen by kind, casting target to the type that action
 * needs: throwing an exception whose message is the target string, reporting a null result to a
 * callback, opening HomeActivity from the login screen, cancelling a login and showing an alert,
 * or showing a welcome-back bar on the home screen. Each branch casts unchecked, so the caller
 * must pair each kind with a matching target or the cast throws. Any kind other than 0 to 4 falls
 * into the welcome branch. That branch builds a BarState, gets a MelvoLin view from MultiHandler,
 * and either adds it to the window or passes it to the dismiss call of a bar that is already
 * visible.
 */
package app.welcome

import android.content.Intent
import android.view.ViewGroup
import app.api.AppHelper
import app.auth.LoginHandler
import app.browser.ModeAdapter
import app.classroom.util.WelcomeNotifyView
import app.dispatch2.NotifyShowTask
import app.home2.MultiHandler
import app.login.LoginController
import app.melvolin.BarState
import app.melvolin.HideTask
import app.melvolin.MelvoLin
import app.melvolin.NotifyAnimation
import app.result.ResultCallback
import app.session.LoginSession
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.LoginActivity
import com.brivolin.androidClassroom.LoginPreviousEntryActivity
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R

class BackgroundTask(val target: Any?, val kind: Int) : Runnable {

    // the text argument is not used
    constructor(handler: LoginHandler, text: String) : this(handler, 2)

    /**
     * Branches only on kind; nothing else in the object changes between runs, so running the same
     * task twice repeats the same action.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The target must be a String, which becomes the exception message; a null or
                // non-String target fails the cast before the exception is built.
                throw RuntimeException(target as String)
            }
            1 -> {
                // The cast is nullable, so a null target makes this branch do nothing; a set
                // callback always receives null as its result.
                val cb = target as ResultCallback<*>?
                cb?.onResult(null)
            }
            2 -> {
                val handler = target as LoginHandler
                // The handler's activity must be a LoginActivity, which is the context the
                // HomeActivity intent is built from.
                val activity = handler.activity as LoginActivity
                val i = Intent(activity, HomeActivity::class.java)
                // Opens HomeActivity without the usual transition animation.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(i)
            }
            3 -> {
                val session = target as LoginSession
                val activity = session.activity as LoginActivity
                // Cancels the running login first, then launches an alert built from the
                // strFirewall text through the activity's launcher, with no launch options.
                LoginActivity.cancelLogin(activity)
                activity.launcher.launch(
                    AppHelper.createAlertIntent(
                        activity,
                        activity.getString(R.string.strFirewall)
                    ),
                    null
                )
            }
            4 -> {
                val ctrl = target as LoginController
                val activity = ctrl.activity as LoginPreviousEntryActivity
                // Same as kind 3, but for LoginPreviousEntryActivity, which leaves the playground
                // while cancelling the login.
                activity.leavePlaygroundAndCancelLogin()
                activity.launcher.launch(
                    AppHelper.createAlertIntent(
                        activity,
                        activity.getString(R.string.strFirewall)
                    ),
                    null
                )
            }
            else -> {
                // Every kind that is not 0 to 4 lands here, and its target must be the
                // MyApplication instance.
                val app: MyApplication = (target as MyApplication)
                val homeActivity = app.homeActivity
                // Stops when no home activity is registered or when it is finishing or destroyed,
                // so no bar is attached to a window that is going away.
                if (homeActivity == null || homeActivity.isFinishing() || homeActivity.isDestroyed) return
                if (homeActivity.getAuthManager().currentUser() != null) {
                    val teacher = homeActivity.getAuthManager().currentUser()
                    // The teacher's first and last names are joined with one space, so fname
                    // "First" and lname "Last" give "First Last", which is then placed into the
                    // strWelcomeBackFormat string.
                    val name = String.format("%s %s", teacher!!.fname, teacher!!.lname)
                    val welcomeMessage =
                        homeActivity.getString(R.string.strWelcomeBackFormat, name)
                    val imageUrl = teacher.photo
                    val barState = BarState()
                    barState.y0 = NotifyAnimation.slide_in_from_top
                    barState.x1 = NotifyAnimation.slide_in_from_bottom
                    barState.y1 = NotifyAnimation.slide_out_to_top
                    barState.flags = NotifyAnimation.slide_out_to_bottom
                    barState.x0 = R.layout.welcome_notify
                    // The WelcomeNotifyView receives the teacher, the teacher's photo value and
                    // the formatted message.
                    barState.config = WelcomeNotifyView(
                        homeActivity,
                        teacher,
                        imageUrl,
                        welcomeMessage
                    )
                    barState.timestamp = 5000L
                    barState.active = true
                    barState.enabled = true
                    barState.tracker = ModeAdapter(18)
                    // MultiHandler builds the bar from barState; when its target is null, nothing
                    // is shown.
                    val melvolin =
                        MultiHandler(homeActivity, barState).target as MelvoLin?
                    if (melvolin != null) {
                        // The bar goes into the window's decor view unless the gravity check below
                        // switches it to the app's content view.
                        var parent = homeActivity.window.decorView as ViewGroup
                        val appParent = parent
                            .findViewById<ViewGroup>(android.R.id.content)
                        if (melvolin.parent == null) {
                            // 80 is the value of Gravity.BOTTOM; with that gravity, the bar is
                            // placed in the content view instead of the decor view.
                            if (melvolin.gravity == 80) {
                                parent = appParent
                            }
                            if (melvolin.parent == null) {
                                // Scans from the topmost child down, so the newest MelvoLin already
                                // in the parent is found first.
                                var j = parent.childCount - 1
                                var k: Int
                                // Example: children MelvoLin A (visible), a plain view, and
                                // MelvoLin B (visible) at 0, 1 and 2. The scan finds B at 2, the
                                // inner loop hides A, then B is dismissed and handed the new bar.
                                while (j >= 0) {
                                    val child = parent.getChildAt(j)
                                    if (child is MelvoLin) {
                                        if (!child.hidden) {
                                            // hide an older visible bar
                                            k = 0
                                            // Only the first visible MelvoLin beneath the found one
                                            // is hidden, because of the break.
                                            while (k < j) {
                                                val child2 = parent.getChildAt(k)
                                                if (child2 is MelvoLin) {
                                                    if (!child2.hidden) {
                                                        // Marking the bar hidden first means later scans
                                                        // skip it; after that, every callback and message
                                                        // queued on its handler is dropped.
                                                        child2.hidden = true
                                                        child2.uiHandler.removeCallbacksAndMessages(null)
                                                        val cb = child2.callback
                                                        if (cb != null) {
                                                            // Reports state 4 to the bar's callback before the
                                                            // hide is scheduled.
                                                            cb.onStateChange(4)
                                                        }
                                                        // Hides the bar with HideTask(child2, 1) 200 ms
                                                        // later, on the same handler whose queue was just
                                                        // cleared.
                                                        child2.uiHandler.postDelayed(
                                                            HideTask(child2, 1),
                                                            200
                                                        )
                                                        break
                                                    }
                                                }
                                                k++
                                            }
                                            // dismiss this bar, passing on the new one
                                            child.dismiss(
                                                NotifyShowTask(
                                                    child.callback,
                                                    parent,
                                                    melvolin,
                                                    13
                                                )
                                            )
                                            // Returning here means the new bar is not added to the
                                            // parent in this run; it reaches the view tree only
                                            // through the NotifyShowTask given to dismiss.
                                            return
                                        }
                                    }
                                    j--
                                }
                                // Reached only when no visible MelvoLin is in the parent, so the
                                // new bar is added directly.
                                parent.addView(melvolin)
                            }
                        }
                    }
                }
            }
        }
    }
}
