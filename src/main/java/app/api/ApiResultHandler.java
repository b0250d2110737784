/*
 * Routes the outcome of a queued API request back into the app, choosing the behaviour by a
 * numeric call type. Each callback first writes a status code into the request holder: 0 on
 * failure and 2 on success. On success it always hands the holder and the pending list to
 * UploadQueue.onRequestFinished; on failure it does so only for types 0, 1, 8, 9, 10, 12, 13 and
 * 14. It then looks up the home activity through the application singleton and, if there is one,
 * tests the exact class of its current fragment to show an alert, reload a page or reload user
 * data.
 */
package app.api;

import androidx.fragment.app.Fragment;

import app.classroom.jobs.ResultCallback;
import com.brivolin.androidClassroom.HomeActivity;
import com.brivolin.androidClassroom.fragment.BaseFragment;
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.DailyMealFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment;
import com.brivolin.androidClassroom.fragment.DailySuppliesFragment;
import com.brivolin.androidClassroom.fragment.DelayedActionRunnable;
import com.brivolin.androidClassroom.fragment.DispatchRunnable;
import com.brivolin.androidClassroom.fragment.DrinkActivityFragment;
import com.brivolin.androidClassroom.fragment.ImmunizationDetailFragment;
import com.brivolin.androidClassroom.fragment.MyDayFragment;
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment;
import com.brivolin.androidClassroom.fragment.ToiletTrainingFragment;

import java.util.ArrayList;
import java.util.Map;
import com.brivolin.androidClassroom.MyApplication;

/**
 * One handler is built per request and call type. Its only state is the three final fields, so
 * both callbacks work on the same holder and list.
 */
public final class ApiResultHandler implements ResultCallback
{
    // Selects which kind of request this callback reports on
    public final int callType;
    /**
     * The request whose status field each callback overwrites and which is passed to
     * UploadQueue.onRequestFinished; on a type 5 success its extraId is also forwarded to the
     * immunization screen.
     */
    public final ApiRequest2 holder;
    /**
     * The list the request is removed from when it finishes. It is passed through to
     * UploadQueue.onRequestFinished unchanged and is not copied here.
     */
    public final ArrayList pending;

    /**
     * Stores the arguments as given. The parameter order differs from the field order: the holder
     * comes first, then the list, then the call type.
     */
    public ApiResultHandler(ApiRequest2 apiRequestHolder, ArrayList pendingList, int callType) {
        this.callType = callType;
        this.holder = apiRequestHolder;
        this.pending = pendingList;
    }

    @Override
    public final void onFail(String message) {
        switch (callType) {
            case 0:
                this.holder.status.set(0);
                // Set the status before calling onRequestFinished, so the refresh sees the request
                // as failed and not still in progress.
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            // Types 1, 8, 9, 10, 12, 13 and 14 fail exactly like type 0: they reset the status and
            // finish the request, with no UI update.
            case 1:
                this.holder.status.set(0);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            case 2:
                this.holder.status.set(0);
                // The application's home activity reference may be null; in that case only the
                // status reset happens and no alert is shown.
                HomeActivity getsHomeActivity = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity != null) {
                    NetworkAwareFragment getsCurrentFragment = getsHomeActivity.currentFragment;
                    // The match is on the exact class, so only the daily activity screen itself
                    // gets the alert; a subclass of it, or any other screen, gets nothing.
                    if (getsCurrentFragment != null && getsCurrentFragment.getClass() == DailyActivityFragment.class) {
                        DailyActivityFragment healthFragment = (DailyActivityFragment) getsHomeActivity.currentFragment;
                        AppHelper.showAlertForResult(healthFragment, "Post api call failed, app will automatically retry later.", 1000);
                    }
                    break;
                }
                break;
            case 3:
                this.holder.status.set(0);
                HomeActivity getsHomeActivity2 = MyApplication.getInstance().homeActivity;

                if (getsHomeActivity2 != null) {
                    NetworkAwareFragment getsCurrentFragment2 = getsHomeActivity2.currentFragment;
                    if (getsCurrentFragment2 != null) {
                        // Put failures reach two screens. The daily activity screen gets
                        // showAlertForResult and the classroom screen gets showAlert, and the
                        // second test reads currentFragment from the activity again instead of
                        // using the local.
                        if (getsCurrentFragment2.getClass() == DailyActivityFragment.class) {
                            DailyActivityFragment healthFragment = (DailyActivityFragment) getsHomeActivity2.currentFragment;
                            AppHelper.showAlertForResult(healthFragment, "Put api call failed, app will automatically retry later.", 1000);
                        } else if (getsHomeActivity2.currentFragment.getClass() == (Class<?>) ClassroomFragment.class) {
                            ClassroomFragment classRoomFragment = (ClassroomFragment) (Fragment) getsHomeActivity2.currentFragment;
                            AppHelper.showAlert(classRoomFragment, "Put api call failed, app will automatically retry later.");
                        }
                    }
                    break;
                }
                break;
            case 4:
                this.holder.status.set(0);
                HomeActivity getsHomeActivity3 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity3 != null) {
                    NetworkAwareFragment getsCurrentFragment3 = getsHomeActivity3.currentFragment;
                    if (getsCurrentFragment3 != null) {
                        // Each delete screen is checked in turn. The meal screen gets
                        // showDeleteResult with false, while the drink, my day, supplies and
                        // toilet training screens each get an alert with their own text. Any other
                        // screen gets nothing.
                        if (getsCurrentFragment3.getClass() == DailyMealFragment.class) {
                            DailyMealFragment dailyMealFragmentConstructor = (DailyMealFragment) getsCurrentFragment3;
                            dailyMealFragmentConstructor.showDeleteResult("Food Delete api call failed, app will automatically retry later.", false);
                        } else if (getsCurrentFragment3.getClass() == DrinkActivityFragment.class) {
                            DrinkActivityFragment drinkActivityFragmentConstructor = (DrinkActivityFragment) getsCurrentFragment3;
                            AppHelper.showAlertForResult(drinkActivityFragmentConstructor, "Drink Delete api call failed, app will automatically retry later.", 1000);
                        } else if (getsCurrentFragment3.getClass() == MyDayFragment.class) {
                            MyDayFragment myDayFragmentConstructor = (MyDayFragment) getsCurrentFragment3;
                            AppHelper.showAlertForResult(myDayFragmentConstructor, "Myday Delete api call failed, app will automatically retry later.", 1000);
                        } else if (getsCurrentFragment3.getClass() == DailySuppliesFragment.class) {
                            DailySuppliesFragment dailySuppliesFragmentConstructor = (DailySuppliesFragment) getsCurrentFragment3;
                            AppHelper.showAlertForResult(dailySuppliesFragmentConstructor, "Supplies Delete api call failed, app will automatically retry later.", 1000);
                        } else if (getsCurrentFragment3.getClass() == ToiletTrainingFragment.class) {
                            ToiletTrainingFragment childIncidentFragmentConstructor = (ToiletTrainingFragment) getsCurrentFragment3;
                            AppHelper.showAlertForResult(childIncidentFragmentConstructor, "Toilet training Delete api call failed, app will automatically retry later.", 1000);
                        }
                    }
                    break;
                }
                break;
            case 5:
                this.holder.status.set(0);
                HomeActivity getsHomeActivity10 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity10 != null) {
                    NetworkAwareFragment getsCurrentFragment4 = getsHomeActivity10.currentFragment;
                    // launchOrPost gets the failure text, an empty id and false. The success path
                    // passes an empty message, the holder's extraId and true instead.
                    if (getsCurrentFragment4 != null && getsCurrentFragment4.getClass() == ImmunizationDetailFragment.class) {
                        ((ImmunizationDetailFragment) getsHomeActivity10.currentFragment).launchOrPost("Immunization update api call failed, app will automatically retry later.", "", false);
                    }
                    break;
                }
                break;
            // Types 6 and 7 only reset the status on failure: they make no onRequestFinished call
            // and no UI update.
            case 6:
                this.holder.status.set(0);
                break;
            case 7:
                this.holder.status.set(0);
                break;
            case 8:
                this.holder.status.set(0);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            case 9:
                this.holder.status.set(0);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            case 10:
                this.holder.status.set(0);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            // Bulletin post failures reach the same two screens as type 3, with the bulletin text.
            case 11:
                this.holder.status.set(0);
                HomeActivity getsHomeActivity14 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity14 != null) {
                    NetworkAwareFragment getsCurrentFragment5 = getsHomeActivity14.currentFragment;
                    if (getsCurrentFragment5 != null) {
                        if (getsCurrentFragment5.getClass() == DailyActivityFragment.class) {
                            DailyActivityFragment healthFragment = (DailyActivityFragment) getsHomeActivity14.currentFragment;
                            AppHelper.showAlertForResult(healthFragment, "Bulletin Post api call failed, app will automatically retry later.", 1000);
                        } else if (getsHomeActivity14.currentFragment.getClass() == (Class<?>) ClassroomFragment.class) {
                            ClassroomFragment classRoomFragment = (ClassroomFragment) (Fragment) getsHomeActivity14.currentFragment;
                            AppHelper.showAlert(classRoomFragment, "Bulletin Post api call failed, app will automatically retry later.");
                        }
                    }
                    break;
                }
                break;
            case 12:
                this.holder.status.set(0);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            case 13:
                this.holder.status.set(0);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            case 14:
                this.holder.status.set(0);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            // Every type outside 0 to 14, negative values included, lands here. After the status
            // reset, the check-in requests screen reloads its page if it is in front, instead of
            // showing an alert.
            default:
                this.holder.status.set(0);
                HomeActivity getsHomeActivity17 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity17 != null) {
                    NetworkAwareFragment getsCurrentFragment7 = getsHomeActivity17.currentFragment;
                    if (getsCurrentFragment7 != null && getsCurrentFragment7.getClass() == (Class<?>) CheckInRequestsFragment.class) {
                        CheckInRequestsFragment checkInRequestsFragmentConstructor = (CheckInRequestsFragment) (Fragment) getsHomeActivity17.currentFragment;
                        checkInRequestsFragmentConstructor.reloadPage();
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (callType) {
            case 0:
                Map map = (Map) result;
                // Type 0 only finishes the request; unlike type 1, it does not reload user data.
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            case 1:
                Map map2 = (Map) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                // Types 1, 6, 7, 12, 13 and 14 reload user data on the home activity after a
                // success, whatever screen is showing.
                HomeActivity getsHomeActivity = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity != null) {
                    getsHomeActivity.loadUserData();
                    break;
                }
                break;
            case 2:
                Map map3 = (Map) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity2 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity2 != null) {
                    NetworkAwareFragment getsCurrentFragment = getsHomeActivity2.currentFragment;
                    // showLoadError is called with an empty message and true, which is the success
                    // form. The failure path shows an alert instead.
                    if (getsCurrentFragment != null && getsCurrentFragment.getClass() == DailyActivityFragment.class) {
                        DailyActivityFragment healthFragment = (DailyActivityFragment) getsHomeActivity2.currentFragment;
                        healthFragment.showLoadError("", true);
                    }
                    break;
                }
                break;
            case 3:
                Map map4 = (Map) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity3 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity3 != null) {
                    NetworkAwareFragment getsCurrentFragment2 = getsHomeActivity3.currentFragment;
                    if (getsCurrentFragment2 != null) {
                        if (getsCurrentFragment2.getClass() == DailyActivityFragment.class) {
                            DailyActivityFragment healthFragment = (DailyActivityFragment) getsHomeActivity3.currentFragment;
                            healthFragment.showLoadError("", true);
                        } else if (getsHomeActivity3.currentFragment.getClass() == (Class<?>) ClassroomFragment.class) {
                            ClassroomFragment classRoomFragment = (ClassroomFragment) (Fragment) getsHomeActivity3.currentFragment;
                            refreshClassroom(classRoomFragment);
                        }
                    }
                    break;
                }
                break;
            case 4:
                Integer num = (Integer) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity4 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity4 != null) {
                    NetworkAwareFragment getsCurrentFragment3 = getsHomeActivity4.currentFragment;
                    if (getsCurrentFragment3 != null) {
                        // Each delete screen gets its own follow-up. The meal screen calls
                        // showDeleteResult directly. The drink, my day, supplies and toilet
                        // training screens post a runnable through runOnParentUiThread, carrying
                        // the fragment and an integer code (2, 3, 5 or 6) that is passed on
                        // unchanged.
                        if (getsCurrentFragment3.getClass() == DailyMealFragment.class) {
                            DailyMealFragment dailyMealFragmentConstructor = (DailyMealFragment) getsCurrentFragment3;
                            dailyMealFragmentConstructor.showDeleteResult("", true);
                        } else if (getsCurrentFragment3.getClass() == DrinkActivityFragment.class) {
                            DrinkActivityFragment drinkActivityFragmentConstructor = (DrinkActivityFragment) getsCurrentFragment3;
                            drinkActivityFragmentConstructor.runOnParentUiThread(new DelayedActionRunnable((BaseFragment) drinkActivityFragmentConstructor, 2));
                        } else if (getsCurrentFragment3.getClass() == MyDayFragment.class) {
                            MyDayFragment myDayFragmentConstructor = (MyDayFragment) getsCurrentFragment3;
                            myDayFragmentConstructor.runOnParentUiThread(new DispatchRunnable((BaseFragment) myDayFragmentConstructor, 3));
                        } else if (getsCurrentFragment3.getClass() == DailySuppliesFragment.class) {
                            DailySuppliesFragment dailySuppliesFragmentConstructor = (DailySuppliesFragment) getsCurrentFragment3;
                            dailySuppliesFragmentConstructor.runOnParentUiThread(new DispatchRunnable((BaseFragment) dailySuppliesFragmentConstructor, 5));
                        } else if (getsCurrentFragment3.getClass() == ToiletTrainingFragment.class) {
                            ToiletTrainingFragment childIncidentFragmentConstructor = (ToiletTrainingFragment) getsCurrentFragment3;
                            childIncidentFragmentConstructor.runOnParentUiThread(new DispatchRunnable((BaseFragment) childIncidentFragmentConstructor, 6));
                        }
                    }
                    break;
                }
                break;
            case 5:
                Map map5 = (Map) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity5 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity5 != null) {
                    NetworkAwareFragment getsCurrentFragment4 = getsHomeActivity5.currentFragment;
                    // Only the immunization detail screen is updated, and it receives the holder's
                    // extraId together with an empty message.
                    if (getsCurrentFragment4 != null && getsCurrentFragment4.getClass() == ImmunizationDetailFragment.class) {
                        ((ImmunizationDetailFragment) getsHomeActivity5.currentFragment).launchOrPost("", this.holder.extraId, true);
                    }
                    break;
                }
                break;
            case 6:
                Integer num2 = (Integer) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity6 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity6 != null) {
                    getsHomeActivity6.loadUserData();
                    break;
                }
                break;
            case 7:
                Integer num3 = (Integer) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity7 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity7 != null) {
                    getsHomeActivity7.loadUserData();
                    break;
                }
                break;
            case 8:
                // Types 8, 9 and 10 finish the request on success with no UI follow-up.
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            case 9:
                Map map6 = (Map) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            case 10:
                Map map7 = (Map) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                break;
            case 11:
                // Bulletin post successes reach the same two screens as type 3: the daily activity
                // screen gets showLoadError and the classroom screen is refreshed.
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity8 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity8 != null) {
                    NetworkAwareFragment getsCurrentFragment5 = getsHomeActivity8.currentFragment;
                    if (getsCurrentFragment5 != null) {
                        if (getsCurrentFragment5.getClass() == DailyActivityFragment.class) {
                            DailyActivityFragment healthFragment = (DailyActivityFragment) getsHomeActivity8.currentFragment;
                            healthFragment.showLoadError("", true);
                        } else if (getsHomeActivity8.currentFragment.getClass() == (Class<?>) ClassroomFragment.class) {
                            ClassroomFragment classRoomFragment = (ClassroomFragment) (Fragment) getsHomeActivity8.currentFragment;
                            refreshClassroom(classRoomFragment);
                        }
                    }
                    break;
                }
                break;
            case 12:
                Map map8 = (Map) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity9 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity9 != null) {
                    getsHomeActivity9.loadUserData();
                    break;
                }
                break;
            case 13:
                Map map9 = (Map) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity10 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity10 != null) {
                    getsHomeActivity10.loadUserData();
                    break;
                }
                break;
            case 14:
                Map map10 = (Map) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity11 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity11 != null) {
                    getsHomeActivity11.loadUserData();
                    break;
                }
                break;
            // Types outside 0 to 14 mirror the failure path: the check-in requests screen reloads,
            // here after the request has been marked finished.
            default:
                Map map11 = (Map) result;
                this.holder.status.set(2);
                UploadQueue.onRequestFinished(this.pending, this.holder);
                HomeActivity getsHomeActivity12 = MyApplication.getInstance().homeActivity;
                if (getsHomeActivity12 != null) {
                    NetworkAwareFragment getsCurrentFragment6 = getsHomeActivity12.currentFragment;
                    if (getsCurrentFragment6 != null && getsCurrentFragment6.getClass() == (Class<?>) CheckInRequestsFragment.class) {
                        CheckInRequestsFragment checkInRequestsFragmentConstructor = (CheckInRequestsFragment) (Fragment) getsHomeActivity12.currentFragment;
                        checkInRequestsFragmentConstructor.reloadPage();
                    }
                    break;
                }
                break;
        }
    }

    /**
     * The classroom screen's refresh on the UI thread: the classroom screen reloads its page.
     */
    private static void refreshClassroom(ClassroomFragment classroomFragment) {
        // The lambda captures the fragment reference. The reload therefore runs on that instance
        // even if the activity's current fragment changes before it executes, and true is passed
        // to reloadPage as given.
        classroomFragment.runOnParentUiThread(() -> classroomFragment.reloadPage(true));
    }
}
