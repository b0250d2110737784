/*
 * Binds a classroom milestone-indicator screen's views to typed fields: the inflate method
 * inflates R.layout.fragment_milestones_indicator, looks up each required child by id, and passes
 * the results to the constructor, which stores them in final fields. Lookups run in a fixed order
 * inside a labelled block, and the first one that comes back null stops the sequence. The method
 * then raises an error naming that id, so no binding is returned with a field left unset. Callers
 * read the public fields directly and use getRoot to obtain the inflated tree for attaching or
 * returning from a fragment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one final reference per bound view, set once in the constructor and never reassigned, so
 * the binding reflects exactly the tree it was built from.
 */
public final class MilestonesIndicatorBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; inflate obtains it by casting the inflated
   * root to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Bound from R.id.buttonContainer, the only container whose field name matches its layout id.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Bound from R.id.llBottom; the field names of most containers, layouts and texts differ from
   * their layout ids, so renaming either side means updating the positional constructor call in
   * inflate.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Bound from R.id.llIndicatorName.
   */
  @NonNull
  public final LinearLayout indicatorNameContainer;

  /**
   * Bound from R.id.llInternalNotes.
   */
  @NonNull
  public final LinearLayout internalNotesContainer;

  /**
   * Bound from R.id.llMilestoneName.
   */
  @NonNull
  public final LinearLayout milestoneNameContainer;

  /**
   * Bound from R.id.llNoteToParent.
   */
  @NonNull
  public final LinearLayout noteToParentContainer;

  /**
   * Bound from R.id.llResourceContent.
   */
  @NonNull
  public final LinearLayout resourceContentContainer;

  /**
   * Bound from R.id.llResourceUsed.
   */
  @NonNull
  public final LinearLayout resourceUsedContainer;

  /**
   * Bound from R.id.llResourcesContainer.
   */
  @NonNull
  public final LinearLayout resourcesContainer;

  /**
   * Bound from R.id.llTakePhoto.
   */
  @NonNull
  public final LinearLayout takePhotoContainer;

  /**
   * Bound from R.id.rlBack.
   */
  @NonNull
  public final RelativeLayout backLayout;

  /**
   * Bound from R.id.rlCancel.
   */
  @NonNull
  public final RelativeLayout cancelLayout;

  /**
   * Bound from R.id.rlDevelopmentHistory.
   */
  @NonNull
  public final RelativeLayout developmentHistoryLayout;

  /**
   * Bound from R.id.rlName.
   */
  @NonNull
  public final RelativeLayout nameLayout;

  /**
   * Bound from R.id.rlSave.
   */
  @NonNull
  public final RelativeLayout saveLayout;

  /**
   * Bound from R.id.rlSeparator, which is a different view from the named separators that follow.
   */
  @NonNull
  public final RelativeLayout separatorLayout;

  /**
   * Bound from R.id.rlSeparatorDevelopmentHistory; each separator field drops the rlSeparator
   * prefix and appends Separator to the rest of the id.
   */
  @NonNull
  public final RelativeLayout developmentHistorySeparator;

  /**
   * Bound from R.id.rlSeparatorIndicatorName.
   */
  @NonNull
  public final RelativeLayout indicatorNameSeparator;

  /**
   * Bound from R.id.rlSeparatorMilestone.
   */
  @NonNull
  public final RelativeLayout milestoneSeparator;

  /**
   * Bound from R.id.rlSeparatorParentNotes.
   */
  @NonNull
  public final RelativeLayout parentNotesSeparator;

  /**
   * Bound from R.id.rlSeparatorResource.
   */
  @NonNull
  public final RelativeLayout resourceSeparator;

  /**
   * Bound from R.id.rlSeparatorStatus.
   */
  @NonNull
  public final RelativeLayout statusSeparator;

  /**
   * Bound from R.id.rlSeparatorTakePhoto.
   */
  @NonNull
  public final RelativeLayout takePhotoSeparator;

  /**
   * Bound from R.id.rlSeparatorTeacherNotes.
   */
  @NonNull
  public final RelativeLayout teacherNotesSeparator;

  /**
   * Bound from R.id.rlStatus.
   */
  @NonNull
  public final RelativeLayout statusLayout;

  /**
   * Bound from R.id.rlTakePhoto.
   */
  @NonNull
  public final RelativeLayout takePhotoLayout;

  /**
   * Bound from R.id.rlVideoContainer.
   */
  @NonNull
  public final RelativeLayout videoContainerLayout;

  /**
   * Bound from R.id.tInternalNotes; it is paired with the editable field below that comes from the
   * id with the Data suffix.
   */
  @NonNull
  public final TextView internalNotesLabel;

  /**
   * Bound from R.id.tInternalNotesData, typed as EditText, so a layout change to a plain TextView
   * makes this lookup mismatch its declared type.
   */
  @NonNull
  public final EditText internalNotesInput;

  /**
   * Bound from R.id.tNoteToParent.
   */
  @NonNull
  public final TextView noteToParentLabel;

  /**
   * Bound from R.id.tNoteToParentData, the second EditText in the binding.
   */
  @NonNull
  public final EditText noteToParentInput;

  /**
   * Bound from R.id.tResourceSelectDesc.
   */
  @NonNull
  public final TextView resourceSelectDesc;

  /**
   * Bound from R.id.tResourceUsed.
   */
  @NonNull
  public final TextView resourceUsedLabel;

  /**
   * Bound from R.id.tStatus.
   */
  @NonNull
  public final TextView statusLabel;

  /**
   * Bound from R.id.tStatusData; unlike the two notes fields it is a TextView, not an EditText.
   */
  @NonNull
  public final TextView statusValue;

  /**
   * Bound from R.id.txtCancel; each txt-prefixed id maps to a field with the prefix dropped and
   * Text appended.
   */
  @NonNull
  public final TextView cancelText;

  /**
   * Bound from R.id.txtDevelopmentHistory.
   */
  @NonNull
  public final TextView developmentHistoryText;

  /**
   * Bound from R.id.txtHeader.
   */
  @NonNull
  public final TextView headerText;

  /**
   * Bound from R.id.txtIndicatorName.
   */
  @NonNull
  public final TextView indicatorNameText;

  /**
   * Bound from R.id.txtLastProgressOn.
   */
  @NonNull
  public final TextView lastProgressOnText;

  /**
   * Bound from R.id.txtMilestoneName.
   */
  @NonNull
  public final TextView milestoneNameText;

  /**
   * Bound from R.id.txtName.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Bound from R.id.txtSave.
   */
  @NonNull
  public final TextView saveText;

  /**
   * Bound from R.id.txtTapTakePhoto.
   */
  @NonNull
  public final TextView tapTakePhotoText;

  /**
   * Bound from R.id.vvSelected.
   */
  @NonNull
  public final VideoView selectedVideo;

  /**
   * The img-prefixed image fields keep the same names as their layout ids.
   */
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgDevelopmentHistoryArrow;

  @NonNull
  public final ImageView imgIndicatorName;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final ImageView imgTakenPhoto;

  /**
   * Takes every view positionally in the order inflate passes them, which is not the order the
   * fields are declared or assigned in. Many parameters share a type, such as the long run of
   * RelativeLayouts, so swapping two arguments still compiles and silently binds a field to the
   * wrong view. Any reordering here must be mirrored in the call inside inflate.
   */
  public MilestonesIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView imgBack,
      @NonNull ImageView imgCamera, @NonNull ImageView imgCancel,
      @NonNull ImageView imgDevelopmentHistoryArrow, @NonNull ImageView imgIndicatorName,
      @NonNull ImageView imgPlay, @NonNull ImageView imgSave, @NonNull ImageView imgStatus,
      @NonNull ImageView imgTakenPhoto, @NonNull LinearLayout bottomContainer,
      @NonNull LinearLayout indicatorNameContainer, @NonNull LinearLayout internalNotesContainer,
      @NonNull LinearLayout milestoneNameContainer, @NonNull LinearLayout noteToParentContainer,
      @NonNull LinearLayout resourceContentContainer, @NonNull LinearLayout resourceUsedContainer,
      @NonNull LinearLayout resourcesContainer, @NonNull LinearLayout takePhotoContainer,
      @NonNull RelativeLayout backLayout, @NonNull RelativeLayout cancelLayout,
      @NonNull RelativeLayout developmentHistoryLayout, @NonNull RelativeLayout nameLayout,
      @NonNull RelativeLayout saveLayout, @NonNull RelativeLayout separatorLayout,
      @NonNull RelativeLayout developmentHistorySeparator,
      @NonNull RelativeLayout indicatorNameSeparator, @NonNull RelativeLayout milestoneSeparator,
      @NonNull RelativeLayout parentNotesSeparator, @NonNull RelativeLayout resourceSeparator,
      @NonNull RelativeLayout statusSeparator, @NonNull RelativeLayout takePhotoSeparator,
      @NonNull RelativeLayout teacherNotesSeparator, @NonNull RelativeLayout statusLayout,
      @NonNull RelativeLayout takePhotoLayout, @NonNull RelativeLayout videoContainerLayout,
      @NonNull TextView internalNotesLabel, @NonNull EditText internalNotesInput,
      @NonNull TextView noteToParentLabel, @NonNull EditText noteToParentInput,
      @NonNull TextView resourceSelectDesc, @NonNull TextView resourceUsedLabel,
      @NonNull TextView statusLabel, @NonNull TextView statusValue, @NonNull TextView cancelText,
      @NonNull TextView developmentHistoryText, @NonNull TextView headerText,
      @NonNull TextView indicatorNameText, @NonNull TextView lastProgressOnText,
      @NonNull TextView milestoneNameText, @NonNull TextView nameText, @NonNull TextView saveText,
      @NonNull TextView tapTakePhotoText, @NonNull VideoView selectedVideo) {
    // The parameter is named rootView while the field is root; getRoot returns this same
    // reference.
    this.root = rootView;
    this.buttonContainer = buttonContainer;
    this.bottomContainer = bottomContainer;
    this.indicatorNameContainer = indicatorNameContainer;
    this.internalNotesContainer = internalNotesContainer;
    this.milestoneNameContainer = milestoneNameContainer;
    this.noteToParentContainer = noteToParentContainer;
    this.resourceContentContainer = resourceContentContainer;
    this.resourceUsedContainer = resourceUsedContainer;
    this.resourcesContainer = resourcesContainer;
    this.takePhotoContainer = takePhotoContainer;
    this.backLayout = backLayout;
    this.cancelLayout = cancelLayout;
    this.developmentHistoryLayout = developmentHistoryLayout;
    this.nameLayout = nameLayout;
    this.saveLayout = saveLayout;
    this.separatorLayout = separatorLayout;
    this.developmentHistorySeparator = developmentHistorySeparator;
    this.indicatorNameSeparator = indicatorNameSeparator;
    this.milestoneSeparator = milestoneSeparator;
    this.parentNotesSeparator = parentNotesSeparator;
    this.resourceSeparator = resourceSeparator;
    this.statusSeparator = statusSeparator;
    this.takePhotoSeparator = takePhotoSeparator;
    this.teacherNotesSeparator = teacherNotesSeparator;
    // The status, take-photo and video layouts follow the separators in the parameter list,
    // matching the order rlStatus, rlTakePhoto and rlVideoContainer are passed.
    this.statusLayout = statusLayout;
    this.takePhotoLayout = takePhotoLayout;
    this.videoContainerLayout = videoContainerLayout;
    this.internalNotesLabel = internalNotesLabel;
    this.internalNotesInput = internalNotesInput;
    this.noteToParentLabel = noteToParentLabel;
    this.noteToParentInput = noteToParentInput;
    this.resourceSelectDesc = resourceSelectDesc;
    this.resourceUsedLabel = resourceUsedLabel;
    this.statusLabel = statusLabel;
    this.statusValue = statusValue;
    this.cancelText = cancelText;
    this.developmentHistoryText = developmentHistoryText;
    this.headerText = headerText;
    this.indicatorNameText = indicatorNameText;
    this.lastProgressOnText = lastProgressOnText;
    this.milestoneNameText = milestoneNameText;
    this.nameText = nameText;
    this.saveText = saveText;
    this.tapTakePhotoText = tapTakePhotoText;
    // The assignment order differs from the parameter order (the image fields come last here but
    // right after buttonContainer in the signature); only the name-to-name pairing matters for
    // correctness.
    this.selectedVideo = selectedVideo;
    this.imgBack = imgBack;
    this.imgCamera = imgCamera;
    this.imgCancel = imgCancel;
    this.imgDevelopmentHistoryArrow = imgDevelopmentHistoryArrow;
    this.imgIndicatorName = imgIndicatorName;
    this.imgPlay = imgPlay;
    this.imgSave = imgSave;
    this.imgStatus = imgStatus;
    this.imgTakenPhoto = imgTakenPhoto;
  }

  /**
   * Satisfies ViewBinding by exposing the RelativeLayout root as a plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored reference without re-inflating, so repeated calls yield the same view
    // instance.
    return root;
  }

  /**
   * Builds a binding from a fresh inflation; the parent is only used to resolve layout parameters
   * and the result is not attached to it. On success every field holds a non-null view found under
   * the new root; on failure it throws rather than returning null.
   */
  @NonNull
  public static MilestonesIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false for attachToRoot means the caller must add or return getRoot itself; passing
    // true here would make inflate return the parent instead of the layout root, breaking the cast
    // below.
    View rootView = inflater.inflate(R.layout.fragment_milestones_indicator, parent, false);
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run alphabetically by id, so when several views are absent the error reports the
    // first in this order; for example, if both txtSave and vvSelected are missing, only txtSave
    // is named.
    missingId: {
      // id is reassigned before every lookup so that, on a break, it still holds the id that
      // failed.
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewFinder.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // Required like the others: a null here aborts inflation even though the constructor call
      // below does not receive this view.
      id = R.id.frVideoContainer;
      FrameLayout frVideoContainer = ViewFinder.findChildViewById(rootView, id);
      if (frVideoContainer == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewFinder.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgCamera;
      ImageView imgCamera = ViewFinder.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewFinder.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgDevelopmentHistoryArrow;
      ImageView imgDevelopmentHistoryArrow = ViewFinder.findChildViewById(rootView, id);
      if (imgDevelopmentHistoryArrow == null) {
        break missingId;
      }

      id = R.id.imgIndicatorName;
      ImageView imgIndicatorName = ViewFinder.findChildViewById(rootView, id);
      if (imgIndicatorName == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewFinder.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgSave;
      ImageView imgSave = ViewFinder.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = ViewFinder.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.imgTakenPhoto;
      ImageView imgTakenPhoto = ViewFinder.findChildViewById(rootView, id);
      if (imgTakenPhoto == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewFinder.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llIndicatorName;
      LinearLayout llIndicatorName = ViewFinder.findChildViewById(rootView, id);
      if (llIndicatorName == null) {
        break missingId;
      }

      id = R.id.llInternalNotes;
      LinearLayout llInternalNotes = ViewFinder.findChildViewById(rootView, id);
      if (llInternalNotes == null) {
        break missingId;
      }

      id = R.id.llMilestoneName;
      LinearLayout llMilestoneName = ViewFinder.findChildViewById(rootView, id);
      if (llMilestoneName == null) {
        break missingId;
      }

      id = R.id.llNoteToParent;
      LinearLayout llNoteToParent = ViewFinder.findChildViewById(rootView, id);
      if (llNoteToParent == null) {
        break missingId;
      }

      id = R.id.llResourceContent;
      LinearLayout llResourceContent = ViewFinder.findChildViewById(rootView, id);
      if (llResourceContent == null) {
        break missingId;
      }

      id = R.id.llResourceUsed;
      LinearLayout llResourceUsed = ViewFinder.findChildViewById(rootView, id);
      if (llResourceUsed == null) {
        break missingId;
      }

      id = R.id.llResourcesContainer;
      LinearLayout llResourcesContainer = ViewFinder.findChildViewById(rootView, id);
      if (llResourcesContainer == null) {
        break missingId;
      }

      id = R.id.llTakePhoto;
      LinearLayout llTakePhoto = ViewFinder.findChildViewById(rootView, id);
      if (llTakePhoto == null) {
        break missingId;
      }

      // Looked up as a FragmentContainerView; a null result here aborts the whole inflation like
      // any other missing view.
      id = R.id.profile_container;
      FragmentContainerView profileContainer = ViewFinder.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.rlBack;
      RelativeLayout rlBack = ViewFinder.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rlCancel;
      RelativeLayout rlCancel = ViewFinder.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rlDevelopmentHistory;
      RelativeLayout rlDevelopmentHistory = ViewFinder.findChildViewById(rootView, id);
      if (rlDevelopmentHistory == null) {
        break missingId;
      }

      id = R.id.rlName;
      RelativeLayout rlName = ViewFinder.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.rlSave;
      RelativeLayout rlSave = ViewFinder.findChildViewById(rootView, id);
      if (rlSave == null) {
        break missingId;
      }

      id = R.id.rlSeparator;
      RelativeLayout rlSeparator = ViewFinder.findChildViewById(rootView, id);
      if (rlSeparator == null) {
        break missingId;
      }

      id = R.id.rlSeparatorDevelopmentHistory;
      RelativeLayout rlSeparatorDevelopmentHistory = ViewFinder.findChildViewById(rootView, id);
      if (rlSeparatorDevelopmentHistory == null) {
        break missingId;
      }

      id = R.id.rlSeparatorIndicatorName;
      RelativeLayout rlSeparatorIndicatorName = ViewFinder.findChildViewById(rootView, id);
      if (rlSeparatorIndicatorName == null) {
        break missingId;
      }

      id = R.id.rlSeparatorMilestone;
      RelativeLayout rlSeparatorMilestone = ViewFinder.findChildViewById(rootView, id);
      if (rlSeparatorMilestone == null) {
        break missingId;
      }

      id = R.id.rlSeparatorParentNotes;
      RelativeLayout rlSeparatorParentNotes = ViewFinder.findChildViewById(rootView, id);
      if (rlSeparatorParentNotes == null) {
        break missingId;
      }

      id = R.id.rlSeparatorResource;
      RelativeLayout rlSeparatorResource = ViewFinder.findChildViewById(rootView, id);
      if (rlSeparatorResource == null) {
        break missingId;
      }

      id = R.id.rlSeparatorStatus;
      RelativeLayout rlSeparatorStatus = ViewFinder.findChildViewById(rootView, id);
      if (rlSeparatorStatus == null) {
        break missingId;
      }

      id = R.id.rlSeparatorTakePhoto;
      RelativeLayout rlSeparatorTakePhoto = ViewFinder.findChildViewById(rootView, id);
      if (rlSeparatorTakePhoto == null) {
        break missingId;
      }

      id = R.id.rlSeparatorTeacherNotes;
      RelativeLayout rlSeparatorTeacherNotes = ViewFinder.findChildViewById(rootView, id);
      if (rlSeparatorTeacherNotes == null) {
        break missingId;
      }

      // Required to be present under the root, with the same early exit on null as every other
      // lookup.
      id = R.id.rlShadow;
      RelativeLayout rlShadow = ViewFinder.findChildViewById(rootView, id);
      if (rlShadow == null) {
        break missingId;
      }

      id = R.id.rlStatus;
      RelativeLayout rlStatus = ViewFinder.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.rlTakePhoto;
      RelativeLayout rlTakePhoto = ViewFinder.findChildViewById(rootView, id);
      if (rlTakePhoto == null) {
        break missingId;
      }

      id = R.id.rlVideoContainer;
      RelativeLayout rlVideoContainer = ViewFinder.findChildViewById(rootView, id);
      if (rlVideoContainer == null) {
        break missingId;
      }

      id = R.id.tInternalNotes;
      TextView tInternalNotes = ViewFinder.findChildViewById(rootView, id);
      if (tInternalNotes == null) {
        break missingId;
      }

      id = R.id.tInternalNotesData;
      EditText tInternalNotesData = ViewFinder.findChildViewById(rootView, id);
      if (tInternalNotesData == null) {
        break missingId;
      }

      id = R.id.tNoteToParent;
      TextView tNoteToParent = ViewFinder.findChildViewById(rootView, id);
      if (tNoteToParent == null) {
        break missingId;
      }

      id = R.id.tNoteToParentData;
      EditText tNoteToParentData = ViewFinder.findChildViewById(rootView, id);
      if (tNoteToParentData == null) {
        break missingId;
      }

      id = R.id.tResourceSelectDesc;
      TextView tResourceSelectDesc = ViewFinder.findChildViewById(rootView, id);
      if (tResourceSelectDesc == null) {
        break missingId;
      }

      id = R.id.tResourceUsed;
      TextView tResourceUsed = ViewFinder.findChildViewById(rootView, id);
      if (tResourceUsed == null) {
        break missingId;
      }

      id = R.id.tStatus;
      TextView tStatus = ViewFinder.findChildViewById(rootView, id);
      if (tStatus == null) {
        break missingId;
      }

      id = R.id.tStatusData;
      TextView tStatusData = ViewFinder.findChildViewById(rootView, id);
      if (tStatusData == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewFinder.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtDevelopmentHistory;
      TextView txtDevelopmentHistory = ViewFinder.findChildViewById(rootView, id);
      if (txtDevelopmentHistory == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewFinder.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtIndicatorName;
      TextView txtIndicatorName = ViewFinder.findChildViewById(rootView, id);
      if (txtIndicatorName == null) {
        break missingId;
      }

      id = R.id.txtLastProgressOn;
      TextView txtLastProgressOn = ViewFinder.findChildViewById(rootView, id);
      if (txtLastProgressOn == null) {
        break missingId;
      }

      id = R.id.txtMilestoneName;
      TextView txtMilestoneName = ViewFinder.findChildViewById(rootView, id);
      if (txtMilestoneName == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewFinder.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSave;
      TextView txtSave = ViewFinder.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.txtTapTakePhoto;
      TextView txtTapTakePhoto = ViewFinder.findChildViewById(rootView, id);
      if (txtTapTakePhoto == null) {
        break missingId;
      }

      id = R.id.vvSelected;
      VideoView vvSelected = ViewFinder.findChildViewById(rootView, id);
      if (vvSelected == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast assumes the layout's root
      // element is a RelativeLayout; any other root type throws ClassCastException here instead of
      // the missing-view error. Arguments are positional, so their order must match the
      // constructor signature exactly.
      return new MilestonesIndicatorBinding((RelativeLayout) rootView, buttonContainer,
          imgBack, imgCamera, imgCancel, imgDevelopmentHistoryArrow, imgIndicatorName, imgPlay,
          imgSave, imgStatus, imgTakenPhoto, llBottom, llIndicatorName, llInternalNotes,
          llMilestoneName, llNoteToParent, llResourceContent, llResourceUsed,
          llResourcesContainer, llTakePhoto, rlBack, rlCancel, rlDevelopmentHistory, rlName,
          rlSave, rlSeparator, rlSeparatorDevelopmentHistory, rlSeparatorIndicatorName,
          rlSeparatorMilestone, rlSeparatorParentNotes, rlSeparatorResource, rlSeparatorStatus,
          rlSeparatorTakePhoto, rlSeparatorTeacherNotes, rlStatus, rlTakePhoto, rlVideoContainer,
          tInternalNotes, tInternalNotesData, tNoteToParent, tNoteToParentData,
          tResourceSelectDesc, tResourceUsed, tStatus, tStatusData, txtCancel,
          txtDevelopmentHistory, txtHeader, txtIndicatorName, txtLastProgressOn,
          txtMilestoneName, txtName, txtSave, txtTapTakePhoto, vvSelected);
    }
    // Reached only by a break, so id is the last one attempted. getResourceName turns the integer
    // into the package:type/entry form, for example a missing txtSave yields a name ending in
    // id/txtSave, which keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, so callers catching a different exception type will not
    // intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
