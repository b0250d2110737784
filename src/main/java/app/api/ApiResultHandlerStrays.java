// Branches moved out of ApiResultHandler: they react to a screen that is missing from the tree
// (SleepCheckFragment), so nothing built can be the current screen they test for; kept out of the build.
// Each block is given unchanged, with where it stood in ApiResultHandler.
package app.api;

import com.brivolin.androidClassroom.fragment.BaseFragment;
import com.brivolin.androidClassroom.fragment.DispatchRunnable;
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment;
import com.brivolin.androidClassroom.fragment.SleepCheckFragment;

final class ApiResultHandlerStrays {

    // onFail, call type 4, arm between MyDayFragment and DailySuppliesFragment
    static void block2(NetworkAwareFragment getsCurrentFragment3) {
        if (false) {
                        } else if (getsCurrentFragment3.getClass() == SleepCheckFragment.class) {
                            SleepCheckFragment sleepCheckFragmentConstructor = (SleepCheckFragment) getsCurrentFragment3;
                            AppHelper.showAlertForResult(sleepCheckFragmentConstructor, "Naps Delete api call failed, app will automatically retry later.", 1000);
        }
    }

    // onSuccess, call type 4, arm between MyDayFragment and DailySuppliesFragment
    static void block4(NetworkAwareFragment getsCurrentFragment3) {
        if (false) {
                        } else if (getsCurrentFragment3.getClass() == SleepCheckFragment.class) {
                            SleepCheckFragment sleepCheckFragmentConstructor = (SleepCheckFragment) getsCurrentFragment3;
                            sleepCheckFragmentConstructor.runOnParentUiThread(new DispatchRunnable((BaseFragment) sleepCheckFragmentConstructor, 4));
        }
    }

}
