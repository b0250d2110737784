/*
 * Captures ArrayList<HashMap<String, Object>> as a Gson type, so JSON arrays of objects
 * deserialize with their generics kept.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class CheckInRequestsFragment$1 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public CheckInRequestsFragment$1() {

    }
}
