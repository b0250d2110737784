/*
 * Answers per-app configuration questions by combining flag values with the stored config and app
 * entries. It decides whether an app id appears in a comma-separated flag list, which base URL an
 * app should use, and whether an app instance falls into sampling.
 */
package app.analytics;

import android.net.Uri;
import android.text.TextUtils;

public final class RemoteConfigHelper extends BaseHelper {
    public RemoteConfigHelper(ServiceContext serviceContext) {
        super(serviceContext);
    }

    public static final boolean isInList(String appId) {
        // Passing null means no supplied value, so the flag's cached, supplied or default value is
        // used.
        String csv = (String) FlagConfig.appIdListFlag.resolve(null);
        if (TextUtils.isEmpty(csv)) {
            return false;
        }
        // Entries are trimmed and compared ignoring case, so for the list "a, B" the id "b"
        // matches. appId must be non-null whenever the list is non-empty.
        for (String trimmed : csv.split(",")) {
            if (appId.equalsIgnoreCase(trimmed.trim())) {
                return true;
            }
        }
        return false;
    }

    public final String buildUrlWithPrefix(String appId) {
        String uriStr;
        ConfigReader configReader = this.services.configReader;
        ServiceContext.requireInitialized(configReader);
        String prefix = configReader.getUrlPrefix(appId);
        // With prefix p and base authority h, the authority becomes p.h, while scheme, path and
        // query stay as parsed.
        if (!TextUtils.isEmpty(prefix)) {
            uriStr = (String) FlagConfig.baseUrlFlag.resolve(null);
            Uri parsed = Uri.parse(uriStr);
            Uri.Builder builder = parsed.buildUpon();
            String authority = parsed.getAuthority();
            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            sb.append(".");
            sb.append(authority);
            builder.authority(sb.toString());
            uriStr = builder.build().toString();
        } else {
            // Without a prefix, the base URL flag value is returned unchanged.
            uriStr = (String) FlagConfig.baseUrlFlag.resolve(null);
        }
        return uriStr;
    }

    /* Returns true if the given id falls within the app's configured sampling percentage */
    public final boolean shouldSample(String appId, String appInstanceId) {
        ServiceContext services = this.services;
        ConfigReader configReader = services.configReader;
        ServiceContext.requireInitialized(configReader);
        com.google.android.gms.internal.measurement.g2_2 config = configReader.getConfig(appId);
        if (config == null) {
            return false;
        }
        EventStorage storage = services.storage;
        ServiceContext.requireInitialized(storage);
        ConfigEntry entry = storage.getAppEntry(appId);
        if (entry == null) {
            return false;
        }
        // Returns true without hashing when config.G() is true and config.u().n() equals 100, or
        // when the dispatcher enables this app for the entry's id.
        if (!config.G() || config.u().n() != 100) {
            MeasurementContext measurementContext = (MeasurementContext) this.host;
            ResultDispatcher dispatcher = measurementContext.dispatcher;
            MeasurementContext.requirePresent(dispatcher);
            if (!dispatcher.isEnabledFor(appId, entry.getId())) {
                if (TextUtils.isEmpty(appInstanceId)) {
                    return false;
                }
                // abs keeps the result between 0 and 99. A hash of -237 gives -37 and then 37, so
                // the instance is sampled only when config.u().n() is above 37.
                boolean z = Math.abs(appInstanceId.hashCode() % 100) < config.u().n();
                return z;
            }
        }
        return true;
    }

}
