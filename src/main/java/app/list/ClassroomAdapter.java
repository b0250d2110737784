/*
 * Shows classroom rosters in a RecyclerView where each row is a ClassroomBlock holding
 * ClassroomItem children, drawn as circles in a FlowLayout. onBindViewHolder inflates one circle
 * per child, tags it with its item, and calls bindChild to paint the photo, badges, border and
 * sleep-check button. Later, refreshItem and onViewAttachedToWindow find those circles by tag and
 * repaint them. refreshItem uses each item's roomIndex as the adapter position, so
 * updateItemPositions must run whenever blocks are removed or reordered. Header counts, selection
 * totals and RoomStatus are computed by walking every block and child in the shared items list.
 */
package app.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.FragmentUtils;
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment;
import com.brivolin.androidClassroom.model.ClassroomBlock;
import com.brivolin.androidClassroom.model.ClassroomChild;
import com.brivolin.androidClassroom.model.ClassroomItem;
import com.brivolin.androidClassroom.model.ClassroomStaff;
import com.brivolin.androidClassroom.model.LocationModel;
import com.brivolin.androidClassroom.model.RoomModel;
import com.brivolin.androidClassroom.model.RoomStatus;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apmem.tools.layouts.FlowLayout;
import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import app.api.AppGlobal;
import app.api.AppHelper;
import app.api.FontManager;
import app.binding.ChildActivityBinding;
import app.binding.ItemLayoutBinding;
import style.BlockStyle;
import go.MapUtils;
import app.util.DateFormatter;
import records.ChildRecord;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;
import app.util.ViewFinder;
import app.util.StringUtils;
import app.util.LayoutHelper;

public final class ClassroomAdapter extends RecyclerView.Adapter {
	public static final int MODE_BLOCKS = 0;
	/**
	 * Set to MODE_BLOCKS by the constructor. onBindViewHolder and onViewAttachedToWindow act only
	 * in that mode, while getItemCount and onCreateViewHolder use their default branch for any
	 * mode.
	 */
	public final int mode;
	/**
	 * ArrayList of ClassroomBlock, cast at each use. A block's list index is its adapter position
	 * and is also the value stored in each of its children's roomIndex.
	 */
	public Object items;
	/**
	 * The RecyclerView this adapter feeds. It is used to look up the bound BlockViewHolder for a
	 * position when a single circle or header is repainted.
	 */
	public Object source;
	/**
	 * NetworkAwareFragment that supplies strings, resources, the context for inflating circles,
	 * the Glide scope, and runOnParentUiThread for applyUpdates.
	 */
	public final Object host;
	/**
	 * Koin Lazy wrapper for AppGlobal. getValue() is called at each use to read the current
	 * location and room.
	 */
	public final Object modelOrInflater;
	public Object callback;
	public Object listener;
	/**
	 * Holds a width in pixels computed in the constructor. onBindViewHolder treats it as the row
	 * width shared by five circles, and builds no circles at all while it is 0.
	 */
	public int selectionMode;

	public ClassroomAdapter(NetworkAwareFragment host, RecyclerView sources) {
		this.mode = MODE_BLOCKS;
		this.modelOrInflater = KoinJavaComponent.inject(AppGlobal.class);
		hasButton = true;
		callback = null;
		listener = null;
		this.host = host;
		source = sources;
		items = new ArrayList<ClassroomBlock>();
		int margin = LayoutHelper.toPx(1, 16.0f);
		int itemWidth = LayoutHelper.getShortSide() / 150;
		// Short side minus a margin on each side and twice a hundred-and-fiftieth of the short
		// side. For example, a 1500 px short side with a 48 px margin gives 1500 - 96 - 20 = 1384.
		selectionMode = (LayoutHelper.getShortSide() - margin * 2) - (itemWidth * 2);
		return;
	}

	public boolean hasButton;

	/**
	 * Selecting all skips blocks styled AbsentToday, NotScheduledToday, Staff or PartialAbsence
	 * and clears any selection inside them, so only children in other blocks end up selected.
	 * Deselecting clears every child. Only children whose state changes are repainted through
	 * refreshItem, which depends on their roomIndex being current.
	 */
	public void setAllSelected(boolean selectAll) {
		int i = 0;
		while (true) {
			if (i < ((ArrayList) items).size()) {
				ClassroomBlock block = (ClassroomBlock) ((ArrayList) items).get(i);
				for (int j = 0; j < block.children.size(); j++) {
					ClassroomItem child = block.children.get(j);
					if (selectAll) {
						BlockStyle style = block.style;
						if (style != BlockStyle.AbsentToday && style != BlockStyle.NotScheduledToday
								&& style != BlockStyle.Staff && style != BlockStyle.PartialAbsence) {
							if (!child.isSelected()) {
								child.setSelected(true);
								refreshItem(child);
							}
						} else if (child.isSelected()) {
							child.setSelected(false);
							refreshItem(child);
						}
					} else if (child.isSelected()) {
						Boolean selected = false;
						child.setSelected(selected);
						refreshItem(child);
					}
				}
				i++;
			} else {
				return;
			}
		}
	}

	/**
	 * Packs the two maps and the clear flag into a DeferredTask and hands it to the host's
	 * runOnParentUiThread; nothing in the adapter is changed directly here.
	 */
	public void applyUpdates(HashMap roomMap, HashMap typeMap, Boolean clearItems) {
		DeferredTask task = new DeferredTask(this, roomMap, typeMap, clearItems, 0);
		NetworkAwareFragment host = (NetworkAwareFragment) this.host;
		host.runOnParentUiThread(task);
		return;
	}

	/**
	 * A null holder means the block is not bound on screen, so there is nothing to update. Absent
	 * and partial-absence blocks show their plain child count; every other style shows the present
	 * count through formatCheckedIn, matching what onBindViewHolder writes into the same view.
	 */
	public void updateHeader(BlockViewHolder blockViewHolder, ClassroomBlock classroomBlock) {
		if (blockViewHolder == null) {
			return;
		}
		BlockStyle style = classroomBlock.style;
		BlockStyle absentStyle = BlockStyle.AbsentToday;
		ItemLayoutBinding binding = blockViewHolder.binding;
		if (style == absentStyle || classroomBlock.style == BlockStyle.PartialAbsence) {
			TextView label = (TextView) binding.extraView;
			Locale locale = Locale.US;
			int children = classroomBlock.children.size();
			label.setText("" + children);
		} else {
			TextView label = (TextView) binding.extraView;
			int children = classroomBlock.countPresentChildren();
			label.setText(((NetworkAwareFragment) this.host).getString(R.string.formatCheckedIn, children));
		}
		return;
	}

	/**
	 * Repaints one circle from its ChildRecord: photo, medical and visitor badges, name,
	 * grayscale, selection or status badge with border colour, birthday icon and, for
	 * ClassroomChild items, the sleep-check button. It runs on first bind and again from
	 * refreshItem and onViewAttachedToWindow on circles that were already painted.
	 */
	public void bindChild(ChildActivityBinding childBinding, ClassroomItem child) {
		ChildRecord data = child.getData();
		boolean isStaff = child instanceof ClassroomStaff;
		String gender = MapUtils.getString(data, "gender", "");
		gender.equalsIgnoreCase("male");
		
		CircleImageView imageView = (CircleImageView) childBinding.rootContainer;
		// Reset to the placeholder first, so a circle whose record has no photo shows the
		// placeholder rather than an earlier image.
		imageView.setImageResource(R.mipmap.ic_noprofile_trans);
		
		String photo = MapUtils.getString(data, "photo", "");
		// Scans code points for a non-whitespace one. If the photo value is empty or only
		// whitespace, the loop falls through to the profile_pic value; otherwise the photo value
		// is kept unchanged.
		int index = 0;
		int length = photo.length();
		while (true) {
			if (index >= length) {
				// blank photo, fall back to the profile picture
				photo = MapUtils.getString(data, "profile_pic", "");
				break;
			}
			int codePoint = photo.codePointAt(index);
			if (!Character.isWhitespace(codePoint)) {
				break;
			}
			index += Character.charCount(codePoint);
		}
		boolean photoIsEmpty = photo.isEmpty();

		NetworkAwareFragment host = (NetworkAwareFragment) this.host;
		// With no usable URL, Glide is not called and the placeholder set above stays. Otherwise
		// the image loads with resource disk caching, no animation, and the same placeholder while
		// loading.
		if (!photoIsEmpty) {
			RequestBuilder b1 = Glide.with(host).asDrawable().load(photo);
			RequestBuilder b2 = (RequestBuilder) b1.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
			RequestBuilder requestBuilder = (RequestBuilder) b2.dontAnimate();
			RequestBuilder requestBuilder2 = (RequestBuilder) requestBuilder.placeholder(R.mipmap.ic_noprofile_trans);
			requestBuilder2.into(imageView);
		}
		// An isAllergic value of exactly 1, or any non-zero medication value, shows the medical
		// alert badge. Setting a null bitmap clears a badge left from an earlier bind.
		boolean isAllergic = MapUtils.getInt(data, "isAllergic", 0) == 1;
		boolean medChart = MapUtils.getInt(data, "medication", 0) != 0;
		ImageView imgPrimary = childBinding.imgPrimary;
		if (isAllergic || medChart) {
			imgPrimary.setImageResource(R.mipmap.tabattend_medalertbox1);
		} else {
			imgPrimary.setImageBitmap(null);
		}
		
		String fname = MapUtils.getString(data, "fname", "");
		String lname = MapUtils.getString(data, "lname", "");
		// Only the last name's initial is shown: an lname of "Xyz" becomes "X.", and an empty one
		// adds nothing to the name.
		if (lname != null && !lname.isEmpty()) {
			lname = lname.charAt(0) + ".";
		} else {
			lname = "";
		}
		String name = StringUtils.join(fname, " ", lname);
		TextView txtName = childBinding.txtName;
		txtName.setText(name);
		boolean isInAbsent = false;
		
		int color;
		// Only ClassroomChild carries isInAbsent; any other item is treated as not absent and gets
		// the dark blue name.
		if (child instanceof ClassroomChild) {
			isInAbsent = ((ClassroomChild) child).isInAbsent;
		}
		if (isInAbsent) {
			color = host.getResources().getColor(R.color.colorGray1);
			txtName.setTextColor(color);
		} else {
			color = host.getResources().getColor(R.color.colorDarkerBlue);
			txtName.setTextColor(color);
		}
		
		String checkIn = MapUtils.getString(data, "checkIn", "");
		String checkOut = MapUtils.getString(data, "checkOut", "");
		boolean isWithinAllowedDistance;
		// True only when checked in with no checkout yet. With both checkIn and checkOut set, for
		// example, it is false.
		if (checkIn.isEmpty() || !checkOut.isEmpty()) {
			isWithinAllowedDistance = false;
		} else {
			isWithinAllowedDistance = true;
		}
		boolean useGrayscale;
		// Staff photos stay in colour regardless of check-in; everyone else is gray unless
		// currently checked in.
		if (isWithinAllowedDistance || isStaff) {
			useGrayscale = false;
		} else {
			useGrayscale = true;
		}
		AppHelper.setGrayscale(imageView, useGrayscale);
		
		int isVisitor = MapUtils.getInt(data, "isVisitor", 0);
		ImageView imgSecondary = (ImageView) childBinding.contentContainer;
		if (isVisitor == 1) {
			imgSecondary.setImageResource(R.mipmap.tabattend_v);
		} else {
			imgSecondary.setImageBitmap(null);
		}
		
		// Both sides are reduced to month and day, so the birthday match at contextImg ignores the
		// year.
		String dob = DateFormatter.formatDate("MM-dd", MapUtils.getDateString(data, "dob", "yyyy-MM-dd"));
		String now = DateFormatter.formatDate("MM-dd", new Date());

		ImageView imgArrow = (ImageView) childBinding.imgArrow;
		boolean isSelected = child.isSelected();
		Object modelOrInflater = this.modelOrInflater;
		// A selected item gets the select box, a green border and 60% opacity, overriding every
		// status badge. Unselected items get full opacity back.
		if (isSelected) {
			imgArrow.setImageResource(R.mipmap.selectbox1);
			int selectedColor = host.getResources().getColor(R.color.colorGreen);
			imageView.setBorderColor(selectedColor);
			imageView.setAlpha(0.6f);
		} else {
			AppGlobal app = (AppGlobal) ((Lazy) modelOrInflater).getValue();
			LocationModel loc = app.getCurrentLocation();
			// The NTF badge needs both the current location's ntf_check permission and the child's
			// needsNTFCheck flag; with no current location it is off.
			boolean ntfEnabled = loc != null && loc.permissions.ntf_check;
			boolean hideBorder = false;
			// Badge priority for unselected items is: absent box first, then NTF badge, then the
			// checked-in box (staff get none), else nothing. The dark blue border marks the NTF
			// and staff/checked-in cases; all others, including absent, get gray.
			if (!(isInAbsent)) {
				if (ntfEnabled && child instanceof ClassroomChild && ((ClassroomChild)child).needsNTFCheck) {
					imgArrow.setImageResource(R.mipmap.ntf_badge);
					hideBorder = true;
				} else if (isStaff || isWithinAllowedDistance) {
					if (isStaff) {
						imgArrow.setImageBitmap(null);
					} else {
						imgArrow.setImageResource(R.mipmap.tabattend_inbox1);
					}
					hideBorder = true;
				} else {
					imgArrow.setImageBitmap(null);
				}
			} else {
				imgArrow.setImageResource(R.mipmap.tabattend_abbox1);
			}
			int borderColor;
			if (hideBorder) {
				borderColor = host.getResources().getColor(R.color.colorDarkerBlue);
			} else {
				borderColor = host.getResources().getColor(R.color.colorGray3);
			}
			imageView.setBorderColor(borderColor);
			imageView.setAlpha(1f);
		}

		ImageView contextImg = (ImageView) childBinding.progressOrList;
		boolean sameDay = dob.equals(now);
		if (sameDay) {
			contextImg.setImageResource(R.mipmap.tabattend_birthday);
		} else {
			contextImg.setImageBitmap(null);
		}

		Button txtTimeButton = (Button) childBinding.txtDescription;
		if (child instanceof ClassroomChild) {
			ClassroomChild childObj = (ClassroomChild) child;
			// The sleep timer runs from the last sleep check or, when none was made, from the nap
			// start.
			Date startSleepTime = childObj.lastSleepCheck;
			if (startSleepTime == null) {
				startSleepTime = childObj.napStartTime;
			}
			
			Context context = host.getContext();
			AppGlobal appGlobal = (AppGlobal) ((Lazy) modelOrInflater).getValue();
			RoomModel room = appGlobal.getCurrentRoom();
			// Without a context, a start time or a current room, the button is hidden and painting
			// ends here. This is the last step of bindChild, so nothing else is skipped.
			if (context == null || startSleepTime == null || room == null) {
				txtTimeButton.setVisibility(View.GONE);
				return;
			}

			Date lastSleepCheck = childObj.lastSleepCheck;
			if (lastSleepCheck == null) {
				lastSleepCheck = childObj.napStartTime;
			}

			DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("h:mm a").withLocale(Locale.US);
			
			BaseDateTime nextSleepCheck = null;
			if (lastSleepCheck != null) {
				nextSleepCheck = new DateTime(lastSleepCheck);
				appGlobal = (AppGlobal) ((Lazy) modelOrInflater).getValue();
				// The interval is in seconds, so a last check at 1:00 PM with 900 s shows 1:15 PM.
				// An interval of 0 shows the last check time itself.
				int sleepCheckInterval = appGlobal.getCurrentRoom().sleepCheckInterval;

				// next check is due one interval after the last one
				if (sleepCheckInterval != 0) {
					nextSleepCheck = ((DateTime) nextSleepCheck).plusSeconds(sleepCheckInterval);
				}
			}
			String timeString;
			if (nextSleepCheck != null) {
				timeString = dateTimeFormatter.print(nextSleepCheck);
			} else {
				timeString = "Soon";
			}
			// Builds a two-line label: the fixed caption, then the time enlarged by 1.25.
			SpannableString spannable = new SpannableString("Sleep Check");
			SpannableString timeSpannable = new SpannableString(timeString);
			timeSpannable.setSpan(new RelativeSizeSpan(1.25f), 0, timeString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			txtTimeButton.setText(TextUtils.concat(spannable, "\n", timeSpannable));

			// Elapsed seconds since the timer start pick the background: at or past the interval
			// it is due, within the final 120 s it warns, otherwise it is normal. With 900 s, 800
			// s elapsed warns (800 >= 780) and 950 s is due; an interval of 0 is due at once.
			long lastSleepCheckTimeInSecs = (new Date().getTime() - startSleepTime.getTime()) / 1000L;
			long checkIntervalSecs = room.sleepCheckInterval;
			long sleepCheckDuration = checkIntervalSecs - 120L;
			
			if (lastSleepCheckTimeInSecs >= checkIntervalSecs) {
				Drawable sleepCheckComplete = context.getDrawable(R.drawable.sleep_check_due_selector);
				txtTimeButton.setBackground(sleepCheckComplete);
			} else if (lastSleepCheckTimeInSecs >= sleepCheckDuration) {
				Drawable sleepCheckComplete = context.getDrawable(R.drawable.sleep_check_warn_selector);
				txtTimeButton.setBackground(sleepCheckComplete);
			} else {
				Drawable sleepCheckComplete = context.getDrawable(R.drawable.sleep_check_selector);
				txtTimeButton.setBackground(sleepCheckComplete);
			}
		} else {
			// Items that are not ClassroomChild have the button hidden here.
			txtTimeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores each block's list index into its children as roomIndex, which refreshItem uses as the
	 * adapter position. Call this after any block is inserted, removed or moved. A child listed in
	 * two blocks keeps the later block's index.
	 */
	public void updateItemPositions() {
		for (int i = 0; i < ((ArrayList) items).size(); i++) {
			ClassroomBlock block = (ClassroomBlock) ((ArrayList) items).get(i);
			for (ClassroomItem child : block.children) {
				child.setRoomIndex(i);
			}
		}
	}

	@Override
	public final int getItemCount() {
		switch (mode) {
			default:
				return ((ArrayList) items).size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		switch (mode) {
			default:
				return super.getItemViewType(position);
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (mode) {
			case MODE_BLOCKS:
				BlockViewHolder blockViewHolder = (BlockViewHolder) holder;
				int padding = LayoutHelper.toPx(1, 12.0f);
				int cushion = LayoutHelper.toPx(0, 8.0f);
				int spacing = LayoutHelper.toPx(1, 8.0f);
				ItemLayoutBinding binding = blockViewHolder.binding;
				View containerLayout = binding.containerLayout;
				containerLayout.setPadding(padding, spacing, padding, spacing);
				
				// text settings
				TextView titleView = binding.titleView;
				FontManager.setScaledTextSize(titleView, 20.0f, 1);
				TextView contentLayout = (TextView) binding.contentLayout;
				FontManager.setScaledTextSize(contentLayout, 16.0f, 1);
				LayoutHelper.setLeftMarginScaled(contentLayout, 5.0f, 1);
				TextView extraView = (TextView) binding.extraView;
				FontManager.setScaledTextSize(extraView, 16.0f, 1);
				
				// icon view
				FlowLayout iconView = (FlowLayout) binding.iconView;
				iconView.setPadding(padding, cushion, padding, cushion);
				// A recycled holder still contains the circles of the block it showed before, so
				// they are cleared before new ones are added.
				iconView.removeAllViews();
				ClassroomBlock block = (ClassroomBlock) ((ArrayList) items).get(position);
				Locale locale = Locale.US;
				titleView.setText("" + block.name);
				contentLayout.setText("");
				BlockStyle style = block.style;
				BlockStyle absentStyle = BlockStyle.AbsentToday;
				NetworkAwareFragment fragment = (NetworkAwareFragment) host;
				
				if (style == absentStyle || block.style == BlockStyle.PartialAbsence) {
					Integer count = block.children.size();
					extraView.setText("" + count);
				} else {
					int count = block.countPresentChildren();
					extraView.setText(fragment.getString(R.string.formatCheckedIn, count));
				}
				
				BlockStyle blockStyle = block.style;
				int colorRes = blockStyle.getColorResId();
				Resources resources = fragment.getResources();
				Resources.Theme theme = null;
				int color = resources.getColor(colorRes, theme);
				View relativeLayout = binding.containerLayout;
				relativeLayout.setBackgroundColor(color);
				ViewTreeObserver iconViewObserver = iconView.getViewTreeObserver();
				// Registers a RoleLayoutListener for this binding on the icon flow's global layout
				// passes, once per bind.
				RoleLayoutListener roleLayoutListener = new RoleLayoutListener(this, binding);
				iconViewObserver.addOnGlobalLayoutListener(roleLayoutListener);
				
				if (selectionMode != 0) {
					ArrayList<ClassroomItem> children = block.children;
					for (int i = 0; i < children.size(); i++) {
						ClassroomItem item = children.get(i);
						LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
						View activityView = inflater.inflate(R.layout.item_circle_child, null, false);
						ChildActivityBinding circleChildBinding = ChildActivityBinding.bind(activityView);
						View rlContainer = circleChildBinding.rlContainer;
						// Tagging with the item itself is how refreshItem (by reference) and
						// onViewAttachedToWindow (by findViewWithTag) find this circle again.
						rlContainer.setTag(item);
						// The napping block is recognised by its title matching
						// strCurrentlyNapping. Its circles are taller to fit the sleep-check
						// button, which is shown only there.
						boolean isNappingHeader = block.name.equals(fragment.getString(R.string.strCurrentlyNapping));
						int rootWidth = selectionMode;
						int totalWidth = LayoutHelper.toPx(1, 12.0f);
						int itemMargin = LayoutHelper.toPx(0, 8.0f);
						int separatorHeight = LayoutHelper.toPx(0, 2.0f);
						int bottomMargin = LayoutHelper.toPx(1, 25.0f);
						// five children per row
						int width = rootWidth - (bottomMargin * 4) - (totalWidth * 2);
						int itemWidth = (int) (width / 5.0F);
						int scaledHeight;
						if (isNappingHeader) {
							scaledHeight = (int) (itemWidth * 1.8F);
						} else {
							scaledHeight = (int) (itemWidth * 1.25F);
						}
						int iconSize = itemWidth / 4;
						// itemWidth*(1-1/sqrt 2)/2 is how far in from each edge a circle of
						// diameter itemWidth meets the square's diagonal; subtracting half the
						// icon centres each corner icon on that point. With itemWidth 202:
						// iconSize 50, diagonal 59.17, iconMargin (int)9.17/2 = 4.
						double diagonal = (double) itemWidth * ( 1 - 1 / (Math.sqrt(2)) );
						int iconMargin = (int) (diagonal - iconSize) / 2;
						// The first circle of each row of five gets no left gap, so rows line up
						// with the padding.
						int nNappingMargin = i % 5;
						int spacer = bottomMargin;
						if (nNappingMargin == 0) {
							spacer = 0;
						}

						RelativeLayout rlHeader = circleChildBinding.rlSeparator;
						LayoutHelper.setLeftMargin(rlHeader, spacer);
						LayoutHelper.setTopMargin(rlHeader, itemMargin);
						LayoutHelper.setSize(rlHeader, itemWidth, scaledHeight);
						LayoutHelper.setHeight((RelativeLayout) circleChildBinding.detailView, itemWidth);
						ImageView imgPrimary = circleChildBinding.imgPrimary;
						LayoutHelper.setWidth(imgPrimary, iconSize);
						LayoutHelper.setLeftMargin(imgPrimary, iconMargin);
						LayoutHelper.setTopMargin(imgPrimary, iconMargin);
						ImageView imgArrow = (ImageView) circleChildBinding.imgArrow;
						LayoutHelper.setWidth(imgArrow, iconSize);
						LayoutHelper.setRightMargin(imgArrow, iconMargin);
						LayoutHelper.setTopMargin(imgArrow, iconMargin);
						ImageView imgSecondary = (ImageView) circleChildBinding.contentContainer;
						LayoutHelper.setWidth(imgSecondary, iconSize);
						LayoutHelper.setLeftMargin(imgSecondary, iconMargin);
						LayoutHelper.setBottomMargin(imgSecondary, iconMargin);
						ImageView progressOrList = (ImageView) circleChildBinding.progressOrList;
						LayoutHelper.setWidth(progressOrList, iconSize);
						LayoutHelper.setRightMargin(progressOrList, iconMargin);
						LayoutHelper.setBottomMargin(progressOrList, iconMargin);
						
						TextView txtName = circleChildBinding.txtName;
						FontManager.setScaledTextSize(txtName, 13.0f, 1);
						Button txtDescription = (Button) circleChildBinding.txtDescription;
						FontManager.setScaledTextSize(txtDescription, 14.0f, 1);

						CircleImageView rootContainer = (CircleImageView) circleChildBinding.rootContainer;
						rootContainer.setBorderWidth(separatorHeight);
						bindChild(circleChildBinding, item);
						// 8 and 0 are View.GONE and View.VISIBLE. This runs after bindChild, so it
						// decides visibility on first bind whatever bindChild set.
						int sleepCheckVisibility = !isNappingHeader ? 8 : 0;
						txtDescription.setVisibility(sleepCheckVisibility);
						txtDescription.setOnClickListener(new ClickHandler(0, this, item));

						// Circles and the block container both use ListOwner: 0 for a circle, 1
						// for the container.
						rlContainer.setOnClickListener(new ListOwner(this, 0));
						rlContainer.setOnLongClickListener(new PreviewController(this));
						iconView.addView(rlContainer);
					}

					// The container's block tag and click handler are set only in this branch.
					containerLayout.setTag(block);
					containerLayout.setOnClickListener(new ListOwner(this, 1));
				}
				break;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		switch (mode) {
			default: {
				View rootView = FragmentUtils.inflateLayout(parent, R.layout.item_classroom, parent, false);
				int id = R.id.llChildsContainer;
				FlowLayout llChildsContainer = (FlowLayout) ViewFinder.findView(rootView, id);
				if (llChildsContainer != null) {
					id = R.id.llContainer;
					LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(rootView, id);
					if (linearLayout != null) {
						id = R.id.llItemHeader;
						// A LinearLayout in the layout that adapter.ClassroomAdapter shares.
						ViewGroup relativeLayout = (ViewGroup) ViewFinder.findView(rootView, id);
						if (relativeLayout != null) {
							id = R.id.shadowLayout;
							ShadowLayout shadowLayout = (ShadowLayout) ViewFinder.findView(rootView, id);
							if (shadowLayout != null) {
								id = R.id.txtItemHeader;
								TextView txtItemHeader = (TextView) ViewFinder.findView(rootView, id);
								if (txtItemHeader != null) {
									id = R.id.txtItemSubHeader;
									TextView txtItemSubHeader = (TextView) ViewFinder.findView(rootView, id);
									if (txtItemSubHeader != null) {
										id = R.id.txtRoomStatus;
										TextView txtRoomStatus = (TextView) ViewFinder.findView(rootView, id);
										if (txtRoomStatus != null) {
											ItemLayoutBinding binding = new ItemLayoutBinding((RelativeLayout) rootView, llChildsContainer, relativeLayout, txtItemHeader, txtItemSubHeader, txtRoomStatus);
											return new BlockViewHolder(binding);
										}
									}
								}
							}
						}
					}
				}
				throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
			}
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		switch (mode) {
			case MODE_BLOCKS:
				BlockViewHolder blockViewHolder = (BlockViewHolder) holder;
				// A holder not yet tied to a position is skipped. Otherwise each circle is found
				// by its item tag and repainted, picking up changes made while it was off screen.
				int i = blockViewHolder.getAdapterPosition();
				if (i == RecyclerView.NO_POSITION) {
					break;
				}
				ArrayList<ClassroomItem> children = ((ClassroomBlock) ((ArrayList) items).get(i)).children;
				for (i = 0; i < children.size(); i++) {
					ClassroomItem item = children.get(i);
					ItemLayoutBinding binding = blockViewHolder.binding;
					FlowLayout layout = (FlowLayout) binding.iconView;
					View view = layout.findViewWithTag(item);
					ChildActivityBinding circleChildBinding = ChildActivityBinding.bind(view);
					bindChild(circleChildBinding, item);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * A bad position or child index is caught and leaves block or item null, so the call does
	 * nothing. Otherwise the circle is repainted via its roomIndex and the header is refreshed for
	 * the given position.
	 */
	public void refreshItemAt(int position, int childIndex) {
		ClassroomBlock block = null;
		ClassroomItem item = null;
		try {
			block = (ClassroomBlock) ((ArrayList) items).get(position);
			item = block.children.get(childIndex);
		} catch (Exception ex) {

		}

		if (block == null || item == null) return;

		refreshItem(item);
		BlockViewHolder blockViewHolder = (BlockViewHolder)((RecyclerView) source).findViewHolderForAdapterPosition(position);
		updateHeader(blockViewHolder, block);
	}

	/**
	 * Sends a ClassroomChild to the block named by its start room name, unless that block already
	 * holds it, and clears its NTF flag. Non-ClassroomChild items and bad indexes do nothing.
	 */
	public void moveItemToBlock(int position, int childIndex) {
		ClassroomBlock block = null;
		ClassroomItem item = null;
		try {
			block = (ClassroomBlock) ((ArrayList) items).get(position);
			item = block.children.get(childIndex);
		} catch (Exception ex) {

		}
		if (block == null || !(item instanceof ClassroomChild)) return;

		((ClassroomChild) item).needsNTFCheck = false;

		// Only the first block with a matching name takes the child; if none matches, it is added
		// nowhere.
		for (int j = 0; j < ((ArrayList) items).size(); j++) {
			ClassroomBlock block2 = (ClassroomBlock) ((ArrayList) items).get(j);
			if (Objects.equals(item.getStartRoomName(), block2.name)
					&& !block2.children.contains(item)) {
				block2.children.add(item);
				notifyItemChanged(j);
				break;
			}
		}

		// Only from the napping block is the child also removed, and the block is dropped once
		// empty. From any other source block the child stays and also appears in the start-room
		// block.
		if (block.name.equals(((NetworkAwareFragment) host).getString(R.string.strCurrentlyNapping))) {
			block.children.remove(item);
			if (block.children.isEmpty()) {
				((ArrayList) items).remove(position);
				notifyItemRemoved(position);
			} else {
				notifyItemChanged(position);
			}
		}

		// Positions may have shifted after a removal, so roomIndex values are rewritten before
		// refreshItem looks up the holder.
		updateItemPositions();
		refreshItem(item);
		// If the source block was removed, no holder is looked up, and updateHeader gets null and
		// returns.
		BlockViewHolder blockViewHolder = ((ArrayList) items).contains(block) ? (BlockViewHolder)((RecyclerView)source).findViewHolderForAdapterPosition(position) : null;
		updateHeader(blockViewHolder, block);
	}

	public void notifyCheckedCount() {
		int checkedCount = 0;
		for (int i = 0; i < ((ArrayList) items).size(); i++) {
			ClassroomBlock block = (ClassroomBlock) ((ArrayList) items).get(i);
			for (int j = 0; j < block.children.size(); j++) {
				ClassroomItem item = block.children.get(j);
				if (item.isSelected()) {
					checkedCount += 1;
				}
			}
		}

	}

	/**
	 * Negative or out-of-range indexes give null instead of throwing.
	 */
	public ClassroomItem getItem(int position, int childIndex) {
		if (position >= 0 && childIndex >= 0) {

			if (position >= ((ArrayList) items).size()) return null;

			ClassroomBlock block = (ClassroomBlock) ((ArrayList) items).get(position);
			if (childIndex >= block.children.size()) return null;

			ClassroomItem childItem = block.children.get(childIndex);
			return childItem;
		} else {
			return null;
		}
	}

	/**
	 * Same bounds rules as getItem, returning the item's ChildRecord.
	 */
	public ChildRecord getItemData(int position, int childIndex) {
		if (position >= 0 && childIndex >= 0) {

			if (position >= ((ArrayList) items).size()) return null;

			ClassroomBlock block = (ClassroomBlock) ((ArrayList) items).get(position);
			if (childIndex >= block.children.size()) return null;

			ClassroomItem childItem = block.children.get(childIndex);
			ChildRecord childRecord = childItem.getData();
			return childRecord;
		} else {
			return null;
		}
	}

	/**
	 * ClassRoom blocks count items with isVisitor 1 only as visiting-in; other items count toward
	 * the total, and toward checked-in when checked in without checkout. CommonRoom and
	 * VisitingRoom blocks add every item to the total, the checked-in count when applicable, and
	 * visiting-out; other styles add nothing. A ClassRoom block with one visitor and two others,
	 * one checked in, gives 2, 1, 1, 0.
	 */
	public RoomStatus computeRoomStatus() {
		int count = 0;
		int checkedInCount = 0;
		int visitingInCount = 0;
		int visitingOutCount = 0;
		for (ClassroomBlock block : (ArrayList<ClassroomBlock>) items) {
			for (ClassroomItem child : block.children) {
				ChildRecord data = child.getData();
				boolean isStaff = MapUtils.getInt(data, "isVisitor", 0) == 1;
				String checkInString = MapUtils.getString(data, "checkIn", "");
				String checkOutString = MapUtils.getString(data, "checkOut", "");
				boolean isItemChecked = false;

				if (!checkInString.isEmpty() && checkOutString.isEmpty()) {
					isItemChecked = true;
				}

				switch (block.style) {
					case ClassRoom:
						if (isStaff) {
							++visitingInCount;
						} else {
							++count;
							if (isItemChecked) {
								++checkedInCount;
							}
						}
						break;
					case CommonRoom:
					case VisitingRoom:
						++count;
						if (isItemChecked) {
							++checkedInCount;
						}
						++visitingOutCount;
						break;
					default:
						// ignore other room types
						break;
				}
			}
		}
		RoomStatus status = new RoomStatus(count, checkedInCount, visitingInCount, visitingOutCount);
		return status;
	}

	/**
	 * Reports the selection flag, not check-in; out-of-range indexes give false.
	 */
	public boolean isItemChecked(int position, int childIndex) {
		if (position >= 0 && childIndex >= 0) {
			if (position >= ((ArrayList) items).size()) return false;
			ClassroomBlock block = (ClassroomBlock) ((ArrayList) items).get(position);
			if (childIndex >= block.children.size()) return false;
			ClassroomItem item = block.children.get(childIndex);
			return item.isSelected();
		} else {
			return false;
		}
	}

	/**
	 * Uses the item's roomIndex as the adapter position; if that block is not bound on screen,
	 * nothing is repainted. The circle is matched by reference to its tag, and only the first
	 * match is repainted.
	 */
	public void refreshItem(ClassroomItem item) {
		int roomIndex = item.getRoomIndex();
		RecyclerView recyclerView = (RecyclerView) source;
		RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(roomIndex);
		BlockViewHolder blockViewHolder = (BlockViewHolder) viewHolder;

		if (blockViewHolder != null) {
			for (int j = 0; j < ((FlowLayout) blockViewHolder.binding.iconView).getChildCount(); j++) {
				View childAt = ((FlowLayout) blockViewHolder.binding.iconView).getChildAt(j);
				if (childAt.getTag() == item) {
					ChildActivityBinding bind = ChildActivityBinding.bind(childAt);
					bindChild(bind, item);
					break;
				}
			}
		}

	}

	/**
	 * Positions past the end give 0.
	 */
	public int getBlockSize(int position) {
		if (position >= ((ArrayList) items).size()) return 0;

		ClassroomBlock block = (ClassroomBlock) ((ArrayList) items).get(position);
		return block.children.size();
	}

	/**
	 * The first value counts every selected ClassroomChild. The second counts those among them
	 * that are checked in without checkout and whose block is titled strTitleCurrentRoom or
	 * strCurrentlyNapping. Three selected children, two checked in (one in the current-room block,
	 * one elsewhere), give (3, 1).
	 */
	public Pair<Integer, Integer> countCheckedInChildren() {
		int selectedCount = 0;
		int checkedInCount = 0;
		for (ClassroomBlock block : (ArrayList<ClassroomBlock>) items) {
			for (ClassroomItem child : block.children) {
				if ((child instanceof ClassroomChild) && child.isSelected()) {
					String checkIn = MapUtils.getString(child.getData(), "checkIn", "");
					String checkOut = MapUtils.getString(child.getData(), "checkOut", "");
					if ((!"".equals(checkIn)) && ("".equals(checkOut))) {
						NetworkAwareFragment fragment = (NetworkAwareFragment) host;
						if ((block.name.equals(fragment.getString(R.string.strTitleCurrentRoom)))
								|| (block.name.equals(fragment.getString(R.string.strCurrentlyNapping)))) {
							checkedInCount++;
						}
					}
					selectedCount++;
				}
			}
		}

		return new Pair<>(selectedCount, checkedInCount);
	}
}
