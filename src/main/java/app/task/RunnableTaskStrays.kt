/*
 * Packs many unrelated posted jobs into one Runnable whose behaviour is fixed at construction by
 * taskId, with target as the only state it carries. Some branches hand work on. Branch 0 re-posts
 * itself on the view's animation timeline. Branch 23 drains tasks in a loop and re-submits itself
 * to the executor when one throws. Branch 5 posts a RunnableTask of kind 4 built around this
 * instance. Ids with no branch of their own, 12 and 13 among them, fall to the else branch and are
 * cast to t6_2.
 */
package app.task

import app.task.e_2
import android.content.ComponentName
import android.content.Intent
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.f0_2
import app.gallery.r_2
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.CallbackTask
import com.brivolin.androidClassroom.uicomponent.Camera.PhotoTakeActivity
import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity
import com.soundcloud.android.crop.CropImageActivity
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import app.analytics.a1_2
import app.analytics.b3_2
import app.analytics.g3_2
import app.analytics.h4_2
import app.analytics.i2_2
import app.analytics.i4_2
import app.analytics.j3_2
import app.analytics.k3_2
import app.analytics.l3_2
import app.analytics.m1_2
import app.analytics.n3_2
import app.analytics.q3_2
import app.analytics.r3_2
import app.analytics.s3_2
import app.analytics.x3_2
import app.analytics.z0_2
import p.j1_2
import qi.k1_2
import qi.t6_2
import t9.y_2
import x0.m0_2

/**
 * Library internals (list auto-scroll, LiveData posting, image cropping, drawer peeking, Rx and
 * work-manager steps) that the first commit merged into RunnableTask; kept out of the build.
 * Runs one of many small jobs on target, chosen by taskId; each branch casts target to the type
 * that branch expects, so a wrong pairing fails with ClassCastException.
 */
class RunnableTaskStrays(@JvmField val target: Any?, @JvmField val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                // One auto-scroll step; reschedules itself while scrolling continues
                val helper = target as e_2
                // K gates the whole step: once it is cleared below, the step neither scrolls nor
                // re-posts, so auto-scrolling stops.
                if (helper.K) {
                    val scroller = helper.w
                    if (helper.I) {
                        helper.I = false
                        val start = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = start
                        scroller.g = -1L
                        scroller.f = start
                        scroller.h = 0.5f
                    }
                    // Stops when a stop time g has been set and more than i ms have passed since
                    // it, or when helper.e() returns false.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !helper.e()) {
                        helper.K = false
                    } else {
                        val view = helper.y
                        // J requests a single ACTION_CANCEL, so the view ends any gesture it was
                        // tracking before the list is moved by code.
                        if (helper.J) {
                            helper.J = false
                            val now = SystemClock.uptimeMillis()
                            // ACTION_CANCEL
                            val event = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                            view.onTouchEvent(event)
                            event.recycle()
                        }
                        // f holds the time of the previous step; zero means start() never ran, so
                        // there is no elapsed time to measure.
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.a(currentTime)
                        val elapsed = currentTime - scroller.f
                        // f moves to now so the next step measures only its own elapsed time.
                        scroller.f = currentTime
                        // The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v is
                        // 0.5, then is scaled by d; e.g. 16 ms elapsed, v 0.5 and d 2 give a delta
                        // of 32.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                        helper.M.scrollListBy(delta)
                        m0_2.a
                        // Re-posts this same runnable for the next animation frame; the chain ends
                        // only through the K check above.
                        view.postOnAnimation(this)
                    }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val liveData = target as f0_2<Any?>
                // Swaps the pending value for the marker f0_2.k_2 while holding the lock on a,
                // then passes it to h after the lock is released, so h never runs under that lock.
                val pending = synchronized(liveData.a) {
                    val value = liveData.f
                    liveData.f = f0_2.k_2
                    value
                }
                liveData.h(pending)
            }
            2 -> {
                val dispatcher = r_2.b()
                // Arguments go out in a fixed order, item.x.a.b then item.w, spread into c's
                // varargs.
                val args = arrayOfNulls<Any>(2)
                val item = target as bg.i_2
                args[0] = item.x.a.b
                args[1] = item.w
                dispatcher.c(19, *args)
            }
            3 -> {
                val pair = target as cc.c_2
                val success = pair.x as Boolean
                val job = pair.y as bg.j_2
                // Success sends code 20 with the job's key a.b; failure sends code 21 with the key
                // and 2, where branch 4 sends 21 with the key and 1.
                if (success) {
                    r_2.b().c(20, job.a.b)
                } else {
                    r_2.b().c(21, job.a.b, 2)
                }
            }
            4 -> r_2.b().c(21, ((target as RunnableTask).target as bg.j_2).a.b, 1)
            5 -> {
                val job = target as bg.j_2
                // The job's key a.b is removed from g.l_2 before the RunnableTask of kind 4
                // wrapping this instance is posted.
                job.g.l_2.remove(job.a.b)
                bg.a_2.g(RunnableTask(this, 4))
            }
            6 -> (target as c3.o_2).d()
            7 -> {
                val manager = target as com.bumptech.glide.m_2
                manager.y.n(manager)
            }
            8 -> {
                val client = target as fe.n_2
                // The outer lock on client is held while a() is checked and b is set, so the two
                // happen together; the inner synchronized on the same monitor simply re-enters it.
                val canRetry = synchronized(client) {
                    val ready = client.a()
                    if (ready) {
                        synchronized(client) {
                            client.b = true
                        }
                    }
                    ready
                }
                if (canRetry) {
                    val metadata = client.q.c()
                    val now = System.currentTimeMillis()
                    // While now is still before metadata.b, only h() is called; e.g. a metadata.b
                    // one minute ahead takes this path instead of starting the id and token tasks.
                    if (Date(now).before(metadata.b)) {
                        client.h()
                    } else {
                        val installations = client.k as ld.d_2
                        val idTask = installations.e()
                        val tokenTask = installations.c()
                        // The id and token tasks are combined by G; the continuation e9.a_2 gets
                        // the client and both tasks, and its result is wrapped by G again before
                        // b3.f_2 is attached on client.h.
                        val allTask = cc.a_2.G(idTask, tokenTask)
                        val connectTask = allTask.e(client.h, e9.a_2(client, idTask, tokenTask, 2))
                        cc.a_2.G(connectTask).d(client.h, b3.f_2(8, client, connectTask))
                    }
                }
            }
            9 -> (target as g1.e_2).p(0)
            10 -> {
                val activity = (target as g6.l).x as CropImageActivity
                // The crop setup runs only when activity.I is set; the invalidate and the
                // single-highlight check below run either way.
                if (activity.I != null) {
                    val view = activity.J
                    val highlight = ih.f_2(view)
                    val width = activity.I.f()
                    val height = activity.I.d()
                    val imageRect = Rect(0, 0, width, height)
                    // The box starts at four fifths of the shorter side, with integer division: a
                    // 1000x600 image gives 480.
                    var cropWidth = Math.min(width, height) * 4 / 5
                    val aspectX = activity.y
                    val cropHeight: Int
                    // With both aspect values non-zero, the larger aspect side keeps the full size
                    // and the other shrinks: 16:9 with size 480 gives height 9*480/16 = 270, and
                    // 9:16 gives width 270 and height 480. A zero aspect value gives a square.
                    if (aspectX != 0) {
                        val aspectY = activity.z
                        if (aspectY != 0) {
                            if (aspectX > aspectY) {
                                cropHeight = aspectY * cropWidth / aspectX
                            } else {
                                val scaledWidth = aspectX * cropWidth / aspectY
                                cropHeight = cropWidth
                                cropWidth = scaledWidth
                            }
                        } else {
                            cropHeight = cropWidth
                        }
                    } else {
                        cropHeight = cropWidth
                    }
                    // Centres the box: for a 1000x600 image and a 480x270 box, left is 260 and top
                    // is 165.
                    val left = (width - cropWidth) / 2
                    val top = (height - cropHeight) / 2
                    val cropRect = RectF(
                        left.toFloat(),
                        top.toFloat(),
                        (left + cropWidth).toFloat(),
                        (top + cropHeight).toFloat()
                    )
                    // The highlight gets a copy of the view's unrotated matrix, so later changes
                    // to the view's Matrix object do not reach it.
                    val unrotatedMatrix = activity.J.getUnrotatedMatrix()
                    // Aspect locking is on only when both aspect values are non-zero, the same
                    // condition that sized the box above.
                    val maintainAspect = activity.y != 0 && activity.z != 0
                    highlight.c = Matrix(unrotatedMatrix)
                    highlight.a = cropRect
                    highlight.d = RectF(imageRect)
                    highlight.n = maintainAspect
                    // o keeps the starting width-to-height ratio of the box, 480/270 ≈ 1.78 in the
                    // example.
                    highlight.o = highlight.a.width() / highlight.a.height()
                    highlight.b = highlight.a()
                    highlight.e.setARGB(125, 50, 50, 50)
                    val outlinePaint = highlight.f
                    outlinePaint.style = Paint.Style.STROKE
                    outlinePaint.isAntiAlias = true
                    // q and p are 2 and 12 multiplied by the display density, e.g. 6 and 36 at
                    // density 3.
                    highlight.q = 2.0f * highlight.h.resources.displayMetrics.density
                    val handlePaint = highlight.g
                    handlePaint.color = highlight.k
                    handlePaint.style = Paint.Style.FILL
                    handlePaint.isAntiAlias = true
                    highlight.p = 12.0f * highlight.h.resources.displayMetrics.density
                    highlight.l = ih.e_2.None
                    val imageView = activity.J
                    imageView.H.add(highlight)
                    imageView.invalidate()
                }
                activity.J.invalidate()
                // Only when H holds exactly one highlight does it become the activity's K and get
                // flagged r; with zero or several, K is left as it was.
                if (activity.J.H.size == 1) {
                    activity.K = activity.J.H[0] as ih.f_2
                    activity.K.r = true
                }
            }
            11 -> {
                val dialogJob = target as ih.c_2
                // The job first removes itself from w.w, then dismisses x only while x.window is
                // non-null.
                dialogJob.w.w.remove(dialogJob)
                if (dialogJob.x.window != null) {
                    dialogJob.x.dismiss()
                }
            }
            14 -> {
                val repeater = target as m8.b_2
                // c runs on every pass; e is re-posted on b after a ms only while d is set, so
                // clearing d stops the repetition after the current run.
                repeater.c.invoke()
                if (repeater.d.get()) {
                    repeater.b.postDelayed(repeater.e, repeater.a)
                }
            }
            15 -> {
                // Peek the drawer on the callback's edge
                val callback = target as n1.f_2
                val peekDistance = callback.f.o
                val gravity = callback.e
                // Gravity values 3 and 5 are Gravity.LEFT and Gravity.RIGHT.
                val leftEdge = gravity == 3
                val drawer = callback.h
                val toCapture: View?
                val childLeft: Int
                if (leftEdge) {
                    toCapture = drawer.d(3)
                    // On the left, a drawer 300 wide with peek 20 is placed at -300 + 20 = -280,
                    // leaving 20 showing; on the right, its left edge becomes the parent width
                    // minus the peek.
                    childLeft = (if (toCapture != null) -toCapture.width else 0) + peekDistance
                } else {
                    toCapture = drawer.d(5)
                    childLeft = drawer.width - peekDistance
                }
                // Moves the drawer only if it is hidden further than the peek position and
                // drawer.g returns 0; a drawer already further out is not pulled back.
                if (toCapture != null && (leftEdge && toCapture.left < childLeft || !leftEdge && toCapture.left > childLeft)
                    && drawer.g(toCapture) == 0
                ) {
                    val layoutParams = toCapture.layoutParams as n1.d_2
                    callback.f.s(toCapture, childLeft, toCapture.top)
                    layoutParams.c = true
                    drawer.invalidate()
                    // Picks the drawer on the other edge, 5 when this one is 3 and 3 otherwise,
                    // and hands it to b().
                    val otherDrawer = drawer.d(if (gravity != 3) 3 else 5)
                    if (otherDrawer != null) {
                        drawer.b(otherDrawer)
                    }
                    // N makes the cancel go to all children only once; it is set right after the
                    // loop.
                    if (!drawer.N) {
                        val now = SystemClock.uptimeMillis()
                        // ACTION_CANCEL sent to every child
                        val cancelEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                        val childCount = drawer.childCount
                        for (i in 0 until childCount) {
                            drawer.getChildAt(i).dispatchTouchEvent(cancelEvent)
                        }
                        cancelEvent.recycle()
                        drawer.N = true
                    }
                }
            }
            16 -> (target as a1_2).a.B()
            17 -> {
                val service = (target as k3_2).c
                val context = (service.w as m1_2).w
                // Builds a ComponentName for the service class named in the string within context
                // w and passes it, with service, to l3_2.d1.
                l3_2.d1(service, ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"))
            }
            18 -> {
                val service = ((target as j3_2).x as k3_2).c
                val worker = (service.w as m1_2).F
                m1_2.f(worker)
                worker.U0(b3_2(service, 2))
            }
            19 -> {
                val job = target as q3_2
                val tracker = job.y.y as s3_2
                tracker.K0()
                val scion = tracker.w as m1_2
                val logger = scion.E
                m1_2.f(logger)
                logger.I.b("Application going to the background")
                val prefs = scion.D
                m1_2.d(prefs)
                prefs.P.a(true)
                tracker.K0()
                tracker.z = true
                val config = scion.C
                // Only when config.Y0() is false is session b given the elapsed time x with both
                // flags false, followed by a() on its y.
                if (!config.Y0()) {
                    val elapsed = job.x
                    val session = tracker.B
                    session.b(elapsed, false, false)
                    (session.y as r3_2).a()
                }
                val backgroundLogger = scion.E
                m1_2.f(backgroundLogger)
                val timestamp = job.w
                backgroundLogger.H.c(timestamp, "Application backgrounded at: timestamp_millis")
                val connector = scion.L
                m1_2.e(connector)
                connector.K0()
                connector.L0()
                val connectorScion = connector.w as m1_2
                val service = connectorScion.m()
                service.K0()
                service.L0()
                var shouldDispatch = true
                // Dispatch is skipped only when X0() is true and R1() is below 242600; in every
                // other case it goes ahead.
                if (service.X0()) {
                    val utils = (service.w as m1_2).H
                    m1_2.d(utils)
                    if (utils.R1() < 242600) {
                        shouldDispatch = false
                    }
                }
                if (shouldDispatch) {
                    val dispatchService = connectorScion.m()
                    dispatchService.K0()
                    dispatchService.L0()
                    val appInfo = dispatchService.Y0(true)
                    dispatchService.b1(g3_2(dispatchService, appInfo, 2))
                }
                // When the check passes, the minimum latency is 1000 ms if A1 accepts the package
                // name and config.y; otherwise it is what S0 reads for the package under
                // na.f0_2.E. T.P0 then schedules with it.
                if (config.X0(null, na.f0_2.S0)) {
                    val utils = scion.H
                    m1_2.d(utils)
                    val context = scion.w
                    val latency: Long = if (utils.A1(context.packageName, config.y)) {
                        1000L
                    } else {
                        config.S0(context.packageName, na.f0_2.E)
                    }
                    m1_2.f(backgroundLogger)
                    backgroundLogger.J.c(latency, "[sgtm] Scheduling batch upload with minimum latency in millis")
                    m1_2.c(scion.T)
                    scion.T.P0(latency)
                }
            }
            20 -> {
                val uploader = target as h4_2
                uploader.i0().K0()
                uploader.G = a.a_2(uploader)
                // Each component is created, initialised with M0() and only then stored on
                // uploader, one after another in this order.
                val store = na.n_2(uploader)
                store.M0()
                uploader.y = store
                val config = uploader.f0()
                val provider = uploader.w
                y_2.g(provider)
                config.z = provider
                val sessionComponent = n3_2(uploader)
                sessionComponent.M0()
                uploader.E = sessionComponent
                val component = na.c_2(uploader)
                component.M0()
                uploader.B = component
                val loader = z0_2(uploader, 1)
                loader.M0()
                uploader.D = loader
                val x3Component = x3_2(uploader)
                x3Component.M0()
                uploader.A = x3Component
                uploader.z = a1_2(uploader)
                if (uploader.N != uploader.O) {
                    val logger = uploader.S()
                    logger.B.d(uploader.N, uploader.O, "Not all upload components initialized")
                }
                uploader.I.set(true)
                uploader.S().J.b("UploadController is now fully initialized")
                uploader.i0().K0()
                val initStore = uploader.y
                h4_2.H(initStore)
                initStore.c1()
                val triggerStore = uploader.y
                h4_2.H(triggerStore)
                triggerStore.K0()
                triggerStore.L0()
                if (triggerStore.v1()) {
                    val staleAge = na.f0_2.u0
                    // Stale rows are deleted only when the age u0 is non-zero. The SQL removes
                    // rows whose timestamp differs from now by more than that age in either
                    // direction, e.g. an age of 86400000 removes rows over a day old or over a day
                    // ahead.
                    if ((staleAge.a(null) as Long) != 0L) {
                        val database = triggerStore.G1()
                        val storeScion = triggerStore.w as m1_2
                        val deleted = database.delete(
                            "trigger_uris",
                            "abs(timestamp_millis - ?) > cast(? as integer)",
                            arrayOf(System.currentTimeMillis().toString(), staleAge.a(null).toString())
                        )
                        if (deleted > 0) {
                            val logger = storeScion.E
                            m1_2.f(logger)
                            logger.J.c(deleted, "Deleted stale trigger uris. rowsDeleted")
                        }
                    }
                }
                // When D reads 0, w0() runs and D is then set to the current time, so this happens
                // only while D is still 0.
                if (uploader.E.D.f() == 0L) {
                    val firstRun = uploader.E.D
                    uploader.w0()
                    firstRun.g(System.currentTimeMillis())
                }
                uploader.B()
            }
            21 -> {
                val scion = target as m1_2
                val utils = scion.H
                m1_2.d(utils)
                utils.K0()
                // Registration goes on only when S1() returns exactly 1; any other value is just
                // logged.
                if (utils.S1() == 1L) {
                    val connector = scion.L
                    m1_2.e(connector)
                    connector.K0()
                    // A pending H is run through a() before a new thread is started with i2_2 for
                    // the connector.
                    val pending = connector.H
                    if (pending != null) {
                        pending.a()
                    }
                    m1_2.e(connector)
                    Thread(i2_2(connector, 3)).start()
                } else {
                    val logger = scion.E
                    m1_2.f(logger)
                    logger.E.b("registerTrigger called but app not eligible")
                }
            }
            22 -> {
                val scion = (target as e6.d_2).b as m1_2
                m1_2.c(scion.T)
                // Schedules through T.P0 with the Long read from na.f0_2.D.
                scion.T.P0(na.f0_2.D.a(null) as Long)
            }
            // Loops until runner.c(), called under the runner's lock, returns null; each task then
            // runs outside that lock.
            23 -> while (true) {
                val runner = target as nn.c_2
                val task = synchronized(runner) {
                    runner.c()
                } ?: return
                val queue = task.c!!
                val currentRunner = target as nn.c_2
                // Timing is taken only when FINE logging is on; otherwise startNanos is -1 and
                // never read.
                val loggable = nn.c_2.i.isLoggable(Level.FINE)
                val startNanos: Long
                if (loggable) {
                    queue.a.a
                    startNanos = System.nanoTime()
                    tn.l.f(task, queue, "starting")
                } else {
                    startNanos = -1L
                }
                try {
                    nn.c_2.a(currentRunner, task)
                } catch (e: Throwable) {
                    // When a task throws, this runnable is first handed to the executor so
                    // draining goes on in another run, then the error is rethrown, ending this
                    // loop; the finally logs the failed run's time.
                    try {
                        (currentRunner.a.x as ThreadPoolExecutor).execute(this)
                        throw e
                    } finally {
                        if (loggable) {
                            queue.a.a
                            tn.l.f(task, queue, "failed a run in " + tn.l.m(System.nanoTime() - startNanos))
                        }
                    }
                }
                if (loggable) {
                    queue.a.a
                    tn.l.f(task, queue, "finished run in " + tn.l.m(System.nanoTime() - startNanos))
                }
            }
            24 -> {
                val view = target as j1_2
                // H is cleared before drawableStateChanged(), so the refresh sees it as null.
                view.H = null
                view.drawableStateChanged()
            }
            25 -> {
                val searchText = target as SearchAutoComplete
                // B is a one-shot request: the keyboard is asked for once and B is cleared, so a
                // repeated post does nothing.
                if (searchText.B) {
                    (searchText.context.getSystemService("input_method") as InputMethodManager)
                        .showSoftInput(searchText, 0)
                    searchText.B = false
                }
            }
            26 -> {
                // Nothing happens unless both the toolbar's w and its P are present.
                val menuView = (target as Toolbar).w
                if (menuView != null) {
                    val presenter = menuView.P
                    if (presenter != null) {
                        presenter.l()
                    }
                }
            }
            // z is read and j() called while the lock on y is held, so j() runs under that lock.
            27 -> synchronized((target as qa.l).y) {
                val listener = (target as qa.l).z as qa.b_2?
                if (listener != null) {
                    listener.j()
                }
            }
            28 -> {
                val observer = target as k1_2
                try {
                    // dispose() on z sits in finally, so it runs even when onComplete() throws.
                    observer.w.onComplete()
                } finally {
                    observer.z.dispose()
                }
            }
            else -> (target as t6_2).y.dispose()
        }
    }

    /**
     * The flag is ignored; this constructor always sets taskId 16.
     */
    constructor(uploader: a1_2?, flag: Boolean) : this(uploader, 16)

    /**
     * Options are ignored; taskId is always 20, which runs the initialisation in branch 20.
     */
    constructor(uploader: h4_2?, options: i4_2?) : this(uploader, 20)

}
