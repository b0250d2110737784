/*
 * Handles results for a classroom screen, chosen by the mode given at construction. Mode 0 answers
 * a name-to-face check: success marks the check complete and refreshes the list, and failure
 * launches an alert popup. Other modes receive a map of children grouped by where they are today
 * and rebuild the adapter's sections from it, with one map from section title to children and a
 * second from the same title to a kind code "1" to "5". Because the first map is a LinkedHashMap,
 * sections appear in the order they are built: home classroom, common rooms, visiting rooms,
 * absences, then the not-scheduled group.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.TextAlertPopup;
import callback.ResultCallback;
import common.StringUtils;
import util.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassroomGroupingCallback implements ResultCallback {
    /**
     * 0 means the name-to-face check result; any other value means the grouped children map.
     */
    public final int mode;
    public final ClassroomFragment listFragment;

    public ClassroomGroupingCallback(ClassroomFragment listFragment2, int mode2) {
        this.mode = mode2;
        this.listFragment = listFragment2;
    }

    @Override
    public final void onSuccess(Object obj) {
        ClassroomFragment fragment = this.listFragment;
        switch (this.mode) {
            case 0:
                // Results that arrive after the fragment has left its activity are dropped.
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    fragment.setCheckComplete(true);
                    fragment.refreshList();
                    return;
                }
                return;
            default:
                // Expected keys are "Unscheduled", "Classroom", "Common Rooms", "Visiting Other
                // Rooms" and "Absences"; a missing list or map just contributes no section.
                Map<String, Object> map = (Map) obj;
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    // The literal "All" switches every placement test below to the any-program
                    // rule.
                    String programName = ClassroomFragment.getProgramName(fragment.getMAppGlobal().getSelectedProgram());
                    // Section title -> children, and section title -> section kind ("1".."5")
                    LinkedHashMap<String, ArrayList<Map<String, Object>>> linkedHashMap = new LinkedHashMap<>();
                    // Kind codes: "1" home classroom, "2" common room, "3" visiting room, "4"
                    // absent today, "5" not scheduled today.
                    HashMap hashMap = new HashMap<>();
                    // Children found not scheduled today, pooled from the classroom, common rooms
                    // and visiting rooms; it becomes the final section only if the Unscheduled
                    // flag is true.
                    ArrayList<Map<String, Object>> arrayList = new ArrayList<>();
                    // When false, pooled not-scheduled children are never shown, although they are
                    // still collected.
                    boolean booleanValue = MapUtils.getBoolean("Unscheduled", map);
                    ArrayList<Map<String, Object>> classroomChildren = MapUtils.getList("Classroom", map);
                    if (classroomChildren != null && !classroomChildren.isEmpty()) {
                        // The title uses the first child's room name, e.g. "Room A" with program
                        // "All" gives "Room A (All)"; a missing room name gives " (All)".
                        String str = MapUtils.getString((Map) classroomChildren.get(0), "currentRoomName", "") + " (" + programName + ")";
                        ArrayList<Map<String, Object>> arrayList2 = new ArrayList<>();
                        for (int i = 0; i < classroomChildren.size(); i++) {
                            Map map2 = (Map) classroomChildren.get(i);
                            // A child marked for an additional day is always placed in the
                            // section, with no program check.
                            if (StringUtils.getInt(0, map2, "additionalDay") == 1) {
                                arrayList2.add(map2);
                            } else {
                                ArrayList<Map<String, Object>> programs = MapUtils.getList("programs", map2);
                                // With no programs list the child lands in neither the section nor
                                // the not-scheduled pool, so it is not shown at all.
                                if (programs != null) {
                                    // Any program with schedule exactly 1 puts the child in the
                                    // section; if none has one, including an empty list, the child
                                    // joins the not-scheduled pool. For example
                                    // [{schedule:0},{schedule:1}] places the child in the section.
                                    if (programName.equals("All")) {
                                        int i2 = 0;
                                        while (true) {
                                            if (i2 >= programs.size()) {
                                                arrayList.add(map2);
                                                break;
                                            } else if (StringUtils.getInt(0, (Map) programs.get(i2), "schedule") == 1) {
                                                arrayList2.add(map2);
                                                break;
                                            } else {
                                                i2++;
                                            }
                                        }
                                    } else {
                                        // Only the first program whose type equals the selected
                                        // program decides; if no program matches, the child is
                                        // shown nowhere.
                                        int i3 = 0;
                                        while (true) {
                                            if (i3 >= programs.size()) {
                                                break;
                                            }
                                            Map map3 = (Map) programs.get(i3);
                                            if (MapUtils.getString(map3, "type", "").equals(programName)) {
                                                // Schedule 0 means not scheduled; any other value,
                                                // such as 2, counts as scheduled here, whereas the
                                                // "All" rule accepts only 1.
                                                if (StringUtils.getInt(0, map3, "schedule") == 0) {
                                                    arrayList.add(map2);
                                                    break;
                                                } else {
                                                    arrayList2.add(map2);
                                                    break;
                                                }
                                            } else {
                                                i3++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A classroom with no placed children gets no section, even if some of its
                        // children went to the not-scheduled pool.
                        if (!arrayList2.isEmpty()) {
                            linkedHashMap.put(str, arrayList2);
                            hashMap.put(str, "1");
                        }
                    }
                    Map<String, Object> commonRooms = MapUtils.getMap("Common Rooms", map);
                    if (commonRooms != null) {
                        // Keys are copied to an array first and visited in the order that map
                        // yields them; each room name becomes its own section title.
                        for (String str2 : (String[]) commonRooms.keySet().toArray(new String[0])) {
                            ArrayList<Map<String, Object>> roomChildren = MapUtils.getList(str2, commonRooms);
                            if (roomChildren != null && !roomChildren.isEmpty()) {
                                ArrayList<Map<String, Object>> arrayList3 = new ArrayList<>();
                                int i4 = 0;
                                while (true) {
                                    if (i4 >= roomChildren.size()) {
                                        break;
                                    }
                                    Map map4 = (Map) roomChildren.get(i4);
                                    // Placement follows the same additional-day and schedule rules
                                    // as the home classroom.
                                    if (StringUtils.getInt(0, map4, "additionalDay") == 1) {
                                        arrayList3.add(map4);
                                    } else {
                                        ArrayList<Map<String, Object>> programs = MapUtils.getList("programs", map4);
                                        if (programs != null) {
                                            if (programName.equals("All")) {
                                                int i5 = 0;
                                                while (true) {
                                                    if (i5 >= programs.size()) {
                                                        arrayList.add(map4);
                                                        break;
                                                    } else if (StringUtils.getInt(0, (Map) programs.get(i5), "schedule") == 1) {
                                                        arrayList3.add(map4);
                                                        break;
                                                    } else {
                                                        i5++;
                                                    }
                                                }
                                            } else {
                                                int i6 = 0;
                                                while (true) {
                                                    if (i6 >= programs.size()) {
                                                        break;
                                                    }
                                                    Map map5 = (Map) programs.get(i6);
                                                    if (MapUtils.getString(map5, "type", "").equals(programName)) {
                                                        if (StringUtils.getInt(0, map5, "schedule") == 0) {
                                                            arrayList.add(map4);
                                                            break;
                                                        } else {
                                                            arrayList3.add(map4);
                                                            break;
                                                        }
                                                    } else {
                                                        i6++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    i4++;
                                }
                                // Kind "2" marks a common room; a room left empty after filtering
                                // adds no section.
                                if (!arrayList3.isEmpty()) {
                                    linkedHashMap.put(str2, arrayList3);
                                    hashMap.put(str2, "2");
                                }
                            }
                        }
                    }
                    // Visiting children are grouped by the room they are in, not by list position,
                    // so two children in the same room share one section.
                    ArrayList<Map<String, Object>> visitingChildren = MapUtils.getList("Visiting Other Rooms", map);
                    if (visitingChildren != null) {
                        for (int i7 = 0; i7 < visitingChildren.size(); i7++) {
                            Map map6 = (Map) visitingChildren.get(i7);
                            // The title is the strVisiting text, a space, and the room name; when
                            // an equal title is already in the map from an earlier visitor, that
                            // section is appended to.
                            String str3 = fragment.getString(R.string.strVisiting) + " " + MapUtils.getString(map6, "currentRoomName", "");
                            if (linkedHashMap.containsKey(str3)) {
                                ArrayList<Map<String, Object>> existingList = MapUtils.getListOrDefault(linkedHashMap, str3, new ArrayList<>());
                                // The same rules decide whether a visitor is appended to the
                                // existing section or pooled as not scheduled.
                                if (StringUtils.getInt(0, map6, "additionalDay") == 1) {
                                    existingList.add(map6);
                                } else {
                                    ArrayList<Map<String, Object>> programs = MapUtils.getList("programs", map6);
                                    if (programs != null) {
                                        if (programName.equals("All")) {
                                            int i8 = 0;
                                            while (true) {
                                                if (i8 >= programs.size()) {
                                                    arrayList.add(map6);
                                                    break;
                                                } else if (StringUtils.getInt(0, (Map) programs.get(i8), "schedule") == 1) {
                                                    existingList.add(map6);
                                                    break;
                                                } else {
                                                    i8++;
                                                }
                                            }
                                        } else {
                                            int i9 = 0;
                                            while (true) {
                                                if (i9 >= programs.size()) {
                                                    break;
                                                }
                                                Map map7 = (Map) programs.get(i9);
                                                if (MapUtils.getString(map7, "type", "").equals(programName)) {
                                                    if (StringUtils.getInt(0, map7, "schedule") == 0) {
                                                        arrayList.add(map6);
                                                        break;
                                                    } else {
                                                        existingList.add(map6);
                                                        break;
                                                    }
                                                } else {
                                                    i9++;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Putting the list back under the same key keeps its original
                                // position, since re-inserting a key into a LinkedHashMap does not
                                // change its order, and makes sure the appended list is the one
                                // stored.
                                linkedHashMap.put(str3, existingList);
                                // The kind is rewritten as "3" even when this child was not added
                                // to the list.
                                hashMap.put(str3, "3");
                            } else {
                                // First visitor for this room: its section is created only if this
                                // child is actually placed.
                                ArrayList<Map<String, Object>> arrayList4 = new ArrayList<>();
                                if (StringUtils.getInt(0, map6, "additionalDay") == 1) {
                                    arrayList4.add(map6);
                                } else {
                                    ArrayList<Map<String, Object>> programs = MapUtils.getList("programs", map6);
                                    if (programs != null) {
                                        if (programName.equals("All")) {
                                            int i10 = 0;
                                            while (true) {
                                                if (i10 >= programs.size()) {
                                                    arrayList.add(map6);
                                                    break;
                                                } else if (StringUtils.getInt(0, (Map) programs.get(i10), "schedule") == 1) {
                                                    arrayList4.add(map6);
                                                    break;
                                                } else {
                                                    i10++;
                                                }
                                            }
                                        } else {
                                            int i11 = 0;
                                            while (true) {
                                                if (i11 >= programs.size()) {
                                                    break;
                                                }
                                                Map map8 = (Map) programs.get(i11);
                                                if (MapUtils.getString(map8, "type", "").equals(programName)) {
                                                    if (StringUtils.getInt(0, map8, "schedule") == 0) {
                                                        arrayList.add(map6);
                                                        break;
                                                    } else {
                                                        arrayList4.add(map6);
                                                        break;
                                                    }
                                                } else {
                                                    i11++;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!arrayList4.isEmpty()) {
                                    linkedHashMap.put(str3, arrayList4);
                                    hashMap.put(str3, "3");
                                }
                            }
                        }
                    }
                    // Absences are used as given, without the schedule rules, under kind "4".
                    ArrayList<Map<String, Object>> absences = MapUtils.getList("Absences", map);
                    if (absences != null && !absences.isEmpty()) {
                        linkedHashMap.put(fragment.getString(R.string.strAbsentToday), absences);
                        hashMap.put(fragment.getString(R.string.strAbsentToday), "4");
                    }
                    // Added last, so this kind-"5" section closes the list whenever it is present.
                    if (booleanValue && !arrayList.isEmpty()) {
                        linkedHashMap.put(fragment.getString(R.string.strNotScheduledToday), arrayList);
                        hashMap.put(fragment.getString(R.string.strNotScheduledToday), "5");
                    }
                    // Both maps are keyed by the same titles, so each section's kind is looked up
                    // by its title.
                    fragment.classroomAdapter.setSections(linkedHashMap, hashMap, Boolean.TRUE);
                    // The same call is made when a grouped-children request fails.
                    fragment.binding.refreshLayout.f();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFail(String str) {
        switch (this.mode) {
            case 0:
                ClassroomFragment listFragment2 = this.listFragment;
                // The popup is launched only while the fragment still has an activity and is
                // added, since the intent is built from that activity.
                if (listFragment2.getActivity() == null || !listFragment2.isAdded()) {
                    return;
                }
                Intent intent = TextAlertPopup.createIntent(listFragment2.getActivity(), "Name-to-Face Check Incomplete",
                        "A network error occurred", R.mipmap.ntf_icon);
                listFragment2.launcher.a(intent, null);
                return;
            default:
                // A failed grouped-children request leaves the current sections unchanged.
                this.listFragment.binding.refreshLayout.f();
                return;
        }
    }
}
