package com.brivolin.droidsdk;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.brivolin.droidsdk.model.ArrayResponse;
import com.brivolin.droidsdk.model.ChecklistFinalizeRequest;
import com.brivolin.droidsdk.model.ChildrenAbsenceRequest;
import com.brivolin.droidsdk.model.EmptyResponse;
import com.brivolin.droidsdk.model.ImmunizationSaveRequest;
import com.brivolin.droidsdk.model.IntResponse;
import com.brivolin.droidsdk.model.LoginRequest;
import com.brivolin.droidsdk.model.MaintenancePostRequest;
import com.brivolin.droidsdk.model.MaintenancePutRequest;
import com.brivolin.droidsdk.model.MapResponse;
import com.brivolin.droidsdk.model.NoteRequest;
import com.brivolin.droidsdk.model.ObjectKeyResponse;
import com.brivolin.droidsdk.model.StringResponse;

import java.util.Map;

/**
 * AWS Mobile SDK client interface for ClassroomAPIDEV.
 */
@Service(endpoint = "")
public interface ClassroomAPIDEVClient {

  /**
   * A generic invoker to invoke any API Gateway endpoint.
   * @param request
   * @return ApiResponse
   */
  public ApiResponse execute(ApiRequest request);

  
  /**
   * @param body
   * @return result
   */
  @Operation(path = "/authenticate", method = "POST")
  public MapResponse authenticatePost(LoginRequest body);

  /**
   * @param Authorization 
   * @param roomId 
   * @return result
   */
  @Operation(path = "/badges/rooms/{roomId}", method = "GET")
  public MapResponse badgesRoomsRoomIdGet(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "roomId", location = "path") String roomId);

  /**
   * @param checklistDate 
   * @param Authorization 
   * @param groupId 
   * @param lid 
   * @return result
   */
  @Operation(path = "/checklists/checklist/{groupId}/{checklistDate}/{lid}", method = "GET")
  public ArrayResponse checklistsChecklistGroupIdLidChecklistDateGet(
      @Parameter(name = "checklistDate", location = "path") String checklistDate,
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "groupId", location = "path") String groupId,
      @Parameter(name = "lid", location = "path") String lid);

  /**
   * @param body
   * @param checklistlogId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/checklists/finalize/{checklistlogId}", method = "PUT")
  public MapResponse checklistsFinalizeChecklistlogIdPut(
      ChecklistFinalizeRequest body,
      @Parameter(name = "checklistlogId", location = "path") String checklistlogId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param Authorization 
   * @param checklistId 
   * @param date 
   * @return result
   */
  @Operation(path = "/checklists/listItems/{checklistId}/{checklistDate}", method = "GET")
  public ArrayResponse checklistsListItemsChecklistIdDateGet(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "checklistId", location = "path") String checklistId,
      @Parameter(name = "checklistDate", location = "path") String date);

  /**
   * @param lid 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/checklists/location/{lid}", method = "GET")
  public ArrayResponse checklistsLocationLidGet(
      @Parameter(name = "lid", location = "path") String lid,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param checklistlogId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/checklists/logitems/{checklistlogId}", method = "POST")
  public MapResponse checklistsLogitemsChecklistlogIdPost(
      Map body,
      @Parameter(name = "checklistlogId", location = "path") String checklistlogId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/children/absence", method = "POST")
  public MapResponse childrenAbsencePost(
      ChildrenAbsenceRequest body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param Authorization 
   * @param attendanceId 
   * @return result
   */
  @Operation(path = "/children/attendance/{attendanceId}", method = "DELETE")
  public MapResponse childrenAttendanceAttendanceIdDelete(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "attendanceId", location = "path") String attendanceId);

  /**
   * @param body
   * @param Authorization 
   * @param attendanceId 
   * @return result
   */
  @Operation(path = "/children/attendance/{attendanceId}", method = "PUT")
  public MapResponse childrenAttendanceAttendanceIdPut(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "attendanceId", location = "path") String attendanceId);

  /**
   * @param Authorization 
   * @param id 
   * @return result
   */
  @Operation(path = "children/attendance/pending/delete/{id}", method = "DELETE")
  public MapResponse childrenAttendancePendingDelete(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "id", location = "path") String id);

  /**
   * @param type 
   * @param date 
   * @param locationId 
   * @param roomId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/children/attendance/pending/{type}/{date}", method = "GET")
  public ArrayResponse childrenAttendancePendingGet(
      @Parameter(name = "type", location = "path") String type,
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "locationId", location = "query") String locationId,
      @Parameter(name = "roomId", location = "query") String roomId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/children/attendance", method = "POST")
  public MapResponse childrenAttendancePost(
      ChildrenAbsenceRequest body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param date 
   * @param cid 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/children/{cid}/attendance/{date}", method = "GET")
  public ArrayResponse childrenCidAttendanceDateGet(
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "cid", location = "path") String cid,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param cid 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/children/{cid}", method = "GET")
  public MapResponse childrenCidGet(
      @Parameter(name = "cid", location = "path") String cid,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param cid 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/children/{cid}/photo", method = "PUT")
  public MapResponse childrenCidPhotoPut(
      Map body,
      @Parameter(name = "cid", location = "path") String cid,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/children/move", method = "POST")
  public MapResponse childrenMovePost(
      ChildrenAbsenceRequest body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param childId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/children/note/{child_id}", method = "GET")
  public ArrayResponse childrenNoteChildIdGet(
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param childId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/children/note/{child_id}", method = "POST")
  public IntResponse childrenNoteChildIdPost(
      NoteRequest body,
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param childId 
   * @param moduleId 
   * @param date 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/activity/{module_id}/{child_id}/{date}", method = "GET")
  public ArrayResponse dailyactivityActivityModuleIdChildIdDateGet(
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "module_id", location = "path") String moduleId,
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/activity", method = "POST")
  public MapResponse dailyactivityActivityPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/activity", method = "PUT")
  public IntResponse dailyactivityActivityPut(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param childId 
   * @param date 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/bulletin/{child_id}/{date}", method = "GET")
  public ArrayResponse dailyactivityBulletinChildIdDateGet(
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/bulletin", method = "POST")
  public EmptyResponse dailyactivityBulletinPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param id 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/diaper/change/{id}", method = "PUT")
  public MapResponse dailyactivityDiaperChangeIdPut(
      Map body,
      @Parameter(name = "id", location = "path") String id,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param date 
   * @param childId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/diaper/{child_id}/{date}", method = "GET")
  public ArrayResponse dailyactivityDiaperChildIdDateGet(
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/diaper", method = "POST")
  public MapResponse dailyactivityDiaperPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param moduleId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/groupoptions/{module_id}", method = "GET")
  public ArrayResponse dailyactivityGroupoptionsModuleIdGet(
      @Parameter(name = "module_id", location = "path") String moduleId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param Authorization 
   * @param id 
   * @return result
   */
  @Operation(path = "/dailyactivity/{id}/bulletin", method = "DELETE")
  public MapResponse dailyactivityIdBulletinDelete(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "id", location = "path") String id);

  /**
   * @param Authorization 
   * @param id 
   * @return result
   */
  @Operation(path = "/dailyactivity/{id}", method = "DELETE")
  public StringResponse dailyactivityIdDelete(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "id", location = "path") String id);

  /**
   * @param Authorization 
   * @param id 
   * @return result
   */
  @Operation(path = "/dailyactivity/{id}/diaper", method = "DELETE")
  public StringResponse dailyactivityIdDiaperDelete(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "id", location = "path") String id);

  /**
   * @param body
   * @param id 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/{id}", method = "PUT")
  public MapResponse dailyactivityIdPut(
      Map body,
      @Parameter(name = "id", location = "path") String id,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param moduleId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/moduleoptions/{module_id}", method = "GET")
  public ArrayResponse dailyactivityModuleoptionsModuleIdGet(
      @Parameter(name = "module_id", location = "path") String moduleId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param moduleId 
   * @param date 
   * @param roomId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/total/{module_id}/{room_id}/{date}", method = "GET")
  public ArrayResponse dailyactivityTotalModuleIdRoomIdDateGet(
      @Parameter(name = "module_id", location = "path") String moduleId,
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "room_id", location = "path") String roomId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param date 
   * @param roomId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/dailyactivity/totaldiaper/{room_id}/{date}", method = "GET")
  public StringResponse dailyactivityTotaldiaperRoomIdDateGet(
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "room_id", location = "path") String roomId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param errorcode 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/errors/{errorcode}", method = "GET")
  public MapResponse errorsErrorcodeGet(
      @Parameter(name = "errorcode", location = "path") String errorcode,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param cid 
   * @param date 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/events/child/{cid}/date/{date}", method = "GET")
  public ArrayResponse eventsChildCidDatedateGet(
      @Parameter(name = "cid", location = "path") String cid,
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param status 
   * @param roomId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/health/child/immunization/{status}/{room_id}", method = "GET")
  public MapResponse healthChildImmunizationStatusRoomidGet(
      @Parameter(name = "status", location = "path") String status,
      @Parameter(name = "room_id", location = "path") String roomId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param roomId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/health/count/{room_id}", method = "GET")
  public MapResponse healthCountRoomidGet(
      @Parameter(name = "room_id", location = "path") String roomId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param date 
   * @param roomId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/health/{date}/{room_id}", method = "GET")
  public ArrayResponse healthDateRoomidGet(
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "room_id", location = "path") String roomId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param cid 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/immunizations/all/{cid}", method = "GET")
  public ArrayResponse immunizationsAllCidGet(
      @Parameter(name = "cid", location = "path") String cid,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/immunizations/save", method = "POST")
  public MapResponse immunizationsSavePost(
      ImmunizationSaveRequest body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param maintenanceId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/maintenance/{maintenanceId}", method = "DELETE")
  public MapResponse maintenanceMaintenanceIdDelete(
      @Parameter(name = "maintenanceId", location = "path") String maintenanceId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param maintenanceId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/maintenance/{maintenanceId}", method = "PUT")
  public MapResponse maintenanceMaintenanceIdPut(
      MaintenancePutRequest body,
      @Parameter(name = "maintenanceId", location = "path") String maintenanceId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/maintenance", method = "POST")
  public MapResponse maintenancePost(
      MaintenancePostRequest body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param Authorization 
   * @param roomId 
   * @return result
   */
  @Operation(path = "/maintenance/room/{roomId}", method = "GET")
  public ArrayResponse maintenanceRoomRoomIdGet(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "roomId", location = "path") String roomId);

  /**
   * @param cid 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/medications/all/{cid}", method = "GET")
  public ArrayResponse medicationsAllCidGet(
      @Parameter(name = "cid", location = "path") String cid,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/medications/entry", method = "POST")
  public MapResponse medicationsEntryPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param medId 
   * @param cid 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/medications/history/{cid}/{medId}", method = "GET")
  public ArrayResponse medicationsHistoryCidMedIdGet(
      @Parameter(name = "medId", location = "path") String medId,
      @Parameter(name = "cid", location = "path") String cid,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param messageId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/approval/{messageId}", method = "POST")
  public MapResponse messagesApprovalMessageidPost(
      Map body,
      @Parameter(name = "messageId", location = "path") String messageId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/delete/inbox", method = "POST")
  public MapResponse messagesDeleteInboxPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/delete/sent", method = "POST")
  public MapResponse messagesDeleteSentPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param locationId 
   * @param userid 
   * @param offset 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/inbox/{locationId}/{userid}/{offset}", method = "GET")
  public MapResponse messagesInboxLocationidUseridOffsetGet(
      @Parameter(name = "locationId", location = "path") String locationId,
      @Parameter(name = "userid", location = "path") String userid,
      @Parameter(name = "offset", location = "path") String offset,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param locationId 
   * @param roomId 
   * @param userid 
   * @param offset 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/inboxbyroom/{locationId}/{roomId}/{userid}/{offset}", method = "GET")
  public MapResponse messagesInboxbyroomLocationidRoomidUseridOffsetGet(
      @Parameter(name = "locationId", location = "path") String locationId,
      @Parameter(name = "roomId", location = "path") String roomId,
      @Parameter(name = "userid", location = "path") String userid,
      @Parameter(name = "offset", location = "path") String offset,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/read", method = "POST")
  public MapResponse messagesReadPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param locationId 
   * @param userId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/send/{locationId}/{userId}", method = "POST")
  public MapResponse messagesSendLocationidUseridPost(
      Map body,
      @Parameter(name = "locationId", location = "path") String locationId,
      @Parameter(name = "userId", location = "path") String userId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param locationId 
   * @param userid 
   * @param offset 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/sent/{locationId}/{userid}/{offset}", method = "GET")
  public MapResponse messagesSentLocationidUseridOffsetGet(
      @Parameter(name = "locationId", location = "path") String locationId,
      @Parameter(name = "userid", location = "path") String userid,
      @Parameter(name = "offset", location = "path") String offset,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param locationId 
   * @param roomId 
   * @param userid 
   * @param offset 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/sentbyroom/{locationId}/{roomId}/{userid}/{offset}", method = "GET")
  public MapResponse messagesSentbyroomLocationidRoomidUseridOffsetGet(
      @Parameter(name = "locationId", location = "path") String locationId,
      @Parameter(name = "roomId", location = "path") String roomId,
      @Parameter(name = "userid", location = "path") String userid,
      @Parameter(name = "offset", location = "path") String offset,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param locationId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/staffrecipients/{locationId}", method = "GET")
  public ArrayResponse messagesStaffrecipientsLocationidGet(
      @Parameter(name = "locationId", location = "path") String locationId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/messages/unread", method = "POST")
  public MapResponse messagesUnreadPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/milestone/add", method = "POST")
  public MapResponse milestoneAddPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param date 
   * @param roomId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/milestone/all/{date}/{room_id}", method = "GET")
  public ArrayResponse milestoneAllDateRoomidGet(
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "room_id", location = "path") String roomId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param childId 
   * @param categoryId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/milestone/category/{child_id}/{category_id}", method = "GET")
  public ArrayResponse milestoneCategoryChildIdCategoryIdGet(
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "category_id", location = "path") String categoryId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param childId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/milestone/{child_id}", method = "GET")
  public ArrayResponse milestoneChildIdGet(
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param childId 
   * @param groupId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/milestone/{child_id}/{group_id}", method = "GET")
  public ArrayResponse milestoneChildIdGroupIdGet(
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "group_id", location = "path") String groupId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param childId 
   * @param Authorization 
   * @param indicatorId 
   * @return result
   */
  @Operation(path = "/milestone/history/{child_id}/{indicator_id}", method = "GET")
  public ArrayResponse milestoneHistoryChildIdIndicatorIdGet(
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "indicator_id", location = "path") String indicatorId);

  /**
   * @param childId 
   * @param milestoneId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/milestone/mile/{child_id}/{milestone_id}", method = "GET")
  public ArrayResponse milestoneMileChildIdMilestoneIdGet(
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "milestone_id", location = "path") String milestoneId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param id 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/milestone/update/{id}", method = "PUT")
  public EmptyResponse milestoneUpdateIdPut(
      Map body,
      @Parameter(name = "id", location = "path") String id,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
  * @return result
  */
  @Operation(path = "/objectkey", method = "GET")
  public ObjectKeyResponse objectkeyGet();

  /**
   * @param body
   * @param Authorization 
   * @param id 
   * @return result
   */
  @Operation(path = "/report/accident/{id}", method = "PUT")
  public IntResponse reportAccidentIdPut(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "id", location = "path") String id);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/report/accident", method = "POST")
  public IntResponse reportAccidentPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param type 
   * @param childId 
   * @param status 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/report/{child_id}/{type}/{status}", method = "GET")
  public ArrayResponse reportChildIdTypeGet(
      @Parameter(name = "type", location = "path") String type,
      @Parameter(name = "child_id", location = "path") String childId,
      @Parameter(name = "status", location = "path") String status,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param type 
   * @param id 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/report/get/{type}/{id}", method = "GET")
  public ArrayResponse reportGetTypeIdGet(
      @Parameter(name = "type", location = "path") String type,
      @Parameter(name = "id", location = "path") String id,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @param id 
   * @return result
   */
  @Operation(path = "/report/illness/{id}", method = "PUT")
  public IntResponse reportIllnessIdPut(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "id", location = "path") String id);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/report/illness", method = "POST")
  public IntResponse reportIllnessPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @param id 
   * @return result
   */
  @Operation(path = "/report/incident/{id}", method = "PUT")
  public IntResponse reportIncidentIdPut(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "id", location = "path") String id);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/report/incident", method = "POST")
  public IntResponse reportIncidentPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param Authorization 
   * @param id 
   * @param roomId 
   * @return result
   */
  @Operation(path = "/report/total/{id}/{room_id}", method = "GET")
  public ArrayResponse reportTotalIdRoomidGet(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "id", location = "path") String id,
      @Parameter(name = "room_id", location = "path") String roomId);

  /**
   * @param Authorization 
   * @param roomId 
   * @return result
   */
  @Operation(path = "/rooms/{roomId}/attendance_events", method = "GET")
  public ArrayResponse roomsRoomIdAttendanceEventsGet(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "roomId", location = "path") String roomId);

  /**
   * @param Authorization 
   * @param roomId 
   * @param futureDate 
   * @return result
   */
  @Operation(path = "/rooms/{roomId}/futurechildren/{futureDate}", method = "GET")
  public MapResponse roomsRoomIdChildrenFutureChildrenDateGet(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "roomId", location = "path") String roomId,
      @Parameter(name = "futureDate", location = "path") String futureDate);

  /**
   * @param Authorization 
   * @param roomId 
   * @return result
   */
  @Operation(path = "/rooms/{roomId}/children", method = "GET")
  public MapResponse roomsRoomIdChildrenGet(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "roomId", location = "path") String roomId);

  /**
   * @param Authorization 
   * @param attendanceId 
   * @return result
   */
  @Operation(path = "/users/attendance/{attendanceId}", method = "DELETE")
  public MapResponse usersAttendanceAttendanceIdDelete(
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "attendanceId", location = "path") String attendanceId);

  /**
   * @param body
   * @param Authorization 
   * @param attendanceId 
   * @return result
   */
  @Operation(path = "/users/attendance/{attendanceId}", method = "PUT")
  public MapResponse usersAttendanceAttendanceIdPut(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization,
      @Parameter(name = "attendanceId", location = "path") String attendanceId);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/users/attendance", method = "POST")
  public MapResponse usersAttendancePost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param uid 
   * @param date 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/users/attendance/uid/{uid}/{date}", method = "GET")
  public ArrayResponse usersAttendanceUidUidDateGet(
      @Parameter(name = "uid", location = "path") String uid,
      @Parameter(name = "date", location = "path") String date,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/users/meta", method = "GET")
  public MapResponse usersMetaGet(
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/users/move", method = "POST")
  public MapResponse usersMovePost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/users/profile/image", method = "PUT")
  public MapResponse usersProfileImagePut(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/users/setpin", method = "POST")
  public MapResponse usersSetPinPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/users/verifypin", method = "POST")
  public MapResponse usersVerifyPinPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/version", method = "GET")
  public MapResponse versionGet(
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param cid 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/visualconcerns/child/{cid}", method = "GET")
  public ArrayResponse visualconcernsChildCidGet(
      @Parameter(name = "cid", location = "path") String cid,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/visualconcerns/meta", method = "GET")
  public MapResponse visualconcernsMetaGet(
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/visualconcerns", method = "POST")
  public IntResponse visualconcernsPost(
      Map body,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param visualConcernId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/visualconcerns/{visualConcernId}", method = "DELETE")
  public MapResponse visualconcernsVisualConcernIdDelete(
      @Parameter(name = "visualConcernId", location = "path") String visualConcernId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  /**
   * @param body
   * @param visualConcernId 
   * @param Authorization 
   * @return result
   */
  @Operation(path = "/visualconcerns/{visualConcernId}", method = "PUT")
  public EmptyResponse visualconcernsVisualConcernIdPut(
      Map body,
      @Parameter(name = "visualConcernId", location = "path") String visualConcernId,
      @Parameter(name = "Authorization", location = "header") String Authorization);

  


}
