// Branches moved out of ActivityResultCallback: only copies that are not built, or screens that are missing, construct these modes; kept out of the build
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;

import com.brivolin.androidClassroom.LoginActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.MealItem;
import com.brivolin.androidClassroom.popup.TextAlertPopup;

import app.session.LoginSession;
import app.session.LoginSessionRepositoryImpl;
import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles activity results. requestCode decides the types: 0 means an AccountSettingsFragment
 * target with a LoginSession extra; 1 means a ClassroomFragment target with an ArrayList extra;
 * any other value means a List of meals as target with a DailyMealFragment extra.
 */
public final class ActivityResultCallbackStrays implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
   public final int requestCode;
   public final Object target;
   public final Object extra;

   public ActivityResultCallbackStrays(int requestCode, Object target, Object extra) {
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
         case 1:
            ClassroomFragment classroomFragment = (ClassroomFragment)target;
            if (activityResult.getResultCode() == -1) {
               String classroomId = classroomFragment.getMAppGlobal().getClassroomId();
               DailyMealFragment mealFragment = DailyMealFragment.newInstance((ArrayList)extra, classroomId, false);
               classroomFragment.getMainActivity().showFragment(mealFragment, false);
               return;
            }
            break;
         default:
            if (activityResult.getResultCode() == -1) {
               data = activityResult.getData();
               if (data != null) {
                  // A missing "index" extra becomes -1 and adds nothing. refreshMeals still runs
                  // in that case.
                  int index = data.getIntExtra("index", -1);
                  DailyMealFragment mealFragment = (DailyMealFragment)extra;
                  if (index >= 0) {
                     List meals = (List)target;
                     // Out-of-range indexes are skipped. A valid one adds a one-item group holding
                     // that meal.
                     if (index < meals.size()) {
                        mealFragment.mealGroups.add(Arrays.asList(new MealItem[]{(MealItem)meals.get(index)}));
                     }
                  }

                  mealFragment.refreshMeals();
               }
            }
      }

   }
}
