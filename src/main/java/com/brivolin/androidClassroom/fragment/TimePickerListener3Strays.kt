package com.brivolin.androidClassroom.fragment

// Kept out of the build. Branches of screens whose copies are not built (the .kt twins of
// CheckInFragment, ClassroomFragment, CheckInRequestsFragment, ...) or that exist nowhere
// (CheckInFragment2, ChildrenIdsFragment, ChildReceiverFragment,
// DayNavigationFragment, MedicationFormFragment, ...); nothing in the build constructs these
// kinds. Lines moved here unchanged from the first commit's TimePickerListener3.kt.
