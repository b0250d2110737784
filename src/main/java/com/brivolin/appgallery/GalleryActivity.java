/*
 * Hosts a stack of gallery pages in a ParentHost view and passes lifecycle events to the page
 * peeked from the end of that stack. onCreate builds the host only when the intent carries a
 * GalleryConfig extra. It shares pageList with the host as its page stack, adds two full-size
 * shadow views and shows a MediaGalleryFragment first. Back presses, pause and resume consult the
 * GalleryOverlay singleton as well as the stack. onDestroy tears the overlay down before it
 * releases the scene and the page list.
 */
package com.brivolin.appgallery;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import gallerycore.GalleryManager;
import app.gallery.GalleryUtils;
import app.gallery.LoadRunnable;

import app.binding.EmptyItemBinding;

import com.brivolin.androidClassroom.fragment.FragmentUtils;

import app.browser.ModeAdapter;

import galleryui.GalleryConfig;
import galleryui.GalleryDrawables;
import galleryui.GalleryLayouts;
import galleryui.GalleryOverlay;
import app.gallery.ui.MediaGalleryFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import analytics.AnalyticsBridge;

import appstate.AppContextHolder;

import navigation.BaseFragment;
import navigation.ParentDelegate;
import navigation.ParentHost;
import navigation.ShadowView;

import viewsupport.InsetsHelper;
import viewsupport.ViewRegistry;

public class GalleryActivity extends android.app.Activity implements ParentDelegate {

    /**
     * Because this field is static, it holds the config of the most recent launch and is shared by
     * every instance.
     */
    public static GalleryConfig galleryConfig;

    public EmptyItemBinding binding;
    public ParentHost galleryView;
    public MediaGalleryFragment currentScene;
    /**
     * In onCreate this same list object becomes galleryView.pages, so its size is the host's page
     * count. onDestroy clears it and sets it to null.
     */
    public ArrayList pageList = new ArrayList<>();
    public final AnalyticsBridge backPressCallback = new AnalyticsBridge(this, 14);

    /**
     * Finishes the activity and returns false when the host holds one page or none. With two or
     * more pages it returns true and leaves the activity open.
     */
    public final boolean finishIfSinglePage(ParentHost parentHost) {
        if (parentHost.pages.size() <= 1) {
            super.finish();
            return false;
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        // When the overlay is open it takes the back press for itself: the overlay is hidden and
        // nothing else happens.
        if (GalleryOverlay.getInstance().isShowing()) {
            GalleryOverlay.getInstance().hide(true);
            return;
        }
        // At one page or fewer the activity finishes instead of popping, so the last page is
        // never dismissed on its own.
        if (this.pageList.size() <= 1) {
            super.finish();
        } else {

            ParentHost host = this.galleryView;
            // If the host is locked or animating, the back press is ignored entirely and no
            // dismiss is queued.
            if (!host.locked && !host.isAnimating() && !host.pages.isEmpty()) {
                BaseFragment fragmebt = (BaseFragment) FragmentUtils.peekFromEnd(1, host.pages);
                // Calling getClass() on the peeked entry throws if that entry is null, so
                // dismissTop never runs in that case.
                fragmebt.getClass();

                if (!host.pages.isEmpty()) {
                    host.dismissTop(true);
                }
            }

        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        GalleryUtils.refresh();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        final LayoutInflater inflater = this.getLayoutInflater();
        // The layout is inflated without a parent, then wrapped in the binding and set directly as
        // the content view.
        final View rootView = inflater.inflate(GalleryLayouts.activity_app_gallery, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        binding = new EmptyItemBinding((FrameLayout) rootView, 1);
        setContentView(rootView);

        // Without a GalleryConfig extra, all gallery setup is skipped and galleryView stays null;
        // onPause and onResume check for that case.
        if (this.getIntent() != null && this.getIntent().getSerializableExtra("GalleryConfig") != null) {
            Application application = this.getApplication();
            // The application and a main-thread Handler are stored once per process, and later
            // launches keep the first values.
            if (AppContextHolder.application == null) {
                AppContextHolder.application = application;
                AppContextHolder.mainHandler = new Handler(application.getMainLooper());
            }

            galleryConfig = (GalleryConfig) this.getIntent().getSerializableExtra("GalleryConfig");

            final ParentHost parentHost = new ParentHost(this);
            parentHost.openInterpolator = new DecelerateInterpolator(1.5f);
            parentHost.closeInterpolator = new AccelerateDecelerateInterpolator();
            parentHost.scrollOffset = 0.0f;
            parentHost.anchorView = null;
            // pages is set to null here and is replaced by pageList once the host has been added
            // to the root group.
            parentHost.pages = null;
            parentHost.host = this;

            // The shadow drawables and paint are static on ParentHost, so only the first host
            // created loads them.
            if (ParentHost.layerShadow == null) {
                ParentHost.layerShadow = parentHost.getResources().getDrawable(GalleryDrawables.layer_shadow);
                ParentHost.headerShadow = parentHost.getResources().getDrawable(GalleryDrawables.header_shadow);
                ParentHost.shadowPaint = new Paint();
            }

            galleryView = parentHost;

            ((FrameLayout) binding.rootGroup).addView(parentHost);
            galleryView.pages = pageList;
            galleryView.addView(parentHost.leftShadowView = new ShadowView(parentHost, parentHost.host));
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parentHost.leftShadowView.getLayoutParams();
            // Both shadow views fill the host: -1 is MATCH_PARENT, and gravity 51 is Gravity.TOP |
            // Gravity.LEFT (48 | 3).
            lp.width = -1;
            lp.height = -1;
            lp.gravity = 51;
            parentHost.leftShadowView.setLayoutParams(lp);
            parentHost.addView(parentHost.rightShadowView = new ShadowView(parentHost, parentHost.host));
            lp = (FrameLayout.LayoutParams) parentHost.rightShadowView.getLayoutParams();
            lp.width = -1;
            lp.height = -1;
            lp.gravity = 51;
            parentHost.rightShadowView.setLayoutParams(lp);
            // Each page already in the list is attached to the host before the delegate is set and
            // the first page is shown.
            Iterator iterator = parentHost.pages.iterator();
            while (iterator.hasNext()) {
                ((BaseFragment) iterator.next()).attach(parentHost);
            }


            galleryView.setDelegate(this);

            // The first page receives backPressCallback as its resultHolder before it is shown,
            // and it is kept so that onDestroy can release it.
            currentScene = new MediaGalleryFragment();
            currentScene.resultHolder = backPressCallback;
            this.galleryView.showPage(currentScene, true);


            FrameLayout rootGroup = (FrameLayout) binding.rootGroup;
            ModeAdapter insetsListener = new ModeAdapter(5);
            WeakHashMap views = ViewRegistry.views;
            InsetsHelper.setOnApplyWindowInsetsListener(rootGroup, insetsListener);


        }


    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        GalleryOverlay galleryOverlay = GalleryOverlay.getInstance();

        // The overlay is torn down only when it still has both a context and a view.
        if (galleryOverlay.context != null && galleryOverlay.overlayView != null) {
            galleryOverlay.detach();
            try {
                // The view is removed from the window manager only if it is still attached. A
                // failure is printed, and the context and singleton are cleared either way.
                if (galleryOverlay.overlayView.getParent() != null) {
                    ((WindowManager) galleryOverlay.context.getSystemService("window"))
                            .removeViewImmediate(galleryOverlay.overlayView);
                }
                galleryOverlay.overlayView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryOverlay.context = null;
            GalleryOverlay.instance = null;

        }


        GalleryManager.getInstance().bus.dispatch(-1, null);

        // The scene is released before the page list is emptied and galleryView is dropped.
        if (currentScene != null) {
            currentScene.release();
            currentScene = null;
        }

        if (pageList != null) {
            pageList.clear();
            pageList = null;
        }
        galleryView = null;

    }


    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key code 82 is KEYCODE_MENU. It is forwarded to the host, and the superclass's handling
        // still decides the return value.
        if (i == 82) {
            galleryView.onKeyUp(i, keyEvent);
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Iterator it = galleryView.pages.iterator();
        while (it.hasNext()) {
            ((BaseFragment) it.next()).getClass();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ParentHost parentHost = galleryView;
        // Only the entry that peekFromEnd returns at index 1 is paused, and only when the host
        // exists and has pages.
        if (parentHost != null && !parentHost.pages.isEmpty()) {
            ((BaseFragment) FragmentUtils.peekFromEnd(1, parentHost.pages)).pause();
        }
        if (GalleryOverlay.getInstance().isShowing()) {
            GalleryOverlay.getInstance();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        GalleryUtils.refresh();
        ParentHost parentHost = galleryView;
        if (parentHost == null) {
            return;
        }
        // If the activity paused during an animation, the running animator set is cancelled and
        // the pending transition is run, with open taking priority over close.
        if (parentHost.animating) {
            AnimatorSet animatorSet = parentHost.animatorSet;
            if (animatorSet != null) {
                animatorSet.cancel();
                parentHost.animatorSet = null;
            }
            if (parentHost.pendingOpen != null) {
                parentHost.runOpen();
            } else if (parentHost.pendingClose != null) {
                parentHost.runClose();
            }
        }
        ParentHost parentHost2 = galleryView;
        if (!parentHost2.pages.isEmpty()) {
            ((BaseFragment) FragmentUtils.peekFromEnd(1, parentHost2.pages)).resume();
        }
        if (GalleryOverlay.getInstance().isShowing()) {
            GalleryOverlay galleryOverlay = GalleryOverlay.getInstance();
            // While the overlay is showing, its anchor is redrawn and a LoadRunnable is posted 100
            // ms later.
            View view = galleryOverlay.anchorView;
            if (view != null) {
                view.invalidate();
                GalleryUtils.postDelayed(new LoadRunnable(galleryOverlay, 0, 6), 100L);
            }
        }
    }
}
