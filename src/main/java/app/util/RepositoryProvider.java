package app.util;

import com.brivolin.androidClassroom.data.AppDatabase;

import org.koin.java.KoinJavaComponent;

import app.data.LoginSessionRepository;

/**
 * Hands out the one repository of the sign-ins saved on this device, opened on first use over
 * the app database that the Koin modules started by MyApplication hold, the same one the
 * saved-user screens read.
 */
public final class RepositoryProvider {

    private static LoginSessionRepository localRepository;

    private RepositoryProvider() {
    }

    public static synchronized LoginSessionRepository getLocalRepository() {
        if (localRepository == null) {
            localRepository = new LoginSessionRepository(KoinJavaComponent.get(AppDatabase.class));
        }
        return localRepository;
    }
}
