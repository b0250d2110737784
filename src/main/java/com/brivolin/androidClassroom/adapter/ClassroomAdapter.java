/*
 * Shows a classroom as a RecyclerView list of sections, each a header row above a flow layout of
 * circular child cells, and keeps each child's selection state in its GalleryItem. applyData
 * rebuilds the sections from a map of section name to child data lists and triggers a full rebind.
 * onBindViewHolder then inflates one cell per child, sizes it with layoutChildView and paints it
 * with updateChildItemView. Click, long-click and header handlers flip item.selected, repaint the
 * affected cells through refreshChildView, and report the new selection to the fragment.
 * childWidth is shared by every row and is replaced by the first measured container width.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.gallery.GalleryFolder;
import app.gallery.GalleryItem;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.Logger;
import app.util.JsonValues;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;

public class ClassroomAdapter extends RecyclerView.Adapter<ClassroomAdapter.MyViewHolder> {
    public static final String TAG = ClassroomAdapter.class.getSimpleName();

    /**
     * Cast once in the constructor, so passing any fragment that is not a ClassroomFragment throws
     * ClassCastException there.
     */
    public ClassroomFragment fragment;
    /**
     * One GalleryFolder per header row; the index in this list is the adapter position, and
     * refreshChildView relies on that.
     */
    public List<GalleryFolder> sections;
    /**
     * Section name mapped to a code string ("1" to "5") that overrides a section's default header
     * color in applyData.
     */
    public HashMap<String, String> headerColors;
    /**
     * Width handed to layoutChildView for every cell; 0 makes onBindViewHolder skip building
     * cells.
     */
    public int childWidth;

    public ClassroomAdapter(Fragment fragment) {
        this.fragment = (ClassroomFragment)fragment;
        headerColors = new HashMap<>();
        sections = new ArrayList<>();
        // The first estimate is the short screen side minus two margins and two small gaps, e.g.
        // short side 1200, leftMargin 16, space 8 gives 1152. onGlobalLayout replaces it with the
        // measured width.
        int leftMargin = LayoutHelper.scale(16, 1);
        int space = LayoutHelper.getShortSide() / 150;
        childWidth = LayoutHelper.getShortSide() - leftMargin * 2 - space * 2;
    }

    /**
     * Counts selected items across all sections and picks the fragment menu: none gives the root
     * menu, one the child menu, more the multi-child menu. It iterates up to itemCount rather than
     * items.size().
     */
    public void updateSelectionState() {
        int selectedCount = 0;
        for (int s=0; s<sections.size(); s++) {
            GalleryFolder section = sections.get(s);
            for (int c=0; c<section.itemCount; c++) {
                GalleryItem item = section.items.get(c);
                if (item.selected) {
                    selectedCount++;
                }
            }
        }
        if (selectedCount == 0) {
            fragment.setupRootMenu(false);
        } else if (selectedCount == 1) {
            fragment.setupChildMenu(false);
        } else if (selectedCount > 1) {
            fragment.setupMultiChildMenu(false);
        }
    }

    /**
     * Returns the raw data map of one child, or null when either index is negative or past the end
     * of its list.
     */
    public Map getChildData(int s, int c) {
        Map<String, Object> map = null;
        if (s < 0 || c < 0) return null;
        if (s >= sections.size()) return null;
        GalleryFolder folder = sections.get(s);
        if (c >= folder.itemCount) return null;
        GalleryItem item = folder.items.get(c);
        map = item.data;
        return map;
    }
    /**
     * Holder for one section row; its view fields are filled from the row layout by ids.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llContainer)
        public LinearLayout llContainer;
        @BindView(R.id.txtItemHeader)
        public TextView txtItemHeader;
        @BindView(R.id.txtItemSubHeader)
        public TextView txtItemSubHeader;
        @BindView(R.id.llItemHeader)
        public LinearLayout llItemHeader;
        @BindView(R.id.llChildsContainer)
        public FlowLayout llChildsContainer;
        @BindView((R.id.shadowLayout))
        public ShadowLayout shadowLayout;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife assigns every @BindView field above from this view, so the fields are
            // usable only after this call.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Returns "" for a position at or past the end instead of throwing.
     */
    public String getSectionName(int section) {
        if (section >= sections.size()) return "";
        GalleryFolder folder = sections.get(section);
        return folder.name;
    }

    /**
     * Sizes one child cell for a row of five: four column gaps plus two side margins are taken
     * from tableWidth and the rest is split five ways. With tableWidth 1000, columnMargin 25 and
     * columnLeftMargin 12, that gives (1000 - 100 - 24) / 5 = 175 px wide and 218 px tall.
     */
    public final void layoutChildView(View v, int tableWidth, int cIndex) {
        int columnLeftMargin = LayoutHelper.scale(12, 1);
        int itemTopMargin = LayoutHelper.scale(8, 0);
        int borderWidth = LayoutHelper.scale(2, 0);

        int columnMargin = LayoutHelper.scale(25, 1);
        // five children per row
        int childWidthHeight = (int) (((tableWidth) - columnMargin * 4 - columnLeftMargin * 2) / 5f);
        int childHeight = (int) (childWidthHeight * 1.25);

        int subImageWidthHeight = childWidthHeight / 4;
        // The cast applies before the halving, so for childWidthHeight 100 the badge size is 25,
        // 100 * 0.2929 - 25 = 4.29 truncates to 4, and the margin is 2.
        int spaceBetweenSub = (int) (childWidthHeight * (1 - 1 / Math.sqrt(2)) - subImageWidthHeight) / 2;

        ImageView imgSub1 = v.findViewById(R.id.imgSub1);
        ImageView imgSub2 = v.findViewById(R.id.imgSub2);
        ImageView imgSub3 = v.findViewById(R.id.imgSub3);
        ImageView imgSub4 = v.findViewById(R.id.imgSub4);
        View childContainer  = v.findViewById(R.id.rlChildContainer);
        // Indices 0, 5, 10 and so on get no left margin, matching the four gaps counted in the
        // width formula, so five cells fill a row.
        LayoutHelper.setLeftMargin(childContainer, (cIndex % 5 == 0 ? 0 : columnMargin) );
        LayoutHelper.setTopMargin(childContainer, itemTopMargin);
        LayoutHelper.setSize(childContainer, childWidthHeight, childHeight);

        LayoutHelper.setHeight(v.findViewById(R.id.rlChildPhotoContainer), childWidthHeight);

        LayoutHelper.setWidth(imgSub1, subImageWidthHeight);
        LayoutHelper.setLeftMargin(imgSub1,  spaceBetweenSub);
        LayoutHelper.setTopMargin(imgSub1, spaceBetweenSub);

        LayoutHelper.setWidth(imgSub2, subImageWidthHeight);
        LayoutHelper.setRightMargin(imgSub2, spaceBetweenSub);
        LayoutHelper.setTopMargin(imgSub2, spaceBetweenSub);

        LayoutHelper.setWidth(imgSub3, subImageWidthHeight);
        LayoutHelper.setLeftMargin(imgSub3,  spaceBetweenSub);
        LayoutHelper.setBottomMargin(imgSub3, spaceBetweenSub);

        LayoutHelper.setWidth(imgSub4, subImageWidthHeight);
        LayoutHelper.setRightMargin(imgSub4, spaceBetweenSub);
        LayoutHelper.setBottomMargin(imgSub4, spaceBetweenSub);

        FontHelper.setScaledFont((TextView) v.findViewById(R.id.txtChildName), 13, 4, 1);
        CircleImageView imgChild = v.findViewById(R.id.imgChild);
        imgChild.setBorderWidth(borderWidth);
    }

    /**
     * Checks only the section index here; the child index is passed straight to folder.isChecked.
     */
    public boolean isChildValid(int s, int c) {
        if (s < 0 || c < 0) return false;
        if (s >= sections.size()) return false;
        GalleryFolder folder = sections.get(s);
        return folder.isChecked(c);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int pos) {
        final int position = pos;
        int childLeftPadding = LayoutHelper.scale(12, 1);
        int childTopBottomPadding = LayoutHelper.scale(8, 0);

        // Header and cell paddings are set on every bind because holders are reused.
        holder.llItemHeader.setPadding(childLeftPadding, LayoutHelper.scale(8, 1), 0, LayoutHelper.scale(8, 1));
        FontHelper.setScaledFont(holder.txtItemHeader, 20, 2, 1);
        FontHelper.setScaledFont(holder.txtItemSubHeader, 16, 2, 1);
        LayoutHelper.setLeftMarginScaled(holder.txtItemSubHeader, 5, 1);

        holder.llChildsContainer.setPadding(childLeftPadding, childTopBottomPadding, childLeftPadding, childTopBottomPadding);
        // Cells from a previous bind are discarded; a new set is inflated below.
        holder.llChildsContainer.removeAllViews();
        final GalleryFolder section = sections.get(position);
        String sectionName = String.format(Locale.US, "%s (%d)", section.name, section.itemCount);
        holder.txtItemHeader.setText(sectionName);
        holder.txtItemSubHeader.setText("");
        // section.index is used as a color resource id, not a color value.
        holder.llItemHeader.setBackgroundColor(fragment.getResources().getColor(section.index));

        // Added before the childWidth check so that a row bound while childWidth is 0 can still
        // report its measured width.
        holder.llChildsContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself first makes the listener run once per bind, not on every
                        // later layout pass.
                        holder.llChildsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int w = holder.llChildsContainer.getWidth();
                        if (w != 0 && w != childWidth) {
                            // container width changed, relayout all cells with the new width
                            Logger.logError(TAG, "onGlobalLayout: w=" + w);
                            childWidth = w;
                            // Rebinds every row, so all cells are resized with the new width.
                            notifyDataSetChanged();
                        }
                    }
                });

        if (childWidth == 0) {
            // width not known yet, skip building the child views
            Logger.logInfo(TAG, "ignore table init view at first time. adapter position=" + position);
            return;
        }

        ArrayList<GalleryItem> children = section.items;
        for (int i=0; i<children.size(); i++) {
            GalleryItem item = children.get(i);
            // Inflated without a parent; the cell is attached to the flow layout at the end of the
            // loop.
            final View v = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.item_circle_child, null);
            // The item is stored as the tag so click handlers, onViewAttachedToWindow and
            // refreshChildView can find the cell by identity.
            v.setTag(item);
            layoutChildView(v, childWidth, i);

            updateChildItemView(v, item);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // selection is disabled in this mode
                    if (fragment.currentMode == 8) {
                        return;
                    }

                    GalleryItem item = (GalleryItem) view.getTag();
                    item.setSelected(!item.selected);
                    updateChildItemView(view, item);
                    // The menu is updated after the repaint, so it reflects the count that
                    // includes this toggle.
                    updateSelectionState();
                }
            });

            // forward clicks on the photo to the child view
            CircleImageView imgChild = v.findViewById(R.id.imgChild);
            imgChild.setTag(item);
            imgChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v.callOnClick();
                }
            });

            imgChild.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false in this mode leaves the long press unconsumed.
                    if (fragment.currentMode == 8) {
                        return false;
                    }

                    GalleryItem item = (GalleryItem) view.getTag();
                    // The pressed item is selected first; the loop then repaints its cell through
                    // v and clears every other selected item in all sections, so exactly one item
                    // stays selected.
                    item.setSelected(Boolean.TRUE);

                    // select the long-pressed child and un-select all other selections.
                    for (int s=0; s<sections.size(); s++) {
                        GalleryFolder fl = sections.get(s);
                        for (int c=0; c<fl.items.size(); c++) {
                            GalleryItem it = fl.items.get(c);
                            if (it == item) {
                                updateChildItemView(v, item);
                            }
                            else if (it.selected) {
                                it.setSelected(Boolean.FALSE);
                                refreshChildView(it);
                            }
                        }
                    }
                    // Opens the daily menu directly instead of going through updateSelectionState.
                    fragment.showDailyMenu();
                    // Returning true consumes the long press.
                    return true;
                }
            });
            holder.llChildsContainer.addView(v);
        }

        // The folder is stored as the tag so the header click handler reads the folder of the row
        // it is currently bound to.
        holder.llItemHeader.setTag(section);
        holder.llItemHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment.currentMode == 8) {
                    return;
                }

                GalleryFolder folder = (GalleryFolder) view.getTag();
                // absent today section can't be selected as a whole
                String absentStr = fragment.getString(R.string.strAbsentToday);
                if (folder.name.equals(absentStr)) {
                    return;
                }

                int selectedCount = 0;
                for (int s = 0; s < folder.itemCount; s++) {
                    GalleryItem item = folder.items.get(s);
                    if (item.selected)
                        selectedCount++;
                }
                // The name is misleading: the value is the target state. If 3 of 5 are selected it
                // is true and the remaining 2 get selected; if all 5 are selected it is false and
                // all are cleared.
                boolean allSelected = selectedCount != folder.itemCount;
                for (int s = 0; s < folder.itemCount; s++) {
                    GalleryItem item = folder.items.get(s);
                    // Only items whose state differs are changed and repainted.
                    if (item.selected == allSelected) continue;
                    else {
                        item.setSelected(allSelected);
                        refreshChildView(item);
                    }
                }
                updateSelectionState();
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_classroom, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // refresh the child views with the current data
        int pos = holder.getAbsoluteAdapterPosition();
        GalleryFolder section = sections.get(pos);
        ArrayList<GalleryItem> items = section.items;
        for (int i=0; i<items.size(); i++) {
            GalleryItem item = items.get(i);
            // Cells are found by item identity; when none is found v is null and
            // updateChildItemView just logs and returns.
            View v = holder.llChildsContainer.findViewWithTag(item);
            updateChildItemView(v, item);
        }
    }

    public void refreshChildAt(int section, int index) {
        GalleryItem item = null;
        // Any lookup failure, such as an out-of-range section or index, leaves item null so
        // nothing is refreshed.
        try {
            GalleryFolder folder = sections.get(section);
            item = folder.items.get(index);
        } catch (Exception e){}
        if (item != null) {
            refreshChildView(item);
        }
    }

    /**
     * Uses it.index as the adapter position; applyData gives each item the index of its folder in
     * sections. Rows that are not on screen have no holder and are skipped, and
     * onViewAttachedToWindow repaints them when they return.
     */
    public final void refreshChildView(GalleryItem it) {
        RecyclerView recyclerView = fragment.recyclerView.getRefreshableView();
        MyViewHolder holder = (MyViewHolder)recyclerView.findViewHolderForAdapterPosition(it.index);
        if (holder !=null) {
            for (int i=0; i<holder.llChildsContainer.getChildCount(); i++) {
                View v = holder.llChildsContainer.getChildAt(i);
                if (v.getTag() == it) {
                    updateChildItemView(v, it);
                    break;
                }
            }
        }
    }

    public int getSectionCount() {
        return sections.size();
    }

    public int getChildCountAt(int pos) {
        if (pos >= sections.size()) return 0;
        GalleryFolder folder = sections.get(pos);
        return folder.itemCount;
    }

    /**
     * Sets every item to the given state and repaints only those that changed; it does not update
     * the fragment menu.
     */
    public void setAllChildrenChecked(boolean checked) {
        for (int sectionIndex=0; sectionIndex < sections.size(); sectionIndex++) {
            GalleryFolder folder = sections.get(sectionIndex);
            for (int childIndex = 0; childIndex < folder.itemCount; childIndex++) {
                GalleryItem item = folder.items.get(childIndex);
                if (item.selected != checked) {
                    item.setSelected(checked);
                    refreshChildView(item);
                }
            }
        }

    }
    /**
     * Runs applyData through the fragment's runOnParentUiThread, so sections is replaced and
     * notifyDataSetChanged is called from that thread.
     */
    public void updateDataOnUiThread(final Map<String, ArrayList> data, final HashMap<String, String> colors) {
        fragment.runOnParentUiThread(new Runnable() {
            @Override
            public void run() {
                applyData(data, colors);
            }
        });
    }

    /**
     * Paints one cell entirely from item.data and the selection flags, so it can be called again
     * at any time to repaint.
     */
    public final void updateChildItemView(View v, GalleryItem item) {
        if (v == null) {
            Logger.logInfo(TAG, "updateChildItemView: ignore update view v=null");
            return;
        }
        Map<String, Object> m = item.data;
        ImageView imgSub1 = v.findViewById(R.id.imgSub1);
        ImageView imgSub2 = v.findViewById(R.id.imgSub2);
        ImageView imgSub3 = v.findViewById(R.id.imgSub3);
        ImageView imgSub4 = v.findViewById(R.id.imgSub4);

        TextView txtName = v.findViewById(R.id.txtChildName);
        CircleImageView imgChild = v.findViewById(R.id.imgChild);
        String gender = JsonValues.optStringValue(m, "gender", "");
        boolean isMale = gender.equalsIgnoreCase("male");
        // The gender placeholder is set first so a cell with no photo, or one that was painted
        // before, shows it.
        if (isMale)
            imgChild.setImageResource(R.mipmap.noprofilepicboy);
        else
            imgChild.setImageResource(R.mipmap.noprofilepicgirl);
        String imageUrl = JsonValues.optStringValue(m, "photo", "");
        // The photo request is made only for a non-empty photo value; otherwise the placeholder
        // stays.
        if (!imageUrl.equals("")) {
            Glide.with(fragment)
                    .asDrawable()
                    .load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()
                    .placeholder(isMale ? R.mipmap.noprofilepicboy : R.mipmap.noprofilepicgirl)
                    .into(imgChild);
        }
        int isAllergic = JsonValues.optIntegerValue(m, "isAllergic", 0);
        int medication = JsonValues.optIntegerValue(m, "medication", 0);
        // The medical badge shows when isAllergic is 1 or medication is any nonzero value, and is
        // cleared otherwise because cells are repainted.
        if (isAllergic == 1 || medication != 0) {
            imgSub1.setImageResource(R.mipmap.tabattend_medalertbox1);
        }
        else
            imgSub1.setImageBitmap(null);


        String fname = JsonValues.optStringValue(m, "fname", "");
        String lname = JsonValues.optStringValue(m, "lname", "");
        // Builds first name plus last initial, e.g. fname Ana and lname Lopez gives "Ana L."; an
        // empty lname leaves "Ana " with a trailing space.
        String display = String.format("%s %s", fname, StringUtils.isEmpty(lname) ? "" : lname.substring(0, 1) + ".");
        txtName.setText(display);
        if (item.selectable)
            txtName.setTextColor(fragment.getResources().getColor(R.color.colorGray1));
        else
            txtName.setTextColor(fragment.getResources().getColor(R.color.colorDarkerBlue));

        String checkIn = JsonValues.optStringValue(m, "checkIn", "");
        String checkOut = JsonValues.optStringValue(m, "checkOut", "");
        // The photo is grayed when the child has no check-in or already has a check-out, and is in
        // color only between the two.
        if ("".equals(checkIn) || !"".equals(checkOut)) {
            ClassroomUtils.setGrayscale(imgChild, true);
        }
        else {
            ClassroomUtils.setGrayscale(imgChild, false);
        }

        int visitor = JsonValues.optIntegerValue(m, "isVisitor", 0);

        if (visitor == 1)
            imgSub3.setImageResource(R.mipmap.tabattend_v);
        else
            imgSub3.setImageBitmap(null);


        String dob = JsonValues.optStringValue(m, "dob", "");
        // The birthday badge shows when the dob string (yyyy-MM-dd) ends with today's month and
        // day, whatever the year of birth.
        String today = DateUtils.format2(new Date(), "-MM-dd");

        // Unselected cells show a badge by state: selectable items get one badge with a gray
        // border, checked-in items that are not checked out get another with a blue border, and
        // all others get none.
        if (!item.selected) {
            if (item.selectable) {
                imgSub2.setImageResource(R.mipmap.tabattend_abbox1);
                imgChild.setBorderColor(fragment.getResources().getColor(R.color.colorGray3));
            }
            else if (!"".equals(checkIn) && "".equals(checkOut)) {
                imgSub2.setImageResource(R.mipmap.tabattend_inbox1);
                imgChild.setBorderColor(fragment.getResources().getColor(R.color.colorDarkerBlue));
            }
            else {
                imgSub2.setImageBitmap(null);
                imgChild.setBorderColor(fragment.getResources().getColor(R.color.colorGray3));
            }
            // Full opacity is restored here so deselecting undoes the 0.6 dimming applied when
            // selected.
            imgChild.setAlpha(1.0f);
        }
        else {
            imgSub2.setImageResource(R.mipmap.selectbox1);
            imgChild.setBorderColor(fragment.getResources().getColor(R.color.colorGreen));
            imgChild.setAlpha(0.6f);
        }
        if (dob.endsWith(today))
            imgSub4.setImageResource(R.mipmap.tabattend_birthday);
        else
            imgSub4.setImageBitmap(null);
    }

    /**
     * Replaces all sections with a new list rather than clearing the old one, and treats null
     * arguments as empty maps.
     */
    public final void applyData(Map<String, ArrayList> data, HashMap<String, String> colors) {
        if (data==null)
            data = new HashMap<>();
        if (colors==null)
            colors = new HashMap<>();

        sections = new ArrayList<>();
        headerColors = colors;

        Set<String> set = data.keySet();
        // Despite the name, nothing is sorted; sections follow the order that data.keySet()
        // yields.
        String[] sortedAgegroups = set.toArray(new String[]{});
        for (String sectionName : sortedAgegroups) {
            ArrayList sectionData = data.get(sectionName);
            // Null or empty lists make no section, so sectionIndex, taken as the current size,
            // equals the position the folder will get.
            if (sectionData != null && sectionData.size() > 0) {
                String absentToday = fragment.getString(R.string.strAbsentToday);
                boolean isAbsent = absentToday.equalsIgnoreCase(sectionName);
                ArrayList<GalleryItem> items = new ArrayList<>();
                int sectionIndex = sections.size();
                for (Map childData : (ArrayList<Map>)sectionData) {
                    // Every child in the absent section is created with isAbsent true.
                    GalleryItem item = new GalleryItem(childData, sectionIndex, isAbsent);
                    items.add(item);
                }
                // The default color is dark blue for names starting with the visiting string, gray
                // for the absent section and the header color otherwise; the value is a color
                // resource id.
                int color = sectionName.startsWith(fragment.getString(R.string.strVisiting)) ? R.color.colorDarkerBlue :
                        (sectionName.equalsIgnoreCase(fragment.getString(R.string.strAbsentToday)) ? R.color.colorGray1 : R.color.colorHeader);

                // A known code replaces the default; any other value for a listed section falls
                // back to the header color.
                if (headerColors.containsKey(sectionName)) {
                    if ("1".equals(headerColors.get(sectionName))) {
                        color = R.color.colorHeader;
                    }
                    else if ("2".equals(headerColors.get(sectionName))) {
                        color = R.color.colorGreen;
                    }
                    else if ("3".equals(headerColors.get(sectionName))) {
                        color = R.color.colorDarkerBlue;
                    }
                    else if ("4".equals(headerColors.get(sectionName))) {
                        color = R.color.colorGray1;
                    }
                    else if ("5".equals(headerColors.get(sectionName))) {
                        color = R.color.colorDarkerBlue;
                    } else {
                        color = R.color.colorHeader;
                    }
                }
                GalleryFolder folder = new GalleryFolder(sectionName, items, color);
                sections.add(folder);
            }
        }
        // Rebinds all rows with the new sections.
        notifyDataSetChanged();
    }
}
