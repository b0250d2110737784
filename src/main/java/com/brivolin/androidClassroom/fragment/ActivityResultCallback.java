/*
 * Routes results of activities launched from two screens back to them, using the target and extra
 * stored at construction. Both branches act only when the result code is RESULT_OK (-1) and an
 * Intent came back. The PIN branch updates the stored LoginSession through the fragment's lazy
 * repository, then either forces a new login or shows a success popup. The meal branch appends the
 * picked meal to the DailyMealFragment list and redraws it.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;

import com.brivolin.androidClassroom.LoginActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.MealItem;
import com.brivolin.androidClassroom.popup.TextAlertPopup;

import app.session.LoginSession;
import app.session.LoginSessionRepositoryImpl;
import androidx.activity.result.ActivityResult;

import java.util.Arrays;
import java.util.List;

/**
 * Handles activity results. requestCode decides the types: 0 means an AccountSettingsFragment
 * target with a LoginSession extra; any other value means a List of meals as target with a
 * DailyMealFragment extra.
 */
public final class ActivityResultCallback implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
   public final int requestCode;
   public final Object target;
   public final Object extra;

   public ActivityResultCallback(int requestCode, Object target, Object extra) {
      this.requestCode = requestCode;
      this.target = target;
      this.extra = extra;
   }

   @Override
   public final void onActivityResult(ActivityResult result) {
      Object target = this.target;
      Object extra = this.extra;
      int requestCode = this.requestCode;
      ActivityResult activityResult = result;
      Intent data;
      switch(requestCode) {
         case 0:
            AccountSettingsFragment settingsFragment = (AccountSettingsFragment)target;
            // -1 equals Activity.RESULT_OK; cancelled or other results are ignored.
            if (activityResult.getResultCode() == -1) {
               data = activityResult.getData();
               if (data != null) {
                  boolean success = data.getBooleanExtra("success", false);
                  boolean tokenExpired = data.getBooleanExtra("is_token_expired", false);
                  Object service = settingsFragment.service;
                  LoginSession session = (LoginSession)extra;
                  // An expired token marks the session expired, saves it and flags the app as
                  // logged out before LoginActivity starts in a cleared task, so the user cannot
                  // go back into the settings screen.
                  if (tokenExpired) {
                     session.setExpired(true);
                     ((LoginSessionRepositoryImpl)((kotlin.Lazy)service).getValue()).save(session);
                     settingsFragment.getMAppGlobal().setLoggedOut(Boolean.TRUE);
                     Intent intent = new Intent(settingsFragment.getActivity(), LoginActivity.class);
                     // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                     intent.setFlags(268468224);
                     settingsFragment.startActivity(intent);
                  } else {
                     // The "success" extra becomes the session's hasPinCode flag, and it is saved
                     // before the confirmation popup is launched.
                     session.setHasPinCode(success);
                     ((LoginSessionRepositoryImpl)((kotlin.Lazy)service).getValue()).save(session);
                     Intent intent = TextAlertPopup.createIntent(settingsFragment.getActivity(), settingsFragment.getString(R.string.strSuccess_),
                           settingsFragment.getString(R.string.strPinUpdated), session, true);
                     settingsFragment.launcher.launch(intent, new InsetsAndStateHandler( 21));
                  }
               }
            }
            break;
         default:
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
               data = activityResult.getData();
               if (data != null) {
                  // A missing "index" extra reads as -1, which fails the check below and adds
                  // nothing.
                  int index = data.getIntExtra("index", -1);
                  DailyMealFragment mealFragment = (DailyMealFragment)extra;
                  if (index >= 0) {
                     List meals = (List)target;
                     // The bounds check keeps get() from throwing; with three meals, index 2 adds
                     // the third one and index 3 adds nothing.
                     if (index < meals.size()) {
                        // The picked meal is wrapped in a one-element list, so each pick adds one
                        // entry to mealItems.
                        mealFragment.mealItems.add(Arrays.asList(new MealItem[]{(MealItem)meals.get(index)}));
                     }
                  }

                  // The refresh runs even when no meal was added, as long as an Intent came back.
                  mealFragment.refreshMeals();
               }
            }
      }

   }
}
