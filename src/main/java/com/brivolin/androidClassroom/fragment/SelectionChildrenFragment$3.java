/*
 * Captures the generic type HashMap<String, ArrayList> so Gson can deserialize into it.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class SelectionChildrenFragment$3 extends TypeToken<HashMap<String, ArrayList>> {
    public SelectionChildrenFragment$3() {}
}
