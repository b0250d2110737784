/*
 * Captures the generic type List<LoginSession> as a Gson TypeToken, so the element type is still
 * known at runtime.
 */
package com.brivolin.androidClassroom.workers;

import app.session.LoginSession;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SeedDatabaseWorker$1 extends TypeToken<List<LoginSession>> {
}
