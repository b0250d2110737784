/*
 * Serves two kinds of list, chosen by a mode fixed at construction. Mode 0 shows health rows for a
 * HealthDetailFragment: per-child medication counts or immunization counts, depending on the
 * category string held in filter. Any other mode shows a plain list of option strings for a
 * PopupActivity. The fields change meaning with the mode. In mode 0, items is a list of Maps and
 * rowHeight is the image border colour. Otherwise, filter is the options array, items is an
 * optional array of disabled options and rowHeight is the row height in pixels.
 */
package com.brivolin.androidClassroom.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.list.ActionClickListener;
import app.list.IndexClickListener;

import app.welcome.PopupActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.FragmentUtils;
import com.brivolin.androidClassroom.fragment.HealthDetailFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.api.FontManager;

import go.MapUtils;

import app.util.StringUtils;
import app.util.LayoutHelper;


public final class MixedDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * An ArrayList of Maps in mode 0; in other modes, a String array of disabled options or null.
	 */
	public Object items;
	public Serializable filter;
	public Object fragment;
	/**
	 * Row height in pixels for option rows; in mode 0 it is passed as the image border colour
	 * instead.
	 */
	public int rowHeight;
	public final int viewType;

	public MixedDetailAdapter(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * Sets mode 1, the option array and the row height; items stays null here, so no option is
	 * disabled until it is assigned.
	 */
	public MixedDetailAdapter(PopupActivity screen, String[] strings, int rowHeight) {
		this.viewType = 1;
		this.fragment = screen;
		this.filter = strings;
		this.rowHeight = rowHeight;
	}

	@Override
	public final int getItemCount() {
		switch (viewType) {
		case 0:
			return ((ArrayList) items).size();
		default:
			// Non-zero modes count the option strings, so filter must be a String array.
			return ((String[]) filter).length;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (this.viewType) {
		case 0: {
			View view = FragmentUtils.inflateLayout(parent, R.layout.item_detail, parent, false);
			HealthDetailAdapter.MyViewHolder holder = new HealthDetailAdapter.MyViewHolder(view);
			ButterKnife.bind(holder, view);
			return holder;
		}
		default: {
			// Option rows use item_normal with NormalAdapter's holder, and binding casts to that
			// holder.
			View view = FragmentUtils.inflateLayout(parent, R.layout.item_normal, parent, false);
			NormalAdapter.MyViewHolder holder = new NormalAdapter.MyViewHolder(view);
			ButterKnife.bind(holder, view);
			return holder;
		}
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (viewType) {
		case 0: {
			HealthDetailAdapter.MyViewHolder holder1 = (HealthDetailAdapter.MyViewHolder) holder;
			LayoutHelper.setHeightScaled(holder1.rlContainer, 103.0F, 1);
			LayoutHelper.setSquareSizeScaled(holder1.imgItem, 54.0F, 1);
			LayoutHelper.setLeftMarginScaled(holder1.imgItem, 18.0F, 1);
			LayoutHelper.setRightMarginScaled(holder1.imgItem, 20.0F);
			// In this mode rowHeight serves as the border colour.
			holder1.imgItem.setBorderColor(this.rowHeight);
			CircleImageView imgItem = holder1.imgItem;
			Integer zero = 0;
			imgItem.setBorderWidth(LayoutHelper.toPx(0, 1.5F));
			FontManager.setScaledTextSize(holder1.txtItem, 17.0F, 2);
			FontManager.setBodyTextSize(holder1.txtItemData, 17.0F, 2);
			LayoutHelper.setWidthScaled(holder1.imgRightArrow, 16.0F, 1);
			LayoutHelper.setRightMarginScaled(holder1.imgRightArrow, 24.0F);
			LayoutHelper.setHeightScaled(holder1.rlSeparator, 1.0F, 5);
			Map entry = (Map) ((ArrayList) this.items).get(position);
			String category = (String) this.filter;
			// Only the category "medication" takes the per-child branch; every other value,
			// "pending" and "soon" included, takes the named-entry branch.
			boolean isMedication = "medication".equals(category);
			DiskCacheStrategy loadOption = DiskCacheStrategy.DATA;
			Fragment hostFragment = (HealthDetailFragment) this.fragment;
			if (isMedication) {
				int cid = MapUtils.getInt(entry, "cid", zero);
				int count = MapUtils.getInt(entry, "count", zero);
				Map friend = MapUtils.getMap("registeredfriends", entry);
				String firstName = MapUtils.getString(friend, "fname", "");
				String lastName = MapUtils.getString(friend, "lname", "");
				holder1.txtItemData.setText(StringUtils.intToStringBuilder(count, " ")
						.append(hostFragment.getString(R.string.strMedications)).toString());
				holder1.txtItem.setText(firstName + " " + lastName);
				String photo = MapUtils.getString(friend, "photo", "");
				// The gender lookup's result is not used.
				MapUtils.getString(friend, "gender", "").equalsIgnoreCase("male");
				Glide.with(hostFragment).clear(holder1.imgItem);
				holder1.imgItem.setImageResource(R.mipmap.ic_noprofile_trans);
				if (!photo.equals("")) {
					((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(hostFragment).asDrawable().load(photo).diskCacheStrategy(loadOption)).dontAnimate())
							.placeholder(R.mipmap.ic_noprofile_trans)).into(holder1.imgItem);
				}

				// Passes the child's cid with code 0, whereas the other branch passes the row
				// position with code 1.
				holder1.rlContainer.setOnClickListener(new IndexClickListener(this, cid, 0));
			} else {
				String name = MapUtils.getString(entry, "name", "");
				int count = MapUtils.getInt(entry, "count", zero);
				holder1.txtItem.setText(name);
				// Only these two categories set txtItemData; for any other category the text is
				// not set here.
				if ("pending".equals(category)) {
					holder1.txtItemData.setText(StringUtils.intToStringBuilder(count, " ")
							.append(hostFragment.getString(R.string.strPastDueImmunizations)).toString());
				} else if ("soon".equals(category)) {
					holder1.txtItemData.setText(StringUtils.intToStringBuilder(count, " ")
							.append(hostFragment.getString(R.string.strImmunizationsDueSoon)).toString());
				}

				String photo = MapUtils.getString(entry, "photo", "");
				// An earlier load is cleared and the placeholder set first, so a row without a photo shows
				// the default image.
				Glide.with(hostFragment).clear(holder1.imgItem);
				holder1.imgItem.setImageResource(R.mipmap.ic_noprofile_trans);
				if (!photo.equals("")) {
					((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(hostFragment).asDrawable().load(photo).diskCacheStrategy(loadOption)).dontAnimate())
							.placeholder(R.mipmap.ic_noprofile_trans)).into(holder1.imgItem);
				}

				holder1.rlContainer.setOnClickListener(new IndexClickListener(this, position, 1));
			}
			return;
		}
		default: {
			NormalAdapter.MyViewHolder normalHolder = (NormalAdapter.MyViewHolder) holder;
			LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) normalHolder.rlContainer.getLayoutParams();
			// The height is applied exactly as given, without scaling.
			containerParams.height = this.rowHeight;
			normalHolder.rlContainer.setLayoutParams(containerParams);
			RelativeLayout.LayoutParams separatorParams = (RelativeLayout.LayoutParams) normalHolder.topSeparator.getLayoutParams();
			separatorParams.height = LayoutHelper.toPx(5, 1.0F);
			normalHolder.topSeparator.setLayoutParams(separatorParams);
			FontManager.setBodyTextSize(normalHolder.txtData, 16.0F, 0);
			// position indexes filter directly, the same array getItemCount measures.
			normalHolder.txtData.setText(((String[]) this.filter)[position]);
			normalHolder.txtData.setPadding(LayoutHelper.toPx(1, 13.0F), 0, 0, 0);

			// A row is disabled when its text is in the disabled list, or when it is out of range.
			String[] disabledItems = (String[]) this.items;
			boolean disabled = false;
			if (disabledItems != null) {
				String[] options = (String[]) this.filter;
				if (options.length > position) {
					String option = options[position];
					for (String disabledItem : disabledItems) {
						if (option.equals(disabledItem)) {
							disabled = true;
							break;
						}
					}
				} else {
					disabled = true;
				}
			}

			// Only the text view is disabled; the container still gets its click listener below.
			normalHolder.txtData.setEnabled(!disabled);
			// Example: with 3 options, positions 0 and 1 show the separator and position 2 hides
			// it.
			if (position == ((String[]) this.filter).length - 1) {
				// The last row hides its separator, so with 3 options
				// only position 2 does.
				normalHolder.topSeparator.setVisibility(View.GONE);
			} else {
				normalHolder.topSeparator.setVisibility(View.VISIBLE);
			}

			// The tag carries the position as an Integer; besides this adapter, it is the only row
			// data the ActionClickListener can reach.
			normalHolder.rlContainer.setTag(Integer.valueOf(position));
			normalHolder.rlContainer.setOnClickListener(new ActionClickListener(this, 0));
			return;
		}
		}
	}

	/**
	 * Replaces the option array, not the disabled list, and redraws every row.
	 */
	public void setItems(String[] filter) {
		this.filter = filter;
		notifyDataSetChanged();
	}
}
