/*
 * Drives a RecyclerView in one of two modes fixed at construction. Mode 0 lists per-friend entry
 * counts for a DailyActivityDetailFragment; any other value lists reports with their signature
 * status for a ReportsDetailFragment. Both modes inflate item_detail, size the row, image, arrow
 * and separator the same way through LayoutHelper, and load a photo with Glide over a default
 * profile image. items must hold Maps and fragment must match the mode, because binding casts
 * both; borderColor goes on each image's border. Taps go to an ItemClickListener3 that receives
 * this adapter plus the friend map or the holder.
 */
package com.brivolin.androidClassroom.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.list.ItemClickListener3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment;
import com.brivolin.androidClassroom.fragment.FragmentUtils;
import androidx.fragment.app.Fragment;
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment;

import app.api.FontManager;

import go.MapUtils;

import java.util.ArrayList;
import java.util.Map;

import com.bumptech.glide.load.engine.DiskCacheStrategy;


import app.util.StringUtils;
import app.util.LayoutHelper;

public final class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Set once in the constructor; every switch here reads this field and ignores the view type
	 * RecyclerView passes in.
	 */
	public final int viewType;

	public DetailAdapter(int viewType) {
		this.viewType = viewType;
	}

	public int borderColor;
	/**
	 * Each element must be a Map; a null list makes getItemCount throw.
	 */
	public ArrayList items;
	/**
	 * Binding casts this to DailyActivityDetailFragment or ReportsDetailFragment, so it must match
	 * viewType or a ClassCastException follows; it also scopes the Glide requests.
	 */
	public Fragment fragment;

	@Override
	public final int getItemCount() {
		// Both branches return the same size, so the count does not depend on the mode.
		switch (viewType) {
		case 0:
			return items.size();
		default:
			return items.size();
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		switch (viewType) {
		case 0: {
			View view = FragmentUtils.inflateLayout(viewGroup, R.layout.item_detail, viewGroup, false);
			// Mode 0 uses DailyActivityDetailAdapter's holder and other modes use
			// ReportDetailAdapter's holder; onBindViewHolder casts to the same type for each mode.
			DailyActivityDetailAdapter.MyViewHolder holder = new DailyActivityDetailAdapter.MyViewHolder(view);
			ButterKnife.bind(holder, view);
			return holder;
		}
		default: {
			View view = FragmentUtils.inflateLayout(viewGroup, R.layout.item_detail, viewGroup, false);
			ReportDetailAdapter.MyViewHolder holder = new ReportDetailAdapter.MyViewHolder(view);
			ButterKnife.bind(holder, view);
			return holder;
		}

		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		switch (viewType) {
		case 0: {
			DailyActivityDetailAdapter.MyViewHolder holder = (DailyActivityDetailAdapter.MyViewHolder) viewHolder;
			RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) holder.rlContainer.getLayoutParams();
			// Row height, image size and margins are scaled from design units, and the image gets
			// equal width and height.
			containerParams.height = LayoutHelper.toPx(1, 103.0F);
			holder.rlContainer.setLayoutParams(containerParams);
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.imgItem.getLayoutParams();
			imageParams.height = imageParams.width = LayoutHelper.toPx(1, 54.0F);
			imageParams.leftMargin = LayoutHelper.toPx(1, 18.0F);
			imageParams.rightMargin = LayoutHelper.toPx(1, 20.0F);
			holder.imgItem.setLayoutParams(imageParams);
			holder.imgItem.setBorderColor(borderColor);
			// The image border is 1.5 units wide, converted with mode 0 unlike the other sizes.
			holder.imgItem.setBorderWidth(LayoutHelper.toPx(0, 1.5F));
			FontManager.setScaledTextSize(holder.txtItem, 17.0F, 2);
			FontManager.setBodyTextSize(holder.txtItemData, 17.0F, 2);
			RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) holder.imgRightArrow.getLayoutParams();
			arrowParams.width = LayoutHelper.toPx(1, 16.0F);
			arrowParams.rightMargin = LayoutHelper.toPx(1, 24.0F);
			holder.imgRightArrow.setLayoutParams(arrowParams);
			RelativeLayout.LayoutParams separatorParams = (RelativeLayout.LayoutParams) holder.rlSeparator.getLayoutParams();
			separatorParams.height = LayoutHelper.toPx(5, 1.0F);
			holder.rlSeparator.setLayoutParams(separatorParams);
			Map entry = (Map) items.get(position);
			int count = StringUtils.getMapInt(0, entry, "count");
			// The cast fails unless fragment is a DailyActivityDetailFragment; the fragment
			// supplies the label strings and the Glide scope.
			Fragment hostFragment = (DailyActivityDetailFragment) this.fragment;
			// Only counts above 1 take the plural label, so 2 shows as "2 " plus strEntries, while
			// 0 and 1 both use strEntry.
			if (count > 1) {
				holder.txtItemData.setText(StringUtils.intToStringBuilder(count, " ")
						.append(hostFragment.getString(R.string.strEntries)).toString());
			} else {
				holder.txtItemData.setText(StringUtils.intToStringBuilder(count, " ")
						.append(hostFragment.getString(R.string.strEntry)).toString());
			}

			// The name, the photo and the map given to the click listener all come from the nested
			// registeredfriends map, not from the entry itself.
			Map friend = MapUtils.getMap("registeredfriends", entry);
			String firstName = MapUtils.getString(friend, "fname", "");
			String lastName = MapUtils.getString(friend, "lname", "");
			holder.txtItem.setText(firstName + " " + lastName);
			String photo = MapUtils.getString(friend, "photo", "");
			// The gender lookup's result is not used.
			MapUtils.getString(friend, "gender", "").equalsIgnoreCase("male");
			// Clearing any pending load and resetting to the default image first keeps a recycled
			// row from showing the previous row's photo. Only a non-empty photo URL starts a new
			// load, with the default image as placeholder and DATA disk caching.
			Glide.with(hostFragment).clear(holder.imgItem);
			holder.imgItem.setImageResource(R.mipmap.ic_noprofile_trans);
			if (!photo.equals("")) {
				((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(hostFragment).asDrawable().load(photo).diskCacheStrategy(DiskCacheStrategy.DATA)).dontAnimate())
						.placeholder(R.mipmap.ic_noprofile_trans)).into(holder.imgItem);
			}

			// The listener receives the friend map with code 1.
			holder.rlContainer.setOnClickListener(new ItemClickListener3(this, friend, 1));
			return;
		}
		default: {
			// Report rows use the same sizing as mode 0 but read the name, signatures and photo
			// straight from the entry.
			ReportDetailAdapter.MyViewHolder holder = (ReportDetailAdapter.MyViewHolder) viewHolder;
			RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) holder.rlContainer.getLayoutParams();
			containerParams.height = LayoutHelper.toPx(1, 103.0F);
			holder.rlContainer.setLayoutParams(containerParams);
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.imgItem.getLayoutParams();
			imageParams.height = imageParams.width = LayoutHelper.toPx(1, 54.0F);
			imageParams.leftMargin = LayoutHelper.toPx(1, 18.0F);
			imageParams.rightMargin = LayoutHelper.toPx(1, 20.0F);
			holder.imgItem.setLayoutParams(imageParams);
			holder.imgItem.setBorderColor(borderColor);
			holder.imgItem.setBorderWidth(LayoutHelper.toPx(0, 1.5F));
			FontManager.setScaledTextSize(holder.txtItem, 17.0F, 2);
			FontManager.setBodyTextSize(holder.txtItemData, 17.0F, 2);
			RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) holder.imgRightArrow.getLayoutParams();
			arrowParams.width = LayoutHelper.toPx(1, 16.0F);
			arrowParams.rightMargin = LayoutHelper.toPx(1, 24.0F);
			holder.imgRightArrow.setLayoutParams(arrowParams);
			RelativeLayout.LayoutParams separatorParams = (RelativeLayout.LayoutParams) holder.rlSeparator.getLayoutParams();
			separatorParams.height = LayoutHelper.toPx(5, 1.0F);
			holder.rlSeparator.setLayoutParams(separatorParams);
			Map entry = (Map) items.get(position);
			String name = MapUtils.getString(entry, "name", "");
			holder.txtItem.setText(name);
			// A signature counts as missing when its key holds an empty string or the lookup falls
			// back to "".
			String supervisorSignature = MapUtils.getString(entry, "superssig", "");
			String teacherSignature = MapUtils.getString(entry, "teacherssig", "");
			String parentSignature = MapUtils.getString(entry, "parentssig", "");
			// Count the signatures that are still missing.
			int missingSignatures = "".equals(supervisorSignature) ? 1 : 0;
			if ("".equals(teacherSignature)) {
				missingSignatures++;
			}

			if ("".equals(parentSignature)) {
				missingSignatures++;
			}

			// The cast fails unless fragment is a ReportsDetailFragment.
			Fragment hostFragment = (ReportsDetailFragment) this.fragment;
			// Two or three missing show a count; exactly one names the missing role; none clears
			// txtItemData.
			if (missingSignatures > 1) {
				// Example: supervisor signed, teacher and parent empty gives 0 + 1 + 1 = 2, shown
				// as "2 " followed by strSignaturesRequired.
				holder.txtItemData.setText(StringUtils.intToStringBuilder(missingSignatures, " ")
						.append(hostFragment.getString(R.string.strSignaturesRequired)).toString());
			} else if (missingSignatures == 1) {
				// The checks run in the order supervisor, teacher, parent; with exactly one
				// signature missing, only one of them matches.
				if ("".equals(supervisorSignature)) {
					holder.txtItemData.setText(hostFragment.getString(R.string.strSupervisor) + " "
							+ hostFragment.getString(R.string.strSignatureRequired));
				} else if ("".equals(teacherSignature)) {
					holder.txtItemData.setText(hostFragment.getString(R.string.strTeacher) + " "
							+ hostFragment.getString(R.string.strSignatureRequired));
				} else if ("".equals(parentSignature)) {
					holder.txtItemData.setText(hostFragment.getString(R.string.strParent) + " "
							+ hostFragment.getString(R.string.strSignatureRequired));
				}
			} else {
				holder.txtItemData.setText("");
			}

			String photo = MapUtils.getString(entry, "photo", "");
			// The gender lookup's result is not used.
			MapUtils.getString(entry, "gender", "").equalsIgnoreCase("male");
			Glide.with(hostFragment).clear(holder.imgItem);
			// Report rows use ic_noprofile, while mode 0 uses the transparent variant.
			holder.imgItem.setImageResource(R.mipmap.ic_noprofile);
			if (!photo.equals("")) {
				((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(hostFragment).asDrawable().load(photo).diskCacheStrategy(DiskCacheStrategy.DATA)).dontAnimate())
						.placeholder(R.mipmap.ic_noprofile)).into(holder.imgItem);
			}

			// Unlike mode 0, the listener receives the holder, with code 3, rather than a data
			// map.
			holder.rlContainer.setOnClickListener(new ItemClickListener3(this, holder, 3));
			return;
		}
		}
	}
}
