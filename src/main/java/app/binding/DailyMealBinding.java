/*
 * Inflates the meal layout and looks up each of its views by id once, keeping them as fields so
 * the meal screen can use them directly. inflate builds the view tree without attaching it, adds
 * it to the parent only when asked, and passes the root to the private constructor. The
 * constructor resolves every view through find. The first id it cannot find stops construction
 * with an exception that names that id's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;

/**
 * View binding of the meal screen (layout fragment_daily_meal). The meal plan block is held as
 * {@link Expandable}: its header row and the panel that opens and closes under it.
 */
public final class DailyMealBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView txtHeader;
    public final ScrollView scrollView;
    public final TextView childNameText;
    public final TextView dietaryText;
    public final LinearLayout mealTimeRow;
    public final TextView mealTimeText;
    public final LinearLayout timeRow;
    public final TextView timeText;
    /**
     * This one field stands for three views, reached as expandable.header, expandable.arrow and
     * expandable.content.
     */
    public final Expandable expandable;
    public final LinearLayout mealList;
    public final TextView addPantryButton;
    public final LinearLayout howItWentRow;
    public final TextView howItWentText;
    public final EditText notesInput;
    public final RelativeLayout rlCancel;
    public final RelativeLayout rlSave;
    public final RelativeLayout rlSubmitAll;
    public final TextView txtSave;
    public final TextView historyTitle;
    public final LinearLayout historyContainer;

    /** The meal plan block: the header row that toggles it, its arrow and the panel under it. */
    public static final class Expandable {
        public final LinearLayout header;
        public final ImageView arrow;
        public final LinearLayout content;

        public Expandable(LinearLayout header, ImageView arrow, LinearLayout content) {
            this.header = header;
            this.arrow = arrow;
            this.content = content;
        }
    }

    /**
     * Lookups run in field order, so when several views are missing, the exception names the first
     * one reached. The cast of root throws ClassCastException if the layout's outer element is not
     * a RelativeLayout.
     */
    private DailyMealBinding(View root) {
        this.rootView = (RelativeLayout) root;
        this.txtHeader = find(root, R.id.txtHeader);
        this.scrollView = find(root, R.id.svMeal);
        this.childNameText = find(root, R.id.tChildNameData);
        this.dietaryText = find(root, R.id.tDietaryData);
        this.mealTimeRow = find(root, R.id.llMealTime);
        this.mealTimeText = find(root, R.id.tMealTimeData);
        this.timeRow = find(root, R.id.llTime);
        this.timeText = find(root, R.id.tTimeData);
        // Java evaluates the arguments left to right, so the header, arrow and panel are found in
        // that order before Expandable is built.
        this.expandable = new Expandable(find(root, R.id.llMealHeader), find(root, R.id.imgMealArrow), find(root, R.id.llMealPanel));
        this.mealList = find(root, R.id.llMealList);
        this.addPantryButton = find(root, R.id.txtAddPantry);
        this.howItWentRow = find(root, R.id.llHowitwent);
        this.howItWentText = find(root, R.id.tHowitwentData);
        this.notesInput = find(root, R.id.tNotesData);
        this.rlCancel = find(root, R.id.rlCancel);
        this.rlSave = find(root, R.id.rlSave);
        this.rlSubmitAll = find(root, R.id.rlSubmitAll);
        this.txtSave = find(root, R.id.txtSave);
        this.historyTitle = find(root, R.id.txtFoodHistory);
        this.historyContainer = find(root, R.id.llFoodHistoryContainer);
    }

    /** Reports the first missing view by its resource name. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // A null result from ViewFinder is treated as the view being absent.
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The cast is unchecked here. A view of the wrong class fails with ClassCastException at
        // the field assignment in the constructor.
        return (T) view;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static DailyMealBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false, so inflate returns the layout's
        // own root rather than the parent. The root is added to parent by hand only when
        // attachToParent is true, so parent may be null only when it is false.
        View root = inflater.inflate(R.layout.fragment_daily_meal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DailyMealBinding(root);
    }
}
