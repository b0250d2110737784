/*
 * Gives Gson the type HashMap<String, ArrayList>, so each JSON field deserializes as a list.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ClassroomFragment$18 extends TypeToken<HashMap<String, ArrayList>> {
    public ClassroomFragment$18() {

    }
}
