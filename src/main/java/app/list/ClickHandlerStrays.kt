// Branches moved out of ClickHandler: kinds 0 (app.list.ClassroomAdapter, constructed by nothing built) and 1 (RecordSummaryAdapter type 0); nothing in the build constructs these kinds; kept out of the build (kind 7 is back in ClickHandler)
package app.list

/*
 * onClick, kind 1 (record row of RecordSummaryAdapter type 0, moved to RecordSummaryAdapterStrays):
            1 -> {
                val holder2 = target as ItemPositionHolder
                // The position is read at click time rather than bind time, so it follows rows
                // that moved after binding.
                val position = holder2.getItemPosition()
                val adapter = payload as RecordSummaryAdapter
                val visMilestones = adapter.milestones
                if (visMilestones != null) {
                    // getOrNull shields against a position outside the list, for example a stale
                    // or removed row, and then nothing opens.
                    val objData = CollectionUtils.getOrNull(position, visMilestones) as Map<*, *>?
                    if (objData != null) {
                        val fragment = adapter.fragment as DailySummaryFragment
                        val mainActivity = fragment.mainActivity
                        if (mainActivity != null) {
                            // A record without "id" gets an empty recordId, which is passed on as
                            // it is.
                            val recordId = MapUtils.getString(objData, "id", "")

                            val type = MapUtils.optString(objData, "type", "")
                            // Types with an empty body, and any type not listed here, leave the
                            // tap without effect.
                            if ("medication".equals(type)) {

                            } else if ("visual_concern".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                val newFragment = AbnormalTemperatureDialog.newInstance(childInfo, childId, recordId)
                                mainActivity.showFragment(newFragment, false)
                            } else if ("health_check".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                val newFragment = AbnormalTemperatureDialog.newInstance(childInfo, childId, recordId)
                                mainActivity.showFragment(newFragment, false)
                            } else if ("attendance_classroom".equals(type)) {

                            } else if ("attendance_facial".equals(type)) {

                            } else if ("immunization".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                // Unlike the report branches, the immunization screen is given no
                                // record id.
                                val newFragment = ImmunizationFragment.newInstance(childInfo, childId, null)
                                mainActivity.showFragment(newFragment, false)

                            } else if ("accident".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                val newFragment = AccidentReportFragment()
                                newFragment.putArguments(childId, childInfo, null,
                                        null, recordId)
                                mainActivity.showFragment(newFragment, false)

                            } else if ("incident".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                val newFragment = IncidentReportFragment()
                                newFragment.putArguments(childId, childInfo, null,
                                        null, recordId)
                                mainActivity.showFragment(newFragment, false)

                            } else if ("illness".equals(type)) {
                                val childId = fragment.childId
                                val childInfo = fragment.profileData

                                val newFragment = IllnessReportFragment()
                                newFragment.putArguments(childId, childInfo, null,
                                        null, recordId)
                                mainActivity.showFragment(newFragment, false)

                            } else if ("milestone".equals(type)) {
                                // The indicator id defaults to 0 when missing; it is passed on as
                                // a string, so 5 becomes "5".
                                val indicatorId = StringUtils.getInt(0, objData, "indicator_id")
                                // This result is not kept; the call has no other use in this
                                // branch.
                                MapUtils.getInteger(objData, "cat_id", 0)

                                val newFragment = MilestoneEditFragment()
                                newFragment.childId = fragment.childId
                                newFragment.profileData = fragment.profileData
                                newFragment.indicatorId = FragmentUtils.concatIntString(indicatorId, "")
                                // The record id is stored in name here, not in a record id field.
                                newFragment.name = recordId
                                mainActivity.showFragment(newFragment, false)

                            } else if ("food_activity".equals(type)) {

                            } else if ("meal_plan".equals(type)) {
                                val mealData = MapUtils.getMap("meal_data", objData)

                                val childInfo = fragment.profileData
                                // A meal_plan record without "meal_data" throws
                                // NullPointerException here, before any screen opens.
                                Objects.requireNonNull(mealData)
                                val newFragment = DailyMealFragment.newInstance(childInfo, recordId,
                                    mealData as Map<String?, String?>?, fragment.selectedDate)
                                mainActivity.showFragment(newFragment, false)

                            } else if ("drink_activity".equals(type)) {
                                // Several editors take a list of children; the summary belongs to
                                // one child, so the list holds just that one.
                                val children: ArrayList<ChildProcessItem> = ArrayList()
                                children.add(ChildProcessItem(fragment.profileData, false))

                                val nextFragment = DrinkActivityFragment()
                                nextFragment.activityId = fragment.mAppGlobal.getActivityId()
                                nextFragment.children = children
                                nextFragment.selectedDate = fragment.selectedDate
                                nextFragment.existingRecordId = recordId
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("toilet_training".equals(type)) {
                                val children: ArrayList<ChildProcessItem> = ArrayList()
                                children.add(ChildProcessItem(fragment.profileData, false))
                                val nextFragment = ToiletTrainingFragment()
                                nextFragment.children = children
                                nextFragment.date = fragment.selectedDate
                                nextFragment.recordId = recordId
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("nap_activity".equals(type)) {
                                val nextFragment = NapFragment()
                                nextFragment.childId = fragment.childId
                                nextFragment.profileData = fragment.profileData
                                nextFragment.napId = recordId
                                nextFragment.date = fragment.selectedDate
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("my_day".equals(type)) {
                                val children: ArrayList<ChildProcessItem> = ArrayList()
                                children.add(ChildProcessItem(fragment.profileData, false))
                                val nextFragment = MyDayFragment()
                                nextFragment.children = children
                                nextFragment.date = fragment.selectedDate
                                nextFragment.existingActivityId = recordId
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("supplies".equals(type)) {
                                val children: ArrayList<ChildProcessItem> = ArrayList()
                                children.add(ChildProcessItem(fragment.profileData, false))
                                val nextFragment = DailySuppliesFragment()
                                nextFragment.children = children
                                nextFragment.date = fragment.selectedDate
                                nextFragment.existingRecordId = recordId
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("baby_bulletin".equals(type)) {
                                // The bulletin opens by child and date only; the record id is not
                                // passed.
                                val nextFragment = BabyBulletinFragment()
                                nextFragment.childId = fragment.childId
                                nextFragment.profileData = fragment.profileData
                                nextFragment.date = fragment.selectedDate
                                mainActivity.showFragment(nextFragment, false)

                            } else if ("daily_diaper".equals(type)) {
                                // This list always holds exactly one child, the summary profile,
                                // so the loop yields one ChildProcessItem.
                                val children: ArrayList<ChildShortInfo?> = ArrayList()
                                children.add(fragment.profileData)
                                val selectedDate = fragment.selectedDate
                                val items: ArrayList<ChildProcessItem> = ArrayList()
                                for (info in children) {
                                    items.add(ChildProcessItem(info, false))
                                }
                                val nextFragment = DailyDiaperChangeFragment.newInstance(
                                    items, selectedDate, recordId, null)
                                mainActivity.showFragment(nextFragment, false)
                            }
                        }
                    }
                }
            }

 * onClick, kind 0 (classroom row of app.list.ClassroomAdapter, which nothing in the build constructs; opens SleepCheckFragment, not in the tree):
            0 -> {   // ClassroomItem click in ClassroomAdapter
                val adapter = target as ClassroomAdapter
                val item = payload as ClassroomItem
                // A null listener makes the tap a no-op; a listener that is not a
                // ClassroomFragment throws instead.
                val listener = adapter.listener as ClassroomFragment?
                if (listener != null) {
                    // If the item's data does not parse into a ChildShortInfo, nothing opens.
                    val shortInfo = ChildShortInfo.fromJson(item.data)
                    if (shortInfo != null) {
                        val processItem = ChildProcessItem(shortInfo, false)
                        val children: ArrayList<ChildProcessItem> = ArrayList()
                        children.add(processItem)

                        val mActivity = listener.mainActivity
                        if (mActivity != null) {
                            val fragment = SleepCheckFragment()
                            fragment.children = children
                            // The sleep check opens for this one child with isSubmitting already
                            // set to true.
                            fragment.isSubmitting = true
                            mActivity.showFragment(fragment, false)
                        }
                    }
                }
            }
 */
