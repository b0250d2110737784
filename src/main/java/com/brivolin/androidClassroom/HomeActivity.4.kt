package com.brivolin.androidClassroom

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.model.LocationModel
import com.brivolin.androidClassroom.model.RoomModel

import core.ActivityCallback
import app.api.AppGlobal
import core.setScaledTextSize
import core.setSubtitleTextSize
import app.binding.MenuBinding
import databinding.MenuItemBinding
import listeners.ItemClickListener
import app.classroom.util.BaseActivity
import ui.MenuClickListener
import ui.MenuItemClickListener
import ui.ProgramItem
import utils.ViewVisibility

class HomeActivity : BaseActivity(), View.OnTouchListener, View.OnClickListener, ActivityCallback {
    var currentRoom: RoomModel? = null
    var selectedProgramIndex = 0
    var selectedMenuId = 0

    // View binding for navigation
    lateinit var navBinding: MenuItemBinding
    lateinit var menuBinding: MenuBinding
    lateinit var menuLayout: LinearLayout
    var menuOpened = false
    var menuBusy = false
    var requestCode = 0
    var locationModel: LocationModel? = null
    var selectedLocationIndex = 0
    val locationViews = ArrayList<ImageView>()
    var locations: List<LocationModel> = emptyList()
    var cachedLocationList: Any? = null
    val roomList = ArrayList<ImageView>()
    val checkedInList = ArrayList<RoomModel>()
    var selectedRoomIndex = 0
    val fragmentHistory = ArrayList<ProgramItem>()

    // Rebuilds the side menu: fills the location, room and program rows, updates the selected
    // labels and icons, and shows or hides the panels for the current menu mode.
    fun refreshMenu(){
        // Nothing to do without user metadata
        val meta = getAuthManager().getUserMetadata()
        if(meta == null){
            return
        }


        // Refresh user list if there are new users
        val users = getOtherUsers()
        // Compares with equality against the last seen value, so the user list is rebuilt only
        // when the returned users differ; the first call always refreshes because the cache starts
        // null.
        if (cachedLocationList != users) {
            cachedLocationList = users
            refreshUserList()
        }

        // A current location and room are required
        if ((getAuthManager().getCurrentLocation() == null) || (getAuthManager().getCurrentRoom() == null)) {
            loadAccountData(true)
            return
        }

        // Refresh location list if changed
        if (meta.locations.firstOrNull() != null) {
            if (meta.locations != locations) {
                locations = meta.locations
                val userData = getAuthManager().getUserMetadata()

                // Metadata is read a second time here; if it has lost its locations since the
                // check above, account data is reloaded and the location rows keep their old
                // contents.
                val defaultLocation = userData?.locations?.firstOrNull()

                if (defaultLocation == null) {
                    // No location available
                    loadAccountData(true)
                } else {
                    with(menuBinding) {
                        // Clear existing location views
                        locationItems.removeAllViews()
                        locationViews.clear()

                        // Create location menu items
                        for (loc in locations) {
                            val item = MenuItemBinding.inflateMenu(layoutInflater, locationItems)

                            val relativeLayout = item.rowLayout
                            x4_2.D(relativeLayout, IconSizeLarge)
                            relativeLayout.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)

                            item.icon.apply {
                                x4_2.a0(this, ICON_SIZE)
                                setImageBitmap(null)
                            }

                            item.title.apply {
                                setSubtitleTextSize(17f, 0)
                                text = loc.name
                                x4_2.L(this, LABEL_TEXT_SIZE)
                            }

                            locationViews.add(item.icon)
                            
                            item.itemLayout.setOnClickListener(
                                ItemClickListener(this@HomeActivity, item, loc, 2)
                            )
                        }


                        locationHeader.setOnClickListener(
                            MenuClickListener(
                                this@HomeActivity,
                                12
                            )
                        )
                    }
                }
            }

            // Highlight selected location
            if (getAuthManager().getCurrentLocation() != locationModel) {
                locationModel = getAuthManager().getCurrentLocation()

                // Copy the location index under the global lock
                val appGlobal = getAuthManager()
                // The index is read under AppGlobal.lock so the copy is taken as one consistent
                // read with respect to other holders of that lock.
                synchronized(AppGlobal.lock) {
                    selectedLocationIndex = appGlobal.locationIndex
                }

                // Every location icon is cleared first so that only the row at
                // selectedLocationIndex shows the selection mark; an out-of-range index leaves all
                // icons blank.
                for (v in locationViews) {
                    v.setImageBitmap(null)
                }

                locationViews.getOrNull(selectedLocationIndex)?.setImageResource(R.mipmap.ic_menu_location_select)

                // Update room list based on selected location
                with(checkedInList) {
                    // Any exception from rebuilding the room list or loading user data is
                    // swallowed, so the room rows below are still rebuilt from whatever
                    // checkedInList holds at that point, possibly a partly filled list.
                    try {
                        clear()
                        getAuthManager().getCurrentLocation()?.let { addAll(it.getRoomsWithHeaders()) }
                        loadUserData()

                        selectedMenuId = R.id.rlClassroom
                        highlightMenuItem(-1)
                    } catch (e: Exception) {
                    }
                    with(menuBinding) {
                        // Clear existing room menu items
                        roomItems.removeAllViews()
                        roomList.clear()

                        // Create room menu items
                        var index = 0
                        // index counts every entry, headers included, so the index passed to a
                        // room click matches the entry's position in checkedInList and roomList.
                        for (room in checkedInList) {
                            val nextIndex = index + 1

                            val item = MenuItemBinding.inflateMenu(layoutInflater, roomItems)

                            item.rowLayout.apply {
                                x4_2.D(this, IconSizeLarge)
                                setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
                            }

                            x4_2.a0(item.icon, ICON_SIZE)

                            item.title.apply {
                                x4_2.L(this, LABEL_TEXT_SIZE)
                                text = room.name

                                // Type 0 entries are drawn as headers with scaled text and get no
                                // click listener; only other types can be chosen.
                                if (room.type == 0) {
                                    setScaledTextSize(17f, 0)
                                } else {
                                    setSubtitleTextSize(17f, 0)
                                }
                            }

                            roomList.add(item.icon)
                            item.icon.setImageBitmap(null)

                            if (room.type != 0) {
                                item.itemLayout.setOnClickListener(
                                    MenuItemClickListener(
                                        this@HomeActivity,
                                        index,
                                        1
                                    )
                                )
                            }

                            index = nextIndex
                        }

                        // Make the room header clickable if there are more than two rooms
                        if (size > 2) {
                            roomHeader.setOnClickListener(
                                MenuClickListener(
                                    this@HomeActivity,
                                    6
                                )
                            )
                        }


                        // Layout: Check-in selected room option
                        x4_2.D(checkInDivider, DIVIDER_HEIGHT)
                        checkInRow.apply {
                            x4_2.D(this, IconSizeLarge)
                            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
                        }

                        checkInText.apply {
                            x4_2.L(this, LABEL_TEXT_SIZE)
                            setSubtitleTextSize(17f, 0)
                            text = getString(R.string.strCheckInSelectedRoom)
                        }

                        x4_2.a0(checkInIcon, ICON_SIZE)
                        checkInIcon.setOnClickListener(
                            MenuClickListener(
                                this@HomeActivity,
                                7
                            )
                        )

                        updateMenuToggle()

                        // Layout: Back to rooms option
                        x4_2.D(backRoomsDivider, DIVIDER_HEIGHT)
                        backRoomsRow.apply {
                            x4_2.D(this, IconSizeLarge)
                            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
                        }

                        x4_2.a0(backRoomsIcon, ICON_SIZE)

                        backRoomsText.apply {
                            x4_2.L(this, LABEL_TEXT_SIZE)
                            setSubtitleTextSize(17f, 0)
                            text = getString(R.string.strBackRooms)
                        }

                        backRoomsRow.setOnClickListener(
                            MenuClickListener(
                                this@HomeActivity,
                                3
                            )
                        )


                        // Current room row and program menu items
                        x4_2.D(currentRoomRow, IconSizeLarge)
                        currentRoomRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)

                        x4_2.a0(currentRoomIcon, ICON_SIZE)

                        currentRoomText.apply {
                            x4_2.L(this, LABEL_TEXT_SIZE)
                            setScaledTextSize(17f, 0)
                        }

                        programItems.removeAllViews()
                        var programIndex = 0
                        for (program in fragmentHistory) {
                            val nextProgramIndex = programIndex + 1

                            val item = MenuItemBinding.inflateMenu(layoutInflater, programItems)

                            item.rowLayout.apply {
                                x4_2.D(this, IconSizeLarge)
                                setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
                            }

                            item.icon.apply {
                                x4_2.a0(this, ICON_SIZE)
                                setImageResource(program.iconRes)
                            }

                            item.title.apply {
                                x4_2.L(this, LABEL_TEXT_SIZE)
                                setSubtitleTextSize(17f, 0)
                                text = program.name
                            }

                            // Program rows carry their position in fragmentHistory, the same index
                            // later used as selectedProgramIndex for the title.
                            item.itemLayout.setOnClickListener(MenuItemClickListener(this@HomeActivity, programIndex, 0))

                            programIndex = nextProgramIndex
                        }
                    }
                }
            }

            // Highlight selected room
            if (getAuthManager().getCurrentRoom() !== currentRoom) {
                currentRoom = getAuthManager().getCurrentRoom()

                // Copy the room index under the global lock
                val appGlobal = getAuthManager()
                synchronized(AppGlobal.lock) {
                    selectedRoomIndex = appGlobal.roomIndex
                }

                var index = 0
                for (v in roomList) {
                    val nextIndex = index + 1

                    // A room icon gets the selection mark only when its entry id equals the
                    // non-blank currentRoomId; with no current room id every icon is cleared.
                    val checkInModel = checkedInList.getOrNull(index)

                    if (!meta.currentRoomId.isNullOrBlank()
                        && (checkInModel?.id == meta.currentRoomId)
                    ) {
                        v.setImageResource(R.mipmap.ic_menu_location_select)
                    } else {
                        v.setImageBitmap(null)
                    }

                    index = nextIndex
                }

                val checkInModel = checkedInList.getOrNull(selectedRoomIndex)

                val isSelected = (!meta.currentRoomId.isNullOrBlank()
                        && (checkInModel?.id == meta.currentRoomId))

                // The selected index then shows either the selection mark or the room_eye icon, so
                // a selected but not checked-in room is still marked.
                roomList.getOrNull(selectedRoomIndex)?.setImageResource(if (isSelected) R.mipmap.ic_menu_location_select else R.mipmap.room_eye)
            }

            // Control UI layout visibility based on current mode
            if (requestCode == 1) {
                ViewVisibility.show(menuBinding.secondaryPanel)
                ViewVisibility.hide(menuBinding.primaryPanel)
            } else {
                ViewVisibility.hide(menuBinding.secondaryPanel)
                ViewVisibility.show(menuBinding.primaryPanel)
            }

            // Mode 2 opens the location list and hides the room header; any other mode collapses
            // the list and shows the current location name.
            if (requestCode == 2) {
                getLocationContainer().visibility = View.VISIBLE
                menuBinding.locationArrow.setImageResource(R.mipmap.ic_arrow_up)
                menuBinding.locationTitle.apply {
                    text = getString(R.string.strSelectLocation)
                    setScaledTextSize(17f, 0)
                }
                ViewVisibility.hide(menuBinding.roomHeader)
                ViewVisibility.hide(menuBinding.roomHeaderDivider)
            } else {
                getLocationContainer().visibility = View.GONE
                menuBinding.locationArrow.setImageResource(R.mipmap.ic_arrow_down)
                menuBinding.locationTitle.apply {
                    // Indexes locations directly, so selectedLocationIndex must be valid for the
                    // list built from meta.locations; it is only reached once the first-location
                    // check has passed.
                    text = locations[selectedLocationIndex].name
                    setSubtitleTextSize(17f, 0)
                }
                ViewVisibility.show(menuBinding.roomHeader)
                ViewVisibility.show(menuBinding.roomHeaderDivider)
            }

            // Mode 3 lists rooms, mode 4 lists programs for the selected room, and any other mode
            // collapses the room section into a single title line.
            when (requestCode) {
                3 -> {
                    ViewVisibility.show(getRoomLayout())
                    menuBinding.roomArrow.setImageResource(R.mipmap.ic_arrow_up)
                    menuBinding.roomTitle.apply {
                        setScaledTextSize(17f, 0)
                        text = getString(R.string.strSelectRoom)
                    }
                    ViewVisibility.show(getRoomContainer())
                    ViewVisibility.hide(getProgramContainer())
                    ViewVisibility.hide(menuBinding.backRoomsDivider)
                    ViewVisibility.hide(menuBinding.backRoomsRow)
                }

                4 -> {
                    ViewVisibility.show(getRoomLayout())
                    menuBinding.roomTitle.apply {
                        text = getString(R.string.strSelectProgram)
                        setScaledTextSize(17f, 0)
                    }
                    ViewVisibility.hide(getRoomContainer())
                    ViewVisibility.show(getProgramContainer())
                    ViewVisibility.show(menuBinding.backRoomsDivider)
                    ViewVisibility.show(menuBinding.backRoomsRow)
                    // Mode 4 indexes checkedInList directly, so selectedRoomIndex must be within
                    // the current room list here; an index copied from roomIndex beyond the list
                    // throws instead of being skipped like the getOrNull lookups above.
                    menuBinding.currentRoomText.text = checkedInList[selectedRoomIndex].name
                }

                else -> {
                    ViewVisibility.hide(getRoomLayout())
                    menuBinding.roomArrow.setImageResource(R.mipmap.ic_arrow_down)
                    menuBinding.roomTitle.apply {
                        setSubtitleTextSize(17f, 0)
                        // Offline, the title shows the room with the offline label; online it
                        // shows the room with the selected program name, for example "Room A
                        // (Program)".
                        text = if (!getSharedViewModel().isOnline()) {
                            // Both titles index checkedInList and fragmentHistory directly; an
                            // empty program history or a stale selectedProgramIndex throws here
                            // even when the room lookup succeeds.
                            String.format(
                                "%s (%s)",
                                checkedInList[selectedRoomIndex].name,
                                getString(R.string.strOfflineMode)
                            )
                        } else {
                            String.format(
                                "%s (%s)",
                                checkedInList[selectedRoomIndex].name,
                                fragmentHistory[selectedProgramIndex].name
                            )
                        }
                    }
                    updateMenuIcon()
                }
            }

            // Show/hide navigation menu
            ViewVisibility.showIf(menuBinding.defaultModeView, requestCode == 0)
            ViewVisibility.showIf(getMainContainer().contentOverlay, requestCode == 0)
            return
        }

        // No locations available
        loadAccountData(true)
    }

    companion object {
        @JvmField
        val ROW_PADDING_LARGE = x4_2.o(3, 18.0f)
        @JvmField
        val ROW_PADDING_SMALL = x4_2.o(3, 12.0f)
        @JvmField
        val LABEL_TEXT_SIZE = x4_2.o(1, 25.0f)
        @JvmField
        val ICON_SIZE = x4_2.o(0, 21.5f)
        @JvmField
        val DIVIDER_HEIGHT = x4_2.o(0, 1.0f)
        @JvmField
        val IconSizeLarge = x4_2.o(0, 46.0f)
    }
}
