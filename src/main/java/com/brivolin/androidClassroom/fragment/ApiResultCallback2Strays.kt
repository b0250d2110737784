/*
 * Holds constructor and branch bodies of ApiResultCallback2, a callback that switches on its mode
 * field to decide what a finished request means for a screen. Each constructor stores its
 * arguments in the shared slots target, owner, payload and requestTag, but which argument lands in
 * which slot differs by constructor. A branch reading a slot must therefore cast it to the type
 * that the matching constructor put there. The first group of branches builds an ApiRequest2 with
 * endpoint, body, title, subtitle and icon, adds it to OfflineQueue and reports the action as
 * unsuccessful. The second group updates the screen from the result, in each case only while the
 * fragment still has an activity and is added.
 */
package com.brivolin.androidClassroom.fragment

// Kept out of the build. Branches of screens whose copies are not built (the .kt twins of
// CheckInFragment, ClassroomFragment, CheckInRequestsFragment, ...) or that exist nowhere
// (CheckInFragment2, ChildrenIdsFragment, ChildReceiverFragment,
// DayNavigationFragment, MedicationFormFragment, ...); nothing in the build constructs these
// kinds. Lines moved here unchanged from the first commit's ApiResultCallback2.kt.

// class ApiResultCallback2: constructor( (was ApiResultCallback2.kt lines 29-46)
    constructor(
        fragment: NetworkAwareFragment,
        requestTag: String,
        currentChildren: ArrayList<Map<String, Any>>,
        childId: String,
        mode: Int
    ) {
        // This constructor takes mode from its argument rather than a constant, so one signature
        // can serve several modes; the fragment goes to target, the child list to owner and
        // childId to payload, which is the layout branches 4 and 5 read back (target as the
        // screen, owner as the request body list, payload as the title text).
        this.mode = mode
        target = fragment
        this.requestTag = requestTag
        owner = currentChildren
        payload = childId
    }


// class ApiResultCallback2: constructor( (was ApiResultCallback2.kt lines 101-117)
    constructor(
        checkInFragment: CheckInFragment,
        requestTag: String,
        tag: String,
        data: HashMap<String, Any>
    ) {
        // Mode 0 is fixed here: the CheckInFragment goes to owner, the tag string to payload and
        // the body map to target, and branch 0 reads them back from those same slots, with payload
        // becoming the ApiRequest2 constructor argument.
        this.mode = 0
        owner = checkInFragment
        this.requestTag = requestTag
        payload = tag
        target = data
    }


// class ApiResultCallback2: constructor( (was ApiResultCallback2.kt lines 118-134)
    constructor(
        childProfileItem: ChildProfileFragment,
        tag: String,
        data: HashMap<String, Any>,
        signedUrls: ArrayList<Map<String, Any>>
    ) {
        // Mode 13 swaps the roles again: the ChildProfileFragment sits in payload and the signed
        // URL list in owner, so the casts that modes 0, 4 or 5 apply to those slots do not fit
        // this mode.
        this.mode = 13
        payload = childProfileItem
        requestTag = tag
        target = data
        owner = signedUrls
    }


// class ApiResultCallback2: 0 -> { (was ApiResultCallback2.kt lines 163-182)
            0 -> {
                // The queued request takes the tag string from payload as its constructor
                // argument, and its body is the map held in target, the same map the mode 0
                // constructor received.
                val request = ApiRequest2(payload as String)
                request.endpoint = "apiUsersAttendancePost"
                request.body = target as HashMap<String, Any>?
                val checkInFragment = owner as CheckInFragment
                request.title = checkInFragment.getString(R.string.strUser)
                request.subtitle = checkInFragment.getString(R.string.strCheckIn)
                request.iconRes = R.mipmap.ic_common_checkin
                // The request is queued before the attach check, so it is kept even when the
                // screen has already gone; only the alert depends on the fragment still being
                // added.
                OfflineQueue.getInstance().add(request)
                if (checkInFragment.activity != null && checkInFragment.isAdded) {
                    val intent4 = AppHelper.createFragmentAlertIntent(
                        checkInFragment,
                        checkInFragment.getString(R.string.strActionUnsuccessful)
                    )
                    // launcher is nullable here, and the !! throws if it is unset; by this point
                    // the request is already in the queue.
                    checkInFragment.launcher!!.launch(intent4, null)
                }
            }


// class ApiResultCallback2: 4 -> { (was ApiResultCallback2.kt lines 250-270)
            4 -> {
                // owner holds the child list and payload the title text, as laid out by the
                // five-argument constructor; the subtitle and icon mark this queue entry as a
                // check-out.
                val request2 = ApiRequest2(data)
                request2.endpoint = "apiChildrenAttendance"
                request2.body = owner as ArrayList<Map<String, Any>?>?
                request2.title = payload as String
                val checkInRequestsFragment = target as CheckInRequestsFragment
                request2.subtitle = checkInRequestsFragment.getString(R.string.strCheckOut)
                request2.iconRes = R.mipmap.checkout
                OfflineQueue.getInstance().add(request2)
                AppHelper.showAlertForResult(
                    checkInRequestsFragment,
                    checkInRequestsFragment.getString(R.string.strActionUnsuccessful),
                    1000
                )
                // After the alert with result code 1000, the request list is fetched again for the
                // currently selected tab, whether or not the fragment is still added, because
                // neither call sits behind an attach check.
                checkInRequestsFragment.fetchRequests(checkInRequestsFragment.selectedTab)
            }


// class ApiResultCallback2: 5 -> { (was ApiResultCallback2.kt lines 271-287)
            5 -> {
                fragment = target as ClassroomFragment
                // Unlike mode 4, the absence request is built and queued only inside the attach
                // check, so when the classroom screen is no longer added nothing is queued and no
                // alert is shown.
                if (fragment.activity != null && fragment.isAdded) {
                    val request4 = ApiRequest2(data)
                    request4.endpoint = "apiChildrenAbsencePost"
                    request4.body = owner as ArrayList<Map<String, Any>?>?
                    request4.title = payload as String
                    request4.subtitle = "Child Absence"
                    request4.iconRes = R.mipmap.tabattend_abbox
                    OfflineQueue.getInstance().add(request4)
                    AppHelper.showAlert(
                        fragment,
                        fragment.getString(R.string.strActionUnsuccessful)
                    )
                }
            }


// class ApiResultCallback2: 7 -> { (was ApiResultCallback2.kt lines 310-329)
            7 -> {
                val request6 = ApiRequest2(data)
                request6.endpoint = "apiDailyactivityDrinkActivityPost"
                request6.body = target as HashMap<String, Any>?
                val drinkActivityFragment = owner as DrinkActivityFragment
                // The title is read from the child name view at the moment of failure, so the
                // queue entry names whichever child that view shows then.
                request6.title = drinkActivityFragment.getChildNameView().text.toString()
                request6.subtitle = "Drink Post"
                request6.iconRes = R.mipmap.ic_common_drink
                OfflineQueue.getInstance().add(request6)
                if (drinkActivityFragment.activity != null && drinkActivityFragment.isAdded) {
                    // The process item is marked done on failure as well, just as the success
                    // branch of mode 7 does, so the child counts as handled once the post sits in
                    // the queue; this only happens while the screen is attached.
                    val processItem2 = payload as ChildProcessItem?
                    processItem2!!.done = true
                    AppHelper.showAlertForResult(
                        drinkActivityFragment,
                        drinkActivityFragment.getString(R.string.strActionUnsuccessful),
                        1004
                    )
                }
            }


// class ApiResultCallback2: 8 -> { (was ApiResultCallback2.kt lines 330-348)
            8 -> {
                val request7 = ApiRequest2(data)
                request7.endpoint = "apiDailyactivityIdDelete"
                // target holds the activity id as an Int; concatenating it to an empty string
                // gives the text form for extraId, e.g. 42 becomes "42".
                request7.extraId = "" + (target as Int)
                val drinkActivityFragment = owner as DrinkActivityFragment
                request7.title = drinkActivityFragment.getChildNameView().text.toString()
                request7.subtitle = "Drink Delete"
                request7.iconRes = R.mipmap.ic_common_drink
                OfflineQueue.getInstance().add(request7)
                if (drinkActivityFragment.activity != null && drinkActivityFragment.isAdded) {
                    AppHelper.showAlertForResult(
                        drinkActivityFragment,
                        drinkActivityFragment.getString(R.string.strActionUnsuccessful),
                        1002
                    )
                }
            }


// class ApiResultCallback2: else -> { (was ApiResultCallback2.kt lines 427-430)
            else -> {
                // This fallback only logs; no request is queued and no alert is shown for a failed
                // signed URL call.
                Log.d("z5", "Signed url fail")
            }

// class ApiResultCallback2: 0 -> { (was ApiResultCallback2.kt lines 444-453)
            0 -> {
                val map = result as Map<String, Any?>?
                val checkInFragment = obj2 as CheckInFragment
                // On success the screen shows str2 as the checked-in room, asks the main activity
                // to reload metadata when one is present, and switches the check-in status on with
                // true.
                if (checkInFragment.activity != null && checkInFragment.isAdded) {
                    checkInFragment.checkedInRoomText.text = str2
                    checkInFragment.mainActivity?.loadMetadata()
                    checkInFragment.updateCheckInStatus(true)
                }
            }


// class ApiResultCallback2: 4 -> { (was ApiResultCallback2.kt lines 494-501)
            4 -> {
                val map4 = result as Map<String, Any?>?
                val targetFragment = target as CheckInRequestsFragment
                if (targetFragment.activity != null && targetFragment.isAdded) {
                    // Success for mode 4 just refreshes the request list for the current tab and
                    // only while the screen is attached, whereas the failure branch refreshes
                    // without that check.
                    targetFragment.fetchRequests(targetFragment.selectedTab)
                }
            }


// class ApiResultCallback2: 5 -> { (was ApiResultCallback2.kt lines 502-509)
            5 -> {
                val map5 = result as Map<String, Any?>?
                val classroomFragment = target as ClassroomFragment
                if (classroomFragment.activity != null && classroomFragment.isAdded) {
                    // Once the absence post succeeds and the screen is still attached, the
                    // classroom data is reloaded with true as the argument.
                    classroomFragment.reloadClassroomData(true)
                }
            }


// class ApiResultCallback2: 7 -> { (was ApiResultCallback2.kt lines 523-536)
            7 -> {
                val map7 = result as Map<String, Any?>?
                val drinkActivityFragment = obj2 as DrinkActivityFragment
                if (drinkActivityFragment.activity != null && drinkActivityFragment.isAdded) {
                    (obj as ChildProcessItem).done = true
                    try {
                        // An exception from reselectChild is only printed, so isSaving is cleared
                        // on the next line even when reselectChild throws.
                        drinkActivityFragment.reselectChild()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    drinkActivityFragment.isSaving = false
                }
            }


// class ApiResultCallback2: 8 -> { (was ApiResultCallback2.kt lines 537-545)
            8 -> {
                val num3 = result as Int?
                val drinkActivityFragment2 = obj2 as DrinkActivityFragment
                if (drinkActivityFragment2.activity != null && drinkActivityFragment2.isAdded) {
                    // The deleted entry's row is taken out of the history container: obj holds its
                    // ProfileItemBinding, and the relativeRoot of that binding is the view
                    // removed.
                    drinkActivityFragment2.getHistoryContainer()
                        .removeView((obj as ProfileItemBinding).relativeRoot as RelativeLayout)
                }
            }


// class ApiResultCallback2: else -> { (was ApiResultCallback2.kt lines 602-632)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val signedUrls = result as List<Any?>?
                val childProfileItem = obj as ChildProfileFragment?
                if (childProfileItem!!.activity != null && childProfileItem.isAdded) {
                    Log.d("z5", "Signed url call")
                    val profileMedia = childProfileItem.profileMedia
                    // Both a profile media item and a signed-in user are needed; with either one
                    // missing, nothing is queued for upload.
                    if (profileMedia != null && childProfileItem.mAppGlobal.currentUser() != null) {
                        val userUuid =
                            childProfileItem.mAppGlobal.currentUser().uid
                        val userClient =
                            childProfileItem.mAppGlobal.currentUser().client_id
                        // The first signed URL is used only when the media has no URL yet and the
                        // list is non-empty, so a null or empty list leaves an existing URL in
                        // place, e.g. a list of two URLs sets just the first.
                        if (!profileMedia.hasUrl() && signedUrls != null && !signedUrls.isEmpty()) {
                            profileMedia.setUrl(signedUrls[0] as String?)
                        }
                        // MIME type and request tag are set whether or not a URL was assigned just
                        // above.
                        profileMedia.setMimeType("image/jpeg")
                        profileMedia.setRequestTag(str2)
                        val singletonList = Collections.singletonList(profileMedia)
                        val objectName = profileMedia.objectName
                        // The single item goes to queueMediaUploads with the client id and user id
                        // taken from the current user, the map from target and the list from obj2,
                        // plus the media's object name.
                        AppHelper.queueMediaUploads(
                            singletonList, "com-example-profiles", userClient, userUuid,
                            2, target as HashMap<String, Any>?, null,
                            obj2 as ArrayList<Map<String, Any>?>?, objectName
                        )
                    }
                }
            }
