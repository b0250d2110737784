// Branches moved out of ClassroomAdapter: mode 1 (album list; only the unbuilt album.ui.AlbumView constructs it) and the ClassroomFragment host parts (only the unbuilt ClassroomFragment.kt twin hosts the adapter that way; the built ClassroomFragment.java uses the adapter of com.brivolin.androidClassroom.adapter); nothing in the build constructs these; kept out of the build
package app.list;

import callbacks.MilestoneCallback;
import holders.AlbumButtonHolder;
import holders.AlbumImageHolder;
import holders.AlbumItemHolder;
import holders.AlbumVideoHolder;
import album.AlbumItem;
import listeners.AlbumListener;
import analytics.AnalyticsBridge;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;

/*
 * constructor, block mode (the host is never the built ClassroomFragment.java, which is no NetworkAwareFragment):
		if (host instanceof ClassroomFragment) {
			this.callback = (ClassroomFragment)host;
		}
		if (host instanceof ClassroomFragment) {
			this.listener = (ClassroomFragment) host;
		}
 */

/*
 * album-mode constructor (mode 1):
	/**
	 * Album-mode constructor; callback, listener and items stay null here and must be assigned
	 * before holders are created.
	 * /
	public ClassroomAdapter(Context context, boolean hasButton, int selectionMode, ColorStateList colors) {
		this.mode = 1;
		modelOrInflater = LayoutInflater.from(context);
		this.hasButton = hasButton;
		this.selectionMode = selectionMode;
		host = colors;
		return;
	}

 */

/*
 * getItemCount, mode 1 arm:
			default:
				if (source != null) {
					int size = ((List) source).size();
					if (hasButton) {
						size += 1;
					}
					return size;
				} else if (hasButton) {
					return 1;
				} else {
					return 0;
				}
 */

/*
 * getItemViewType, mode 1 arm:
			case 1:
				if (hasButton && position == 0) {
					return 1;
				}
				AlbumItem item;
				if (hasButton) {
					--position;
				}
				item = (AlbumItem) ((List) source).get(position);
				if (item.type == 2) {
					return 3;
				} else {
					return 2;
				}
 */

/*
 * onBindViewHolder, mode 1 arm:
			default:
				int type = getItemViewType(position);
				if (type == 1) {
					break;
				} else if (type == 2 || type == 3) {
					AlbumItemHolder itemHolder = (AlbumItemHolder) holder;
					// The position is taken from the holder again and shifted past the button row.
					if (hasButton) {
						position = holder.getBindingAdapterPosition() - 1;
					} else {
						position = holder.getBindingAdapterPosition();
					}
					AlbumItem item = (AlbumItem) ((List) source).get(position);
					itemHolder.bind(item);
				} else {
					throw new AssertionError("This should not be the case.");
				}
 */

/*
 * onCreateViewHolder, mode 1 arm:
			default: {
				RecyclerView.ViewHolder viewHolder;
				LayoutInflater inflater2 = (LayoutInflater) modelOrInflater;
				if (type == 1) {
					int id = com.brivolin.androidClassroom.R.layout.album_item_content_button;
					View view = inflater2.inflate(id, parent, false);
					// items is cast to MilestoneCallback here, so in mode 1 it must hold that
					// callback.
					viewHolder =  new AlbumButtonHolder((View) view, (MilestoneCallback) items);
				} else {
					int layout;
					int selectionMode = this.selectionMode;
					boolean hasButton = this.hasButton;
					ColorStateList tintList = (ColorStateList) host;
					if (type != 2) {
						if (type == 3) {
							layout = com.brivolin.androidClassroom.R.layout.album_item_content_video;
							View view = inflater2.inflate(layout, parent, false);
							AlbumVideoHolder videoHolder = new AlbumVideoHolder((View) view, hasButton, (AlbumListener) callback, (AnalyticsBridge) listener);
							// Checkboxes show and take the tint only when selectionMode is 1.
							if (selectionMode == 1) {
								videoHolder.checkBox.setVisibility(0);
								videoHolder.checkBox.setSupportButtonTintList(tintList);
								videoHolder.checkBox.setTextColor(tintList);
							} else {
								videoHolder.checkBox.setVisibility(8);
							}
							viewHolder = videoHolder;
						} else {
							throw new AssertionError("This should not be the case.");
						}
					} else {
						layout = com.brivolin.androidClassroom.R.layout.album_item_content_image;
						View view = inflater2.inflate(layout, parent, false);
						AlbumImageHolder imageHolder = new AlbumImageHolder((View) view, hasButton, (AlbumListener) callback, (AnalyticsBridge) listener);
						if (selectionMode == 1) {
							imageHolder.checkBox.setVisibility(0);
							imageHolder.checkBox.setSupportButtonTintList(tintList);
							imageHolder.checkBox.setTextColor(tintList);
						} else {
							imageHolder.checkBox.setVisibility(8);
						}
						viewHolder = imageHolder;
					}
				}
				return viewHolder;
			}
 */

/*
 * notifyCheckedCount, menus of the ClassroomFragment host (the unbuilt .kt twin's members):
		ClassroomFragment fragment = (ClassroomFragment) callback;
		if (fragment != null) {
			fragment.computeCheckStates();
			fragment.updateNtfButton();
			if (checkedCount == 0) {
				fragment.showDefaultMenu();
			} else if (checkedCount == 1) {
				fragment.showCheckedInMenu();
			} else if (checkedCount > 1) {
				fragment.showDaytimeMenu();
			}
		}
 */

/*
 * refreshItem, last line:

		boolean isClassroomFragment = (NetworkAwareFragment) host instanceof ClassroomFragment;
 */

