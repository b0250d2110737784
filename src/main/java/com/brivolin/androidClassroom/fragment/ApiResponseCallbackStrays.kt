package com.brivolin.androidClassroom.fragment

// Kept out of the build. Branches of screens whose copies are not built (the .kt twins of
// CheckInFragment, ClassroomFragment, CheckInRequestsFragment, ...) or that exist nowhere
// (CheckInFragment2, ChildrenIdsFragment, ChildReceiverFragment,
// DayNavigationFragment, MedicationFormFragment, ...); nothing in the build constructs these
// kinds. Lines moved here unchanged from the first commit's ApiResponseCallback.kt.

// class ApiResponseCallback: constructor(fragment: NetworkAwareFragment?, actionType: String?, value: String?, callbackType: Int) { (was ApiResponseCallback.kt lines 26-35)
    // Types 1 and 5: the fragment goes to requestParams, the two strings to actionType and owner
    constructor(fragment: NetworkAwareFragment?, actionType: String?, value: String?, callbackType: Int) {
        // Types 1 and 5 store the fragment in requestParams and the string value in owner, so
        // their branches read the slots swapped against types 0 and 2 to 4.
        this.callbackType = callbackType
        requestParams = fragment
        this.actionType = actionType
        owner = value
    }


// class ApiResponseCallback: constructor(fragment: MedicationFormFragment?, params: HashMap<String, Any?>?, actionType: String?) { (was ApiResponseCallback.kt lines 54-63)
    // ── Type 8: MedicationFormFragment default ──
    constructor(fragment: MedicationFormFragment?, params: HashMap<String, Any?>?, actionType: String?) {
        // This constructor always sets type 8, which reaches the else branches of onFail and
        // onSuccess.
        callbackType = 8
        owner = fragment
        requestParams = params
        this.actionType = actionType
    }


// class ApiResponseCallback: 0 -> { (was ApiResponseCallback.kt lines 71-88)
            0 -> {
                val f = owner as CheckInFragment?
                val qdata = ApiRequest2(actionType as String?)
                qdata.endpoint = "apiUsersAttendancePost"
                qdata.params = requestParams as HashMap<String, Any?>?
                qdata.title = f!!.getString(R.string.strUser)
                qdata.subtitle = f.getString(R.string.strCheckOut)
                qdata.iconRes = R.mipmap.ic_common_checkout
                OfflineQueue.getInstance().add(qdata)
                // Type 0 enqueues before showing the alert, so the request is queued even if
                // launching the alert fails.
                val intent = AppHelper.createFragmentAlertIntent(
                    f,
                    f.getString(R.string.strActionUnsuccessful)
                )
                f.launcher!!.launch(intent, null)
            }


// class ApiResponseCallback: 1 -> { (was ApiResponseCallback.kt lines 89-101)
            1 -> {
                val c = requestParams as ClassroomFragment?
                if (c!!.activity != null && c.isAdded) {
                    val intent = TextAlertPopup.createStyledAlertIntent(
                        c.activity!!,
                        "Name-to-Face Check Incomplete",
                        "A network error occurred",
                        R.mipmap.ntf_icon
                    )
                    c.launcher.launch(intent, null)
                }
            }


// class ApiResponseCallback: 5 -> { (was ApiResponseCallback.kt lines 162-180)
            5 -> {
                val visualConcernId = owner as String?
                val healthCheckFragment = requestParams as HealthCheckDetailsFragment?
                val deleteRequest = ApiRequest2(actionType as String?)
                deleteRequest.endpoint = "apiVisualconcernsVisualConcernIdDelete"
                // The visual concern id from owner becomes the path id of the queued delete.
                deleteRequest.extraId = visualConcernId
                deleteRequest.title = healthCheckFragment!!.profileData.displayName()
                deleteRequest.subtitle = healthCheckFragment.getString(R.string.strHealthCheck) +
                        " " + healthCheckFragment.getString(R.string.strDelete)
                deleteRequest.iconRes = R.mipmap.ic_menu_quickphoto
                OfflineQueue.getInstance().add(deleteRequest)
                AppHelper.showAlertForResult(
                    healthCheckFragment,
                    healthCheckFragment.getString(R.string.strActionUnsuccessful),
                    1207
                )
            }


// class ApiResponseCallback: else -> { (was ApiResponseCallback.kt lines 193-204)
            else -> {
                // Any callbackType other than 0 to 7 lands here and is treated as a
                // MedicationFormFragment.
                val f8 = owner as MedicationFormFragment?
                val errorLabel = f8!!.getString(R.string.strActionUnsuccessful)
                f8.queueSubmission(
                    null,
                    requestParams as HashMap<String, Any?>?,
                    actionType as String?,
                    errorLabel
                )
            }

// class ApiResponseCallback: 0 -> { (was ApiResponseCallback.kt lines 210-214)
            0 -> {
                val f0 = owner as CheckInFragment?
                f0!!.logout()
            }


// class ApiResponseCallback: 1 -> { (was ApiResponseCallback.kt lines 215-236)
            1 -> {
                val completedBy = actionType as String?
                val completedAt = owner as String?
                val c1 = requestParams as ClassroomFragment?
                if (c1!!.activity != null && c1.isAdded) {
                    val intent = TextAlertPopup.createStyledAlertIntent(
                        c1.activity!!,
                        "Name-to-Face Check Complete",
                        "Name-To-Face check completed by " + completedBy + " at " + completedAt + ".",
                        R.mipmap.ntf_icon
                    )
                    c1.launcher.launch(intent, null)
                    // The refresh spinner and adapter loading state are cleared only while the
                    // fragment is attached.
                    c1.binding.swipeRefresh.isRefreshing = false
                    c1.classroomAdapter.setLoading(false)
                    c1.classroomAdapter.refresh()
                    c1.showDefaultMenu()
                    c1.refreshRoom(true)
                }
            }


// class ApiResponseCallback: 5 -> { (was ApiResponseCallback.kt lines 260-264)
            5 -> {
                val f5 = requestParams as HealthCheckDetailsFragment?
                if (f5!!.mainActivity != null) f5.mainActivity!!.dismissKeyboardAndPop()
            }


// class ApiResponseCallback: else -> { (was ApiResponseCallback.kt lines 347-352)
            else -> {
                val f8 = owner as MedicationFormFragment?
                f8!!.isSubmitting = false
                val dismissActivity = f8.mainActivity
                dismissActivity?.dismissKeyboardAndPop()
            }
