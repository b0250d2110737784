package app.classroom.jobs

class GetRoomStaffCall(private var apiRepository: ApiRepository, private var roomID:String) {
    /**
     * Auth service is looked up on every call, never held by this object.
     */
    suspend fun call(): Result<List<RoomStaff>?> {
        return apiRepository.authComponent.authService.getRoomStaff(roomID)
    }

}
