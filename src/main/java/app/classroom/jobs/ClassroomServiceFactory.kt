package app.classroom.jobs

import com.brivolin.droidsdk.ClassroomAuthService
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the signed-in Retrofit service: the base URL from AppServices' environment and an
 * OkHttp client whose interceptor adds the bearer token.
 */
class ClassroomServiceFactory {

    /** The environment the service is built for; AppServices' environment when not set. */
    var config: AppServices.Environment? = null

    /** The OkHttp client of the service; createClient() when not set. */
    var client: OkHttpClient? = null

    val authService: ClassroomAuthService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val gson = GsonBuilder().setLenient().create()
        Retrofit.Builder()
            .baseUrl((config ?: AppServices.getEnvironment()).getBaseUrl())
            .client(client ?: createClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(ClassroomAuthService::class.java)
    }

    companion object {
        /** An OkHttp client whose interceptor adds the bearer token. */
        fun createClient(): OkHttpClient =
            OkHttpClient.Builder().addInterceptor(ApiRequestInterceptor(1)).build()
    }
}
