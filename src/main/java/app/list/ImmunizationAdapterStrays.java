// Branches moved out of ImmunizationAdapter: kind 1 (album folder list; only the unbuilt album.ui.AlbumView constructs it); nothing in the build constructs this kind; kept out of the build
package app.list;

import gallery.AlbumFolder;
import gallery.AlbumItem;
import gallery.GalleryConfig;
import gallery.GalleryIds;
import gallery.GalleryLayouts;
import handlers.ClickHandler;
import shared.FolderViewHolder;

/*
 * Constructor for kind 1 (album folder list):
    /**
     * Kind 1: the caller must set items, service as a LayoutInflater, and model as a
     * ColorStateList before the list binds.
     */
    public ImmunizationAdapter() {
        super();
        this.kind = 1;
    }

 * kind 1 arm:
            default: {
                final List list = (List)this.items;
                int size;
                if (list == null) {
                    size = 0;
                }
                else {
                    size = list.size();
                }
                return size;
            }

 * kind 1 arm:
            default: {
                final View inflate = ((LayoutInflater) this.service).inflate(GalleryLayouts.album_item_dialog_folder, viewGroup, false);
                // Kind 0 on the handler, with this adapter as its target.
                final ClickHandler l = new ClickHandler();
                l.target = this;
                l.kind = 0;
                final FolderViewHolder folderViewHolder = new FolderViewHolder(inflate);
                folderViewHolder.clickHandler = l;
                final ImageView previewImage = (ImageView) inflate.findViewById(GalleryIds.iv_gallery_preview_image);
                folderViewHolder.titleView = (TextView) inflate.findViewById(GalleryIds.tv_gallery_preview_title);
                final AppCompatRadioButton checkButton = folderViewHolder.checkButton = (AppCompatRadioButton) inflate.findViewById(GalleryIds.rb_gallery_preview_check);
                inflate.setOnClickListener(folderViewHolder);
                checkButton.setSupportButtonTintList((ColorStateList) this.model);
                return folderViewHolder;
            }

 * kind 1 arm:
            default: {
                final FolderViewHolder folderViewHolder = (FolderViewHolder) itemHolder;
                final int layoutPosition = folderViewHolder.getLayoutPosition();
                final AlbumFolder folder = (AlbumFolder) this.items.get(layoutPosition);
                final List folderItems = folder.items;
                final String title = "(" + folderItems.size() + ") " + folder.name;
                folderViewHolder.titleView.setText(title);
                final boolean selected = folder.selected;
                folderViewHolder.checkButton.setChecked(selected);
                final GalleryConfig config = (GalleryConfig) w3_2.h().x;
                // Assumes every folder holds at least one item; an empty folder throws here.
                final AlbumItem firstItem = (AlbumItem) folderItems.get(0);
                return;
            }

 */
