/*
 * Gives Gson the generic type Map<String, Object> for reading one JSON object.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DailyDiaperChangeFragment$1 extends TypeToken<Map<String, Object>> {
    public DailyDiaperChangeFragment$1() {

    }
}
