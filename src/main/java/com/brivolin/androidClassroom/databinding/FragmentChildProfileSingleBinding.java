/*
 * Looks up each view of the child-profile header once and holds it in a final field. inflate
 * builds the view tree, optionally adds it to the parent, and hands it to bind. bind passes that
 * one view to the constructor, which fetches every field by its ID through required. The first
 * absent view stops the construction with a NullPointerException, so no binding ever exists with a
 * missing field.
 */
package com.brivolin.androidClassroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding for the {@code fragment_child_profile_single} layout: the child-profile header
 * with the photo, its corner icons, check-in, check-out and room lines and the shortcut icons
 * (app.child.profile.ChildProfileFragment2).
 */
public final class FragmentChildProfileSingleBinding implements ViewBinding {

    /**
     * The same object as the root view given to bind, kept as its RelativeLayout type so getRoot
     * needs no cast.
     */
    public final RelativeLayout rlRoot;
    public final CircleImageView imgPhoto;
    public final ImageView imgSub1;
    public final ImageView imgSub2;
    public final ImageView imgSub3;
    public final ImageView imgSub4;
    public final ImageView imgSub5;
    public final RelativeLayout rlPhoto;
    public final TextView txtChildName;
    public final RelativeLayout rlRoom;
    public final TextView txtCheckIn;
    public final TextView txtCheckInData;
    public final TextView txtCheckOut;
    public final TextView txtCheckOutData;
    public final TextView txtLocation;
    public final TextView txtLocationData;
    public final LinearLayout llShortcut;
    public final ImageView imgShortcutNotes;
    public final ImageView imgShortcutForms;
    public final ImageView imgShortcutImmunization;
    public final ImageView imgShortcutMedication;

    /**
     * Both arguments are the same view when called from bind; the lookups run in field order, so a
     * missing ID is reported only if every earlier one was found.
     */
    private FragmentChildProfileSingleBinding(RelativeLayout rlRoot, View root) {
        this.rlRoot = rlRoot;
        this.imgPhoto = required(root, R.id.imgPhoto);
        this.imgSub1 = required(root, R.id.imgSub1);
        this.imgSub2 = required(root, R.id.imgSub2);
        this.imgSub3 = required(root, R.id.imgSub3);
        this.imgSub4 = required(root, R.id.imgSub4);
        this.imgSub5 = required(root, R.id.imgSub5);
        this.rlPhoto = required(root, R.id.rlPhoto);
        this.txtChildName = required(root, R.id.txtChildName);
        this.rlRoom = required(root, R.id.rlRoom);
        this.txtCheckIn = required(root, R.id.txtCheckIn);
        this.txtCheckInData = required(root, R.id.txtCheckInData);
        this.txtCheckOut = required(root, R.id.txtCheckOut);
        this.txtCheckOutData = required(root, R.id.txtCheckOutData);
        this.txtLocation = required(root, R.id.txtLocation);
        this.txtLocationData = required(root, R.id.txtLocationData);
        this.llShortcut = required(root, R.id.llShortcut);
        this.imgShortcutNotes = required(root, R.id.imgShortcutNotes);
        this.imgShortcutForms = required(root, R.id.imgShortcutForms);
        this.imgShortcutImmunization = required(root, R.id.imgShortcutImmunization);
        this.imgShortcutMedication = required(root, R.id.imgShortcutMedication);
    }

    /** Fails like a generated view binding when a required view is absent. */
    private static <T extends View> T required(View root, int id) {
        // T is inferred from the field being assigned, so an ID that belongs to a view of another
        // type throws ClassCastException at that assignment in the constructor.
        T view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            // The message gives the ID's resource name rather than its number.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    public static FragmentChildProfileSingleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false still gives the root layout params from the parent, and the
        // returned view stays the inflated root; inflating with true would return the parent
        // instead.
        View root = inflater.inflate(R.layout.fragment_child_profile_single, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or addView throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentChildProfileSingleBinding bind(View root) {
        // A root that is not a RelativeLayout throws ClassCastException before any view is looked
        // up.
        return new FragmentChildProfileSingleBinding((RelativeLayout) root, root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rlRoot;
    }
}
