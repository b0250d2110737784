/*
 * Completes a login from user metadata. It fetches the public IP and saves the token and e-mail
 * into the activity's preferences. It then checks the firewall list of each location and posts
 * either CompleteLoginTask or BackgroundTask code 3 through runOnUi. With null metadata, only the
 * IP lookup happens.
 */
package app.classroom.util;

import app.api.AppHelper;
import app.flow.CompleteLoginTask;
import app.login.LoginController;
import app.welcome.BackgroundTask;

import com.brivolin.androidClassroom.LoginActivity;
import com.brivolin.androidClassroom.model.LocationModel;
import com.brivolin.androidClassroom.model.UserMetaModel;

import java.util.List;
import java.util.Map;

public final class UserLoginTask implements Runnable {
    public final LoginController owner;
    public final Map userMeta;
    public final String accessToken;
    public final String tenantId;
    public final int flags;

    public UserLoginTask(LoginController owner, Map userMeta, String accessToken, String tenantId, int flags) {
        this.owner = owner;
        this.userMeta = userMeta;
        this.accessToken = accessToken;
        this.tenantId = tenantId;
        this.flags = flags;
    }

    @Override
    public final void run() {
        LoginController controller = this.owner;
        controller.getClass();
        // The IP is fetched before the null check, so the lookup runs even when there is no
        // metadata.
        final String publicIp = AppHelper.fetchPublicIp();
        Map metadata = this.userMeta;
        if (metadata != null) {
            final UserMetaModel model = new UserMetaModel(metadata);
            final LoginActivity activity = (LoginActivity) controller.host;
            // When the new e-mail differs from the stored one (ignoring case), the remembered flag
            // is cleared, so remember-me does not carry over to another account.
            if (!activity.getUserPrefs().getEmail().equalsIgnoreCase(model.email)) {
                activity.getUserPrefs().setRemembered(Boolean.FALSE);
            }
            activity.getUserPrefs().setToken(this.accessToken);
            activity.getUserPrefs().setEmail(model.email);
            // The superadmin role, in any letter case, skips the firewall check entirely.
            if (!"superadmin".equalsIgnoreCase(model.role)) {
                // every location that has a firewall list must allow the current IP
                locations:
                for (LocationModel location : model.locations) {
                    List<String> firewall = location.firewall;
                    if (firewall == null) {
                        continue;
                    }
                    for (String allowedIp : firewall) {
                        if (publicIp.equalsIgnoreCase(allowedIp)) {
                            continue locations;
                        }
                    }
                    // The first location that does not allow the IP stops the loop. Login is not
                    // completed, but the token and e-mail have already been saved.
                    activity.runOnUi(new BackgroundTask(controller, 3));
                    return;
                }
            }
            activity.runOnUi(new CompleteLoginTask(controller, model, tenantId, flags));
        }
    }
}
