/*
 * Gives Gson the generic type HashMap<String, String> for deserializing a string-to-string JSON
 * object.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ClassroomFragment$17 extends TypeToken<HashMap<String, String>> {
    public ClassroomFragment$17() {

    }
}
