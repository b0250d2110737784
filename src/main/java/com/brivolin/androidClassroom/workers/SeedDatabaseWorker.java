/*
 * A background WorkManager job that parses a JSON array of LoginSession records bundled in the
 * app's assets and inserts them all through AppDatabase's login-session DAO.
 */
package com.brivolin.androidClassroom.workers;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.brivolin.androidClassroom.data.AppDatabase;

import app.data.LoginSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class SeedDatabaseWorker extends Worker {
    public static final String TAG = "SeedDatabaseWorker";

    public SeedDatabaseWorker(
            @NonNull Context context,
            @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            AssetManager assetManager = getApplicationContext().getAssets();
            InputStream inputStream = assetManager.open("db-backup.json");
            JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream));

            // The anonymous TypeToken subclass keeps the generic List<LoginSession> type at
            // runtime, so Gson builds LoginSession elements rather than generic maps.
            Type type = new TypeToken<List<LoginSession>>() {
            }.getType();

            Gson jsonCodec = new Gson();
            List<LoginSession> theme = jsonCodec.fromJson(jsonReader, type);

            inputStream.close();


            AppDatabase database = AppDatabase.getInstance(getApplicationContext());

            database.getLoginSessionDao().insertAll(theme);

            return Result.success();
        } catch (IOException ex) {
            Log.e(TAG, "Error seeding database", ex);
            // Returning failure rather than retry means WorkManager will not rerun this job after
            // a read error.
            return Result.failure();
        }
    }
}
