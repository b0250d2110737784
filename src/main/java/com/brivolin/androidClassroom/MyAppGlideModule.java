package com.brivolin.androidClassroom;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Has no body and takes everything from Glide's AppGlideModule.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
