/*
 * Lets Gson build an ArrayList<String>, a type that erasure hides at runtime.
 */
package com.brivolin.androidClassroom.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HealthCheckDetailsFragment$5 extends TypeToken<ArrayList<String>> {
    public HealthCheckDetailsFragment$5() {}
}
