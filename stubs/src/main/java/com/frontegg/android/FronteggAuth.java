/*
 * Stand-in for the Frontegg SDK's auth object (see com.frontegg.android.FronteggApp). login asks
 * for e-mail and password in a plain dialog and posts them to /authenticate of the app's backend;
 * the token it answers becomes the access token. The backend issues no refresh tokens.
 */
package com.frontegg.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.frontegg.android.exceptions.CanceledByUserException;
import com.frontegg.android.exceptions.FronteggException;
import com.frontegg.android.models.User;
import com.frontegg.android.utils.ObservableValue;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;

/**
 * Signs in through a native e-mail and password dialog that posts to the app's own backend, unlike
 * the Frontegg SDK, which opens Frontegg's hosted login page and gets its tokens from the Frontegg
 * service.
 */
public class FronteggAuth {
    public final ObservableValue<String> accessToken = new ObservableValue<>(null);
    public final ObservableValue<String> refreshToken = new ObservableValue<>(null);
    public final ObservableValue<User> user = new ObservableValue<>(null);
    public final ObservableValue<Boolean> isLoading = new ObservableValue<>(false);

    private final String baseUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    FronteggAuth(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public ObservableValue<String> getAccessToken() {
        return accessToken;
    }

    public ObservableValue<String> getRefreshToken() {
        return refreshToken;
    }

    public ObservableValue<User> getUser() {
        return user;
    }

    /**
     * Asks for the e-mail (pre-filled with loginHint) and password, signs in and calls back with
     * null on success, the error otherwise (CanceledByUserException when the dialog is closed).
     */
    public void login(Activity activity, String loginHint, Function1<? super Exception, ?> callback) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText email = new EditText(activity);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (loginHint != null) {
            email.setText(loginHint);
        }
        EditText password = new EditText(activity);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(email);
        form.addView(password);
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(form)
                .setPositiveButton("Sign in", (dialog, which) ->
                        login(email.getText().toString().trim(), password.getText().toString(), callback))
                .setNegativeButton("Cancel", (dialog, which) -> deliver(callback, new CanceledByUserException()))
                .setOnCancelListener(dialog -> deliver(callback, new CanceledByUserException()))
                .show();
    }

    /** Signs in with the given credentials on a worker thread; the callback runs on the main thread. */
    public void login(String email, String password, Function1<? super Exception, ?> callback) {
        isLoading.setValue(true);
        new Thread(() -> {
            Exception error = null;
            try {
                String token = authenticate(email, password);
                user.setValue(new User(email));
                refreshToken.setValue(null);
                accessToken.setValue(token);
            } catch (Exception e) {
                error = e;
            }
            isLoading.setValue(false);
            deliver(callback, error);
        }, "frontegg-login").start();
    }

    /**
     * The backend's tokens do not expire and it has no refresh call, so a held access token stays
     * valid: true when one is held, false when there is none to keep.
     */
    public boolean refreshTokenIfNeeded() {
        // The Frontegg SDK's call asks its service for a new access token with the refresh token,
        // whereas this stub makes no network call.
        return accessToken.getValue() != null;
    }

    public void logout() {
        accessToken.setValue(null);
        refreshToken.setValue(null);
        user.setValue(null);
    }

    private void deliver(Function1<? super Exception, ?> callback, Exception error) {
        if (callback != null) {
            mainHandler.post(() -> callback.invoke(error));
        }
    }

    private String authenticate(String email, String password) throws Exception {
        if (baseUrl == null) {
            throw new FronteggException("frontegg.error.app_must_be_initialized", null);
        }
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "authenticate").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            JSONObject body = new JSONObject();
            body.put("user", email);
            body.put("password", password);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = read(in);
            if (status >= 400) {
                throw new FronteggException("frontegg.error.authentication_failed: " + text, null);
            }
            JSONObject reply = new JSONObject(text);
            JSONObject data = reply.optJSONObject("data");
            String token = data != null ? data.optString("token", null) : reply.optString("token", null);
            if (token == null || token.isEmpty()) {
                throw new FronteggException("frontegg.error.authentication_failed: no token", null);
            }
            return token;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = stream.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
