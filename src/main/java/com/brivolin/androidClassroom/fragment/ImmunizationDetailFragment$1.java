/*
 * Subclasses TypeToken so Gson can recover the erased type Map<String, Object>.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ImmunizationDetailFragment$1 extends TypeToken<Map<String, Object>> {
    public ImmunizationDetailFragment$1() {}
}
