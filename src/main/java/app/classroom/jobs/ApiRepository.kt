/*
 * Wraps suspend Retrofit calls and turns each Response into a Result. It also holds two lazily
 * built service factories, which the job functions reach through authComponent. executeSafely
 * unwraps a Resp envelope when HTTP succeeds, parses the error body into ErrorResponse when HTTP
 * fails, and maps thrown exceptions to network-failure or generic-error results. The codes 1001 to
 * 1006 show which fallback path produced an error. On 401 or 403 it can post an auto-login attempt
 * to the main thread, guarded by the shared AppHelper.shown flag.
 */
package app.classroom.jobs

import android.os.Handler
import android.os.Looper
import app.api.AppHelper
import app.classroom.util.BaseActivity
import com.google.gson.Gson
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.droidsdk.model.ApiError
import com.brivolin.droidsdk.model.ErrorResponse
import com.brivolin.droidsdk.model.Resp
import retrofit2.HttpException
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

open class ApiRepository : ServiceHolder, KoinComponent {
    /**
     * Each factory is built once, on first access to its delegated property; SYNCHRONIZED makes
     * concurrent coroutines share that one instance.
     */
    private val authServiceLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ClassroomServiceFactory()
        }
    val authComponent by authServiceLazy
    private val dataServiceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UnAuthServiceFactory() }
    val dataComponent by dataServiceLazy

    /**
     * Resolves through the global Koin context, so Koin must be started before anything here
     * injects.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Returns Success only when HTTP succeeds and Resp.success is true; every other non-cancelled
     * path yields an error result.
     */
    suspend fun executeSafely(
        loginOnSessionExpire: Boolean = true,
        call: suspend () -> Response<*>
    ): Result {
        try {
            val response = call()
            var resp: ErrorResponse? = null

            if (response.isSuccessful) {
                // A successful body that is not a Resp throws ClassCastException here, which the
                // outer catch turns into networkFailure; a null body leaves resp null and ends in
                // code 1006.
                val respModel: Resp<*>? = response.body() as Resp<*>?
                if (respModel != null) {
                    if (respModel.success) {
                        return Success(respModel.data)
                    } else {
                        // A missing or non-numeric status becomes 1001; for example, status "abc"
                        // gives 1001.
                        val errorCode = respModel.status?.toIntOrNull()
                            ?: 1001
                        resp = ErrorResponse(
                            false, errorCode, respModel.message
                                ?: "Something went wrong from server. 0x1001"
                        )
                    }
                }
            } else {
                try {
                    // If the error body cannot be read or parsed, the catch below substitutes code
                    // 1002.
                    resp =
                        Gson().fromJson(
                            response.errorBody()?.charStream(),
                            ErrorResponse::class.java)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    resp = ErrorResponse(
                        false, 1002,
                        "Something went wrong from server. 0x1002"
                    )
                }
            }

            return if (resp == null) {
                val error = ApiError(
                    false,
                    "Unknown error. 0x1006"
                )
                GenericErrorResult(1006, error)
            } else {
                // HTTP 401 or 403, or a body status of 403, counts as an expired session. The
                // returned code still prefers the body status: HTTP 401 with status 500 returns
                // 500.
                if ((resp.status ?: response.code()) == 403 || response.code() == 403 || response.code() == 401) {
                    val code = resp.status ?: response.code()
                    if (loginOnSessionExpire) {
                        // Posting to the main looper keeps the UI call and the AppHelper.shown
                        // check on the main thread. Once shown is set, later expiries skip
                        // auto-login while it stays true.
                        Handler(Looper.getMainLooper()).post {
                            if (!AppHelper.shown) {
                                AppHelper.shown = true
                                BaseActivity.inst!!.checkAutoLogin(MyApplication.instance) { isSuccess ->
                                }
                            }
                        }
                    }
                    val error = ApiError(
                        false,
                        resp.message ?: "Something went wrong from server. 0x1003)"
                    )
                    GenericErrorResult(code, error)
                } else {
                    val code = resp.status ?: response.code()
                    val error = ApiError(
                        false,
                        resp.message
                            ?: "Something went wrong from server. 0x1004"
                    )
                    GenericErrorResult(code, error)
                }
            }
        } catch (throwable: Throwable) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a network
            // failure.
            if(throwable is CancellationException){
                throw throwable
            }
            return when (throwable) {
                is SocketTimeoutException -> {
                    NetworkConnectionFailure.networkFailure
                }
                is IOException -> {
                    NetworkConnectionFailure.networkFailure
                }
                is HttpException -> {
                    val error = ApiError(
                        false, "Something went wrong from server. 0x1005"
                        , throwable)

                    GenericErrorResult(1005, error)
                }
                else -> {
                    NetworkConnectionFailure.networkFailure
                }
            }
        }
    }


}
