/*
 * Static helpers that read typed values out of argument or saved-state bundles and intents by
 * fixed string keys, plus two wrappers over back-navigation and package-resolution APIs. Each
 * getter uses the class-checked getParcelable, getParcelableArrayList or getSerializableExtra
 * overloads, which exist from API level 33 and return null when the key is absent or holds another
 * type, so callers get null rather than a ClassCastException and must cast the Object result
 * themselves. Every getter dereferences its argument directly, so a null bundle or intent throws
 * NullPointerException.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.list.MarcoPoloSubjectItem;

import marco.MarcoPoloInfo;

import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.MarcoPoloCategory;
import com.brivolin.droidsdk.model.MilestoneCategory;
import com.brivolin.droidsdk.model.MilestoneGroup;
import com.brivolin.droidsdk.model.MilestoneIndicator;
import com.brivolin.droidsdk.model.MilestoneMarcoPoloVideo;
import com.brivolin.droidsdk.model.MilestoneShortInfo;
import com.brivolin.droidsdk.model.VideoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BundleExtras {

    /**
     * Writers must use exactly the same key strings; a mismatch on either side yields null here,
     * not an error.
     */
    public static Object getMilestoneCategory(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("MILESTONE_CATEGORY", MilestoneCategory.class);
    }

    public static Object getIndicatorData(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("ARG_INDICATOR_DATA", MilestoneIndicator.class);
    }

    public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object getMedData(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("ARG_MED_DATA", Map.class);
    }

    /**
     * PRIORITY_OVERLAY makes this callback receive back events ahead of callbacks registered at
     * default priority, until it is unregistered.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    /**
     * MATCH_DEFAULT_ONLY limits intent resolution to activities that declare the default category,
     * the set an implicit activity launch would choose from.
     */
    public static PackageManager.ResolveInfoFlags getDefaultResolveFlags() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * Shares the ChildProcessItem element type with getResultChildren but uses its own key, so
     * both lists can sit in one bundle without overwriting each other.
     */
    public static ArrayList getChildIds(Bundle savedInstanceState) {
        return savedInstanceState.getParcelableArrayList("ARG_CHILD_IDS", ChildProcessItem.class);
    }

    public static Object getMilestoneGroup(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("MILESTONE_GROUP", MilestoneGroup.class);
    }

    /**
     * This and getChildInfo both yield ChildShortInfo under different keys; a bundle written under
     * only one key returns null from the other.
     */
    public static Object getProfileData(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("PROFILE_DATA_EXTRA", ChildShortInfo.class);
    }

    public static Object getChildInfo(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("ARG_CHILD_INFO", ChildShortInfo.class);
    }

    public static Object getMarcoInfo(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("param_marco_info", MarcoPoloInfo.class);
    }

    public static Object getMilestone(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("MILESTONE_MILESTONE", MilestoneShortInfo.class);
    }

    public static Object getMarcoPoloSubject(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("MARCO_POLO_SUBJECT", MarcoPoloSubjectItem.class);
    }

    public static ArrayList getMarcoPoloParents(Bundle savedInstanceState) {
        return savedInstanceState.getParcelableArrayList("MARCO_POLO_PARENTS", MarcoPoloCategory.class);
    }

    public static Object getMarcoPoloCategory(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("MARCO_POLO_CATEGORY", MarcoPoloCategory.class);
    }

    public static ArrayList getMarcoPoloChildren(Bundle savedInstanceState) {
        return savedInstanceState.getParcelableArrayList("MARCO_POLO_CHILDREN", MarcoPoloCategory.class);
    }

    public static ArrayList getMilestoneVideoList(Bundle savedInstanceState) {
        return savedInstanceState.getParcelableArrayList("MILESTONE_VIDEO_LIST", MilestoneMarcoPoloVideo.class);
    }

    public static ArrayList getResultChildren(Bundle savedInstanceState) {
        return savedInstanceState.getParcelableArrayList("RESULT_CHILDREN", ChildProcessItem.class);
    }

    /**
     * ARG_VIDEO_DATA and VIDEO_DATA are separate keys for the same VideoData type, so writer and
     * reader must agree on which one is used.
     */
    public static Object getArgVideoData(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("ARG_VIDEO_DATA", VideoData.class);
    }

    public static Object getVideoData(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable("VIDEO_DATA", VideoData.class);
    }

    // Casts the given object to an OnBackInvokedCallback
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    /**
     * The raw HashMap class is the only type check, so any HashMap passes regardless of its key
     * and value types.
     */
    public static Serializable getChildDataExtra(Intent intent) {
        return intent.getSerializableExtra("childData", HashMap.class);
    }
}
