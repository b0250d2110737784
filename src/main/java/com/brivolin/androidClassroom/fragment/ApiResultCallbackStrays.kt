/*
 * Holds onSuccess and onFail branches of ApiResultCallback, which switches on a kind, casts
 * fragment to the screen for that kind and applies the outcome inside an apply block. roomId, read
 * through this@ApiResultCallback, carries a different value per kind: the text for the checked-in
 * room, the room a child must match to stay in the classroom list, an argument to
 * ChildShortInfo.fromProfile, or the ApiRequest2 constructor argument for a note. Success branches
 * update the screen, while failure branches show an error, end the refresh, or queue the note.
 */
package com.brivolin.androidClassroom.fragment

// Kept out of the build. Kinds 0-2 and else of ApiResultCallback: CheckInFragment2 exists nowhere, and the
// ClassroomFragment, DailySummaryFragment and NotesFragment kinds are constructed by nothing in the build;
// only kind 3 (MessageReplyFragment's recipient list, from ReplyClickListener) is built. Lines moved here
// unchanged from the first commit's ApiResultCallback.kt.

// class ApiResultCallback: onSuccess: 0 -> { (was ApiResultCallback.kt lines 33-38)
            0 -> {
                (fragment as CheckInFragment2).apply {
                    checkedInRoomText.text = this@ApiResultCallback.roomId
                    mainActivity?.loadMetadata()
                }
            }

// class ApiResultCallback: onSuccess: 1 -> { (was ApiResultCallback.kt lines 39-85)
            1 -> {
                (fragment as ClassroomFragment).apply {
                    // return@apply leaves only the apply block, so a detached screen skips the
                    // list update, the overlay hide and the refresh call alike.
                    if (activity == null || !isAdded) return@apply
                    val classroomList = o as ArrayList<NTFRoomResponseChild>?
                    if (classroomList != null) {
                        val removeIds: ArrayList<Any> = ArrayList()
                        for (child in classroomList) {
                            val simpleDateFormat =
                                SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.getDefault())
                            var ntfDate: Date?
                            val nowDate = Date()
                            // A lastNTF value that fails to parse throws ParseException and
                            // becomes null, and the null check below then falls back to now, so
                            // such a child counts as checked today.
                            ntfDate = try {
                                simpleDateFormat.parse(child.lastNTF)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                null
                            }

                            if (ntfDate == null) {
                                ntfDate = nowDate
                            }
                            val isToday = DateUtils.isToday(ntfDate!!.time)
                            // A child stays only if it is in this callback's room and its last
                            // check falls on today; any other child, e.g. one in the same room
                            // last checked yesterday, is added to removeIds by its cid.
                            if (child.roomId == this@ApiResultCallback.roomId && isToday) {
                                continue
                            }
                            removeIds.add(child.cid)
                        }
                        val adapter = classroomAdapter
                        // The removal runs as a TaskRunnable of mode 0 holding the adapter, the
                        // ids and the full list, posted on the parent UI thread through the
                        // adapter's host fragment.
                        val updateTask = TaskRunnable(adapter, removeIds, classroomList, 0)
                        (adapter.hostFragment as BaseFragment).runOnParentUiThread(updateTask)
                    }
                    mainActivity?.hideOverlay()
                    binding.refreshLayout.f()
                }
            }

// class ApiResultCallback: onSuccess: 2 -> { (was ApiResultCallback.kt lines 86-93)
            2 -> {
                (fragment as DailySummaryFragment).apply {
                    if (activity == null || !isAdded) return@apply
                    val childProfileResponse = o as ChildProfileResponse?
                    children.add(ChildShortInfo.fromProfile(this@ApiResultCallback.roomId, childProfileResponse))
                    showCurrentChild()
                }
            }

// class ApiResultCallback: onSuccess: else -> { (was ApiResultCallback.kt lines 116-124)
            else -> {
                (fragment as NotesFragment).apply {
                    AppHelper.showAlertForResult(
                        this,
                        getString(R.string.strNotesavedsuccessfully),
                        1001
                    )
                }
            }

// class ApiResultCallback: onFail: 0 -> { (was ApiResultCallback.kt lines 130-134)
            0 -> {
                (fragment as CheckInFragment2).apply {
                    launcher.a(AppHelper.createFragmentErrorIntent(this, errorMessage), null)
                }
            }

// class ApiResultCallback: onFail: 1 -> { (was ApiResultCallback.kt lines 135-140)
            1 -> {
                (fragment as ClassroomFragment).apply {
                    mainActivity?.hideOverlay()
                    binding.refreshLayout.f()
                }
            }

// class ApiResultCallback: onFail: 2 -> { (was ApiResultCallback.kt lines 141-145)
            2 -> {
                (fragment as DailySummaryFragment).apply {
                    // The error message goes to showErrorAlert with result code 1000.
                    AppHelper.showErrorAlert(this, errorMessage, 1000)
                }
            }

// class ApiResultCallback: onFail: else -> { (was ApiResultCallback.kt lines 152-175)
            else -> {
                (fragment as NotesFragment).apply {
                    // The note is queued only while the screen is attached and still has its
                    // binding, because the body is read from the current text of the note input;
                    // the title, action and icon describe the entry in the queue.
                    if (activity != null && isAdded && binding != null) {
                        val apiRequest2 = ApiRequest2(this@ApiResultCallback.roomId).apply {
                            endpoint = "apiChildrenNoteChildIdPost"
                            body = (binding!!.noteInput as EditText).text.toString()
                            targetId = childId
                            title = getString(R.string.strNotes)
                            action = "Update"
                            iconRes = R.mipmap.ic_common_notes
                        }
                        OfflineQueue.getInstance().enqueue(apiRequest2)
                        // The same result code 1001 is used here as in the success branch, and
                        // this alert only follows a queued note.
                        AppHelper.showAlertForResult(
                            this,
                            getString(R.string.strActionUnsuccessful),
                            1001
                        )
                    }
                }
            }

