/*
 * Gathers the required child views of a layout into one object, so callers reach them as fields
 * after a single lookup pass. bind wraps a view that is already inflated, and inflateDailyActivity
 * inflates item_dailyactivityb itself. Each checks its ids one at a time and throws a
 * NullPointerException naming the first id it cannot find. Four layout shapes share the same ten
 * fields, so what a field holds depends on which constructor ran. getRoot uses the variant set by
 * that constructor to pick the field holding the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.ViewFinder;

public final class ChildActivityBinding
    implements ViewBinding {
  // Which layout this binding holds; decides which field is the root view.
  public final int variant;

  /**
   * Holds the root LinearLayout for variants 0 and 3, a non-root LinearLayout in variant 1, and
   * the CircleImageView in variant 2, which is why getRoot never returns it for variant 2.
   */
  public final View rootContainer;

  public final ImageView imgPrimary;

  /**
   * Typed as View because variant 1 stores a LinearLayout here, while the other variants store an
   * ImageView.
   */
  public final View imgArrow;

  public final View contentContainer;

  /**
   * Holds a RecyclerView in variants 0 and 1, a ProgressBar in variant 3 and a plain ImageView in
   * variant 2, so cast it to the type for the variant in hand before using list or progress
   * methods.
   */
  public final View progressOrList;

  /**
   * Holds the root RelativeLayout for variants 1 and 2, and another RelativeLayout in variants 0
   * and 3.
   */
  public final RelativeLayout rlContainer;

  public final RelativeLayout rlSeparator;

  /**
   * Holds a RelativeLayout in variants 0 to 2, but in variant 3 it holds the TextView found as
   * txtItemDescription2.
   */
  public final View detailView;

  public final TextView txtName;

  /**
   * In variant 2 this holds a Button, which the TextView type accepts because Button extends
   * TextView.
   */
  public final TextView txtDescription;

  /**
   * Used by bind: rlContainer is the bound root, and the other arguments fill fields by position
   * rather than by their ids; for example, the Button found as sleepCheckBtn lands in
   * txtDescription.
   */
  public ChildActivityBinding(RelativeLayout rlContainer, CircleImageView rootContainer,
      ImageView imgPrimary, ImageView imgArrow, ImageView contentContainer,
      ImageView progressOrList, RelativeLayout rlSeparator, RelativeLayout detailView,
      Button txtDescription, TextView txtName) {
    this.variant = 2;
    this.rlContainer = rlContainer;
    this.rootContainer = rootContainer;
    this.imgPrimary = imgPrimary;
    this.imgArrow = imgArrow;
    this.contentContainer = contentContainer;
    this.progressOrList = progressOrList;
    this.rlSeparator = rlSeparator;
    this.detailView = detailView;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
  }

  /**
   * Used by inflateDailyActivity; variant 3 reaches getRoot's default branch, which returns
   * rootContainer.
   */
  public ChildActivityBinding(LinearLayout rootContainer, LinearLayout contentContainer,
      ImageView imgPrimary, ImageView imgArrow, ProgressBar progressOrList,
      RelativeLayout rlContainer, RelativeLayout rlSeparator, TextView txtName,
      TextView txtDescription, TextView detailView) {
    this.variant = 3;
    this.rootContainer = rootContainer;
    this.contentContainer = contentContainer;
    this.imgPrimary = imgPrimary;
    this.imgArrow = imgArrow;
    this.progressOrList = progressOrList;
    this.rlContainer = rlContainer;
    this.rlSeparator = rlSeparator;
    this.txtName = txtName;
    this.txtDescription = txtDescription;
    this.detailView = detailView;
  }

  /**
   * Variant 1 makes rlContainer the root, while rootContainer is only a LinearLayout inside it.
   */
  public ChildActivityBinding(RelativeLayout rlContainer, LinearLayout rootContainer,
      ImageView imgPrimary, LinearLayout imgArrow, RecyclerView progressOrList,
      RelativeLayout rlSeparator, RelativeLayout detailView, RelativeLayout contentContainer,
      TextView txtName, TextView txtDescription) {
    this.variant = 1;
    this.rlContainer = rlContainer;
    this.rootContainer = rootContainer;
    this.imgPrimary = imgPrimary;
    this.imgArrow = imgArrow;
    this.progressOrList = progressOrList;
    this.rlSeparator = rlSeparator;
    this.detailView = detailView;
    this.contentContainer = contentContainer;
    this.txtName = txtName;
    this.txtDescription = txtDescription;
  }

  public ChildActivityBinding(LinearLayout rootContainer, ImageView imgPrimary,
      ImageView imgArrow, ImageView contentContainer, RecyclerView progressOrList,
      RelativeLayout rlContainer, RelativeLayout rlSeparator, RelativeLayout detailView,
      TextView txtName, TextView txtDescription) {
    this.variant = 0;
    this.rootContainer = rootContainer;
    this.imgPrimary = imgPrimary;
    this.imgArrow = imgArrow;
    this.contentContainer = contentContainer;
    this.progressOrList = progressOrList;
    this.rlContainer = rlContainer;
    this.rlSeparator = rlSeparator;
    this.detailView = detailView;
    this.txtName = txtName;
    this.txtDescription = txtDescription;
  }

  @Override
  public final View getRoot() {
    // Each branch must return a field whose runtime type fits its cast. Variant 2 must not fall to
    // the default branch, because its rootContainer is a CircleImageView and the LinearLayout cast
    // would throw ClassCastException.
    switch(variant) {
      case 0: {
        return (LinearLayout) rootContainer;
	    }
          case 1: {
        return rlContainer;
	    }
          case 2: {
        return rlContainer;
	    }
          default: {
        return (LinearLayout) rootContainer;
	    }
    }
  }

  public static ChildActivityBinding bind(View view) {
	int id;
	CircleImageView imgChild;
	// Lookups run in a fixed order and id is reassigned before each one, so the first null stops
	// the chain with id naming that view. For example, if imgChild and imgSub1 are found but
	// imgSub2 is not, id is R.id.imgSub2.
	if ((imgChild = ViewFinder.findView(view, id = R.id.imgChild)) != null) {
		ImageView imgSub1;
		if ((imgSub1 = ViewFinder.findView(view, id = R.id.imgSub1)) != null) {
			ImageView imgSub2;
			if ((imgSub2 = ViewFinder.findView(view, id = R.id.imgSub2)) != null) {
				ImageView imgSub3;
				if ((imgSub3 = ViewFinder.findView(view, id = R.id.imgSub3)) != null) {
					ImageView imgSub4;
					if ((imgSub4 = ViewFinder.findView(view, id = R.id.imgSub4)) != null) {
						RelativeLayout rlChildContainer;
						if ((rlChildContainer = ViewFinder.findView(view, id = R.id.rlChildContainer)) != null) {
							RelativeLayout rlChildPhotoContainer;
							if ((rlChildPhotoContainer = ViewFinder.findView(view, id = R.id.rlChildPhotoContainer)) != null) {
								Button sleepCheckBtn;
								if ((sleepCheckBtn = ViewFinder.findView(view, id = R.id.sleepCheckBtn)) != null) {
									TextView txtChildName;
									if ((txtChildName = ViewFinder.findView(view, id = R.id.txtChildName)) != null) {
										// The cast requires the bound view itself to be a
										// RelativeLayout; otherwise a ClassCastException is thrown
										// instead of the missing-view error.
										return new ChildActivityBinding((RelativeLayout) view, imgChild, imgSub1, imgSub2, imgSub3, imgSub4, rlChildContainer, rlChildPhotoContainer, sleepCheckBtn, txtChildName);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	// Reached only when a lookup returned null; getResourceName turns the numeric id into its full
	// resource name for the message.
	String missingId = view.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ChildActivityBinding inflateDailyActivity(LayoutInflater inflater,
      ViewGroup parent) {
	int id;
	// Because attachToRoot is false, parent only supplies layout parameters for the root, and the
	// returned view is not added to it.
	View view = inflater.inflate(R.layout.item_dailyactivityb, parent, false);
	LinearLayout contentContainer;
	if ((contentContainer = ViewFinder.findView(view, id = R.id.contentContainer)) != null) {
		ImageView imgItem;
		if ((imgItem = ViewFinder.findView(view, id = R.id.imgItem)) != null) {
			ImageView imgRightArrow;
			if ((imgRightArrow = ViewFinder.findView(view, id = R.id.imgRightArrow)) != null) {
				ProgressBar progressBar;
				if ((progressBar = ViewFinder.findView(view, id = R.id.progressBar)) != null) {
					RelativeLayout rlContainer;
					if ((rlContainer = ViewFinder.findView(view, id = R.id.rlContainer)) != null) {
						RelativeLayout rlSeparator;
						if ((rlSeparator = ViewFinder.findView(view, id = R.id.rlSeparator)) != null) {
							TextView txtItem;
							if ((txtItem = ViewFinder.findView(view, id = R.id.txtItem)) != null) {
								TextView txtItemDescription1;
								if ((txtItemDescription1 = ViewFinder.findView(view, id = R.id.txtItemDescription1)) != null) {
									TextView txtItemDescription2;
									if ((txtItemDescription2 = ViewFinder.findView(view, id = R.id.txtItemDescription2)) != null) {
										// The inflated root must be a LinearLayout; the three text
										// views fill txtName, txtDescription and detailView in
										// that order.
										return new ChildActivityBinding((LinearLayout) view, contentContainer, imgItem, imgRightArrow, progressBar, rlContainer, rlSeparator, txtItem, txtItemDescription1, txtItemDescription2);
									}
								}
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
}
