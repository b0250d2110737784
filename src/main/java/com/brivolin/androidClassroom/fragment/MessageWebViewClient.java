package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of a message's body. The body is loaded as HTML text; a link tapped in it is opened
 * by an outside app through ACTION_VIEW, so the message itself stays on screen. If no app can
 * open the link, nothing happens.
 */
public final class MessageWebViewClient extends WebViewClient {
    public final MessageFragment fragment;

    public MessageWebViewClient(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (fragment.getActivity() != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                fragment.startActivity(intent);
            } catch (Exception e) {
            }
        }
        return true;
    }
}
