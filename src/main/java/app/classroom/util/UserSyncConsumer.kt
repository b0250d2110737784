/*
 * Copies fresh tokens from an auth state update into the app. Once loading has finished and the
 * user has an email, the access token replaces AppGlobal's token if that email matches AppGlobal's
 * user email. Any stored session for that email also receives both tokens and is saved.
 */
package app.classroom.util

import io.reactivex.rxjava3.functions.Consumer

import com.brivolin.androidClassroom.MyApplication
import app.api.AppGlobal
import app.session.LoginSessionRepositoryImpl

class UserSyncConsumer : Consumer<Any> {
    /**
     * Must hold the MyApplication before accept runs with a loaded user, or the cast throws.
     */
    var appRef: Any? = null

    override fun accept(state: Any) {
        val frontEggState = state as FronteggStatus

        val user = frontEggState.user
        val userEmail = user?.email

        if (!frontEggState.isLoading && user != null) {
            val email = user.email
            if (email != null) {
                val app = appRef as MyApplication
                val appGlobal = app.dependencyLazyC.value as AppGlobal
                if (email == appGlobal.userEmail) {
                    (app.dependencyLazyC.value as AppGlobal).token = frontEggState.accessToken
                }
                val repo = app.dependencyLazyB.value as LoginSessionRepositoryImpl
                val session = repo.getByEmail(email)
                if (session != null) {
                    session.token = frontEggState.accessToken
                    session.refreshToken = frontEggState.refreshToken
                    (app.dependencyLazyB.value as LoginSessionRepositoryImpl).save(session)
                }
            }
        }
    }
}
