/*
 * Carries HashMap<String, Object> through erasure so Gson builds that type.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MessageFragment$1 extends TypeToken<HashMap<String, Object>> {
    public MessageFragment$1() {}
}
