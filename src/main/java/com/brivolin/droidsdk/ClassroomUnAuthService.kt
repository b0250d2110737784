package com.brivolin.droidsdk

import com.brivolin.droidsdk.model.LoginRequest
import com.brivolin.droidsdk.model.ObjectKeyResponse
import com.brivolin.droidsdk.model.Resp
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The backend calls made before or around sign-in, which carry no interceptor-added token: the
 * caller passes the Authorization value ("Bearer <token>") itself where one is needed.
 */
interface ClassroomUnAuthService {
    /**
     * POST authenticate; the data holds "token".
     */
    @POST("authenticate")
    suspend fun authenticatePost(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: LoginRequest
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET users/meta
     */
    @GET("users/meta")
    suspend fun usersMetaGet(@Header("Authorization") auth: String): Response<Resp<Map<String, Any>>>

    /**
     * GET objectkey
     */
    @GET("objectkey")
    suspend fun objectkeyGet(): Response<ObjectKeyResponse>

    /**
     * POST users/initsession
     */
    @POST("users/initsession")
    suspend fun usersInitSessionPost(@Header("Idempotency-Key") uid: String): Response<Resp<Map<String, Any>>>

    /**
     * POST users/setpin
     */
    @POST("users/setpin")
    suspend fun usersSetPinPost(
        @Body body: HashMap<String, Any>,
        @Header("Idempotency-Key") uid: String,
        @Header("Authorization") auth: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST users/verifypin
     */
    @POST("users/verifypin")
    suspend fun usersVerifyPinPost(
        @Body body: HashMap<String, String>,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Header("Authorization") auth: String
    ): Response<Resp<Map<String, Any>>>
}
