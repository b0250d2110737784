/*
 * Captures the generic type HashMap<String, String> for Gson deserialization.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class SelectionChildrenFragment$2 extends TypeToken<HashMap<String, String>> {
    public SelectionChildrenFragment$2() {}
}
