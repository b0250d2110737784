package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;

/**
 * One binding type for two small layouts of HomeActivity: the navigation bar (layout
 * navigation_bar, with the menu button) and one row of the side menu's location, room and
 * program lists (layout item_menu: icon and title). The fields of the other layout stay null.
 */
public final class MenuItemBinding implements ViewBinding {
    public final View rootView;
    /** Navigation bar: the button that opens and closes the drawer. */
    public final ImageView btnMenu;
    /** Menu row: the row itself, the clickable area, the selection icon and the title. */
    public final RelativeLayout rowLayout;
    public final RelativeLayout itemLayout;
    public final ImageView icon;
    public final TextView title;

    private MenuItemBinding(View rootView, ImageView btnMenu, RelativeLayout rowLayout, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.btnMenu = btnMenu;
        this.rowLayout = rowLayout;
        this.itemLayout = rowLayout;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the navigation bar into the parent. */
    public static MenuItemBinding inflateNavigation(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.navigation_bar, parent, false);
        parent.addView(root);
        return new MenuItemBinding(root, ViewFinder.requireView(root, R.id.btnMenu), null, null, null);
    }

    /** Inflates one menu row and adds it to the parent list. */
    public static MenuItemBinding inflateMenu(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_menu, parent, false);
        parent.addView(root);
        RelativeLayout row = (RelativeLayout) root;
        return new MenuItemBinding(root, null, row, ViewFinder.requireView(root, R.id.imgIcon), ViewFinder.requireView(root, R.id.txtTitle));
    }
}
