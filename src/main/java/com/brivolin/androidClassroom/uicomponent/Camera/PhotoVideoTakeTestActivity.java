/*
 * Deprecated, empty abstract activity that adds nothing to SensorRotationActivity.
 */
package com.brivolin.androidClassroom.uicomponent.Camera;

import app.camera.SensorRotationActivity;

@Deprecated
public abstract class PhotoVideoTakeTestActivity extends SensorRotationActivity {
}
