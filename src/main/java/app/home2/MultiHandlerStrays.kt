/*
 * One class implements many unrelated callback interfaces, and each constructor stores a kind
 * number and a target object that the callbacks later read. Most callbacks ignore the kind and
 * cast the target to the one type they need, so an instance only works for the callbacks whose
 * target type it was built with. Only accept and get branch on the kind, and the constructor
 * taking just a kind uses it to choose what target to build. The notification constructor builds
 * and configures a whole notification view at construction time. The passkey path in onPostMessage
 * unwraps a web message, parses its JSON and checks frame, scheme and host before it launches a
 * credential task.
 */
package app.home2

import accessibility.ViewCommand

import album.CameraMenuHandler

import albumres.AlbumIds

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.impl.WorkDatabase

import api.ResultCallback

import auth.AuthHolder

import authcore.Endpoints

import avatar.AvatarPlaceholder

import boundary.BoundaryReflection

import cache.CacheStrategy

import calls.RemoteCall

import child.ChildProfileFragment

import com.frontegg.android.exceptions.FronteggException
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView
import com.brivolin.droidsdk.model.ChildProfileResponse
import com.yanzhenjie.album.app.album.AlbumActivity

import config.ConfigFactory

import content.ContextStore

import coroutines.Launcher
import coroutines.SuspendContinuation

import app.list.SubscribeAction

import events.EventSink

import functions.Callback

import headers.ArrayCollector
import headers.HeaderReader

import identity.IdentityCallback
import identity.IdentityClient
import identity.IdentityParcels
import identity.IdentityProxy
import identity.IdentityRequest

import inject.InstanceFactory
import inject.InstanceProvider

import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.TimeUnit

import literals.ClassLiteral

import measure.ConsentParser
import measure.ConsentState
import measure.DeferredTask
import measure.EventLogger
import measure.IdlePool
import measure.MeasurementHost
import measure.MeasurementService

import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.ShownMenu

import metadata.AnnotationVisitor
import metadata.ArrayVisitor

import names.ClassRef
import names.SimpleName

import notify.NotifyAttrs
import notify.NotifyColors
import notify.NotifyConfig
import notify.NotifyDimens
import notify.NotifyIds
import notify.NotifyLayouts
import notify.NotifyRunnable
import notify.NotifyView

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

import passkey.PasskeyWebListener

import peers.PeerFactory

import popup.PopupMenuHelper

import ports.PortHolder

import providers.StoreSupplier

import registry.Registry

import remote.ApiClient
import remote.CallbackBinder

import repo.Repository

import requests.ServiceRequest

import rx.BiMapper
import rx.Mapper

import scheduling.Scheduler

import scopes.ScopeImpl

import service.ParcelSupport
import service.ServiceClient
import service.ServiceProxy

import services.ContextService

import storage.KeyValueStore

import store.StoreClient

import tasks.CompletionListener
import tasks.PendingResult
import tasks.ResultSource

import text.Texts

import themes.ThemeColors

import ui.TextStyler
import ui.Toasts

import video.DisplayHelper

import webauthn.CreateCredentialTask
import webauthn.GetCredentialTask
import webauthn.ReplyChannel

import webmsg.WebMessageData

import widget.MenuHoverListener
import app.util.LayoutHelper

/**
 * Shared implementation of many callbacks; [kind] selects the behaviour and [target] holds its state.
 */
/**
 * Library internals (web-message and measurement listeners, menu hover, Kotlin reflection
 * visitors, work-database and consent helpers) that the first commit merged into MultiHandler; no
 * screen uses them. Kept out of the build.
 */
class MultiHandlerStrays : WebMessageListenerBoundaryInterface, ViewCommand, RemoteCall, DisplayHelper, ResultCallback,
    CompletionListener, InstanceProvider, Mapper, EventSink, EventLogger, MenuHoverListener, AnnotationVisitor,
    MenuCallback {
    /**
     * Read by accept (4 takes the binder-parcel branch, any other value the identity branch), by
     * get (15 builds a ContextService, any other value a Repository) and by the kind-only
     * constructor to pick its target; the other callbacks never read it.
     */
    @JvmField
    val kind: Int

    /**
     * Set once per constructor. Each callback casts it to its own expected type, so calling a
     * callback on an instance whose target has another type throws ClassCastException.
     */
    @JvmField
    val target: Any?

    constructor(client: ApiClient, request: ServiceRequest) {
        // Kind 4 sends accept down the parcel branch, which reads this request back from the
        // target; the client argument is not kept.
        kind = 4
        target = request
    }

    /**
     * Pairs any kind with any target without checking them, so the caller must choose a kind and a
     * target type that match the callbacks it will invoke.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(context: Context) {
        // Kind 9 with a ContextStore target wrapping the given context; no callback shown here
        // branches on 9.
        kind = 9
        val factory = ConfigFactory(6)
        target = ContextStore(context, factory)
    }

    constructor(workDatabase: WorkDatabase) {
        // Kind 8 keeps the work database as the target; no shown callback casts the target to
        // WorkDatabase.
        kind = 8
        target = workDatabase
    }

    constructor(callback: Callback) {
        // Kind 11 keeps the callback as the target.
        kind = 11
        target = callback
    }

    /**
     * All notification setup runs here: inflating the view, binding children, copying the config,
     * loading both animations and scheduling auto-hide. Constructing the handler is therefore
     * enough to produce a ready view, and possibly a pending dismissal.
     */
    constructor(activity: HomeActivity, config: NotifyConfig) {
        kind = 7
        val notifyView = NotifyView(activity)
        target = notifyView
        val layoutRes = config.layoutRes
        val content = config.content
        // A nonzero layoutRes inflates that custom layout into the notify view; when content is
        // also supplied, the header is filled with an avatar and a title, and the top margin
        // clears the status bar.
        if (layoutRes != 0) {
            View.inflate(notifyView.context, layoutRes, notifyView)
            if (content != null) {
                val childAt = notifyView.getChildAt(0)
                HomeActivity.sessionFlags
                // These casts are non-null, so a custom layout lacking any of these three ids
                // makes findViewById return null and the cast throw.
                val layout = childAt.findViewById<View>(R.id.notify_content) as LinearLayout
                val avatar = childAt.findViewById<View>(R.id.imgUserPhoto) as AvatarView
                val titleView = childAt.findViewById<View>(R.id.tv_title) as TextView
                val host = content.activity
                // getIdentifier returns 0 when the system dimension is not found, so the check
                // falls back to a top margin of 0 instead of reading an invalid resource.
                val identifier = host.resources.getIdentifier("status_bar_height", "dimen", "android")
                LayoutHelper.setTopMargin(layout, if (identifier > 0) host.resources.getDimensionPixelSize(identifier) else 0)
                avatar.setBorderWidth(LayoutHelper.toPx(0, 4.0f))
                val margin = LayoutHelper.toPx(3, 8.0f)
                val layoutParams = avatar.layoutParams
                // Margins apply only when the avatar's params support them; otherwise the same
                // params object is set back unchanged.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.setMargins(margin, margin, margin, margin)
                }
                // Assigning layoutParams again makes the avatar request a new layout, so the
                // margins changed in place take effect.
                avatar.layoutParams = layoutParams
                LayoutHelper.setSquareSizeScaled(avatar, 72.0f, 3)
                // The placeholder is created once and cached on the host activity, and its colour
                // is set only at creation. Later notifications reuse it and only replace the
                // initials.
                if (host.avatarPlaceholder == null) {
                    val created = AvatarPlaceholder("", avatar.initialsSize, "")
                    host.avatarPlaceholder = created
                    created.setColor(host.resources.getColor(R.color.bg_teacher_avatar, null))
                }
                // Non-null here, because the branch above fills the field whenever it was empty.
                val placeholder = host.avatarPlaceholder!!
                val user = content.user
                placeholder.setInitials(user.fname, user.lname)
                com.bumptech.glide.b_2.d(host.applicationContext)
                    .n().M(content.photo).g(CacheStrategy.DEFAULT).c().t(host.avatarPlaceholder).J(avatar)
                TextStyler.resize(titleView, 20.0f, 4)
                titleView.text = content.title
            }
        } else {
            // With no custom layout the library's default notify layout is inflated, and the
            // required-view check below applies to it.
            View.inflate(notifyView.context, NotifyLayouts.layout_notify, notifyView)
        }
        // 80 is the value of Gravity.BOTTOM, so the first child is pinned to the bottom of its
        // LinearLayout parent.
        if (notifyView.getChildAt(0).layoutParams is LinearLayout.LayoutParams) {
            (notifyView.getChildAt(0).layoutParams as LinearLayout.LayoutParams).gravity = 80
        }
        // These lookups are nullable because a custom layout may not contain the default ids; for
        // such a layout the fields can stay null.
        notifyView.container = notifyView.findViewById<View>(NotifyIds.notify) as ViewGroup?
        notifyView.titleView = notifyView.findViewById<View>(NotifyIds.tv_title) as TextView?
        notifyView.messageView = notifyView.findViewById<View>(NotifyIds.tv_message) as TextView?
        notifyView.iconView = notifyView.findViewById<View>(NotifyIds.iv_icon) as ImageView?
        val actionView = notifyView.findViewById<View>(NotifyIds.btn_action) as TextView?
        notifyView.actionView = actionView
        // Only the default layout has to contain all five standard views, and only that layout
        // gets its colours from theme attributes.
        if (layoutRes == 0) {
            if (notifyView.container == null || notifyView.titleView == null || notifyView.messageView == null ||
                notifyView.iconView == null || actionView == null
            ) {
                throw RuntimeException("Your custom notify view is missing one of the default required views")
            }
            val themed = notifyView.context
            // When an attribute is absent, -1 is used as the colour int, which is opaque white.
            // The background instead falls back to the library's default_bg_color.
            val titleColor = ThemeColors.resolve(themed, NotifyAttrs.notifyTitleColor, -1)
            val messageColor = ThemeColors.resolve(themed, NotifyAttrs.notifyMessageColor, -1)
            val actionColor = ThemeColors.resolve(themed, NotifyAttrs.notifyActionColor, -1)
            val backgroundColor = ThemeColors.resolve(
                themed,
                NotifyAttrs.notifyBackgroundColor,
                themed.getColor(NotifyColors.default_bg_color)
            )
            notifyView.titleView.setTextColor(titleColor)
            notifyView.messageView.setTextColor(messageColor)
            notifyView.actionView.setTextColor(actionColor)
            notifyView.container.setBackgroundColor(backgroundColor)
        }
        // The NotifyView itself becomes the container's touch listener, so touches on the
        // notification reach its own handling.
        notifyView.container.setOnTouchListener(notifyView)
        notifyView.duration = config.duration
        // Position is fixed at 48 (Gravity.TOP) whatever the config says. Every position == 80
        // check below therefore takes the top branch.
        notifyView.position = 48
        notifyView.enterAnimRes = config.enterAnimRes
        notifyView.enterAnimResBottom = config.enterAnimResBottom
        notifyView.exitAnimRes = config.exitAnimRes
        notifyView.exitAnimResBottom = config.exitAnimResBottom
        notifyView.primaryAction = config.primaryAction
        notifyView.autoHide = config.autoHide
        notifyView.secondaryAction = config.secondaryAction
        if (notifyView.titleView != null && !TextUtils.isEmpty(null)) {
            notifyView.titleView.visibility = 0
            notifyView.titleView.text = null
            val titleView = notifyView.titleView
            val attrs = intArrayOf(NotifyAttrs.notifyTitleSize)
            val array = notifyView.context.theme.obtainStyledAttributes(attrs)
            val dimensionPixelSize = try {
                array.getDimensionPixelSize(0, 0)
            } finally {
                array.recycle()
            }
            val size = dimensionPixelSize.toFloat()
            if (size > 0.0f) {
                titleView.setTextSize(0, size)
            }
        }
        if (notifyView.messageView != null && !TextUtils.isEmpty(null)) {
            notifyView.messageView.visibility = 0
            notifyView.messageView.text = null
            val messageView = notifyView.messageView
            val attrs = intArrayOf(NotifyAttrs.notifyMessageSize)
            val array = notifyView.context.theme.obtainStyledAttributes(attrs)
            val dimensionPixelSize = try {
                array.getDimensionPixelSize(0, 0)
            } finally {
                array.recycle()
            }
            val size = dimensionPixelSize.toFloat()
            if (size > 0.0f) {
                messageView.setTextSize(0, size)
            }
        }
        if (notifyView.actionView != null) {
            TextUtils.isEmpty(null)
        }
        // The padding comes from the theme's notifyPadding attribute and falls back to the
        // default_padding dimension. The recycle call in finally returns the TypedArray even when
        // the read throws.
        val defaultPadding = notifyView.context.resources.getDimensionPixelSize(NotifyDimens.default_padding)
        val paddingContext = notifyView.context
        val paddingAttrs = intArrayOf(NotifyAttrs.notifyPadding)
        val paddingArray = paddingContext.theme.obtainStyledAttributes(paddingAttrs)
        val padding = try {
            paddingArray.getDimensionPixelSize(0, defaultPadding)
        } finally {
            paddingArray.recycle()
        }
        if (notifyView.position == 80) {
            notifyView.container.setPadding(padding, padding, padding, padding)
        }
        // The enter and exit animation resources are chosen by position; with position 48 the
        // non-bottom variants are loaded.
        val enterRes = if (notifyView.position == 80) notifyView.enterAnimResBottom else notifyView.enterAnimRes
        notifyView.animation = AnimationUtils.loadAnimation(notifyView.context, enterRes)
        val exitRes = if (notifyView.position == 80) notifyView.exitAnimResBottom else notifyView.exitAnimRes
        notifyView.exitAnimation = AnimationUtils.loadAnimation(notifyView.context, exitRes)
        // With autoHide on, a NotifyRunnable is posted to run duration milliseconds later on the
        // view's dismiss handler.
        if (notifyView.autoHide) {
            notifyView.dismissHandler.postDelayed(NotifyRunnable(notifyView, 0), notifyView.duration)
        }
    }

    /**
     * The target is chosen by kind: 3 gives an empty HashMap, 14 an ArrayDeque with initial
     * capacity 16 (the stack used by currentScope, checkComplete and expectScope), 17 an IdlePool
     * measured in minutes, 18 a one-entry map holding a new StoreClient, and any other kind a
     * Registry.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            3 -> HashMap<Any?, Any?>()
            14 -> ArrayDeque<Any?>(16)
            17 -> {
                val unit = TimeUnit.MINUTES
                IdlePool(Scheduler.INSTANCE, unit)
            }
            18 -> {
                val store = StoreClient()
                mapOf(Pair("amazon", store))
            }
            else -> Registry(7)
        }
    }

    /**
     * Returns null for every nested annotation, so none of them is visited.
     */
    override fun visitAnnotation(classId: ClassRef?, name: SimpleName?): AnnotationVisitor? {
        return null
    }

    /**
     * Only used when the target is a PopupMenuHelper whose listener is a CameraMenuHandler. When
     * such a handler exists, the result is true even if the item id matches neither camera entry,
     * so the selection counts as handled.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val handler = (target as PopupMenuHelper).listener as CameraMenuHandler?
        if (handler != null) {
            val itemId = item.itemId
            val cameraImageId = AlbumIds.album_menu_camera_image
            val activity = handler.activity as AlbumActivity
            if (itemId == cameraImageId) {
                AlbumActivity.t0
                activity.H()
            } else if (itemId == AlbumIds.album_menu_camera_video) {
                AlbumActivity.t0
                activity.I()
            }
            return true
        }
        return false
    }

    /**
     * The keys "data" and "filePartClassNames" get a collector in mode 0 and "strings" one in mode
     * 1. Any other array returns null and is skipped.
     */
    override fun visitArray(name: SimpleName): ArrayVisitor? {
        val key = name.asString()
        if ("data" != key && "filePartClassNames" != key) {
            if ("strings" == key) {
                return ArrayCollector(this, 1)
            }
            return null
        }
        return ArrayCollector(this, 0)
    }

    override fun onMenuModeChange(menu: MenuModel) {}

    override fun unregister() {}

    /**
     * Both branches send a request to a remote service and register a callback binder built around
     * the same ResultSource, so the result arrives through that source rather than through a
     * return value.
     */
    override fun accept(client: Any?, source: Any?) {
        val state = target
        when (kind) {
            4 -> {
                val serviceClient = client as ServiceClient
                val resultSource = source as ResultSource
                val callback = CallbackBinder(resultSource)
                val proxy = serviceClient.service() as ServiceProxy
                // The parcel carries the interface token, then the callback binder, then the int 1
                // that marks a non-null parcelable, then the request. The order must match what
                // the remote side reads.
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                ParcelSupport.loaded
                parcel.writeStrongBinder(callback)
                val request = state as ServiceRequest
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                val reply = Parcel.obtain()
                try {
                    // Transaction code 1 with flags 0 is a blocking call. readException rethrows
                    // any exception the remote side wrote into the reply, and finally recycles
                    // both parcels even when transact throws.
                    proxy.remote.transact(1, parcel, reply, 0)
                    reply.readException()
                } finally {
                    parcel.recycle()
                    reply.recycle()
                }
            }
            else -> {
                // Any kind other than 4 lands here: the callback binder and then the request's
                // string data are written into the parcel the proxy supplies, and the parcel is
                // passed back to the proxy with the number 2.
                val identityClient = client as IdentityClient
                val resultSource = source as ResultSource
                val request = state as IdentityRequest
                val callback = IdentityCallback(resultSource)
                val proxy = identityClient.service() as IdentityProxy
                val parcel = proxy.c()
                IdentityParcels.loaded
                parcel.writeStrongBinder(callback)
                parcel.writeString(request.requestData)
                proxy.d(parcel, 2)
            }
        }
    }

    /**
     * Unpacks exactly two arguments for the BiMapper target. A three-element array throws "Array
     * of size 2 expected but got 3", and a non-array input fails the cast.
     */
    override fun apply(input: Any?): Any? {
        val args = input as Array<*>
        if (args.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got " + args.size)
        }
        val first = args[0]
        val second = args[1]
        return (target as BiMapper).combine(first, second)
    }

    /**
     * Bridges a finished task to a suspended coroutine. A non-null error resumes with failure,
     * even if the task was also cancelled; otherwise a cancelled task cancels the continuation,
     * and a completed one resumes with its value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: PendingResult) {
        val error = task.error()
        if (error == null) {
            if (task.canceled) {
                (target as SuspendContinuation<Any?>).cancel(null)
            } else {
                (target as SuspendContinuation<Any?>).resumeWith(Result.success(task.value()))
            }
        } else {
            (target as SuspendContinuation<Any?>).resumeWith(Result.failure(error))
        }
    }

    /**
     * Clears every pending hover callback, finds the hovered menu among the showing menus, and
     * posts a task 200 ms later using that menu as the token. With showing menus [A, B], hovering
     * in A gives index 0, so B is passed as the next menu; hovering in B gives index 2, which is
     * past the end, so null is passed.
     */
    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = target as CascadingPopup
        val handler = popup.hoverHandler
        handler.removeCallbacksAndMessages(null)
        val menus = popup.showingMenus
        val size = menus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (menus[index] as ShownMenu).menu) {
                break
            }
            index++
        }
        // A menu that is not showing returns here, after all pending hover callbacks have already
        // been cleared.
        if (index == -1) {
            return
        }
        index++
        val next = if (index < menus.size) menus[index] as ShownMenu else null
        val task = DeferredTask(this, next, item, menu, 9)
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.hoverHandler.postAtTime(task, menu, uptime)
    }

    /**
     * Reports the window manager's current default display to the listener straight away, as soon
     * as it registers.
     */
    override fun register(listener: SubscribeAction) {
        listener.onDisplayChanged((target as WindowManager).defaultDisplay)
    }

    override fun perform(view: View): Boolean {
        val drawer = target as DrawerLayout
        if (DrawerLayout.k(view) && drawer.g(view) != 2) {
            drawer.b(view)
            return true
        }
        return false
    }

    /**
     * Events without an appId are dropped. If the host has a service, a warning is logged first.
     * Otherwise the event is posted as a DeferredTask on the host's scheduler, so logging happens
     * later on that scheduler and not in this call.
     */
    override fun logEvent(appId: String?, eventName: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val host = target as MeasurementHost
        if (empty) {
            val service = host.service
            if (service != null) {
                val logger = service.logger
                MeasurementService.checkInitialized(logger)
                logger.warnChannel.log(eventName, "AppId not known when logging event")
            }
            return
        }
        host.scheduler().post(DeferredTask(this, appId, eventName, params))
    }

    override fun visitEnd() {}

    /**
     * Each call builds a new object. Kind 15 wraps the context from the InstanceFactory in a
     * ContextService; any other kind wraps the supplier's KeyValueStore in a Repository.
     */
    override fun get(): Any? {
        when (kind) {
            15 -> {
                val context = (target as InstanceFactory).instance as Context
                return ContextService(context)
            }
            else -> {
                val store = (target as StoreSupplier).get() as KeyValueStore
                return Repository(store)
            }
        }
    }

    /**
     * Declares the two web-message features this listener handles.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * A "version" key is stored only when its value is an IntArray. A "multifileClassName" key is
     * stored, or cleared to null when its value is not a String. Other keys are ignored.
     */
    override fun visit(name: SimpleName, value: Any?) {
        val key = name.asString()
        val isVersion = "version" == key
        val reader = target as HeaderReader
        if (isVersion) {
            if (value is IntArray) {
                reader.version = value
            }
        } else if ("multifileClassName" == key) {
            reader.multifileClassName = if (value is String) value else null
        }
    }

    /**
     * True only when the service has no appId and its logger's tag is loggable at level 3, which
     * is Log.DEBUG.
     */
    fun isDebugLoggable(): Boolean {
        val service = target as MeasurementService
        if (TextUtils.isEmpty(service.appId)) {
            val logger = service.logger
            MeasurementService.checkInitialized(logger)
            if (Log.isLoggable(logger.tag(), 3)) {
                return true
            }
        }
        return false
    }

    /**
     * The scope stack must be empty once an item is complete; otherwise the stack size and the top
     * scope go into the IOException message.
     */
    @Throws(IOException::class)
    fun checkComplete() {
        val stack = target as ArrayDeque<*>
        if (!stack.isEmpty()) {
            val message = "data item not completed, stackSize: " + stack.size + " scope: " + currentScope()
            throw IOException(message)
        }
    }

    /**
     * Returns when the current scope equals expected. When they differ, it throws only if the
     * current scope is -1 or -2 and returns for any other value. For example, with expected 5, a
     * scope of -1 throws and a scope of 7 returns.
     */
    @Throws(IOException::class)
    fun expectScope(expected: Long) {
        var scope = currentScope()
        if (scope != expected) {
            if (scope != -1L) {
                if (scope != -2L) {
                    return
                }
                scope = -2L
            }
            val message = Texts.concat(expected, "expected non-string scope or scope ", " but found ")
                .append(scope).toString()
            throw IOException(message)
        }
    }

    override fun visitEnum(name: SimpleName?, enumClass: ClassRef?, entryName: SimpleName?) {}

    override fun onItemHoverExit(menu: MenuModel, item: MenuEntry) {
        (target as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * An empty stack reports scope 0. Otherwise the head element is returned, so every entry
     * pushed onto the stack must be a Long, or the cast throws.
     */
    fun currentScope(): Long {
        val stack = target as ArrayDeque<*>
        if (stack.isEmpty()) {
            return 0L
        }
        return stack.peek() as Long
    }


    /**
     * Handles a message posted from a page. Only string payloads in JSON with "type" and "request"
     * fields can start a passkey operation, and only from the main frame of an https origin whose
     * host matches the configured base URL.
     */
    @Throws(JSONException::class)
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // The raw InvocationHandler is wrapped through BoundaryReflection so the message's
        // boundary methods can be called.
        val webMessage = BoundaryReflection.castTo(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface
        val ports = webMessage.ports
        val portHolders = arrayOfNulls<PortHolder>(ports.size)
        for (i in ports.indices) {
            val port = ports[i]
            val holder = PortHolder(16)
            holder.delegate = BoundaryReflection.castTo(
                WebMessagePortBoundaryInterface::class.java,
                port
            ) as WebMessagePortBoundaryInterface
            portHolders[i] = holder
        }
        val webData: WebMessageData?
        if (WebFeatures.ARRAY_BUFFER.isSupported()) {
            val payload = BoundaryReflection.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                webMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            val type = payload.type
            if (type != 0) {
                if (type != 1) {
                    webData = null
                } else {
                    val buffer = payload.asArrayBuffer
                    webData = WebMessageData(buffer)
                }
            } else {
                val text = payload.asString
                webData = WebMessageData(text)
            }
        } else {
            val text = webMessage.data
            webData = WebMessageData(text)
        }
        if (webData != null) {
            val proxyBoundary = BoundaryReflection.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface
            // The peer adapter is created on first use and reused afterwards, so repeated messages
            // through one reply proxy share the same adapter.
            val peer = proxyBoundary.getOrCreatePeer(PeerFactory(proxyBoundary, 4)) as ReplyProxyAdapter
            val listener = target as PasskeyWebListener
            Log.i("PasskeyWebListener", "In Post Message : " + webData + " source: " + sourceOrigin)
            val dataType = webData.type
            // Only string data goes further; any other data type throws IllegalStateException.
            if (dataType != 0) {
                val error = StringBuilder("Wrong data accessor type detected. ")
                    .append(if (dataType != 0) (if (dataType != 1) "Unknown" else "ArrayBuffer") else "String")
                    .append(" expected, but got ")
                    .append("String").toString()
                throw IllegalStateException(error)
            }
            val data = webData.data
            // A message with null data returns without any reply.
            if (data != null) {
                val reply = ReplyChannel(peer, 0)
                val type: String
                val request: String
                // Malformed JSON, or a missing "type" or "request" field, is only logged, and the
                // page gets no reply.
                try {
                    val json = JSONObject(data)
                    type = json.getString("type")
                    request = json.getString("request")
                } catch (e: JSONException) {
                    Log.i("PasskeyWebListener", "Incorrect request json")
                    return
                }
                // Only one request can run at a time. A second request gets an error on its own
                // reply channel, and the stored channel of the running request is left as it is.
                if (listener.pendingRequest) {
                    listener.sendError(reply, "Request already in progress", type, null)
                } else {
                    // The new reply channel is stored before the frame and origin checks, so it is
                    // already in place when any of those checks fails.
                    listener.replyChannel = reply
                    if (!isMainFrame) {
                        listener.fail("Requests from SubFrames are not supported", type, null)
                    } else {
                        val scheme = sourceOrigin.scheme
                        if (scheme != null) {
                            // The scheme is lowercased with Locale.ROOT, so "HTTPS" also passes,
                            // whatever the device locale.
                            val lowerScheme = scheme.lowercase(Locale.ROOT)
                            if (lowerScheme == "https") {
                                // Throws when the auth holder has no instance, before the host
                                // comparison is reached.
                                AuthHolder.instance
                                    ?: throw FronteggException("frontegg.error.app_must_be_initialized", null)
                                val host = Uri.parse(Endpoints.baseUrl()).host
                                // The hosts must match exactly, so a subdomain of the configured
                                // host counts as a different host and the request fails.
                                if (sourceOrigin.host != host) {
                                    listener.fail("WebAuthn not permitted for current URL", type, null)
                                    return
                                }
                                // The flag is raised before the task is launched, so any message
                                // that arrives while the task runs is refused with "Request
                                // already in progress".
                                listener.pendingRequest = true
                                val channel = listener.replyChannel as ReplyChannel?
                                if (channel == null) {
                                    Log.i("PasskeyWebListener", "reply channel was null, cannot continue")
                                    return
                                }
                                val isCreate = type == "create"
                                val scope = listener.scope as ScopeImpl
                                if (isCreate) {
                                    Launcher.launch(scope, null, null, CreateCredentialTask(listener, request, channel, null), 3)
                                    return
                                }
                                // Types other than create or get are only logged, and
                                // pendingRequest is cleared.
                                if (type == "get") {
                                    Launcher.launch(scope, null, null, GetCredentialTask(listener, request, channel, null), 3)
                                    return
                                }
                                listener.pendingRequest = false
                                Log.i("PasskeyWebListener", "Incorrect request json")
                                return
                            }
                        }
                        // Reached when the scheme is null or is not https.
                        listener.fail("WebAuthn not permitted for current URL", type, null)
                    }
                }
            }
        }
    }

    override fun visitClassLiteral(name: SimpleName?, value: ClassLiteral?) {}

    companion object {
        /** Builds a handler holding the consent state parsed from a one-character string. */
        @JvmStatic
        fun fromConsent(value: String?): MultiHandler {
            // Only a non-empty string of at most one character is parsed, by its first character.
            // A null, empty or longer string gives UNINITIALIZED, and the state is wrapped with
            // kind 20.
            val state = if (!TextUtils.isEmpty(value) && value!!.length <= 1) {
                ConsentParser.parse(value[0])
            } else {
                ConsentState.UNINITIALIZED
            }
            return MultiHandler(state, 20)
        }
    }
}
