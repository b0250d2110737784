/*
 * Declares the client-side contract for a classroom backend's HTTP API, covering attendance, daily
 * activities, checklists, messages, milestones, reports, health and sleep or name-to-face checks.
 * Retrofit turns each suspend method into one call: annotated parameters fill URL placeholders,
 * query strings, headers and a serialized body, and the reply is decoded into a Resp payload. That
 * payload is mostly loose maps or lists, with a few typed model classes. Because each method
 * returns Response, non-2xx replies arrive as values that callers must check rather than as thrown
 * errors. The interface keeps no state, so any ordering between calls is up to callers. Most
 * writes, plus one GET, take a caller-supplied Idempotency-Key header.
 */
package com.brivolin.droidsdk

import com.amazonaws.mobileconnectors.apigateway.annotation.Service
import com.brivolin.androidClassroom.model.CustomFormData
import com.brivolin.androidClassroom.model.SleepPositionOption
import com.brivolin.droidsdk.model.ChecklistFinalizeRequest
import com.brivolin.droidsdk.model.ChildProfileResponse
import com.brivolin.droidsdk.model.ChildrenAbsenceRequest
import com.brivolin.droidsdk.model.GeneralLearningResources
import com.brivolin.droidsdk.model.ImmunizationSaveRequest
import com.brivolin.droidsdk.model.MaintenancePostRequest
import com.brivolin.droidsdk.model.MaintenancePutRequest
import com.brivolin.droidsdk.model.MarcoPoloSetting
import com.brivolin.droidsdk.model.MarcoPoloSubject
import com.brivolin.droidsdk.model.MilestoneCategory
import com.brivolin.droidsdk.model.MilestoneGroup
import com.brivolin.droidsdk.model.MilestoneIndicatorDetails
import com.brivolin.droidsdk.model.MilestoneIndicatorList
import com.brivolin.droidsdk.model.MilestoneShortInfo
import com.brivolin.droidsdk.model.NTFCheckBody
import com.brivolin.droidsdk.model.NTFRoomResponseChild
import com.brivolin.droidsdk.model.NoteRequest
import com.brivolin.droidsdk.model.Resp
import com.brivolin.droidsdk.model.SleepCheckBody
import com.brivolin.droidsdk.model.SleepCheckRoomResponseChild
import com.brivolin.droidsdk.model.WatchLogResponse

import records.ChildRecord

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query


/**
 * The annotation carries an empty endpoint, and each relative path below resolves against the base
 * URL of whatever builds this interface. JvmSuppressWildcards stops Kotlin from emitting wildcard
 * generics such as Map<String, ? extends Object>, so Retrofit's reflection sees the exact body and
 * return types. Path parameters bind by name, not position;
 * checklistsChecklistGroupIdLidChecklistDateGet takes checklistDate first although groupId leads
 * its URL. The name dailyactivityModuleoptionsModuleIdGet is overloaded by arity, and four
 * marco-polo video methods share one GET path that differs only in its query parameters.
 */
@Service(endpoint = "")
@JvmSuppressWildcards
interface ClassroomAuthService {
    /**
     * POST app/yearcycle/module/{moduleId}/learningstage/{learningStage}
     */
    @POST("app/yearcycle/module/{moduleId}/learningstage/{learningStage}")
    suspend fun appYearCycleModuleLearningStagePost(
        @Path(value = "moduleId") moduleId: String,
        @Path(value = "learningStage") learningStage: String,
        @Body requestParams: Map<String, Int?>
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST app/yearcycle/module/{moduleId}/learningstage/student/{student}
     */
    @POST("app/yearcycle/module/{moduleId}/learningstage/student/{student}")
    suspend fun appYearCycleModuleLearningStageStudentPost(
        @Path(value = "moduleId") moduleId: String,
        @Path(value = "student") student: String,
        @Body requestParams: Map<String, Int?>
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST attendance/waiting/pending/{roomId}
     */
    @POST("attendance/waiting/pending/{roomId}")
    suspend fun attendanceWaitingPendingPost(
        @Path(value = "roomId") roomId: String,
        @Body requestParams: Map<String, Int?>
    ): Response<Resp<Map<String, Any>>>

        /**
     * GET badges/rooms/{roomId}
     */
    @GET("badges/rooms/{roomId}")
    suspend fun badgesRoomsRoomIdGet(@Path(value = "roomId") roomId: String):
            Response<Resp<Map<String, Any>>>

    /**
     * GET checklists/checklist/{groupId}/{checklistDate}/{lid}
     */
    @GET("checklists/checklist/{groupId}/{checklistDate}/{lid}")
    suspend fun checklistsChecklistGroupIdLidChecklistDateGet(
        @Path(value = "checklistDate") checklistDate: String,
        @Path(value = "groupId") groupId: String,
        @Path(value = "lid") lid: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * PUT checklists/finalize/{checklistlogId}
     */
    @PUT("checklists/finalize/{checklistlogId}")
    suspend fun checklistsFinalizeChecklistlogIdPut(
        @Body body: ChecklistFinalizeRequest,
        @Path(value = "checklistlogId") checklistlogId: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET checklists/listItems/{checklistId}/{checklistDate}
     */
    @GET("checklists/listItems/{checklistId}/{checklistDate}")
    suspend fun checklistsListItemsChecklistIdDateGet(
        @Path(value = "checklistId") checklistId: String,
        @Path(value = "checklistDate") checklistDate: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET checklists/location/{lid}
     */
    @GET("checklists/location/{lid}")
    suspend fun checklistsLocationLidGet(@Path(value = "lid") lid: String):
            Response<Resp<List<Map<String, Any>>>>

    /**
     * POST checklists/logitems/{checklistlogId}
     */
    @POST("checklists/logitems/{checklistlogId}")
    suspend fun checklistsLogitemsChecklistlogIdPost(
        @Body body: Map<String, Any>,
        @Path(value = "checklistlogId") checklistlogId: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST children/absence
     */
    @POST("children/absence")
    suspend fun childrenAbsencePost(
        @Body body: ChildrenAbsenceRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * DELETE children/attendance/{attendanceId}
     */
    @DELETE("children/attendance/{attendanceId}")
    suspend fun childrenAttendanceAttendanceIdDelete(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "attendanceId") attendanceId: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * PUT children/attendance/{attendanceId}
     */
    @PUT("children/attendance/{attendanceId}")
    suspend fun childrenAttendanceAttendanceIdPut(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "attendanceId") attendanceId: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * DELETE children/attendance/pending/delete/{id}
     */
    @DELETE("children/attendance/pending/delete/{id}")
    suspend fun childrenAttendancePendingDelete(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "id") id: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET children/attendance/pending/{type}/{date}
     */
    @GET("children/attendance/pending/{type}/{date}")
    suspend fun childrenAttendancePendingGet(
        @Path(value = "type") type: String,
        @Path(value = "date") date: String,
        @Query("locationId") locationId: String,
        @Query("roomId") roomId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * POST children/attendance
     */
    @POST("children/attendance")
    suspend fun childrenAttendancePost(
        @Body body: ChildrenAbsenceRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET children/{cid}/attendance/{date}
     */
    @GET("children/{cid}/attendance/{date}")
    suspend fun childrenCidAttendanceDateGet(
        @Path(value = "date") date: String,
        @Path(value = "cid") cid: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET children/{cid}
     */
    @GET("children/{cid}")
    suspend fun childrenCidGet(@Path(value = "cid") cid: String):
            Response<Resp<ChildProfileResponse>>

    /**
     * PUT children/{cid}/photo
     */
    @PUT("children/{cid}/photo")
    suspend fun childrenCidPhotoPut(
        @Body body: Map<String, Any>,
        @Path(value = "cid") cid: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST children/move
     */
    @POST("children/move")
    suspend fun childrenMovePost(
        @Body body: ChildrenAbsenceRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET children/note/{child_id}
     */
    @GET("children/note/{child_id}")
    suspend fun childrenNoteChildIdGet(@Path(value = "child_id") childId: String):
            Response<Resp<List<Map<String, Any>>>>

    /**
     * POST children/note/{child_id}
     */
    @POST("children/note/{child_id}")
    suspend fun childrenNoteChildIdPost(
        @Body body: NoteRequest,
        @Path(value = "child_id") childId: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Int>>

    /**
     * GET custom_form_templates/{type}
     */
    @GET("custom_form_templates/{type}")
    suspend fun customFormTemplate(@Path(value = "type") type: String): Response<Resp<CustomFormData>>

    /**
     * POST dailyactivity/post/upload
     */
    @POST("dailyactivity/post/upload")
    suspend fun dailyActivitySignedURLs(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<List<String>>>

    /**
     * GET dailyactivity/activity/{module_id}/{child_id}/{date}
     */
    @GET("dailyactivity/activity/{module_id}/{child_id}/{date}")
    suspend fun dailyactivityActivityModuleIdChildIdDateGet(
        @Path(value = "child_id") childId: String,
        @Path(value = "module_id") moduleId: String,
        @Path(value = "date") date: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * POST dailyactivity/activity
     */
    @POST("dailyactivity/activity")
    suspend fun dailyactivityActivityPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>

    /**
     * PUT dailyactivity/activity
     */
    @PUT("dailyactivity/activity")
    suspend fun dailyactivityActivityPut(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Int>>

    /**
     * POST dailyactivity/activityv2
     */
    @POST("dailyactivity/activityv2")
    suspend fun dailyactivityActivityV2Post(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>

    /**
     * PUT dailyactivity/activityv2/{daily_id}
     */
    @PUT("dailyactivity/activityv2/{daily_id}")
    suspend fun dailyactivityActivityV2Put(
        @Body body: Map<String, Any>,
        @Path(value = "daily_id") dailyId: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>

    /**
     * GET dailyactivity/bulletin/{child_id}/{date}
     */
    @GET("dailyactivity/bulletin/{child_id}/{date}")
    suspend fun dailyactivityBulletinChildIdDateGet(
        @Path(value = "child_id") childId: String,
        @Path(value = "date") date: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * POST dailyactivity/bulletin
     */
    @POST("dailyactivity/bulletin")
    suspend fun dailyactivityBulletinPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>

    /**
     * PUT dailyactivity/diaper/change/{id}
     */
    @PUT("dailyactivity/diaper/change/{id}")
    suspend fun dailyactivityDiaperChangeIdPut(
        @Body body: Map<String, Any>,
        @Path(value = "id") id: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET dailyactivity/diaper/{child_id}/{date}
     */
    @GET("dailyactivity/diaper/{child_id}/{date}")
    suspend fun dailyactivityDiaperChildIdDateGet(
        @Path(value = "date") date: String,
        @Path(value = "child_id") childId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * POST dailyactivity/diaper
     */
    @POST("dailyactivity/diaper")
    suspend fun dailyactivityDiaperPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST dailyactivity/drinksactivity
     */
    @POST("dailyactivity/drinksactivity")
    suspend fun dailyactivityDrinkActivityPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>

    /**
     * GET dailyactivity/drinkoptions/{locationId}
     */
    @GET("dailyactivity/drinkoptions/{locationId}")
    suspend fun dailyactivityDrinkOptionsLocationIdGet(
        @Path(value = "locationId") locationId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET dailyactivity/groupoptions/{module_id}
     */
    @GET("dailyactivity/groupoptions/{module_id}")
    suspend fun dailyactivityGroupoptionsModuleIdGet(
        @Path(value = "module_id") moduleId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * DELETE dailyactivity/{id}/bulletin
     */
    @DELETE("dailyactivity/{id}/bulletin")
    suspend fun dailyactivityIdBulletinDelete(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "id") id: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * DELETE dailyactivity/{id}
     */
    @DELETE("dailyactivity/{id}")
    suspend fun dailyactivityIdDelete(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "id") id: String
    ): Response<Resp<Int>>

    /**
     * DELETE dailyactivity/{id}/diaper
     */
    @DELETE("dailyactivity/{id}/diaper")
    suspend fun dailyactivityIdDiaperDelete(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "id") id: String
    ): Response<Resp<Int>>

    /**
     * PUT dailyactivity/{id}
     */
    @PUT("dailyactivity/{id}")
    suspend fun dailyactivityIdPut(
        @Body body: Map<String, Any>,
        @Path(value = "id") id: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>

    /**
     * GET dailyactivity/mealplan/{room_id}
     */
    @GET("dailyactivity/mealplan/{room_id}")
    suspend fun dailyactivityMealPlanRoomIdGet(@Path(value = "room_id") roomId: String):
            Response<Resp<List<Map<String, Any>>>>

    /**
     * GET dailyactivity/moduleoptions/{module_id}/{location_id}
     */
    @GET("dailyactivity/moduleoptions/{module_id}/{location_id}")
    suspend fun dailyactivityModuleoptionsModuleIdGet(
        @Path(value = "module_id") moduleId: String,
        @Path(value = "location_id") locationId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET dailyactivity/moduleoptions/{module_id}
     */
    @GET("dailyactivity/moduleoptions/{module_id}")
    suspend fun dailyactivityModuleoptionsModuleIdGet(
        @Path(value = "module_id") moduleId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET dailyactivity/total/{module_id}/{room_id}/{date}
     */
    @GET("dailyactivity/total/{module_id}/{room_id}/{date}")
    suspend fun dailyactivityTotalModuleIdRoomIdDateGet(
        @Path(value = "module_id") moduleId: String,
        @Path(value = "date") date: String,
        @Path(value = "room_id") roomId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET dailyactivity/totaldiaper/{room_id}/{date}
     */
    @GET("dailyactivity/totaldiaper/{room_id}/{date}")
    suspend fun dailyactivityTotaldiaperRoomIdDateGet(
        @Path(value = "date") date: String,
        @Path(value = "room_id") roomId: String
    ): Response<Resp<String>>

    /**
     * GET errors/{errorcode}
     */
    @GET("errors/{errorcode}")
    suspend fun errorsErrorcodeGet(@Path(value = "errorcode") errorcode: String):
            Response<Resp<Map<String, Any>>>

    /**
     * GET events/child/{cid}/date/{date}
     */
    @GET("events/child/{cid}/date/{date}")
    suspend fun eventsChildCidDatedateGet(
        @Path(value = "cid") cid: String,
        @Path(value = "date") date: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET rooms/{roomId}/staff
     */
    @GET("rooms/{roomId}/staff")
    suspend fun getRoomStaff(@Path(value = "roomId") roomId: String):
            Response<Resp<List<Map<String, Any>>>>

    /**
     * GET health/child/immunization/{status}/{room_id}
     */
    @GET("health/child/immunization/{status}/{room_id}")
    suspend fun healthChildImmunizationStatusRoomidGet(
        @Path(value = "status") status: String,
        @Path(value = "room_id") roomId: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET health/count/{room_id}
     */
    @GET("health/count/{room_id}")
    suspend fun healthCountRoomidGet(@Path(value = "room_id") roomId: String):
            Response<Resp<Map<String, Any>>>

    /**
     * GET health/{date}/{room_id}
     */
    @GET("health/{date}/{room_id}")
    suspend fun healthDateRoomidGet(
        @Path(value = "date") date: String,
        @Path(value = "room_id") roomId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET immunizations/all/{cid}
     */
    @GET("immunizations/all/{cid}")
    suspend fun immunizationsAllCidGet(@Path(value = "cid") cid: String):
            Response<Resp<List<Map<String, Any>>>>

    /**
     * POST immunizations/save
     */
    @POST("immunizations/save")
    suspend fun immunizationsSavePost(
        @Body body: ImmunizationSaveRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * DELETE maintenance/{maintenanceId}
     */
    @DELETE("maintenance/{maintenanceId}")
    suspend fun maintenanceMaintenanceIdDelete(
        @Path(value = "maintenanceId") maintenanceId: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * PUT maintenance/{maintenanceId}
     */
    @PUT("maintenance/{maintenanceId}")
    suspend fun maintenanceMaintenanceIdPut(
        @Body body: MaintenancePutRequest,
        @Path(value = "maintenanceId") maintenanceId: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST maintenance
     */
    @POST("maintenance")
    suspend fun maintenancePost(
        @Body body: MaintenancePostRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET maintenance/room/{roomId}
     */
    @GET("maintenance/room/{roomId}")
    suspend fun maintenanceRoomRoomIdGet(@Path(value = "roomId") roomId: String):
            Response<Resp<ArrayList<ChildRecord>>>

    /**
     * GET marco-polo/setting
     */
    @GET("marco-polo/setting")
    suspend fun marcoPoloSettingGet(): Response<Resp<MarcoPoloSetting>>

    /**
     * GET marco-polo/category
     */
    @GET("marco-polo/category")
    suspend fun marcoPoloSubjectListGet(): Response<Resp<List<MarcoPoloSubject>>>

    /**
     * GET marco-polo/video
     */
    @GET("marco-polo/video")
    suspend fun marcoPoloVideoLearningGetAll(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<Resp<GeneralLearningResources>>

    /**
     * GET marco-polo/video
     */
    @GET("marco-polo/video")
    suspend fun marcoPoloVideoLearningGetByCategory(
        @Query("filter.category") category: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<Resp<GeneralLearningResources>>

    /**
     * GET marco-polo/video
     */
    @GET("marco-polo/video")
        suspend fun marcoPoloVideoLearningGetBySearch(
        @Query("search") search: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<Resp<GeneralLearningResources>>

    /**
     * GET marco-polo/video
     */
    @GET("marco-polo/video")
    suspend fun marcoPoloVideoLearningGetByTheme(
        @Query("filter.theme") theme: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<Resp<GeneralLearningResources>>

    /**
     * POST marco-polo/video/{id}/notify
     */
    @POST("marco-polo/video/{id}/notify")
    suspend fun marcoPoloVideoNotifyPost(
        @Path(value = "id") id: String,
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Any?>>

    /**
     * POST marco-polo/video/{id}/log/watch
     */
    @POST("marco-polo/video/{id}/log/watch")
    suspend fun marcoPoloVideoWatchLogPost(
        @Path(value = "id") id: String,
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<WatchLogResponse>>

    /**
     * GET medications/all/{cid}
     */
    @GET("medications/all/{cid}")
    suspend fun medicationsAllCidGet(@Path(value = "cid") cid: String):
            Response<Resp<List<Map<String, Any>>>>

    /**
     * POST medications/entry
     */
    @POST("medications/entry")
    suspend fun medicationsEntryPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET medications/history/{cid}/{medId}
     */
    @GET("medications/history/{cid}/{medId}")
    suspend fun medicationsHistoryCidMedIdGet(
        @Path(value = "medId") medId: String,
        @Path(value = "cid") cid: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * POST messages/approval/{messageId}
     */
    @POST("messages/approval/{messageId}")
    suspend fun messagesApprovalMessageidPost(
        @Body body: Map<String, Any>,
        @Path(value = "messageId") messageId: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST messages/delete/inbox
     */
    @POST("messages/delete/inbox")
    suspend fun messagesDeleteInboxPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST messages/delete/sent
     */
    @POST("messages/delete/sent")
    suspend fun messagesDeleteSentPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET messages/inbox/{locationId}/{userid}/{offset}
     */
    @GET("messages/inbox/{locationId}/{userid}/{offset}")
    suspend fun messagesInboxLocationidUseridOffsetGet(
        @Path(value = "locationId") locationId: String,
        @Path(value = "userid") userid: String,
        @Path(value = "offset") offset: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET messages/inboxbyroom/{locationId}/{roomId}/{userid}/{offset}
     */
    @GET("messages/inboxbyroom/{locationId}/{roomId}/{userid}/{offset}")
    suspend fun messagesInboxbyroomLocationidRoomidUseridOffsetGet(
        @Path(value = "locationId") locationId: String,
        @Path(value = "roomId") roomId: String,
        @Path(value = "userid") userid: String,
        @Path(value = "offset") offset: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST messages/read
     */
    @POST("messages/read")
    suspend fun messagesReadPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST messages/send/{locationId}/{userId}
     */
    @POST("messages/send/{locationId}/{userId}")
    suspend fun messagesSendLocationidUseridPost(
        @Body body: Map<String, Any>,
        @Path(value = "locationId") locationId: String,
        @Path(value = "userId") userId: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET messages/sent/{locationId}/{userid}/{offset}
     */
    @GET("messages/sent/{locationId}/{userid}/{offset}")
    suspend fun messagesSentLocationidUseridOffsetGet(
        @Path(value = "locationId") locationId: String,
        @Path(value = "userid") userid: String,
        @Path(value = "offset") offset: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET messages/sentbyroom/{locationId}/{roomId}/{userid}/{offset}
     */
    @GET("messages/sentbyroom/{locationId}/{roomId}/{userid}/{offset}")
    suspend fun messagesSentbyroomLocationidRoomidUseridOffsetGet(
        @Path(value = "locationId") locationId: String,
        @Path(value = "roomId") roomId: String,
        @Path(value = "userid") userid: String,
        @Path(value = "offset") offset: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET messages/staffrecipients/{locationId}
     */
    @GET("messages/staffrecipients/{locationId}")
    suspend fun messagesStaffrecipientsLocationidGet(
        @Path(value = "locationId") locationId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * POST messages/unread
     */
    @POST("messages/unread")
    suspend fun messagesUnreadPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * POST milestone/add
     */
    @POST("milestone/add")
    suspend fun milestoneAddPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET milestone/all/{date}/{room_id}
     */
    @GET("milestone/all/{date}/{room_id}")
    suspend fun milestoneAllDateRoomidGet(
        @Path(value = "date") date: String,
        @Path(value = "room_id") roomId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET milestones/groups/{groupId}/category
     */
    @GET("milestones/groups/{groupId}/category")
    suspend fun milestoneCategoriesGet(
        @Path(value = "groupId") groupId: String
    ): Response<Resp<List<MilestoneCategory>>>

    /**
     * GET milestone/category/{child_id}/{category_id}
     */
    @GET("milestone/category/{child_id}/{category_id}")
    suspend fun milestoneCategoryChildIdCategoryIdGet(
        @Path(value = "child_id") childId: String,
        @Path(value = "category_id") categoryId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET milestones/category/{categoryId}/milestone
     */
    @GET("milestones/category/{categoryId}/milestone")
    suspend fun milestoneCategoryMilestoneGet(
        @Path(value = "categoryId") categoryId: String
    ): Response<Resp<List<MilestoneShortInfo>>>

    /**
     * GET milestone/{child_id}
     */
    @GET("milestone/{child_id}")
    suspend fun milestoneChildIdGet(@Path(value = "child_id") childId: String):
            Response<Resp<List<Map<String, Any>>>>

    /**
     * GET milestone/{child_id}/{group_id}
     */
    @GET("milestone/{child_id}/{group_id}")
    suspend fun milestoneChildIdGroupIdGet(
        @Path(value = "child_id") childId: String,
        @Path(value = "group_id") groupId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET milestones/groups
     */
    @GET("milestones/groups")
    suspend fun milestoneGroupsGet(): Response<Resp<List<MilestoneGroup>>>

    /**
     * GET milestone/history/{child_id}/{indicator_id}
     */
    @GET("milestone/history/{child_id}/{indicator_id}")
    suspend fun milestoneHistoryChildIdIndicatorIdGet(
        @Path(value = "child_id") childId: String,
        @Path(value = "indicator_id") indicatorId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET milestones/indicators/{indicatorId}
     */
    @GET("milestones/indicators/{indicatorId}")
    suspend fun milestoneIndicatorDetailGet(
        @Path(value = "indicatorId") indicatorId: String
    ): Response<Resp<MilestoneIndicatorDetails>>

    /**
     * GET milestones/milestone/{milestoneId}/indicators
     */
    @GET("milestones/milestone/{milestoneId}/indicators")
    suspend fun milestoneIndicatorsGet(
        @Path(value = "milestoneId") milestoneId: String
    ): Response<Resp<MilestoneIndicatorList>>

    /**
     * GET milestone/mile/{child_id}/{milestone_id}
     */
    @GET("milestone/mile/{child_id}/{milestone_id}")
    suspend fun milestoneMileChildIdMilestoneIdGet(
        @Path(value = "child_id") childId: String,
        @Path(value = "milestone_id") milestoneId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * PUT milestone/update/{id}
     */
    @PUT("milestone/update/{id}")
    suspend fun milestoneUpdateIdPut(
        @Body body: Map<String, Any>,
        @Path(value = "id") id: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>

    /**
     * POST name-to-face-check/log
     */
    @POST("name-to-face-check/log")
    suspend fun nameToFaceCheckPost(
        @Body body: NTFCheckBody,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>

    /**
     * GET name-to-face-check/children/{roomId}
     */
    @GET("name-to-face-check/children/{roomId}")
    suspend fun nameToFaceCheckRoomStatus(@Path(value = "roomId") roomId: String):
            Response<Resp<ArrayList<NTFRoomResponseChild>>>

    /**
     * PUT dailyactivity/nap/update
     */
    @PUT("dailyactivity/nap/update")
    suspend fun napUpdate(@Body body: Map<String, Any>): Response<Resp<*>?>

    /**
     * PUT report/accident/{id}
     */
    @PUT("report/accident/{id}")
    suspend fun reportAccidentIdPut(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "id") id: String
    ): Response<Resp<Int>>

    /**
     * POST report/accident
     */
    @POST("report/accident")
    suspend fun reportAccidentPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Int>>

    /**
     * GET report/{child_id}/{type}/{status}
     */
    @GET("report/{child_id}/{type}/{status}")
    suspend fun reportChildIdTypeGet(
        @Path(value = "type") type: String,
        @Path(value = "child_id") childId: String,
        @Path(value = "status") status: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET report/get/{type}/{id}
     */
    @GET("report/get/{type}/{id}")
    suspend fun reportGetTypeIdGet(@Path(value = "type") type: String, @Path(value = "id") id: String):
            Response<Resp<List<Map<String, Any>>>>

    /**
     * PUT report/illness/{id}
     */
    @PUT("report/illness/{id}")
    suspend fun reportIllnessIdPut(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "id") id: String
    ): Response<Resp<Int>>

    /**
     * POST report/illness
     */
    @POST("report/illness")
    suspend fun reportIllnessPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Int>>

    /**
     * PUT report/incident/{id}
     */
    @PUT("report/incident/{id}")
    suspend fun reportIncidentIdPut(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "id") id: String
    ): Response<Resp<Int>>

    /**
     * POST report/incident
     */
    @POST("report/incident")
    suspend fun reportIncidentPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Int>>

    /**
     * GET report/total/{id}/{room_id}
     */
    @GET("report/total/{id}/{room_id}")
    suspend fun reportTotalIdRoomidGet(
        @Path(value = "id") id: String,
        @Path(value = "room_id") roomId: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * GET rooms/{roomId}/attendance_events
     */
    @GET("rooms/{roomId}/attendance_events")
    suspend fun roomsRoomIdAttendanceEventsGet(@Path(value = "roomId") roomId: String):
            Response<Resp<List<Map<String, Any>>>>

    /**
     * GET rooms/{roomId}/futurechildren/{futureDate}
     */
    @GET("rooms/{roomId}/futurechildren/{futureDate}")
    suspend fun roomsRoomIdChildrenFutureChildrenDateGet(
        @Path(value = "roomId") roomId: String,
        @Path(value = "futureDate") futureDate: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET rooms/{roomId}/children
     */
    @GET("rooms/{roomId}/children")
    suspend fun roomsRoomIdChildrenGet(@Path(value = "roomId") roomId: String):
            Response<Resp<Map<String, Any>>>

    /**
     * GET sleep-check/positions
     */
    @GET("sleep-check/positions")
    suspend fun sleepCheckPositionOptionsGet(@Header("Idempotency-Key") idempotencyKey: String):
            Response<Resp<ArrayList<SleepPositionOption>>>

    /**
     * POST sleep-check/log
     */
    @POST("sleep-check/log")
    suspend fun sleepCheckPost(@Body body: SleepCheckBody, @Header("Idempotency-Key") idempotencyKey: String):
            Response<Resp<*>?>

    /**
     * GET sleep-check/children/{roomId}
     */
    @GET("sleep-check/children/{roomId}")
    suspend fun sleepCheckRoomStatus(@Path(value = "roomId") roomId: String):
            Response<Resp<ArrayList<SleepCheckRoomResponseChild>>>

    /**
     * POST staff/move
     */
    @POST("staff/move")
    suspend fun staffMovePost(
        @Body body: ChildrenAbsenceRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * DELETE users/attendance/{attendanceId}
     */
    @DELETE("users/attendance/{attendanceId}")
    suspend fun usersAttendanceAttendanceIdDelete(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "attendanceId") attendanceId: String
    ): Response<Resp<*>?>

    /**
     * PUT users/attendance/{attendanceId}
     */
    @PUT("users/attendance/{attendanceId}")
    suspend fun usersAttendanceAttendanceIdPut(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path(value = "attendanceId") attendanceId: String
    ): Response<Resp<*>?>

    /**
     * POST users/attendance
     */
    @POST("users/attendance")
    suspend fun usersAttendancePost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>

    /**
     * GET users/attendance/uid/{uid}/{date}
     */
    @GET("users/attendance/uid/{uid}/{date}")
    suspend fun usersAttendanceUidUidDateGet(
        @Path(value = "uid") uid: String,
        @Path(value = "date") date: String
    ): Response<Resp<List<Map<String, Any>>>>

    /**
     * POST users/move
     */
    @POST("users/move")
    suspend fun usersMovePost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>

    /**
     * PUT users/profile/image
     */
    @PUT("users/profile/image")
    suspend fun usersProfileImagePut(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * GET version
     */
    @GET("version")
    suspend fun versionGet(): Response<Resp<Map<String, Any>>>

    /**
     * GET visualconcerns/child/{cid}
     */
    @GET("visualconcerns/child/{cid}")
    suspend fun visualconcernsChildCidGet(@Path(value = "cid") cid: String):
            Response<Resp<List<Map<String, Any>>>>

    /**
     * GET visualconcerns/meta
     */
    @GET("visualconcerns/meta")
    suspend fun visualconcernsMetaGet(): Response<Resp<Map<String, Any>>>

    /**
     * POST visualconcerns
     */
    @POST("visualconcerns")
    suspend fun visualconcernsPost(
        @Body body: Map<String, Any>,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Int>>

    /**
     * DELETE visualconcerns/{visualConcernId}
     */
    @DELETE("visualconcerns/{visualConcernId}")
    suspend fun visualconcernsVisualConcernIdDelete(
        @Path(value = "visualConcernId") visualConcernId: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<Map<String, Any>>>

    /**
     * PUT visualconcerns/{visualConcernId}
     */
    @PUT("visualconcerns/{visualConcernId}")
    suspend fun visualconcernsVisualConcernIdPut(
        @Body body: Map<String, Any>,
        @Path(value = "visualConcernId") visualConcernId: String,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Response<Resp<*>?>
}
