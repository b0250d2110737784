/*
 * Carries the generic type Map<String, Object> for Gson through erasure.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class InboxFragment$3 extends TypeToken<Map<String, Object>> {
    public InboxFragment$3() {}
}
