/*
 * Inflates fragment_milestone_category_list and checks that nine child views exist, keeping eight
 * of them as fields; the fragment container is required but not stored. A missing view stops the
 * lookup chain and raises a NullPointerException naming its id. The layout root is a LinearLayout,
 * and getRoot returns it whatever the variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;

public final class MilestoneCategoryBinding
    implements ViewBinding {
  /**
   * Set from the constructor; inflate passes 0, and getRoot returns rootContainer for every value.
   */
  public final int variant;

  public final LinearLayout rootContainer;

  public final ImageButton btnTopSearch;

  public final ImageView imgBack;

  public final RecyclerView listChildren;

  public final RelativeLayout rlBack;

  public final RelativeLayout rlHeader;

  public final LinearLayout subtitleBar;

  public final TextView txtHeader;

  public final TextView txtMGroupName;

  public MilestoneCategoryBinding(LinearLayout rootContainer, ImageButton btnTopSearch,
      ImageView imgBack, RecyclerView listChildren, RelativeLayout rlBack,
      RelativeLayout rlHeader, LinearLayout subtitleBar,
      TextView txtHeader, TextView txtMGroupName, int variant) {
    this.variant = variant;
    this.rootContainer = rootContainer;
    this.btnTopSearch = btnTopSearch;
    this.imgBack = imgBack;
    this.listChildren = listChildren;
    this.rlBack = rlBack;
    this.rlHeader = rlHeader;
    this.subtitleBar = subtitleBar;
    this.txtHeader = txtHeader;
    this.txtMGroupName = txtMGroupName;
  }

  @Override
  public final View getRoot() {
	switch(variant) {
      case 0: {
        return rootContainer;
	  }
      default: {
        return rootContainer;
	  }
	}
  }

  public static MilestoneCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    int id;
    // Because attachToRoot is false, the view is not added to parent; parent only gives the root
    // its layout parameters.
    View view = inflater.inflate(R.layout.fragment_milestone_category_list, parent, false);
    ImageButton btnTopSearch;
    if ((btnTopSearch = ViewFinder.findView(view, id = R.id.btnTopSearch)) != null) {
      ImageView imgBack;
      if ((imgBack = ViewFinder.findView(view, id = R.id.imgBack)) != null) {
        RecyclerView listChildren;
        if ((listChildren = ViewFinder.findView(view, id = R.id.listChildren)) != null) {
          // profile_container must exist but is not stored. If it is absent, id is
          // R.id.profile_container, and the error names it even though no field refers to it.
          if ((FragmentContainerView) ViewFinder.findView(view, id = R.id.profile_container) != null) {
            RelativeLayout rlBack;
            if ((rlBack = ViewFinder.findView(view, id = R.id.rlBack)) != null) {
              RelativeLayout rlHeader;
              if ((rlHeader = ViewFinder.findView(view, id = R.id.rlHeader)) != null) {
                LinearLayout subtitleBar;
                if ((subtitleBar = ViewFinder.findView(view, id = R.id.subtitle_bar)) != null) {
                  TextView txtHeader;
                  if ((txtHeader = ViewFinder.findView(view, id = R.id.txtHeader)) != null) {
                    TextView txtMGroupName;
                    if ((txtMGroupName = ViewFinder.findView(view, id = R.id.txtMGroupName)) != null) {
                      // The cast requires the inflated root to be a LinearLayout; 0 is the only
                      // variant this class passes.
                      return new MilestoneCategoryBinding((LinearLayout) view, btnTopSearch, imgBack, listChildren, rlBack, rlHeader, subtitleBar, txtHeader, txtMGroupName, 0);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
