/*
 * Shows photos and videos stored on the device in a grid and lets the user select and delete them.
 * onResume gathers .png, .jpg and .mp4 files from the camera directory and the app's Pictures and
 * Movies directories, sorts them with SubjectComparator(8) and refills mediaFiles in place.
 * GalleryFragmentAdapter reads that list through its fragment field and keeps one flag per file in
 * selected, so each change to mediaFiles is followed by rebuilding or clearing selected and
 * notifying the adapter. onCreateView must run first, since it creates the adapter that the other
 * methods use.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.FontManager;
import app.list.GalleryFragmentAdapter;
import app.list.SubjectComparator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import app.util.FileUtils;
import app.util.LayoutHelper;

@Deprecated
public class GalleryFragment extends NetworkAwareFragment {
    @BindView(R.id.llBottomContainer)
    public LinearLayout llBottomContainer;
    @BindView(R.id.mediaItems)
    public GridView mediaItems;
    /**
     * Shared with the adapter; after onCreateView it is refilled but never reassigned, so the
     * adapter's view of it stays current.
     */
    public ArrayList mediaFiles;
    public GalleryFragmentAdapter adapter;
    @BindView(R.id.txtCancel)
    public TextView txtCancel;
    @BindView(R.id.txtDeleteSelected)
    public TextView txtDeleteSelected;
    @BindView(R.id.txtSelectAll)
    public TextView txtSelectAll;
    @BindView(R.id.txtTitle)
    public TextView txtTitle;

    /**
     * Recursively collects media files under file; a missing path, or one whose listing is null,
     * gives an empty list. Extension checks are case-sensitive, so a file ending in .JPG is
     * skipped.
     */
    public static ArrayList listMediaFiles(File file) {
        if (!file.exists()) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (file2.isDirectory()) {
                    arrayList.addAll(listMediaFiles(file2));
                } else if (file2.getName().endsWith(".png") || file2.getName().endsWith(".jpg") || file2.getName().endsWith(".mp4")) {
                    // Inserts before the first entry whose name sorts lower ignoring case, so one
                    // directory's files end up in descending name order; for example, [b.jpg,
                    // a.jpg] plus c.png becomes [c.png, b.jpg, a.jpg].
                    int i = 0;
                    while (true) {
                        if (i >= arrayList.size()) {
                            arrayList.add(file2);
                            break;
                        } else if (((File) arrayList.get(i)).getName().compareToIgnoreCase(file2.getName()) < 0) {
                            arrayList.add(i, file2);
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    @OnClick
    public void actionCancel(View view) {
        // Clears every flag, leaves selection mode and hides the bottom bar; adapter.fragment is
        // this fragment, set in onCreateView.
        for (int i = 0; i < adapter.selected.length; i++) {
            adapter.selected[i] = false;
        }
        adapter.selectionMode = false;
        adapter.fragment.llBottomContainer.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @OnClick
    public void actionDeleteSelected(View view) {
        GalleryFragment galleryFragment = adapter.fragment;
        // Walks from the end so that removing an index does not shift entries still to be visited;
        // for example, with indexes 0 and 2 selected, 2 is removed first and index 0 still points
        // at the right file. A selected file that no longer exists stays listed but is unselected.
        for (int size = galleryFragment.mediaFiles.size() - 1; size >= 0; size--) {
            if (adapter.selected[size]) {
                File file = (File) galleryFragment.mediaFiles.get(size);
                if (file.exists()) {
                    file.delete();
                    galleryFragment.mediaFiles.remove(size);
                }
                adapter.selected[size] = false;
            }
        }
        // The flag array keeps its old length; only flags up to the new list size are reset here.
        for (int size2 = galleryFragment.mediaFiles.size() - 1; size2 >= 0; size2--) {
            adapter.selected[size2] = false;
        }
        // With no files left there is nothing to select, so selection mode ends.
        if (galleryFragment.mediaFiles.size() == 0) {
            adapter.selectionMode = false;
            galleryFragment.llBottomContainer.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick
    public void actionSelectAll(View view) {
        // Toggles: if every flag was already set they are all cleared, otherwise all are set; for
        // example, [true, false] becomes [true, true], and [true, true] becomes [false, false].
        Boolean bool = Boolean.TRUE;
        for (int i = 0; i < adapter.selected.length; i++) {
            if (!adapter.selected[i]) {
                bool = Boolean.FALSE;
            }
            adapter.selected[i] = true;
        }
        if (bool.booleanValue()) {
            for (int i2 = 0; i2 < adapter.selected.length; i2++) {
                adapter.selected[i2] = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Handles a delete result for request 1003: the deleted path is dropped from the list.
        if (i2 == Activity.RESULT_OK && i == 1003 && intent != null && "delete".equals(intent.getStringExtra("action"))) {
            String stringExtra = intent.getStringExtra("path");
            if (stringExtra != null) {
                try {
                    Iterator it = this.mediaFiles.iterator();
                    while (it.hasNext()) {
                        File file = (File) it.next();
                        if (stringExtra.equals(file.getAbsolutePath())) {
                            this.mediaFiles.remove(file);
                        }
                    }
                } catch (Exception unused) {
                }
                if (adapter != null) {
                    // The list may have shrunk, so a fresh all-false flag array matching its new
                    // size replaces the old one.
                    adapter.selected = new boolean[adapter.fragment.mediaFiles.size()];
                    for (int i3 = 0; i3 < adapter.selected.length; i3++) {
                        adapter.selected[i3] = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_gallery, viewGroup, false);
        ButterKnife.bind(this, inflate);
        // The same converted padding goes above and below the grid.
        int o = LayoutHelper.toPx(5, 1.5f);
        this.mediaItems.setPadding(0, o, 0, o);
        FontManager.setScaledTextSize(this.txtTitle, 17.0f, 2);
        FontManager.setSmallTextSize(this.txtCancel, 0);
        FontManager.setSmallTextSize(this.txtSelectAll, 0);
        FontManager.setSmallTextSize(this.txtDeleteSelected, 0);
        this.txtTitle.setText(getString(R.string.strGallery));
        this.txtCancel.setText(getString(R.string.strCancel));
        this.txtSelectAll.setText(getString(R.string.strSelectAll));
        this.txtDeleteSelected.setText(getString(R.string.strDeleteSelected));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.txtTitle.getLayoutParams();
        layoutParams.height = LayoutHelper.toPx(2, 45.0f);
        this.txtTitle.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) inflate.findViewById(R.id.rlTopSeparator).getLayoutParams();
        layoutParams2.height = LayoutHelper.toPx(0, 2.0f);
        inflate.findViewById(R.id.rlTopSeparator).setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.llBottomContainer.getLayoutParams();
        layoutParams3.height = LayoutHelper.toPx(0, 65.0f);
        this.llBottomContainer.setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) inflate.findViewById(R.id.imgCancel).getLayoutParams();
        layoutParams4.height = layoutParams4.width = LayoutHelper.toPx(0, 28.0f);
        inflate.findViewById(R.id.imgCancel).setLayoutParams(layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) inflate.findViewById(R.id.imgSelectAll).getLayoutParams();
        layoutParams5.width = layoutParams4.width;
        layoutParams5.height = layoutParams4.height;
        inflate.findViewById(R.id.imgSelectAll).setLayoutParams(layoutParams5);
        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) inflate.findViewById(R.id.imgDeleteSelected).getLayoutParams();
        layoutParams6.width = layoutParams4.width;
        layoutParams6.height = layoutParams4.height;
        inflate.findViewById(R.id.imgDeleteSelected).setLayoutParams(layoutParams6);
        // Starts empty, so the first flag array has length zero; onResume fills the list.
        this.mediaFiles = new ArrayList();
        GalleryFragmentAdapter galleryFragmentAdapter = new GalleryFragmentAdapter();
        this.adapter = galleryFragmentAdapter;
        galleryFragmentAdapter.fragment = this;
        boolean[] zArr = new boolean[galleryFragmentAdapter.fragment.mediaFiles.size()];
        galleryFragmentAdapter.selected = zArr;
        Arrays.fill(zArr, false);
        galleryFragmentAdapter.notifyDataSetChanged();
        galleryFragmentAdapter.selectionMode = false;
        // New caches are made for each view creation, so thumbnails and durations are not carried
        // across recreated views.
        galleryFragmentAdapter.thumbnailCache = new HashMap();
        galleryFragmentAdapter.durationCache = new HashMap();
        // Glide is tied to this fragment's lifecycle, so its loads stop along with the fragment.
        galleryFragmentAdapter.requestManager = Glide.with(this);
        this.mediaItems.setAdapter(this.adapter);
        // Hidden until the adapter enters selection mode.
        this.llBottomContainer.setVisibility(View.GONE);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Forces portrait orientation while this screen is shown.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Rescans on every resume so that files added or removed elsewhere show up.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(listMediaFiles(FileUtils.getCameraDir()));
        File externalFilesDir = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; mkdirs creates the
        // directory if it is missing.
        if (externalFilesDir != null) {
            externalFilesDir.mkdirs();
            arrayList.addAll(listMediaFiles(externalFilesDir));
        }
        File externalFilesDir2 = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (externalFilesDir2 != null) {
            externalFilesDir2.mkdirs();
            arrayList.addAll(listMediaFiles(externalFilesDir2));
        }
        File[] fileArr = (File[]) arrayList.toArray(new File[0]);
        // The final order comes from SubjectComparator(8) and replaces the order built by
        // listMediaFiles.
        Arrays.sort(fileArr, new SubjectComparator(8));
        // Refilled in place, because the adapter reads this same list object through its fragment.
        this.mediaFiles.clear();
        this.mediaFiles.addAll(Arrays.asList(fileArr));
        // Selection is reset on each resume, with one false flag per file.
        boolean[] zArr = new boolean[adapter.fragment.mediaFiles.size()];
        adapter.selected = zArr;
        Arrays.fill(zArr, false);
        adapter.notifyDataSetChanged();
    }
}
