package com.brivolin.androidClassroom.utils

import app.classroom.jobs.AppServices
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Shared helpers of the Kotlin screens: the backend's base URL (the one setting both API clients
 * use) and JSON text to objects.
 */
class KTCommon {

    /**
     * The backend's base URL, ending in "/".
     */
    fun baseUrl(): String = AppServices.getEnvironment().getBaseUrl()

    companion object {
        /**
         * Parses JSON text into maps, lists, strings, numbers and booleans; null for null or blank
         * text.
         */
        @JvmStatic
        fun jsonStringToObject(json: String?): Any? {
            if (json.isNullOrBlank()) return null
            return Gson().fromJson(json, Any::class.java)
        }

        /**
         * Parses JSON text into T; null for null or blank text.
         */
        @JvmName("jsonStringToTyped")
        inline fun <reified T> jsonStringToObject(json: String?): T? {
            if (json.isNullOrBlank()) return null
            return Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
        }
    }
}
