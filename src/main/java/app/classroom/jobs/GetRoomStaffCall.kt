/*
 * Wraps one authenticated getRoomStaff request for roomID and returns the raw Retrofit Response to
 * the caller.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.Resp
import retrofit2.Response

class GetRoomStaffCall(private var apiRepository: ApiRepository, private var roomID:String) {
    suspend fun call(): Response<Resp<List<Map<String, Any>>>> {
        return apiRepository.authComponent.authService.getRoomStaff(roomID)
    }

}
