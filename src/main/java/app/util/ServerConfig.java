package app.util;

import com.brivolin.androidClassroom.MyApplication;

/**
 * Addresses on the backend other than its API calls; they follow the API base URL setting
 * ({@link ClassroomApi#getBaseUrl}).
 */
public final class ServerConfig {

    /** The classroom forms page, loaded in the forms screen's web view. */
    public static final String FORMS_URL =
            ClassroomApi.getBaseUrl(MyApplication.getInstance()) + "/parent_hub/forms/classroomForms.php";

    private ServerConfig() {
    }
}
