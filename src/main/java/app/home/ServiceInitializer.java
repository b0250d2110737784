package app.home;

import org.koin.java.KoinJavaComponent;

import app.api.AppGlobal;
import app.classroom.jobs.ApiRepository;
import app.session.MarcoPoloWatchRepositoryImpl;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a view model's lazily built service from the Koin graph. The kind names the field:
 * 0 BaseViewModel.lazyRepository, 2 SyncViewModel.lazyApi and 9 TimerViewModel.lazyPlayer are the
 * API repository; 1 BaseViewModel.lazyPreferences is the app's global settings; 3
 * LazyStateViewModel.lazyService is the watch-log repository.
 */
public final class ServiceInitializer implements Function0<Object> {

    public final Object owner;
    public final int kind;

    public ServiceInitializer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
            case 2:
            case 9:
                return KoinJavaComponent.get(ApiRepository.class);
            case 1:
                return KoinJavaComponent.get(AppGlobal.class);
            case 3:
                return KoinJavaComponent.get(MarcoPoloWatchRepositoryImpl.class);
            default:
                throw new IllegalArgumentException("No service for kind " + kind);
        }
    }
}
