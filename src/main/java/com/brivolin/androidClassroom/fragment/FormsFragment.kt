/*
 * Shows a server-rendered forms page for one child inside a WebView. reloadPage POSTs the client,
 * child and location identifiers to a forms endpoint chosen by region, then loads the returned
 * HTML into the WebView with that endpoint as the base URL. The page drives the native screen
 * through the JavaScriptInterface registered as "Android": it shows or hides the save/cancel bar,
 * sets firstPage, which decides what Back does, and opens alerts whose request codes come back
 * through onActivityResult. Save and a confirmed alert call page JavaScript functions.
 * Window-inset listeners share bottomInset with updateBottomBarVisibility to keep the WebView and
 * bottom bar clear of the bottom inset.
 */
package com.brivolin.androidClassroom.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import api.ResultCallback
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.model.UserMetaModel
import com.brivolin.droidsdk.model.ChildProfileResponse
import databinding.FragmentFormsBinding
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import app.api.AppHelper
import app.api.FontManager
import app.api.Region2
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale
import app.util.LayoutHelper

/**
 * childId, profileData, mainActivity, isNetworkAvailable, getApi, getMAppGlobal,
 * runOnParentUiThread and the parent-screen setup calls all come from BaseChildProfileFragment.
 */
class FormsFragment : BaseChildProfileFragment() {

    companion object {
        private const val TAG: String = "FormsFragment"
    }

    /**
     * Non-null only from onCreateView until onDestroyView, so the asynchronous callbacks below
     * check it before touching views.
     */
    private var binding: FragmentFormsBinding? = null
    /**
     * Shown when a page starts loading. Dismissed when loading finishes, when a load or request
     * fails, on any activity result, and in onDestroy.
     */
    private var progress: ProgressDialog? = null

    /**
     * Request codes that onActivityResult tells apart. CONFIRM_RESULT runs formSave() and
     * TIMEOUT_RESULT reloads. ALERT_RESULT has no branch there, so apart from the progress
     * dismissal its result does nothing.
     */
    private val ALERT_RESULT: Int = 1001
    private val CONFIRM_RESULT: Int = 1002 //for confirmation
    private val TIMEOUT_RESULT: Int = 1003
    /**
     * True while the page is on its first screen. actionBack then navigates home instead of
     * reloading. reloadPage sets it, and loadSaveButton changes it.
     */
    private var firstPage: Boolean = true
    /**
     * Bottom inset saved by applyBottomMargin and reused by updateBottomBarVisibility. It stays 0
     * until the first insets dispatch reaches the WebView.
     */
    private var bottomInset: Int = 0

    /**
     * Needs binding to be set. It sizes the header, the back area and the button container, then
     * wires the back, save and cancel clicks.
     */
    private fun InitScreen() {
        val layoutParamsTitle =
            binding!!.txtHeader.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParamsTitle.height = LayoutHelper.toPx(
            2,
            45f
        )
        layoutParamsTitle.topMargin = LayoutHelper.toPx(
            0,
            2f
        )
        binding!!.txtHeader.setLayoutParams(layoutParamsTitle)
        binding!!.txtHeader.setText(getString(R.string.strForms))
        FontManager.setScaledTextSize(
            binding!!.txtHeader,
            17f,
            2
        )
        InitParentScreen(binding!!.root)
        val layoutParams =
            binding!!.rlBack.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.width = LayoutHelper.toPx(
            1,
            98f
        )
        binding!!.rlBack.setLayoutParams(layoutParams)
        val layoutParamsImageLogo =
            binding!!.imgBack.getLayoutParams() as RelativeLayout.LayoutParams
        // The back image width follows the back container width. For a container of 196 px the
        // image is 196*55/98 = 110 px on a tablet and 196*60/98 = 120 px otherwise.
        layoutParamsImageLogo.width = (layoutParams.width * (if (AppHelper.isTablet()) 55f else 60f) / 98f).toInt()
        binding!!.imgBack.setLayoutParams(layoutParamsImageLogo)
        val layoutParamsButtonContainer =
            binding!!.buttonContainer.getLayoutParams() as LinearLayout.LayoutParams
        layoutParamsButtonContainer.height = LayoutHelper.toPx(
            1,
            97f
        )
        binding!!.buttonContainer.setLayoutParams(layoutParamsButtonContainer)

        FontManager.setSmallTextSize(binding!!.txtSave, 0)
        FontManager.setSmallTextSize(binding!!.txtCancel, 0)

        binding!!.rlBack.setOnClickListener { actionBack() }
        binding!!.rlSave.setOnClickListener { actionSave() }
        binding!!.rlCancel.setOnClickListener { actionCancel() }
    }

    /**
     * Keeps the view clear of the bottom inset while the bottom bar is hidden.
     */
    private fun applyBottomMargin(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Saved so that later bar visibility changes can reapply the same margin without waiting
        // for another insets dispatch.
        bottomInset = insets.getInsets(519).bottom
        val params = (view.layoutParams as RelativeLayout.LayoutParams)
        // When the bar is visible, its own bottom padding from applyBottomPadding covers the
        // inset. With an inset of 48 the margin is 48 while the bar is hidden and 0 while it is
        // shown.
        params.bottomMargin =
            if (binding!!.llBottom.visibility != View.VISIBLE) bottomInset else 0
        view.layoutParams = params
        // Returning CONSUMED keeps the insets from also being dispatched to the WebView's
        // children.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Applies bottom inset to a view's padding.
     */
    private fun applyBottomPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val innerPadding: Insets = insets.getInsets(519)
        view.setPadding(0, 0, 0, innerPadding.bottom)
        // Unlike the other two listeners, this one passes the insets on unchanged to the bar's
        // children.
        return insets
    }

    /**
     * Applies horizontal insets to a view's padding.
     */
    private fun applyWindowPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val innerPadding: Insets = insets.getInsets(519)
        // Only left and right padding are set here. The bottom side is handled by the bar's
        // padding listener.
        view.setPadding(innerPadding.left, 0, innerPadding.right, 0)
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Fetches the profile when none is cached. reloadPage needs profileData for the location id.
     * Does nothing while offline.
     */
    private fun loadProfileInfo() {
        if (!isNetworkAvailable) return

        getApi().getChildProfile(
            getActivity(),
            childId,
            object : ResultCallback<ChildProfileResponse?> {
                override fun onSuccess(profileResponse: ChildProfileResponse?) {
                    // The response can arrive after the fragment has been detached. Returning
                    // early avoids using getString or binding on a view that is gone.
                    if (getActivity() == null || !isAdded) return

                    profileData =
                        ChildShortInfo.Companion.fromProfile(childId, profileResponse)
                    UpdateParentScreen()
                    reloadPage()
                }

                override fun onFail(errorMessage: String?) {
                    // Uses ALERT_RESULT, so closing this error alert triggers no reload.
                    AppHelper.showErrorAlert(
                        this@FormsFragment,
                        errorMessage,
                        ALERT_RESULT
                    )
                }
            })
    }

    /**
     * Changes the bar's visibility and recomputes the WebView margin with the same rule as
     * applyBottomMargin, using the saved bottomInset.
     */
    private fun updateBottomBarVisibility(visible: Int) {
        binding!!.llBottom.setVisibility(visible)
        val params = (binding!!.webView.layoutParams as RelativeLayout.LayoutParams)
        params.bottomMargin =
            if (binding!!.llBottom.visibility != View.VISIBLE) bottomInset else 0
        binding!!.webView.layoutParams = params
    }

    /**
     * On the first page, goes home when mainActivity is present. On a later page, it behaves like
     * Cancel and reloads the page from its start.
     */
    fun actionBack() {
        if (firstPage) {
            if (mainActivity != null) {
                mainActivity!!.navigateHome()
            }
        } else {
            this.actionCancel()
        }
    }

    /**
     * Reloading posts the request again, which also resets firstPage to true and hides the bottom
     * bar.
     */
    fun actionCancel() {
        this.reloadPage()
    }

    /**
     * Saving is left to the page's own formClick function. Native code only triggers it.
     */
    fun actionSave() {
        binding!!.webView.loadUrl("javascript:formClick();")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Runs for every result, whatever the request code.
        if (progress != null && progress!!.isShowing) {
            progress!!.dismiss()
        }

        // Only OK continues the save in the page. Cancel leaves the form as it is.
        if (requestCode == CONFIRM_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                binding!!.webView.loadUrl("javascript:formSave();")
            }
        } else if (requestCode == TIMEOUT_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                this.reloadPage()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewRoot = inflater.inflate(R.layout.fragment_forms, container, false)
        binding = FragmentFormsBinding.bind(viewRoot)

        // The dialog is created hidden up front, so the WebView callbacks only need to show or
        // dismiss it.
        progress = AppHelper.createProgressDialog(getActivity())
        progress?.dismiss()

        InitScreen()

        // A new view always starts on the first page, with the bottom bar hidden until the page
        // asks for it.
        firstPage = true

        binding!!.llBottom.setVisibility(View.GONE)

        // setup webview
        binding!!.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Disables the cache so resources the form page requests are fetched fresh on every load.
        binding!!.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)
        binding!!.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding!!.webView.getSettings().setJavaScriptEnabled(true)
        binding!!.webView.setNestedScrollingEnabled(false)
        binding!!.webView.setWebViewClient(object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Dismisses the spinner so it does not stay up after a failed load.
                runOnParentUiThread({
                    if (progress != null && progress!!.isShowing) {
                        progress!!.dismiss()
                    }
                })
            }

            // handling web page load start
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                runOnParentUiThread({
                    if (progress != null) {
                        progress!!.show()
                    }
                })
                super.onPageStarted(view, url, favicon)
            }

            // URL loading complete
            override fun onPageFinished(view: WebView?, url: String?) {
                runOnParentUiThread({
                    if (progress != null && progress!!.isShowing) {
                        progress!!.dismiss()
                    }
                    // Each newly loaded form screen starts scrolled to the top.
                    binding!!.webView.scrollTo(0, 0)
                })
                super.onPageFinished(view, url)
            }
        })

        binding!!.webView.setWebChromeClient(object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

        })


        // Download links open through an ACTION_VIEW intent for the URL instead of being saved by
        // the WebView.
        binding!!.webView.setDownloadListener { url, _, _, _, _ ->
            val intent: Intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            startActivity(intent)
        }


        // Setup webview interface
        binding!!.webView.addJavascriptInterface(JavaScriptInterface(this), "Android")

        // While offline, reloadPage and loadProfileInfo both return early, so this popup is the
        // only feedback the user gets.
        showErrorPopupIfOffline()

        // A cached profile loads the page straight away. Otherwise the profile is fetched first.
        // With neither profileData nor childId, nothing is loaded.
        if (profileData != null) {
            UpdateParentScreen()
            reloadPage()
        } else if (childId != null) {
            loadProfileInfo()
        }

        return viewRoot!!
    }

    override fun onDestroy() {
        if (progress != null) {
            if (progress!!.isShowing) {
                progress!!.dismiss()
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Late HTTP responses and posted loads see null here and are dropped.
        binding = null
    }

    /**
     * Listeners are installed only after binding exists. Each one runs when insets are next
     * dispatched to its view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.webView) { v, insets -> applyBottomMargin(v, insets) }
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.llBottom) { v, insets -> applyBottomPadding(v, insets) }
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.buttonContainer) { v, insets -> applyWindowPadding(v, insets) }
    }


    /**
     * Builds a form-encoded body, POSTs it with OkHttp, then loads the returned HTML. Each call
     * resets the page state, so it serves for first load, cancel, retry and after submit.
     */
    fun reloadPage() {
        if (!isNetworkAvailable) return

        firstPage = true

        updateBottomBarVisibility(View.GONE)

        binding!!.txtHeader.setText(getString(R.string.strForms))

        //prepare post values
        val userInfo: UserMetaModel? = getMAppGlobal().userMetaModel()
        // "-1" is sent when no user metadata is stored.
        val client_id = if (userInfo != null) userInfo.client_id else "-1"
        // Becomes an empty string when profileData or its locationId is null.
        val locationId: String = "" + (profileData?.locationId ?: "")

        val sPostData: String =
            "client_ID=" + client_id + "&CID=" + childId + "&LID=" + locationId
        val mpostData = sPostData.toByteArray(StandardCharsets.UTF_8)

        // Use correct URL for forms
        val sFormUrl: String
        // The NA region uses one endpoint and every other region uses the second.
        if (getMAppGlobal().region() == Region2.NA) {
            sFormUrl = "https://api.childcare-portal.example/parent_hub/forms/classroomForms.php"
        } else {
            sFormUrl =
                "https://app.childcare-portal-au.example/api.childcare-portal.example/parent_hub/forms/classroomForms.php"
        }
        val client: OkHttpClient = OkHttpClient()
        val builder: Request.Builder = Request.Builder()
        builder.url(sFormUrl)
        builder.addHeader("content-type", "application/json; charset=utf-8")
        builder.addHeader("Origin", "null")
        builder.addHeader("Cache-Control", "no-cache")
        builder.addHeader("Upgrade-Insecure-Requests", "1")
        builder.addHeader("Authorization", getMAppGlobal().authorization())
        // Sends the WebView's own user agent, so the server sees the same client identity as it
        // does for the page's later requests.
        builder.addHeader("User-Agent", binding!!.webView.getSettings().getUserAgentString())
        builder.addHeader(
            "Accept",
            "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8"
        )
        builder.addHeader(
            "Accept-Language",
            Locale.getDefault().toLanguageTag() + "," + Locale.getDefault().getLanguage() + ";q=0.9"
        )
        builder.addHeader("X-Requested-With", "com.brivolin.androidClassroom")
        val body: MediaType? =
            "application/x-www-form-urlencoded".toMediaTypeOrNull()

        val reqbody: RequestBody = RequestBody.create(body, mpostData)
        builder.method("POST", reqbody)

        val request: Request = builder.build()

        val callback: Callback = object : Callback {
            // OkHttp calls this off the main thread, so the dismissal is moved to the UI thread.
            override fun onFailure(call: Call, e: IOException) {
                runOnParentUiThread({ invokeFailure() })
            }

            // Runs on an OkHttp worker thread. Any response that has a body is loaded, whatever
            // its status code.
            override fun onResponse(call: Call, response: Response) {
                val currentBinding = binding
                // The view was destroyed while the request was running. Closing the response
                // releases its connection.
                if (currentBinding == null) {
                    response.close()
                    return
                }

                val responseBody: ResponseBody? = response.body
                if (responseBody != null) {
                    // string() reads the whole body and closes it on this worker thread, before
                    // anything is posted to the UI.
                    val html = responseBody.string()
                    // post moves the load onto the WebView's UI thread.
                    currentBinding.webView.post(java.lang.Runnable {
                        // Checked again because the view may be destroyed between the post and the
                        // run.
                        val b = binding ?: return@Runnable
                        b.webView.clearCache(true)
                        // Using the endpoint as the base URL lets relative scripts, links and form
                        // posts in the HTML resolve against it.
                        b.webView.loadDataWithBaseURL(
                            sFormUrl,
                            html,
                            "text/html",
                            "utf-8",
                            null
                        )
                    })
                }
            }

            private fun invokeFailure() {
                if (progress != null && progress!!.isShowing) {
                    progress!!.dismiss()
                }
            }
        }

        // enqueue returns immediately. The spinner appears only once the WebView starts loading
        // the returned page.
        client.newCall(request).enqueue(callback)
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, which is why every
     * method with an effect moves its work onto the UI thread.
     */
    inner class JavaScriptInterface(mFragment: FormsFragment) {
        private val mFragment: FormsFragment

        init {
            this.mFragment = mFragment
        }

        @JavascriptInterface
        fun showTimeOut(illegal: String?) {
            runOnParentUiThread({
                // Uses TIMEOUT_RESULT, so choosing Retry makes onActivityResult reload the page.
                AppHelper.showCustomAlertForResult(
                    mFragment,
                    getString(R.string.strAlert),
                    illegal,
                    "default",
                    getString(R.string.strRetry),
                    getString(R.string.strCancel).uppercase(Locale.getDefault()),
                    TIMEOUT_RESULT
                )
            })
        }

        /**
         * Shows the bar and sets the WebView margin to 0 through updateBottomBarVisibility.
         */
        @JavascriptInterface
        fun onShowControlbar() {
            runOnParentUiThread({
                updateBottomBarVisibility(View.VISIBLE)
            })
        }

        @JavascriptInterface
        fun onHideControlbar() {
            runOnParentUiThread({
                updateBottomBarVisibility(View.GONE)
            })
        }

        /**
         * "1" sets a later page and shows the bar. "0" and "3" set a later page with the bar
         * hidden. Any other value, null included, marks the first page. Because the bar is hidden
         * first, only "1" ends with it visible.
         */
        @SuppressLint("RestrictedApi")
        @JavascriptInterface
        fun loadSaveButton(illegal: String?) {
            runOnParentUiThread({
                updateBottomBarVisibility(View.GONE)
                if (illegal == "1") {
                    firstPage = false
                    updateBottomBarVisibility(View.VISIBLE)
                } else if (illegal == "0") {
                    firstPage = false
                } else if (illegal == "3") {
                    firstPage = false
                } else {
                    firstPage = true
                }
                // Any exception while resetting the header is swallowed, so the page's call cannot
                // fail on it.
                try {
                    binding!!.txtHeader.setText(getString(R.string.strForms))
                } catch (ex: Exception) {
                }

            })
        }

        @JavascriptInterface
        fun pageRefresh() {
        }

        //sign alert
        @JavascriptInterface
        fun signAlert(illegal: String?) {
            // Warning-style alert that uses ALERT_RESULT, so its OK or Cancel triggers nothing
            // beyond dismissing the progress dialog.
            runOnParentUiThread({
                AppHelper.showCustomAlertForResult(
                    mFragment,
                    getString(R.string.strAlert),
                    illegal,
                    "warning",
                    getString(R.string.strOK),
                    getString(R.string.strCancel).uppercase(Locale.getDefault()),
                    ALERT_RESULT
                )
            })
        }


        //finish submit alert
        @JavascriptInterface
        fun finishSubmit(illegal: String?) {
            // Ignores its argument and reloads the page, returning to the first screen with the
            // bar hidden.
            runOnParentUiThread({
                mFragment.reloadPage()
            })
        }

        /**
         * Uses CONFIRM_RESULT, so OK makes onActivityResult call formSave() in the page.
         */
        @JavascriptInterface
        fun showAlert(illegal: String?) {
            runOnParentUiThread({
                AppHelper.showCustomAlertForResult(
                    mFragment,
                    getString(R.string.strAlert),
                    illegal,
                    "default",
                    getString(R.string.strOK),
                    getString(R.string.strCancel),
                    CONFIRM_RESULT
                )
            })
        }
    }
}
