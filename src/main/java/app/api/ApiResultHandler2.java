/*
 * Settles the outcome of one queued API request. The type given at construction picks a branch in
 * onFail or onSuccess, and each branch first writes the request's status: 0 after a failure, 2
 * after a success. Most branches then hand the request and its list to
 * UploadQueue.onRequestFinished. Several also look up the home activity's current fragment to show
 * a retry alert or refresh that screen. Screen work is keyed on the exact class of the current
 * fragment, so only the matching screen reacts and any other screen is left alone.
 */
package app.api;

import com.brivolin.androidClassroom.HomeActivity;
import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.fragment.BaseFragment;
import com.brivolin.androidClassroom.fragment.CheckInFragment;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment;
import com.brivolin.androidClassroom.fragment.DailyDiaperChangeFragment;
import com.brivolin.androidClassroom.fragment.DispatchRunnable;
import com.brivolin.androidClassroom.fragment.FragmentUpdateTask;
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment;

import androidx.fragment.app.Fragment;

import app.classroom.jobs.ResultCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds everything a result needs: which branch to run, the request to mark and the list
 * UploadQueue works on. Each success branch casts its result to the kind it expects (Integer, Map
 * or String), so the type value has to match the kind of result the request delivers.
 */
public final class ApiResultHandler2 implements ResultCallback
{
    /**
     * Selects the switch branch in both callbacks. Values 0 to 15 have their own branches, and any
     * other value, negative included, takes the default branch.
     */
    public final int type;
    /**
     * Every branch of both callbacks writes its status. The success branch for type 8 also reads
     * its body as a Map.
     */
    public final ApiRequest2 task;
    /**
     * Passed unchanged, alongside task, to UploadQueue.onRequestFinished; nothing here reads or
     * edits it directly.
     */
    public final ArrayList tasks;

    /**
     * Stores the three values unchanged with no checks, so a null task makes both callbacks throw
     * at their first status write.
     */
    public ApiResultHandler2(ApiRequest2 task, ArrayList tasks, int type) {
        this.type = type;
        this.task = task;
        this.tasks = tasks;
    }

    /**
     * A failure never retries by itself: it only writes status 0. What follows depends on the type
     * and ranges from finishing the request in the queue, to showing a retry alert, to nothing
     * more.
     */
    @Override
    public final void onFail(String failMessage) {
        switch (this.type) {
            // Types 0, 1, 3, 9, 10, 11, 12 and 14 end the same way: status 0, then the request is
            // reported to UploadQueue as finished.
            case 0:
                this.task.status.set(0);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 1:
                this.task.status.set(0);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            // Post failure: unlike the queue-finishing types, UploadQueue is not told, and the
            // only follow-up is an alert on whichever of two screens is showing.
            case 2: {
                this.task.status.set(0);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                // With no home activity the failure ends at the status reset.
                if (homeActivity != null) {

                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if (fragment != null) {
                        // getClass() == compares exact classes, so a subclass of
                        // DailyActivityFragment would not match and would get no alert.
                        if (fragment.getClass() == DailyActivityFragment.class) {
                            DailyActivityFragment dailyActivityFragment = (DailyActivityFragment) homeActivity.currentFragment;
                            dailyActivityFragment.getClass();
                            AppHelper.showAlertForResult(dailyActivityFragment, "Post api call failed, app will automatically retry later.", 1000);
                        } else if (homeActivity.currentFragment.getClass() == (Class<?>) ClassroomFragment.class) {
                            ClassroomFragment classroomFragment = (ClassroomFragment) (Fragment) homeActivity.currentFragment;
                            classroomFragment.getClass();
                            AppHelper.showAlert(classroomFragment, "Post api call failed, app will automatically retry later.");
                        }
                    }
                    return;
                }
                return;
            }
            case 3:
                this.task.status.set(0);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            // Same flow as type 2, with the put wording.
            case 4: {
                this.task.status.set(0);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if (fragment != null) {
                        if (fragment.getClass() == DailyActivityFragment.class) {
                            DailyActivityFragment dailyActivityFragment = (DailyActivityFragment) homeActivity.currentFragment;
                            dailyActivityFragment.getClass();
                            AppHelper.showAlertForResult(dailyActivityFragment, "Put api call failed, app will automatically retry later.", 1000);
                        } else if (homeActivity.currentFragment.getClass() == (Class<?>) ClassroomFragment.class) {
                            ClassroomFragment classroomFragment = (ClassroomFragment) (Fragment) homeActivity.currentFragment;
                            classroomFragment.getClass();
                            AppHelper.showAlert(classroomFragment, "Put api call failed, app will automatically retry later.");
                        }
                    }
                    return;
                }
                return;
            }
            // Only the diaper-change screen is checked here. On any other screen, or with no
            // current fragment, the failure passes silently after the status reset.
            case 5: {
                this.task.status.set(0);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if ((fragment != null) && (fragment.getClass() == DailyDiaperChangeFragment.class)) {
                        DailyDiaperChangeFragment dailyDiaperChangeFragment = (DailyDiaperChangeFragment) homeActivity.currentFragment;
                        dailyDiaperChangeFragment.getClass();
                        AppHelper.showAlertForResult(dailyDiaperChangeFragment, "Food Delete api call failed, app will automatically retry later.", 1000);
                        return;
                    }
                    return;
                }
                return;
            }
            // Types 6, 7 and 8 stop after the status reset, with no queue call and no alert.
            case 6:
                this.task.status.set(0);
                return;
            case 7:
                this.task.status.set(0);
                return;
            case 8:
                this.task.status.set(0);
                return;
            case 9:
                this.task.status.set(0);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 10:
                this.task.status.set(0);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 11:
                this.task.status.set(0);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 12:
                this.task.status.set(0);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            // Types 13, 15 and the default branch share one shape: an alert only when the
            // classroom screen is showing, with wording that names the call.
            case 13: {
                this.task.status.set(0);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if (fragment != null && fragment.getClass() == (Class<?>) ClassroomFragment.class) {
                        ClassroomFragment classroomFragment = (ClassroomFragment) (Fragment) homeActivity.currentFragment;
                        classroomFragment.getClass();
                        AppHelper.showAlert(classroomFragment, "Staff move api call failed, app will automatically retry later.");
                    }
                    return;
                }
                return;
            }
            case 14:
                this.task.status.set(0);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 15: {
                this.task.status.set(0);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if (fragment != null && fragment.getClass() == (Class<?>) ClassroomFragment.class) {
                        ClassroomFragment classroomFragment = (ClassroomFragment) (Fragment) homeActivity.currentFragment;
                        classroomFragment.getClass();
                        AppHelper.showAlert(classroomFragment, "Children move api call failed, app will automatically retry later.");
                    }
                    return;
                }
                return;
            }
            // Any type outside 0 to 15 ends here, so an unknown type shows the absence message on
            // the classroom screen.
            default: {
                this.task.status.set(0);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if (fragment != null && fragment.getClass() == (Class<?>) ClassroomFragment.class) {
                        ClassroomFragment classroomFragment = (ClassroomFragment) (Fragment) homeActivity.currentFragment;
                        classroomFragment.getClass();
                        AppHelper.showAlert(classroomFragment, "Absence api call failed, app will automatically retry later.");
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Every branch writes status 2 and reports the request to UploadQueue before touching any
     * screen. Queue progress therefore does not depend on which screen is open or whether a home
     * activity exists.
     */
    @Override
    public final void onSuccess(Object result) {
        switch (this.type) {
            case 0:
                // The cast runs before the status write, so a result that is not an Integer throws
                // ClassCastException and the request keeps its old status. A null result casts
                // without error. The same holds for the Map and String casts below.
                Integer postDailyActivityCount = (Integer) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 1:
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            // After the request finishes in the queue, the activity screen gets showLoadError with
            // an empty message and true, and the classroom screen reloads through
            // refreshClassroom.
            case 2: {
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {

                    NetworkAwareFragment fragment = homeActivity.currentFragment;

                    if (fragment != null) {
                        if (fragment.getClass() == DailyActivityFragment.class) {
                            ((DailyActivityFragment) homeActivity.currentFragment).showLoadError("", true);
                        } else if (homeActivity.currentFragment.getClass() == (Class<?>) ClassroomFragment.class) {
                            ClassroomFragment classroomFragment = (ClassroomFragment) (Fragment) homeActivity.currentFragment;
                            refreshClassroom(classroomFragment);
                        }
                    }

                    return;
                }
                return;
            }
            case 3:
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 4: {
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;

                    if (fragment != null) {
                        if (fragment.getClass() == DailyActivityFragment.class) {
                            ((DailyActivityFragment) homeActivity.currentFragment).showLoadError("", true);
                        } else if (homeActivity.currentFragment.getClass() == (Class<?>) ClassroomFragment.class) {
                            ClassroomFragment classroomFragment = (ClassroomFragment) (Fragment) homeActivity.currentFragment;
                            refreshClassroom(classroomFragment);
                        }
                    }

                    return;
                }
                return;
            }
            // The screen update is not run here; it is posted as a DispatchRunnable with code 2
            // through runOnParentUiThread.
            case 5: {
                Integer diaperDeleteCount = (Integer) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if (fragment != null && fragment.getClass() == DailyDiaperChangeFragment.class) {
                        BaseFragment dailyDiaperChangeFragment = (DailyDiaperChangeFragment) homeActivity.currentFragment;
                        dailyDiaperChangeFragment.runOnParentUiThread(new DispatchRunnable(dailyDiaperChangeFragment, 2));
                    }
                    return;
                }
                return;
            }
            // Types 6, 7 and 14 ignore the current screen and ask the home activity to reload user
            // data.
            case 6: {
                Integer diaperNoteCount = (Integer) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    homeActivity.loadUserData();
                    return;
                }
                return;
            }
            case 7: {
                Integer medicationCount = (Integer) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    homeActivity.loadUserData();
                    return;
                }
                return;
            }
            // Check-in: the response is cast, but the screen update is decided from the request
            // body, which must be a Map.
            case 8: {
                Map checkInResponse = (Map) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                Map checkInRequestBody = (Map) this.task.body;
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if (fragment != null) {
                        if (fragment.getClass() == (Class<?>) CheckInFragment.class) {
                            CheckInFragment checkInFragment = (CheckInFragment) (Fragment) homeActivity.currentFragment;
                            // Only the presence of the key counts, even with a null value.
                            // Example: a body holding "checkIn" gives true, a body without that
                            // key gives false, and that flag is handed to FragmentUpdateTask.
                            boolean isCheckInCall = checkInRequestBody.containsKey("checkIn");
                            // The update is posted only while the fragment is attached to an
                            // activity. A detached check-in screen is skipped, but metadata still
                            // reloads below.
                            if ((checkInFragment.getActivity() != null) && checkInFragment.isAdded()) {
                                checkInFragment.runOnParentUiThread(new FragmentUpdateTask(checkInFragment, isCheckInCall, 0));
                            }
                        }
                        // Runs for any non-null current fragment, check-in screen or not. It reads
                        // homeActivity from the application again instead of using the local.
                        MyApplication.getInstance().homeActivity.loadMetadata();
                    }
                    return;
                }
                return;
            }
            // Types 9 to 12 only finish the request; the result cast is the only use of the
            // response.
            case 9:
                Map staffResponse = (Map) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 10:
                String incidentResponse = (String) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 11:
                Map tempResponse = (Map) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 12:
                Map diaperCleanResponse = (Map) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                return;
            case 13: {
                Map staffMoveResponse = (Map) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if (fragment != null && fragment.getClass() == (Class<?>) ClassroomFragment.class) {
                        refreshClassroom((ClassroomFragment) (Fragment) homeActivity.currentFragment);
                    }
                    return;
                }
                return;
            }
            case 14: {
                Map childMoveResponse = (Map) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    homeActivity.loadUserData();
                    return;
                }
                return;
            }
            // Type 15 and the default branch refresh the classroom screen the same way type 13
            // does.
            case 15: {
                Map childMoveResponse2 = (Map) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if (fragment != null && fragment.getClass() == (Class<?>) ClassroomFragment.class) {
                        refreshClassroom((ClassroomFragment) (Fragment) homeActivity.currentFragment);
                    }
                }
                return;
            }
            default: {
                Map absenceResponse = (Map) result;
                this.task.status.set(2);
                UploadQueue.onRequestFinished(this.tasks, this.task);
                MyApplication app = MyApplication.instance;
                HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                if (homeActivity != null) {
                    NetworkAwareFragment fragment = homeActivity.currentFragment;
                    if (fragment != null && fragment.getClass() == (Class<?>) ClassroomFragment.class) {
                        refreshClassroom((ClassroomFragment) (Fragment) homeActivity.currentFragment);
                    }
                }
                return;
            }
        }
    }

    /**
     * The classroom screen's refresh on the UI thread: the classroom screen reloads its page.
     */
    private static void refreshClassroom(ClassroomFragment classroomFragment) {
        // The lambda captures this fragment, so the reload acts on the screen that was current
        // when the result arrived, even if another screen is shown by the time it runs.
        classroomFragment.runOnParentUiThread(() -> classroomFragment.reloadPage(true));
    }
}
