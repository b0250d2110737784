/*
 * Declares an abstract, deprecated activity type with no members of its own.
 */
package com.brivolin.androidClassroom.uicomponent.Camera;

import app.classroom.util.BaseActivity;

@Deprecated
public abstract class VideoRecordTestActivity extends BaseActivity {
}
