package app.classroom.jobs

import com.brivolin.droidsdk.model.NTFCheckBody

/**
 * The body and token are forwarded unchanged.
 */
suspend fun ApiRepository.FaceCheckPost(nTFCheckBody: NTFCheckBody, token: String) =
    authComponent.authService.nameToFaceCheckPost(nTFCheckBody,token)
