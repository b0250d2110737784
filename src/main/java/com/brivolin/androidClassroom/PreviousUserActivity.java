/*
 * Abstract, deprecated activity that adds nothing to BaseActivity.
 */
package com.brivolin.androidClassroom;

import app.classroom.util.BaseActivity;

@Deprecated
public abstract class PreviousUserActivity extends BaseActivity {
}
