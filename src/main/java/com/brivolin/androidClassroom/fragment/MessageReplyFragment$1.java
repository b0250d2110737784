/*
 * Gives Gson the full type Map<String, Object>, which a Class cannot express.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MessageReplyFragment$1 extends TypeToken<Map<String, Object>> {
    public MessageReplyFragment$1() {}
}
