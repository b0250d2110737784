// Branches moved out of ActionClickListener2: kind 1 (snackbar action) and kind 2 (location row of a HomeActivity menu); nothing in the build constructs these kinds; kept out of the build
package app.list

/*
 * onClick, kind 1:
      1 -> {
        (first as MarcoSnackBar).dismiss(3)
        (second as View.OnClickListener?)?.onClick((third as MarcoSnackBarView).btnAction)
      }

 * onClick, kind 2:
      2 -> {
        val home = first as HomeActivity
        val binding = second as ListItemBinding

        val locationModel = third as LocationModel
        // Clear every location marker, then mark the tapped row.
        home.locationViews.forEach { (it as ImageView).setImageBitmap(null) }
        (binding.firstView as ImageView).setImageResource(R.mipmap.ic_menu_location_select)

        // Identity comparison: the selection work runs only when a different model object was
        // tapped.
        if (home.locationModel !== locationModel) { // updating locations
          val authManager = home.authManager
          val locationId = locationModel.id

          // Current location and room are changed under AuthManager.lock so other holders of the
          // lock never see a location paired with a room from elsewhere.
          synchronized(AuthManager.lock) {
            val userMetadataModel = authManager.userMetadata
            if (userMetadataModel != null) {
              var vb = false
              for (i in userMetadataModel.locations.indices) {
                val l = userMetadataModel.locations[i]
                if (l.id.equals(locationId, ignoreCase = true)) {
                  authManager.currentLocation = l
                  authManager.currentLocationId = locationId
                  authManager.currentLocationIndex = i
                  ListFactory.saveCurrentLocation(MyApplication.getInstance(), l)
                  ListFactory.saveSelectedIndex(MyApplication.getInstance(), i)
                  ListFactory.putString(MyApplication.getInstance(), "PREF_CURRENT_LOCATION_ID",
                      locationId)
                  val rooms = l.roomsWithHeaders
                  for (j in rooms.indices) {
                    val room = rooms[j] as RoomModel
                    // Rows with type 0 are skipped as headers; the first other row becomes the
                    // current room. If there is none, the previous room stays current.
                    if (room.type != 0) {
                      authManager.currentRoom = room
                      authManager.currentRoomIndex = j
                      authManager.currentRoomId = room.id
                      ListFactory.saveCurrentRoom(MyApplication.getInstance(), room)
                      ListFactory.saveSelectedIndex(MyApplication.getInstance(), j)
                      ListFactory.putString(MyApplication.getInstance(), "PREF_CURRENT_ROOM_ID",
                          authManager.currentRoomId)
                      break
                    }
                  }
                  vb = true
                  break
                }
              }

              // Unlike the tapped-location case, the default location counts as found only if it
              // also has a non-header room.
              if (!vb) {
                // fall back to the default location, then to the first one
                val defLocationId = userMetadataModel.defaultLocationId
                for (i in userMetadataModel.locations.indices) {
                  val loc = userMetadataModel.locations[i]
                  if (loc.id.equals(defLocationId, ignoreCase = true)) {
                    authManager.currentLocation = loc
                    authManager.currentLocationId = defLocationId
                    authManager.currentLocationIndex = i
                    ListFactory.saveCurrentLocation(MyApplication.getInstance(), loc)
                    ListFactory.saveSelectedIndex(MyApplication.getInstance(), i)
                    ListFactory.putString(MyApplication.getInstance(), "PREF_CURRENT_LOCATION_ID",
                        defLocationId)
                    val rooms = loc.roomsWithHeaders
                    for (j in rooms.indices) {
                      val room = rooms[j] as RoomModel
                      if (room.type != 0) {
                        authManager.currentRoom = room
                        authManager.currentRoomIndex = j
                        authManager.currentRoomId = room.id
                        ListFactory.saveCurrentRoom(MyApplication.getInstance(), room)
                        ListFactory.saveSelectedIndex(MyApplication.getInstance(), j)
                        ListFactory.putString(MyApplication.getInstance(), "PREF_CURRENT_ROOM_ID",
                            authManager.currentRoomId)
                        vb = true
                        break
                      }
                    }
                    if (vb) {
                      break
                    }
                  }
                }

                if (!vb) {
                  // Last fallback takes the first room with a non-empty id in the first location;
                  // if the list of locations is empty this index throws before the explicit
                  // exception.
                  val loc = userMetadataModel.locations[0]
                  val rooms = loc.roomsWithHeaders
                  for (j in rooms.indices) {
                    val room = rooms[j] as RoomModel
                    if (room.id.isNotEmpty()) {
                      authManager.currentRoom = room
                      authManager.currentRoomIndex = j
                      authManager.currentRoomId = room.id
                      ListFactory.saveCurrentRoom(MyApplication.getInstance(), room)
                      ListFactory.saveSelectedIndex(MyApplication.getInstance(), j)
                      ListFactory.putString(MyApplication.getInstance(), "PREF_CURRENT_ROOM_ID",
                          room.id)

                      authManager.currentLocation = loc
                      authManager.currentLocationIndex = 0
                      authManager.currentLocationId = loc.id
                      ListFactory.saveCurrentLocation(MyApplication.getInstance(), loc)
                      ListFactory.saveSelectedIndex(MyApplication.getInstance(), 0)
                      ListFactory.putString(MyApplication.getInstance(), "PREF_CURRENT_LOCATION_ID",
                          loc.id)
                      vb = true
                      break
                    }
                  }
                  if (!vb) {
                    throw IllegalStateException("Locations Empty " +
                        "while update location id. locationId=$locationId, defLocationId=$defLocationId")
                  }
                }
              }
            }
          }

          // Crash reports and analytics read the ids after the lock is released, so they record
          // whatever is current at this point.
          home.crashlytics.setCustomKey("location_id",
              home.authManager.currentLocationId)
          home.crashlytics.setCustomKey(
              "room_id",
              home.authManager.currentRoomId)

          home.analytics.setUserProperty(
              "location_id",
              home.authManager.currentLocationId)
          home.analytics.setUserProperty(
              "room_id",
              home.authManager.currentRoomId)
          val bundle = Bundle()
          bundle.putString(
              "method",
              "mm_location")
          bundle.putString(
              "location_id",
              home.authManager.currentLocationId)
          bundle.putString(
              "room_id",
              home.authManager.currentRoomId)
          home.analytics.logEvent(bundle, "update_room")
        }
        // Each UI refresh step swallows its own exceptions so a failure in one still lets the
        // later ones run.
        try {
          home.refreshMenu()
        } catch (e: java.lang.Exception) {
        }

       try {
         home.bindUserInfo()
       } catch (e: Exception){
       }

        try {
          val currentFragment = home.currentFragment
          if (currentFragment is ClassroomFragment) {
            currentFragment.reloadClassroomData(true)
          } else {
            home.showFragment(ClassroomFragment(), false)
          }
        } catch (e: Exception) {
        }
      }
 */
