/*
 * Binds several different item and popup layouts to one shared set of five View fields, so what
 * each field holds depends on the constructor and the variant number. bind wraps an existing
 * LinearLayout row, while inflateCheckboxPopup, inflateProfileEmpty and inflateSearchMilestone
 * inflate their own layouts. Each checks its required ids in order and throws a
 * NullPointerException naming the first one not found. getRoot maps the variant back to the field
 * holding the root and casts it, so the variant and the constructor arguments have to agree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;

import app.util.ViewFinder;

public final class ProfileItemBinding
    implements ViewBinding {
  // Which layout this binding holds; decides which field is the root view.
  public final int variant;

  /**
   * Holds the root LinearLayout for variants 0, 1, 3, 6 and 8; in the other variants it holds an
   * inner view, such as a TextView in variant 5.
   */
  public final View contentLayout;

  /**
   * Holds the root for variants 4 (a ConstraintLayout) and 9 (a ShadowLayout); elsewhere it holds
   * a child view, for example an ImageView in variants 0, 5 and 7.
   */
  public final View container;

  public final View secondaryView;

  /**
   * Typed as View because inflateCheckboxPopup stores a LinearLayout here rather than a text view.
   */
  public final View primaryText;

  /**
   * Holds the root RelativeLayout for variants 2, 5, 7 and 10 and the default. In variant 9 it
   * holds a TextView, in variant 8 an EditText, and in variant 3 the RelativeLayout found as
   * rlseparator.
   */
  public final View relativeRoot;

  /**
   * Takes the variant from the caller: bind passes 8 and inflateCheckboxPopup passes 3. Both make
   * getRoot return contentLayout, the only argument here typed as a LinearLayout. A variant that
   * selects relativeRoot or container would cast a plain View and may throw ClassCastException.
   */
  public ProfileItemBinding(LinearLayout contentLayout, View container, LinearLayout secondaryView,
      View primaryText, View relativeRoot, int variant) {
    this.variant = variant;
    this.contentLayout = contentLayout;
    this.container = container;
    this.secondaryView = secondaryView;
    this.primaryText = primaryText;
    this.relativeRoot = relativeRoot;
  }

  /**
   * Only relativeRoot is typed as a RelativeLayout here. The variants that return it (2, 5, 7, 10,
   * or any value outside 0 to 10) are the ones whose cast in getRoot cannot fail for this
   * constructor.
   */
  public ProfileItemBinding(RelativeLayout relativeRoot, View container, RecyclerView secondaryView,
      ViewGroup contentLayout, TextView primaryText, int variant) {
    this.variant = variant;
    this.relativeRoot = relativeRoot;
    this.container = container;
    this.secondaryView = secondaryView;
    this.contentLayout = contentLayout;
    this.primaryText = primaryText;
  }

  public ProfileItemBinding(LinearLayout contentLayout, LinearLayout container,
      HorizontalScrollView secondaryView, LinearLayout relativeRoot, TextView primaryText) {
    this.variant = 1;
    this.contentLayout = contentLayout;
    this.container = container;
    this.secondaryView = secondaryView;
    this.relativeRoot = relativeRoot;
    this.primaryText = primaryText;
  }

  public ProfileItemBinding(LinearLayout contentLayout, LinearLayout container,
      RelativeLayout relativeRoot, TextView primaryText, TextView secondaryView) {
    this.variant = 6;
    this.contentLayout = contentLayout;
    this.container = container;
    this.relativeRoot = relativeRoot;
    this.primaryText = primaryText;
    this.secondaryView = secondaryView;
  }

  public ProfileItemBinding(ShadowLayout container, LinearLayout contentLayout,
      LinearLayout secondaryView, TextView primaryText, TextView relativeRoot) {
    this.variant = 9;
    this.container = container;
    this.contentLayout = contentLayout;
    this.secondaryView = secondaryView;
    this.primaryText = primaryText;
    this.relativeRoot = relativeRoot;
  }

  public ProfileItemBinding(ConstraintLayout container, LinearLayout contentLayout,
      RelativeLayout relativeRoot, TextView primaryText, TextView secondaryView) {
    this.variant = 4;
    this.container = container;
    this.contentLayout = contentLayout;
    this.relativeRoot = relativeRoot;
    this.primaryText = primaryText;
    this.secondaryView = secondaryView;
  }

  public ProfileItemBinding(LinearLayout contentLayout, ImageView container,
      RecyclerView secondaryView, RelativeLayout relativeRoot, TextView primaryText,
      TextView extraText) {
    this.variant = 0;
    this.contentLayout = contentLayout;
    this.container = container;
    this.secondaryView = secondaryView;
    this.relativeRoot = relativeRoot;
    this.primaryText = primaryText;
  }

  public ProfileItemBinding(RelativeLayout relativeRoot, LinearLayout contentLayout,
      RelativeLayout container, EditText secondaryView, TextView primaryText) {
    this.variant = 10;
    this.relativeRoot = relativeRoot;
    this.contentLayout = contentLayout;
    this.container = container;
    this.secondaryView = secondaryView;
    this.primaryText = primaryText;
  }

  public ProfileItemBinding(RelativeLayout relativeRoot, ImageView container,
      ImageView contentLayout, RelativeLayout extraLayout, RelativeLayout otherLayout,
      TextView primaryText, TextView secondaryView) {
    this.variant = 7;
    this.relativeRoot = relativeRoot;
    this.container = container;
    this.contentLayout = contentLayout;
    this.primaryText = primaryText;
    this.secondaryView = secondaryView;
  }

  public ProfileItemBinding(RelativeLayout relativeRoot, ImageView extraImage,
      ImageView container, RelativeLayout extraLayout, View extraView, TextView primaryText,
      TextView contentLayout, TextView secondaryView) {
    this.variant = 5;
    this.relativeRoot = relativeRoot;
    this.container = container;
    this.primaryText = primaryText;
    this.contentLayout = contentLayout;
    this.secondaryView = secondaryView;
  }

  @Override
  public final View getRoot() {
    // Each case casts to the type its constructor stored, so the cast is only a runtime check that
    // throws ClassCastException when a variant is paired with the wrong constructor. For example,
    // bind's variant 8 returns the LinearLayout it passed as contentLayout.
    switch(variant) {
      case 0: {
        return (LinearLayout) contentLayout;
	  }
      case 1: {
        return (LinearLayout) contentLayout;
	  }
      case 2: {
        return (RelativeLayout) relativeRoot;
	  }
      case 3: {
        return (LinearLayout) contentLayout;
	  }
      case 4: {
        return (ConstraintLayout) container;
	  }
      case 5: {
        return (RelativeLayout) relativeRoot;
	  }
      case 6: {
        return (LinearLayout) contentLayout;
	  }
      case 7: {
        return (RelativeLayout) relativeRoot;
	  }
      case 8: {
        return (LinearLayout) contentLayout;
	  }
      case 9: {
        return (ShadowLayout) container;
	  }
      case 10: {
        return (RelativeLayout) relativeRoot;
	  }
      default: {
        return (RelativeLayout) relativeRoot;
	  }
	}
  }

  public static ProfileItemBinding bind(View view) {
    int id;
    View bottomSeparator;
    // id is set before each lookup, so on the first null the nested ifs fall through with id
    // naming that view. If llDescription is missing, the message ends with its resource name.
    if ((bottomSeparator = ViewFinder.findView(view, id = R.id.bottomSeparator)) != null) {
      LinearLayout llDescription;
      if ((llDescription = ViewFinder.findView(view, id = R.id.llDescription)) != null) {
        TextView tDescription;
        if ((tDescription = ViewFinder.findView(view, id = R.id.tDescription)) != null) {
          EditText tDescriptionData;
          if ((tDescriptionData = ViewFinder.findView(view, id = R.id.tDescriptionData)) != null) {
            // The bound view must be a LinearLayout; fields fill by position, so the EditText
            // found as tDescriptionData ends up in relativeRoot.
            return new ProfileItemBinding((LinearLayout) view, bottomSeparator, llDescription, tDescription, tDescriptionData, 8);
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileItemBinding inflateCheckboxPopup(LayoutInflater inflater,
      LinearLayout llCheckbox) {
    int id;
    // The view is inflated with llCheckbox only for layout parameters, then added to it here
    // before any lookup. It therefore stays in llCheckbox even if a lookup below throws, and it
    // must be removed before it can be added to another parent.
    View view = inflater.inflate(R.layout.item_checkbox_popup2, llCheckbox, false);
    llCheckbox.addView(view);
    // etInput, imgCheckbox and txtCheckbox must exist but are not kept in any field.
    if ((EditText) ViewFinder.findView(view, id = R.id.etInput) != null) {
      if ((ImageView) ViewFinder.findView(view, id = R.id.imgCheckbox) != null
          && (ImageView) ViewFinder.findView(view, R.id.imgCheckbox) != null) {
        LinearLayout llContainer;
        if ((llContainer = ViewFinder.findView(view, id = R.id.llContainer)) != null) {
          LinearLayout llLeftContent;
          if ((llLeftContent = ViewFinder.findView(view, id = R.id.llLeftContent)) != null) {
            LinearLayout llRightContent;
            if ((llRightContent = ViewFinder.findView(view, id = R.id.llRightContent)) != null) {
              RelativeLayout rlSeparator;
              // The id here is R.id.rlseparator in lower case, a different resource field from
              // R.id.rlSeparator used by inflateSearchMilestone.
              if ((rlSeparator = ViewFinder.findView(view, id = R.id.rlseparator)) != null) {
                if ((TextView) ViewFinder.findView(view, id = R.id.txtCheckbox) != null
                    && (TextView) ViewFinder.findView(view, R.id.txtCheckbox) != null) {
                  // Fields fill by position: llContainer goes to container, llLeftContent to
                  // secondaryView, llRightContent to primaryText and the rlseparator view to
                  // relativeRoot. Variant 3 makes getRoot return the popup root.
                  return new ProfileItemBinding((LinearLayout) view, llContainer, llLeftContent, llRightContent, rlSeparator, 3);
                }
              }
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileItemBinding inflateProfileEmpty(LayoutInflater inflater) {
    int id;
    // Because there is no parent, the root's layout attributes from XML yield no layout
    // parameters, and the returned view has no parent.
    View view = inflater.inflate(R.layout.item_profile_empty, null, false);
    LinearLayout llContactList;
    if ((llContactList = ViewFinder.findView(view, id = R.id.llContactList)) != null) {
      LinearLayout llProfileItem;
      if ((llProfileItem = ViewFinder.findView(view, id = R.id.llProfileItem)) != null) {
        TextView txtEmptybox;
        if ((txtEmptybox = ViewFinder.findView(view, id = R.id.txtEmptybox)) != null) {
          TextView txtProfileItem;
          if ((txtProfileItem = ViewFinder.findView(view, id = R.id.txtProfileItem)) != null) {
            // The root must be a ShadowLayout. This constructor sets variant 9, so getRoot returns
            // container, and the two text views go to primaryText and relativeRoot.
            return new ProfileItemBinding((ShadowLayout) view, llContactList, llProfileItem, txtEmptybox, txtProfileItem);
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileItemBinding inflateSearchMilestone(LayoutInflater inflater,
      ViewGroup parent) {
    int id;
    View view = inflater.inflate(R.layout.item_search_milestone, parent, false);
    LinearLayout contentContainer;
    if ((contentContainer = ViewFinder.findView(view, id = R.id.contentContainer)) != null) {
      // The root is cast only after contentContainer is found, so a missing contentContainer is
      // reported before a wrong root type would be.
      RelativeLayout rootLayout = (RelativeLayout) view;
      RelativeLayout rlSeparator;
      if ((rlSeparator = ViewFinder.findView(view, id = R.id.rlSeparator)) != null) {
        EditText itemDescription1;
        if ((itemDescription1 = ViewFinder.findView(view, id = R.id.txtItemDescription1)) != null) {
          TextView txtTitle;
          if ((txtTitle = ViewFinder.findView(view, id = R.id.txtTitle)) != null) {
            // This resolves to the constructor that sets variant 10: the root goes to
            // relativeRoot, rlSeparator to container, and the EditText found as
            // txtItemDescription1 to secondaryView.
            return new ProfileItemBinding(rootLayout, contentContainer, rlSeparator, itemDescription1, txtTitle);
          }
        }
      }
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
