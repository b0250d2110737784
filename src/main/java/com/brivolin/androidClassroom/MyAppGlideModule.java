package com.brivolin.androidClassroom;

import com.google.android.gms.internal.measurement.x4_2;

/**
 * Has no body and takes everything from x4_2.
 */
public final class MyAppGlideModule extends x4_2 {
}
