package app.classroom.jobs

import com.google.gson.GsonBuilder
import com.brivolin.droidsdk.ClassroomUnAuthService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class UnAuthServiceFactory {


    companion object {

        fun createUnAuthService(): ClassroomUnAuthService {


            // Lenient parsing accepts JSON that strict Gson would reject.
            val gson =
                GsonBuilder()
                    .setLenient()
                    .create()


            // Gson is registered before scalars, so Gson gets the first chance to convert each
            // type.
            val retrofit =
                Retrofit.Builder()
                    .baseUrl(AppServices.getEnvironment().getBaseUrl())
                    .client(AppServices.getService())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()


            // A new Retrofit instance and service are built on every call; unService below keeps
            // the first one.
            return retrofit.create(ClassroomUnAuthService::class.java)
        }

        /** An OkHttp client for the calls made without the signed-in token. */
        fun createClient(): OkHttpClient =
            OkHttpClient.Builder().addInterceptor(ApiRequestInterceptor(0)).build()

    }

    var baseUrl: String? = null
    val unService: ClassroomUnAuthService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createUnAuthService() }
    var config: AppServices.Environment? = null
    var client: OkHttpClient? = null

}
