/*
 * Collects app settings from a config object. The constructor keeps the application context rather
 * than the context it is given. When a config is passed, it copies identifiers, the enabled flag,
 * a timestamp and a consent key from it. Without a config these stay null, zero or true.
 */
package app.analytics;

import android.content.Context;
import android.os.BaseBundle;

import checks.Checks;

public final class AppSettings {
  public final Context context;
  public final Long timestamp;
  public com.google.android.gms.internal.measurement.v0_2 config;
  public String packageName;
  public String appId;
  public String appInstanceId;
  public long lastTimestamp;
  public String consentKey;
  public boolean enabled = true;
  public Boolean dataCollectionEnabled;

  public AppSettings(Context context, com.google.android.gms.internal.measurement.v0_2 config, Long id) {
    Checks.checkNotNull(context);
    Context context2 = context.getApplicationContext();
    Checks.checkNotNull(context2);
    this.context = context2;
    this.timestamp = id;

    if (config != null) {
      this.config = config;
      this.packageName = config.B;
      this.appId = config.A;
      this.appInstanceId = config.z;
      this.enabled = config.y;
      this.lastTimestamp = config.x;
      this.consentKey = config.D;
      BaseBundle bundle = config.C;
      if (bundle != null) {
        // A bundle that lacks this key gives true. With no bundle at all, the field stays null.
        this.dataCollectionEnabled = bundle.getBoolean("dataCollectionDefaultEnabled", true);
      }
    }
  }
}
