/*
 * Subclasses TypeToken so Gson can recover the erased type ArrayList<String>.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HealthCheckDetailsFragment$4 extends TypeToken<ArrayList<String>> {
    public HealthCheckDetailsFragment$4() {}
}
