/*
 * Shows a server-hosted forms page for one child in a WebView and lets the page and the native
 * screen drive each other. A load needs the child's profile, either already set or fetched through
 * getChildren; reloadPage then posts the client, child and location ids to FORMS_URL. The page
 * calls back through the bridge registered as Android, which sets firstPage, shows or hides the
 * bottom bar llBottom and opens alert dialogs. Dialog answers come back to onActivityResult, which
 * may call into the page again. firstPage decides whether Back leaves the screen or restarts the
 * form.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.TouchWebView;

import app.parent.ui.ParentFragment;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.Logger;
import go.MapUtils;
import app.util.ServerConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Uses profileData, childId and runOnParentUiThread from ParentFragment; without a childId,
 * reloadPage cannot encode its parameters and no page is posted.
 */
public class FormsFragment extends ParentFragment {

    final public static String TAG = FormsFragment.class.getSimpleName();
    /**
     * One dialog reused across loads: shown when a page starts, hidden when it finishes, dismissed
     * on errors, on dialog results and in onDestroy.
     */
    public ProgressDialog progress;

    @BindView(R.id.webView)
    public TouchWebView webView;
    @BindView(R.id.llBottom)
    public LinearLayout llBottom;

    @BindView(R.id.txtHeader)
    public TextView txtHeader;

    @BindView(R.id.rlBack)
    public RelativeLayout rlBack;

    public String kAuth = "";
    /**
     * True while the form's first page shows. reloadPage and any unknown loadSaveButton message
     * set it true; messages 0, 1 and 3 set it false.
     */
    public Boolean firstPage = true;

    /**
     * Request codes given to the alert dialogs and checked in onActivityResult; ALERT_RESULT has
     * no branch there, so its answer triggers no page action.
     */
    final public int ALERT_RESULT = 1001;
    final public int CONFIRM_RESULT = 1002;
    final public int TIMEOUT_RESULT = 1003;

    /**
     * Sizes the header, back area and bottom bar in pixels from LayoutHelper.scale. It reads the
     * bound llBottom, so it must run after ButterKnife.bind.
     */
    private void InitScreen(View view){
        TextView txtHeader=view.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams headerParams=(RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        headerParams.height=LayoutHelper.scale(45,2); //px
        headerParams.topMargin=LayoutHelper.scale(2,0); //px
        txtHeader.setLayoutParams(headerParams);
        txtHeader.setText(getString(R.string.strForms));
        FontHelper.setScaledFont(txtHeader,17,4,2);
        InitParentScreen(view);
        RelativeLayout.LayoutParams rlParams=(RelativeLayout.LayoutParams) view.findViewById(R.id.rlBack).getLayoutParams();
        rlParams.width=LayoutHelper.scale(98,1); //px
        view.findViewById(R.id.rlBack).setLayoutParams(rlParams);
        RelativeLayout.LayoutParams imgParams=(RelativeLayout.LayoutParams) view.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon gets 55/98 of the back area's width on tablets and 60/98 otherwise.
        imgParams.width= (int) (rlParams.width*(ClassroomUtils.isTablet()?55f:60f)/(float)98);
        view.findViewById(R.id.imgBack).setLayoutParams(imgParams);

        ((RelativeLayout.LayoutParams) llBottom.getLayoutParams()).height=LayoutHelper.scale(97,1); //px
        // The height is written into the existing params object first; setting that same object
        // again makes the view lay out with it.
        llBottom.setLayoutParams(((RelativeLayout.LayoutParams) llBottom.getLayoutParams()));

        FontHelper.setScaledFont((TextView)view.findViewById(R.id.txtSave),12,1,0);
        FontHelper.setScaledFont((TextView)view.findViewById(R.id.txtCancel),12,1,0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_forms, container, false);
        ButterKnife.bind(this, v);

        // The dialog is created and dismissed at once, so a ready but hidden dialog exists before
        // any WebViewClient callback touches it.
        this.progress = ClassroomUtils.createProgressDialog(getActivity());
        this.progress.dismiss();

        InitScreen(v);

        // There are three cases. A known profile loads at once; a child id alone fetches the
        // profile and loads in the callback; with neither, nothing is loaded.
        if (this.profileData != null) {
            UpdateParentScreen(v);
            reloadPage();
        } else if (this.childId != null) {

            ClassroomApi.ApiCallback<Map> childProfileCallback = new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    profileData = result;
                    UpdateParentScreen(v);
                    reloadPage();
                }

                @Override
                public void onFail(String msg) {
                    // A failed fetch shows its message under ALERT_RESULT, so no retry follows.
                    ClassroomUtils.showFragmentAlert(FormsFragment.this, msg,ALERT_RESULT);
                }
            };

            ClassroomApi.getInstance().getChildren(getActivity(), childId, childProfileCallback);

        }

        firstPage=true;
        llBottom.setVisibility(View.GONE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Each load goes to the network instead of the cache, so a reopened form is fetched fresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // JavaScript is needed both for the bridge below and for the javascript: URLs that
        // actionSave and onActivityResult load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setNestedScrollingEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Links on the forms origin stay in this WebView. Anything else goes to an outside
                // app through ACTION_VIEW, and if none can open it the error is ignored.
                if (isFormsOrigin(url)) {
                    webView.loadUrl(url);
                } else {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                    }
                }
                // Returning true in both branches stops the WebView from following the link by
                // itself; same-origin links load only through the explicit loadUrl.
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The dialog is changed only on the parent's UI thread; any error from posting
                    // is ignored, so the page load goes on.
                    runOnParentUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(progress.isShowing()) progress.hide();
                            // Every finished page starts scrolled to the top.
                            webView.scrollTo(0,0);
                        }
                    });
                }catch(Exception e){
                }
                super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                try {
                    runOnParentUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.show();
                        }
                    });
                }catch(Exception e){
                }
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedError(WebView view,final int errorCode, String description, String failingUrl) {
                try {
                    runOnParentUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the dialog is dismissed rather than hidden.
                            if(progress.isShowing())progress.dismiss();
                        }
                    });
                }catch(Exception e){
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // The WebView saves no downloads itself; the URL goes to whichever app handles
        // ACTION_VIEW.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        // Exposes the bridge to page script as window.Android; only methods marked
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        return v;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed so it is not left attached to the activity after the fragment is
        // destroyed.
        if(progress.isShowing())progress.dismiss();
        super.onDestroy();
    }

    private boolean isFormsOrigin(String url) {
        if (url == null) return false;
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(ServerConfig.FORMS_URL);
        return target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())
                && target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }
    /**
     * Copies the body at imageURL to the file path fileName. The whole body is held in memory and
     * the output file is opened only after the last byte arrives. Any IOException ends the copy
     * with nothing reported.
     */
    public void DownloadFromUrl(String imageURL, String fileName) {  //this is the downloader method
        try {
            URL url = new URL(imageURL);
            File file = new File(fileName);

            System.currentTimeMillis();
		  /* Open a connection to that URL. */
            URLConnection ucon = url.openConnection();

		  /*
           * Define InputStreams to read from the URLConnection.
		   */
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

		  /*
           * Read bytes to the Buffer until there is nothing more to read(-1).
		   */
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            try {
                int current = 0;
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                bis.close();
            }


            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baf.toByteArray());
            } finally {
                fos.close();
            }

        } catch (IOException e) {
        }
    }

    @OnClick
    public void actionBack() {
        // On the form's first page Back leaves the screen; on any later page it restarts the form
        // instead.
        if(this.firstPage){
            popBackStackOrHideKeyboard();
        }else{
            actionCancel();
        }
    }

    @OnClick
    public void actionCancel() {
        // Cancel drops whatever the page holds by posting the start parameters again.
        reloadPage();
    }

    @OnClick
    public void actionSave() {
        // Asks the loaded page to run its formClick function; any reply comes through the bridge
        // methods, such as showAlert.
        webView.loadUrl("javascript:formClick();");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The progress dialog is dismissed on every result, whatever the request code.
        if(progress.isShowing()) progress.dismiss();

        if(requestCode==CONFIRM_RESULT){
            if(resultCode == Activity.RESULT_OK) {
                // OK on a dialog opened with CONFIRM_RESULT tells the page to run formSave.
                webView.loadUrl("javascript:formSave();");
            }
        }else if(requestCode==TIMEOUT_RESULT){
            if(resultCode == Activity.RESULT_OK) {
                // OK on TIMEOUT_RESULT restarts the form.
                reloadPage();
            }
        }

    }

    public void reloadPage() {

        final String clientId = AppState.getInstance().getRoomInfo().clientId;
        // A missing details map or locationId gives an empty string, which is sent as LID= with no
        // value.
        String locationId = MapUtils.getString(MapUtils.getMap("details", this.profileData), "locationId", "");

        String params = "";

        try {
            // Builds a form-urlencoded body. URLEncoder turns a space into + and other reserved
            // characters into %XX, so a client id of a b is sent as client_ID=a+b.
            params = "key=" + URLEncoder.encode("YOUR_FORMS_API_KEY", "UTF-8");
            params += "&client_ID=" + URLEncoder.encode(clientId, "UTF-8");
            params += "&CID=" + URLEncoder.encode(this.childId, "UTF-8");
            params += "&LID=" + URLEncoder.encode( locationId, "UTF-8");
            // These resets run only after all four values encode. If any step throws, the
            // exception is dropped and neither the state nor the page changes.
            this.firstPage=true;
            this.llBottom.setVisibility(View.GONE);
            txtHeader.setText(getString(R.string.strForms));

            // A POST puts the parameters in the request body. The encoded text is plain ASCII, so
            // the default charset of getBytes leaves it unchanged.
            webView.postUrl(ServerConfig.FORMS_URL, params.getBytes());
        } catch (Exception e) {
        }
    }

    /**
     * Bridge class for communication between the JavaScript of web content and Android native app.
     */
    public class JavaScriptInterface {

        /**
         * Used only to reach runOnParentUiThread; the view changes go through the enclosing
         * FormsFragment.this.
         */
        public FormsFragment mFragment;

        public JavaScriptInterface(FormsFragment fragment) {
            mFragment = fragment;
        }

        @JavascriptInterface
        public void loadSaveButton(final String msg) {
            Logger.logWarning(TAG, "loadSaveButton:" + msg);
            mFragment.runOnParentUiThread(new Runnable() {

                @Override
                public void run() {
                    FormsFragment.this.llBottom.setVisibility(View.GONE);

                    if(msg.equals("0")){
                        FormsFragment.this.firstPage=false;
                    }else if(msg.equals("3")){
                        FormsFragment.this.firstPage=false;
                    }else if(msg.equals("1")){
                        FormsFragment.this.firstPage=false;
                        FormsFragment.this.llBottom.setVisibility(View.VISIBLE);
                    }else{
                        FormsFragment.this.firstPage=true;
                    }

                    // getString throws once the fragment is detached; that error is ignored here.
                    try{
                        txtHeader.setText(getString(R.string.strForms));
                    }catch (Exception e){

                    }


                }
            });
        }

        @JavascriptInterface
        public void showAlert(final String msg) {
            Logger.logWarning(TAG, "showAlert:" + msg);
            mFragment.runOnParentUiThread(new Runnable() {

                @Override
                public void run() {
                    ClassroomUtils.showFragmentAlertDialog(FormsFragment.this,getString(R.string.strAlert),msg,"default",getString(R.string.strOK),getString(R.string.strCancel),CONFIRM_RESULT);

                }
            });
        }

        @JavascriptInterface
        public void signAlert(final String msg) {
            Logger.logWarning(TAG, "signAlert:" + msg);
            mFragment.runOnParentUiThread(new Runnable() {

                @Override
                public void run() {
                    ClassroomUtils.showFragmentAlertDialog(FormsFragment.this,getString(R.string.strAlert),msg,"warning",getString(R.string.strOK),getString(R.string.strCancel).toUpperCase(),ALERT_RESULT);

                }
            });
        }

        @JavascriptInterface
        public void showTimeOut(final String msg) {
            Logger.logWarning(TAG, "showTimeOut:" + msg);
            mFragment.runOnParentUiThread(new Runnable() {

                @Override
                public void run() {
                    ClassroomUtils.showFragmentAlertDialog(FormsFragment.this,getString(R.string.strAlert),msg,"default",getString(R.string.strRetry),getString(R.string.strCancel).toUpperCase(),TIMEOUT_RESULT);

                }
            });
        }

        @JavascriptInterface
        public void pageRefresh() {
            Logger.logWarning(TAG, "pageRefresh:");
        }

        @JavascriptInterface
        public void onShowControlbar() {
            Logger.logWarning(TAG, "onShowControlbar");
            mFragment.runOnParentUiThread(new Runnable() {
                @Override
                public void run() {
                    FormsFragment.this.llBottom.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void onHideControlbar() {
            Logger.logWarning(TAG, "onHideControlbar");
            mFragment.runOnParentUiThread(new Runnable() {
                @Override
                public void run() {
                    FormsFragment.this.llBottom.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void finishSubmit(final String msg) {
            Logger.logWarning(TAG, "finishSubmit:" + msg);
            mFragment.runOnParentUiThread(new Runnable() {
                @Override
                public void run() {
                    reloadPage();
                }
            });
        }



    }
}
