package app.classroom.jobs

import com.brivolin.droidsdk.model.NTFCheckBody

/**
 * Both body and token may be null and are forwarded unchanged.
 */
suspend fun ApiService.FaceCheckPost(nTFCheckBody: NTFCheckBody?, token: String?) =
    authComponent.authService.nameToFaceCheckPost(nTFCheckBody,token)
