// Branches moved out of ActivityResultCallback: only copies that are not built, or screens that are missing, construct these modes; kept out of the build
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;

import com.brivolin.androidClassroom.LoginActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.TextAlertPopup;

import app.session.LoginSession;
import app.session.LoginSessionRepositoryImpl;
import androidx.activity.result.ActivityResult;

import java.util.ArrayList;

/**
 * Handles activity results. requestCode 1 means a ClassroomFragment target with an ArrayList
 * extra; it reads members of the ClassroomFragment.kt twin, which is not built (the built
 * ClassroomFragment.java has neither getMAppGlobal nor a two-argument showFragment on its host).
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
      }

   }
}
