/*
 * Holds three constructors and the onFail and onSuccess branches for kinds 0 to 2 of
 * AttendanceResponseCallback, which keeps an attendance request's context until the server
 * answers. Each constructor sets kind and spreads its arguments over the shared fields owner,
 * target, tag, params, recordId and label, and the slots swap between kinds. Kind 1 keeps the
 * fragment in target and the TimeSlot in owner, while kinds 0 and 2 keep the fragment in owner. On
 * failure, the branch for the kind builds an ApiRequest2 from those fields, enqueues it on
 * OfflineQueue and alerts the user. On success it refreshes the screen or, for kind 2, picks what
 * to show from the check_in status.
 */
package com.brivolin.androidClassroom.fragment

// Kept out of the build. Kinds 0-2 of AttendanceResponseCallback: CheckInFragment2, DateRangeHolder and
// TimeSlot exist nowhere, and nothing in the build constructs the CheckInFragment or CheckInRequestsFragment
// kinds; only kind 3 (MessageReplyFragment, from ReplyClickListener) is built. Lines moved here unchanged
// from the first commit's AttendanceResponseCallback.kt.

// class AttendanceResponseCallback: constructor(fragment: CheckInFragment2, ...) (was AttendanceResponseCallback.kt lines 29-38)
    constructor(fragment: CheckInFragment2, tag: String?, params: HashMap<*, *>?, target: DateRangeHolder?, recordId: String?, label: String?) {
        // Kind 0: the fragment goes to owner and the DateRangeHolder to target; the failure branch
        // reads range.status from target for the queued item id.
        this.kind = 0
        this.owner = fragment
        this.tag = tag
        this.params = params
        this.target = target
        this.recordId = recordId
        this.label = label
    }


// class AttendanceResponseCallback: constructor(fragment: CheckInFragment, ...) (was AttendanceResponseCallback.kt lines 39-53)
    constructor(fragment: CheckInFragment, tag: String?, params: HashMap<*, *>?, target: TimeSlot?, recordId: String?, label: String?) {
        // Kind 1 reverses the slots: target holds the CheckInFragment and owner the TimeSlot, so
        // both kind 1 branches cast target, not owner, to CheckInFragment.
        this.kind = 1
        this.target = fragment
        this.tag = tag
        this.params = params
        this.owner = target
        this.recordId = recordId
        this.label = label
    }


// class AttendanceResponseCallback: constructor(fragment: CheckInRequestsFragment, ...) (was AttendanceResponseCallback.kt lines 54-67)
    constructor(fragment: CheckInRequestsFragment, tag: String?, recordId: String?, label: String?, params: ArrayList<*>?, target: String?) {
        // Kind 2 puts an ArrayList in params and a message string in target; label, not tag,
        // becomes the queued request's constructor argument, while tag is later parsed as the
        // temperature.
        this.kind = 2
        this.owner = fragment
        this.tag = tag
        this.recordId = recordId
        this.label = label
        this.params = params
        this.target = target
    }


// class AttendanceResponseCallback: onFail: 0 -> { (was AttendanceResponseCallback.kt lines 84-106)
            0 -> {
                val fragment = this.owner as CheckInFragment2
                // Kind 0 builds and queues nothing once the screen is detached, whereas kind 1
                // enqueues before its attach check.
                if (fragment.activity != null && fragment.isAdded) {
                    val request = ApiRequest2(tag)
                    request.endpoint = "apiChildrenAttendanceAttendanceIdPut"
                    request.body = params
                    val range = target as DateRangeHolder
                    // itemId is the status turned into text by concatenation with an empty string,
                    // e.g. a status of 3 gives "3".
                    request.itemId = "" + range.status
                    request.message = fragment.getString(R.string.strRequestCheckInEdit)
                    request.title = StringUtils.join(fragment.getString(R.string.strAttendance), " ", fragment.getString(R.string.strCheckInOut))
                    request.iconRes = R.mipmap.checkin
                    OfflineQueue.getInstance().enqueue(request)
                    // updateRecord receives the same range, recordId and label after the request
                    // is queued and before the failure alert is launched.
                    fragment.updateRecord(range, recordId, label)
                    val intent = AppHelper.createFragmentAlertIntent(fragment, fragment.getString(R.string.strActionUnsuccessful))
                    fragment.launcher.launch(intent, null)
                }
            }

// class AttendanceResponseCallback: onFail: 1 -> { (was AttendanceResponseCallback.kt lines 107-126)
            1 -> {
                val request = ApiRequest2(tag)
                request.endpoint = "apiUsersAttendanceAttendanceIdPut"
                request.body = params
                val slot = owner as TimeSlot
                request.itemId = "" + slot.status
                val checkInFragment = target as CheckInFragment
                request.message = checkInFragment.getString(R.string.strRequestCheckInEdit)
                request.title = checkInFragment.getString(R.string.strCheckInHistory)
                request.iconRes = R.mipmap.checkin
                OfflineQueue.getInstance().enqueue(request)
                // The request is already enqueued at this point, so only showEditPending for this
                // slot and the alert depend on the screen being attached.
                if (checkInFragment.activity != null && checkInFragment.isAdded) {
                    checkInFragment.showEditPending(slot, recordId, label)
                    val intent = AppHelper.createFragmentAlertIntent(checkInFragment, checkInFragment.getString(R.string.strActionUnsuccessful))
                    checkInFragment.launcher.launch(intent, null)
                }
            }

// class AttendanceResponseCallback: onFail: 2 -> { (was AttendanceResponseCallback.kt lines 127-140)
            2 -> {
                val request = ApiRequest2(label)
                request.endpoint = "apiChildrenAttendance"
                request.body = params
                request.message = target as String
                val fragment = owner as CheckInRequestsFragment
                request.title = fragment.getString(R.string.strCheckIn)
                request.iconRes = R.mipmap.checkin
                OfflineQueue.getInstance().enqueue(request)
                // Kind 2 has no attach check: it alerts with result code 1000 and fetches the
                // requests for the selected tab again regardless.
                AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1000)
                fragment.fetchRequests(fragment.selectedTab)
            }

// class AttendanceResponseCallback: onSuccess: 0 -> { (was AttendanceResponseCallback.kt lines 167-180)
            0 -> {
                val response = result as Map<*, *>?
                val fragment = owner as CheckInFragment2
                if (fragment.activity != null && fragment.isAdded) {
                    // editingIndex is set to -1 before the records are refreshed, and the calendar
                    // is fetched again through a ChildProfileCallback5 of kind 0 only when the
                    // network is available.
                    fragment.editingIndex = -1
                    fragment.refreshRecords()
                    if (fragment.isNetworkAvailable) {
                        fragment.api.fetchCalendar(fragment.activity, fragment.childId, ChildProfileCallback5(fragment, 0))
                    }
                }
            }

// class AttendanceResponseCallback: onSuccess: 1 -> { (was AttendanceResponseCallback.kt lines 181-189)
            1 -> {
                val response = result as Void?
                val checkInFragment = target as CheckInFragment
                if (checkInFragment.activity != null && checkInFragment.isAdded) {
                    checkInFragment.editingIndex = -1
                    // Kind 1 resets editingIndex to -1 as well and then reloads the check-in data;
                    // the Void result gives it nothing to read.
                    checkInFragment.fetchCheckInData()
                }
            }

// class AttendanceResponseCallback: onSuccess: 2 -> { (was AttendanceResponseCallback.kt lines 190-226)
            2 -> {
                val response = result as Map<*, *>?
                val fragment = owner as CheckInRequestsFragment
                // mainActivity must be present too, because each path that opens the details
                // screen calls showFragment on it.
                if (fragment.mainActivity != null && fragment.activity != null && fragment.isAdded) {
                    // A missing check_in key yields the empty default, which matches neither
                    // denied nor approved and so leads to the not-accepted alert with result code
                    // 1006; the comparisons ignore case, so "DENIED" counts as denied.
                    val status = MapUtils.getString(response, "check_in", "")
                    if ("denied".equals(status, ignoreCase = true)) {
                        val instructions = MapUtils.getString(response, "denied_instructions", "")
                        var note = MapUtils.getString(response, "denied_note", "")
                        // An empty denied_note is replaced with a fixed high-temperature text
                        // before the details screen is built.
                        if (note.isEmpty()) {
                            note = "High temperature recorded."
                        }
                        // tag is parsed with parseFloatOrZero into the temperature passed to the
                        // details screen, alongside recordId, the single reason and the
                        // instructions.
                        val temp = AppHelper.parseFloatOrZero(tag)
                        val reason = ItemList()
                        reason.add("High Temperature")
                        val dialog = HealthCheckDetailsFragment.newCheckInInstance(recordId, "Abnormal Temperature", reason, temp, note, instructions)
                        fragment.mainActivity.showFragment(dialog, false)
                    } else if ("approved".equals(status, ignoreCase = true)) {
                        // An approved request opens the details screen only when pendingFlag is
                        // set, with an empty title, no reasons and no instructions; otherwise the
                        // list is fetched again for the selected tab.
                        if (fragment.pendingFlag) {
                            val temp = AppHelper.parseFloatOrZero(tag)
                            val dialog = HealthCheckDetailsFragment.newCheckInInstance(recordId, "", null, temp, "", null)
                            fragment.mainActivity.showFragment(dialog, false)
                        } else {
                            fragment.fetchRequests(fragment.selectedTab)
                        }
                    } else {
                        AppHelper.showAlertForResult(fragment, "Your check-in request is not accepted now. Please contact support", 1006)
                    }
                }
            }

