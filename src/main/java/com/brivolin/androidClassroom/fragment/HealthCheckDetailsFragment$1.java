/*
 * Subclasses TypeToken so Gson can recover the erased type HashMap<String, Object>.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HealthCheckDetailsFragment$1 extends TypeToken<HashMap<String, Object>> {
    public HealthCheckDetailsFragment$1() {}
}
