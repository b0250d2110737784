/*
 * Gson type token that captures HashMap<String?, Any?>? so JSON can be read into that generic map
 * type.
 */
package com.brivolin.androidClassroom.fragment

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class DailyMealTypeToken : TypeToken<HashMap<String?, Any?>?>()
