/*
 * Declares the HTTP endpoints the attender app calls, as a Retrofit service interface: each method
 * maps one server path to a typed Call, and the configured converter turns the response into the
 * named model class. Most methods form-encode their arguments as POST fields. A few send a
 * multipart body with an image part, a converter-serialised body map, or a GET to a URL supplied
 * by the caller. No method keeps state: callers get an implementation from a Retrofit instance and
 * then execute or enqueue each returned Call, which sends nothing until then. Several paths are
 * shared by two or three methods that differ only in their field set or encoding.
 */
package com.jaltetix.smartparking.attender.Utils;

import com.jaltetix.smartparking.attender.ResponseModule.AddVehicleNumberModule.AddVehicleNumberModel;
import com.jaltetix.smartparking.attender.ResponseModule.AddViolationModule.AddViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.AttenderHistoryModule.AttenderHistoryModule;
import com.jaltetix.smartparking.attender.ResponseModule.BaseImageModule.BaseImageModel;
import com.jaltetix.smartparking.attender.ResponseModule.BookingCloseModule;
import com.jaltetix.smartparking.attender.ResponseModule.BookingConfirmModule;
import com.jaltetix.smartparking.attender.ResponseModule.BookingDurationModel.CurrentTimeDetailsModel;
import com.jaltetix.smartparking.attender.ResponseModule.BookingFailureModule.BookingFailureModel;
import com.jaltetix.smartparking.attender.ResponseModule.CheckActiveBookingViolationModule.CheckActiveBookingViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.CheckClockInLocationModule.CheckClockInLocationModel;
import com.jaltetix.smartparking.attender.ResponseModule.CheckVehicleNumModule.CheckVehicleNumModel;
import com.jaltetix.smartparking.attender.ResponseModule.ClockInModule.ClockOutModule;
import com.jaltetix.smartparking.attender.ResponseModule.ClockInTest.ClockInModel;
import com.jaltetix.smartparking.attender.ResponseModule.ClockModule.ClockModule;
import com.jaltetix.smartparking.attender.ResponseModule.ClockStatus.ClockStatusModel;
import com.jaltetix.smartparking.attender.ResponseModule.CloseViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashBookingHisModule.DashBookingHisModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashRazorpayPendingUpdateModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashTempModule.DashTempModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashTotalAvaiSlotModule.DashTotalAvaiSlotModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashVehicleStatusModule.DashVehicleStatusModel;
import com.jaltetix.smartparking.attender.ResponseModule.DueAmountModel;
import com.jaltetix.smartparking.attender.ResponseModule.DurationTokenModule.DurationTokenModel;
import com.jaltetix.smartparking.attender.ResponseModule.EnableDisableSlotModule.DisableSlotsModel;
import com.jaltetix.smartparking.attender.ResponseModule.GetImageUrlModule.GetImageUrlModel;
import com.jaltetix.smartparking.attender.ResponseModule.GetMlcpBookingDetails.GetMlcpBookingDetailModel;
import com.jaltetix.smartparking.attender.ResponseModule.GetParkingTypesModule.GetParkingTypesModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.LoginModule;
import com.jaltetix.smartparking.attender.ResponseModule.MosambeeModule.MosambeeQrTransactionModel;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationHisModule.NotificationHisModel;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationModel.NotificationModel;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationReadStatusModel;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotModule;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotsModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.ResponseModule.SearchViolationDetailsModule.SearchViolationDetailsModel;
import com.jaltetix.smartparking.attender.ResponseModule.ServerTimeModule.ServerTimeModel;
import com.jaltetix.smartparking.attender.ResponseModule.SingleViolationModule.SingleViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorAttendeeModule.SupervisorAttendeeModel;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorCollectAmountModule.SupervisorCollectAmtModel;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorCreditDetailModule.SupervisorCreditDetailModel;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorWiseAttndeeWalletModule.SupervisorWiseAttendeeWalletModel;
import com.jaltetix.smartparking.attender.ResponseModule.TransactionHisModule.TransactionHisModel;
import com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule.UnpaidVehicleModel;
import com.jaltetix.smartparking.attender.ResponseModule.UpdateBookingPendingModel.UpdateBookingPendingStatusModel;
import com.jaltetix.smartparking.attender.ResponseModule.UpdateInvoice;
import com.jaltetix.smartparking.attender.ResponseModule.UpdateModule.UpdateModule;
import com.jaltetix.smartparking.attender.ResponseModule.UserModule.UserModel;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleModule.VehicleModule;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypeTokenModule.VehicleTypeTokenModel;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypesModule.GetVehicleTypesModel;
import com.jaltetix.smartparking.attender.ResponseModule.ViolationGroupModule.ViolationGroupModel;
import com.jaltetix.smartparking.attender.ResponseModule.WalletHistoryModule.WalletHisModel;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation from these annotations at runtime, so the path strings, field
 * keys and return types are the whole contract. Paths without a leading slash are appended to the
 * base URL the Retrofit instance was built with. Each returned Call can be executed or enqueued
 * only once, so a retry needs clone().
 */
public interface Api {


    @FormUrlEncoded
    @POST("attenders/login")
    Call<LoginModule> userlogin(
            @Field("email") String email,
            @Field("password") String password,
            @Field("devicename") String devicename


    );

    /**
     * Posts the attender id with a passcode to attenders/clockin. The reply maps to ClockModule, a
     * different type from the ClockInModel returned by the attendance path further down.
     */
    @FormUrlEncoded
    @POST("attenders/clockin")
    Call<ClockModule> clockpass(
            @Field("attenderid") String attenderid,
            @Field("passcode") String passcode



    );

    /**
     * All three values go out as strings, so the caller must format the app version as text before
     * building the call.
     */
    @FormUrlEncoded
    @POST("attenders/tokenupdate")
    Call<NotificationModel> update_notification(
            @Field("attenderid") String attenderid,
            @Field("token") String token,
            @Field("appversion") String appversion

    );

    @FormUrlEncoded
    @POST("unpaidvehicle/unpaid")
    Call<RegisterModule> unPaidVehicleBooking(
            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_tptye_") String _tptye_,
            @Field("lati") String lati,
            @Field("longi") String longi,
            @Field("_reas_") String _reas_);

    /**
     * n_offset and n_limit are ints that Retrofit form-encodes as decimal text. For example,
     * offset 20 with limit 10 becomes n_offset=20&n_limit=10, appended after the attender, search
     * and date fields.
     */
    @FormUrlEncoded
    @POST("unpaidvehicle/list")
    Call<UnpaidVehicleModel> unPaidVehicleList(
            @Field("attenderid") String attenderid,
            @Field("c_searchval") String c_searchval,
            @Field("start_date") String start_date,
            @Field("n_offset") int n_offset,
            @Field("n_limit") int n_limit

    );


    /**
     * Sends seven keys to the card update path. Unlike the two wallet updates below, it also
     * carries _sdla_, _rdfr_, _rski_ and _rkyu_ after the shared _u0sa_, _u0km_ and _inv_.
     */
    @FormUrlEncoded
    @POST("special/special_card_booking_update_v1")
    Call<RegisterModule> updateMlcpCardBooking(
            @Field("_u0sa_") String _u0sa_,
            @Field("_u0km_") String _u0km_,
            @Field("_inv_") String _inv_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_rkyu_") String _rkyu_


    );

    /**
     * Carries only _u0sa_, _u0km_ and _inv_, the same set as updateUnPaidWalletBooking.
     */
    @FormUrlEncoded
    @POST("special/special_wallet_booking_update_v1")
    Call<RegisterModule> updateMlcpWalletBooking(
            @Field("_u0sa_") String _u0sa_,
            @Field("_u0km_") String _u0km_,
            @Field("_inv_") String _inv_

    );

    /**
     * The body is identical to updateMlcpWalletBooking and only the path under unpaidvehicle/
     * differs. Calling the wrong one of the two still compiles and sends a well-formed request to
     * the other booking kind.
     */
    @FormUrlEncoded
    @POST("unpaidvehicle/unpaid_wallet_booking_update_v1")
    Call<RegisterModule> updateUnPaidWalletBooking(
            @Field("_u0sa_") String _u0sa_,
            @Field("_u0km_") String _u0km_,
            @Field("_inv_") String _inv_

    );

    /**
     * Form-encoded booking without an image. It sends every key of userWithoutImageregister in the
     * same order and then adds _mltok_ and _lotpe_ at the end.
     */
    @FormUrlEncoded
    @POST("special/attender_booking_v1")
    Call<RegisterModule> userWithoutImageMlcpregister(
            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_o3pr_") String _o3pr_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_rkyu_") String _rkyu_,
            @Field("_tptye_") String _tptye_,
            @Field("_mltok_") String _mltok_,
            @Field("_lotpe_") String _lotpe_

    );

    /**
     * Takes the same 23 keys as mlcpBookingUpdate, unPaidRazorPayBooing and
     * unPaidVehicleBookingUpdate: the userWithoutImageregister set plus _orfr_ and _inv_. Only the
     * path separates the initiate step from the update step and the special/ flow from the
     * unpaidvehicle/ flow. The caller therefore picks the method by step and booking kind, and the
     * compiler cannot catch a swap.
     */
    @FormUrlEncoded
    @POST("special/special_razorpay_booking_initiate_v1")
    Call<RegisterModule> mlcpRazorPayBooing(

            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_o3pr_") String _o3pr_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_rkyu_") String _rkyu_,
            @Field("_tptye_") String _tptye_,
            @Field("_orfr_") String _orfr_,
            @Field("_inv_") String _inv_


    );

    /**
     * Update counterpart of mlcpRazorPayBooing under special/. The argument lists are identical,
     * so a call meant for one compiles against the other.
     */
    @FormUrlEncoded
    @POST("special/special_razorpay_booking_update_v1")
    Call<RegisterModule> mlcpBookingUpdate(
            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_o3pr_") String _o3pr_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_rkyu_") String _rkyu_,
            @Field("_tptye_") String _tptye_,
            @Field("_orfr_") String _orfr_,
            @Field("_inv_") String _inv_


    );

    /**
     * Initiate step for the unpaidvehicle/ flow, with the same 23 keys in the same order as the
     * special/ initiate call.
     */
    @FormUrlEncoded
    @POST("unpaidvehicle/unpaid_razorpay_booking_initiate_v1")
    Call<RegisterModule> unPaidRazorPayBooing(

            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_o3pr_") String _o3pr_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_rkyu_") String _rkyu_,
            @Field("_tptye_") String _tptye_,
            @Field("_orfr_") String _orfr_,
            @Field("_inv_") String _inv_


    );

    /**
     * Update step for the unpaidvehicle/ flow. Like the initiate call, it returns a
     * RegisterModule.
     */
    @FormUrlEncoded
    @POST("unpaidvehicle/unpaid_razorpay_booking_update_v1")
    Call<RegisterModule> unPaidVehicleBookingUpdate(

            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_o3pr_") String _o3pr_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_rkyu_") String _rkyu_,
            @Field("_tptye_") String _tptye_,
            @Field("_orfr_") String _orfr_,
            @Field("_inv_") String _inv_


    );


    /**
     * Looks up one booking by invoice. getUnpaidBookingDetail posts the same single key to its
     * unpaidvehicle/ path and shares the GetMlcpBookingDetailModel response type, so one parser
     * serves both.
     */
    @FormUrlEncoded
    @POST("special/special_booking_details")
    Call<GetMlcpBookingDetailModel> getMlcpBookingDetail(
            @Field("invoice") String invoice


    );

    @FormUrlEncoded
    @POST("unpaidvehicle/unpaid_booking_details")
    Call<GetMlcpBookingDetailModel> getUnpaidBookingDetail(
            @Field("invoice") String invoice


    );
    /**
     * The request has no paging keys, so the whole attendance history for the attender id arrives
     * in one AttenderHistoryModule.
     */
    @FormUrlEncoded
    @POST("attenders/attendance_his")
    Call<AttenderHistoryModule> attender_history(
            @Field("attenderid") String attenderid


    );


    /**
     * The id is sent under the key violaionid, exactly as spelled in the annotation.
     * getSingleViolationDetails returns the same SingleViolationModel but looks activity up by
     * vehicle number on a different path.
     */
    @FormUrlEncoded
    @POST("violations/singleviolationactivitybyid")
    Call<SingleViolationModel> getGroupViolationDetails(
            @Field("violaionid") String violaionid


    );
    @FormUrlEncoded
    @POST("violations/singleviolationactivity")
    Call<SingleViolationModel> getSingleViolationDetails(
            @Field("vehiclenumber") String vehiclenumber

    );

    /**
     * Uses the same vehiclenumber key as getSingleViolationDetails but a different path, and the
     * reply maps to SearchViolationDetailsModel.
     */
    @FormUrlEncoded
    @POST("violations/findviolationinfo")
    Call<SearchViolationDetailsModel> searchViolationDetails(
            @Field("vehiclenumber") String vehiclenumber

    );

    /**
     * Every value travels as a string, including the amount, so the caller formats the amount
     * itself. The key Transactindata is sent with its capital T exactly as written.
     */
    @FormUrlEncoded
    @POST("violations/closeviolation")
    Call<CloseViolationModel> closeViolation(
            @Field("vehiclenumber") String vehiclenumber,
            @Field("payment") String payment,
            @Field("attenderid") String attenderid,
            @Field("Transactindata") String Transactindata,
            @Field("amount") String amount,
            @Field("transactionid") String transactionid

    );

    /**
     * Queries violation activity for an active booking identified by both invoice and vehicle
     * number. activieBookingViolaton posts the same two keys to addactiveviolation, together with
     * attender, parking type and description.
     */
    @FormUrlEncoded
    @POST("violations/violationsactivitybyactivebooking")
    Call<CheckActiveBookingViolationModel> checkActiveBookingViolation(
            @Field("invoice") String invoice,
            @Field("vehiclenumber") String vehiclenumber

    );

    /**
     * Text-only request. No image key exists on this path, unlike the two addmanualviolation
     * variants below.
     */
    @FormUrlEncoded
    @POST("violations/addactiveviolation")
    Call<AddViolationModel> activieBookingViolaton(
            @Field("invoice") String invoice,
            @Field("vehiclenumber") String vehiclenumber,
            @Field("attenderid") String attenderid,
            @Field("parkingtype") String parkingtype,
            @Field("description") String description

    );

    /**
     * Multipart variant of addmanualviolation. The caller must wrap each text value in a
     * RequestBody. The unnamed img part must carry its own form name and file name, as built by
     * MultipartBody.Part.createFormData, because Retrofit rejects a name on a MultipartBody.Part
     * parameter.
     */
    @Multipart
    @POST("violations/addmanualviolation")
    Call<AddViolationModel> addViolationWithImage(
            @Part("attenderid") RequestBody attenderid,
            @Part("customername") RequestBody customername,
            @Part("vehiclenumber") RequestBody vehiclenumber,
            @Part("customermobile") RequestBody customermobile,
            @Part("customeremail") RequestBody customeremail,
            @Part("parkinglot") RequestBody parkinglot,
            @Part("slotnumber") RequestBody slotnumber,
            @Part("vehicletype") RequestBody vehicletype,
            @Part("parkingtype") RequestBody parkingtype,
            @Part("address") RequestBody address,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part img


    );
    /**
     * Same path and the same eleven text keys as the multipart variant, but form-encoded. The
     * image goes as the string field vimage instead of a file part, and a null vimage is dropped
     * from the body.
     */
    @FormUrlEncoded
    @POST("violations/addmanualviolation")
    Call<AddViolationModel> addViolationWithOutImage(
            @Field("attenderid") String attenderid,
            @Field("customername") String customername,
            @Field("vehiclenumber") String vehiclenumber,
            @Field("customermobile") String customermobile,
            @Field("customeremail") String customeremail,
            @Field("parkinglot") String parkinglot,
            @Field("slotnumber") String slotnumber,
            @Field("vehicletype") String vehicletype,
            @Field("parkingtype") String parkingtype,
            @Field("address") String address,
            @Field("description") String description,
            @Field("vimage") String vimage

    );

    /**
     * The attender's name travels as its own key next to the id, so the caller must have both
     * before confirming the invoice.
     */
    @FormUrlEncoded
    @POST("bookings/bookingconfirmstatus")
    Call<BookingConfirmModule> bookingConfirm(
            @Field("invoice") String invoice,
            @Field("attenderid") String attenderid,
            @Field("attendeename") String attendeename

    );

    /**
     * Paged by offset and limit, which here have no n_ prefix, unlike unPaidVehicleList. To fetch
     * page three at ten per page, pass offset 20 and limit 10, which encode as offset=20&limit=10.
     */
    @FormUrlEncoded
    @POST("wallets/WalletbookingPaginate")
    Call<TransactionHisModel> getTransactionHistory(
            @Field("attenderid") String attenderid,
            @Field("process") String process,
            @Field("offset") int offset,
            @Field("limit") int limit

    );

    /**
     * Needs only the vehicle number. getViolationGroup posts the same single key to
     * autocustom/violationactivitys and gets a ViolationGroupModel.
     */
    @FormUrlEncoded
    @POST("autocustom/vehicledueamount")
    Call<DueAmountModel> getTotalDueAmount(
            @Field("vehiclenumber") String vehiclenumber

    );

    @FormUrlEncoded
    @POST("autocustom/violationactivitys")
    Call<ViolationGroupModel> getViolationGroup(
            @Field("vehiclenumber") String vehiclenumber


    );

    @FormUrlEncoded
    @POST("attenders/status")
    Call<ClockStatusModel> clockStatus(
            @Field("attenderid") String attenderid

    );

    /**
     * process and attender are both free strings. This interface defines no allowed values for
     * process, so callers must pass the exact text the server matches on.
     */
    @FormUrlEncoded
    @POST("notifications/nodification_get")
    Call<NotificationHisModel> getNotificationHistory(
            @Field("process") String process,
            @Field("attender") String attender

    );
    /**
     * Posts a single readid. NotificationReadStatusModel is also the reply type of
     * pendingSlotClose, so one model class serves two unrelated paths.
     */
    @FormUrlEncoded
    @POST("notifications/change_status")
    Call<NotificationReadStatusModel> checkReadStatus(
            @Field("readid") String readid

    );

    /**
     * Takes only the attender and returns ParkingLotModule.
     */
    @FormUrlEncoded
    @POST("parkinglots/attendeelotget")
    Call<ParkingLotModule> parkinggetlot(
            @Field("attender") String attender

    );
    /**
     * parkinggetlot and parkinggetlotnew send the same key and share the response type; only the
     * path differs (attendeelotget versus AttendeeLotList). Switching between them needs no change
     * in response handling.
     */
    @FormUrlEncoded
    @POST("parkinglots/AttendeeLotList")
    Call<ParkingLotModule> parkinggetlotnew(
            @Field("attender") String attender

    );





    /**
     * Posts the coordinates as strings, so the caller chooses the decimal precision.
     * chechLotDistance hits the same Attendeelocationcheck path with an extra parkinglot key.
     */
    @FormUrlEncoded
    @POST("parkinglots/Attendeelocationcheck")
    Call<CheckClockInLocationModel> checkClockLocation(
            @Field("attender") String attender,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude


    );

    /**
     * When parkinglot is null, Retrofit omits the key and the body equals the one
     * checkClockLocation sends for the same attender and coordinates.
     */
    @FormUrlEncoded
    @POST("parkinglots/Attendeelocationcheck")
    Call<CheckClockInLocationModel> chechLotDistance(
            @Field("attender") String attender,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("parkinglot") String parkinglot


    );

    /**
     * Identifies the lot three ways at once, by parkinglot, lotnumber and parkinglotid, next to
     * the attender. Each is its own key, and any null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("parkingslots/AttendeeParkingSlotDetail")
    Call<ParkingSlotsModule> parkingslotlot(
            @Field("attender") String attender,
            @Field("parkinglot") String parkinglot,
            @Field("lotnumber") String lotnumber,

            @Field("parkinglotid") String parkinglotid


    );

    /**
     * Narrows the slot list by vehicletype as well as lot. The body carries four keys in the order
     * attender, parkinglot, vehicletype, lotnumber.
     */
    @FormUrlEncoded
    @POST("parkingslots/AttendeeAvailableSlotList")
    Call<ParkingSlotsModule> slotavailable(
            @Field("attender") String attender,
            @Field("parkinglot") String parkinglot,
            @Field("vehicletype") String vehicletype,
            @Field("lotnumber") String lotnumber


    );


    /**
     * Acts on a slot by slotid alone. pendingPaymentSlotClose_MakePayment posts slotid plus slot
     * number and vehicle number to bookings/close_pending_vehicle and returns a RegisterModule
     * instead.
     */
    @FormUrlEncoded
    @POST("parkingslots/free_pending_vehicle")
    Call<NotificationReadStatusModel> pendingSlotClose(
            @Field("slotid") String slotid


    );

    /**
     * Sends only the slot number. cancelUnpaidBooking also returns BookingCloseModule but posts
     * six keys to its own path.
     */
    @FormUrlEncoded
    @POST("bookings/close")
    Call<BookingCloseModule> bookingClose(
            @Field("slotnumber") String slotnumber


    );

    /**
     * Pairs a slot number with a free process string and maps the reply to UpdateModule.
     */
    @FormUrlEncoded
    @POST("quick/update")
    Call<UpdateModule> quickUpdate(
            @Field("slotnumber") String slotnumber,
            @Field("process") String process


    );

    /**
     * Sends the invoice together with target lot and slot numbers and a process string. The reply
     * type is UpdateInvoice.
     */
    @FormUrlEncoded
    @POST("bookings/alterslotbook")
    Call<UpdateInvoice> updateInvoice(
            @Field("invoice") String invoice,
            @Field("lotnumber") String lotnumber,
            @Field("slotnumber") String slotnumber,
            @Field("process") String process


    );

    /**
     * Scoped by attender id and lot number, with no invoice. The reply is an
     * UpdateBookingPendingStatusModel.
     */
    @FormUrlEncoded
    @POST("bookings/AttendeeRazorpayPayUpadateNew")
    Call<UpdateBookingPendingStatusModel> updateBookingPendingStatus(
            @Field("attenderid") String attenderid,
            @Field("lotnumber") String lotnumber


    );


    /**
     * Filters one attender's bookings by process and vehicle_number. search_booking_history posts
     * status and searchval to reportnew/ and reuses UserModel as its reply type.
     */
    @FormUrlEncoded
    @POST("attenders/bookinginformation")
    Call<UserModel> booking_history(
            @Field("attenderid") String attenderid,
            @Field("process") String process,
            @Field("vehicle_number") String vehicle_number


    );

    @FormUrlEncoded
    @POST("reportnew/SearchBookingDetails")
    Call<UserModel> search_booking_history(
            @Field("status") String status,
            @Field("searchval") String searchval


    );
    @FormUrlEncoded
    @POST("bookings/close_pending_vehicle")
    Call<RegisterModule> pendingPaymentSlotClose_MakePayment(
            @Field("slotid") String slotid,
            @Field("slotnumber") String slotnumber,
            @Field("vehicle_number") String vehicle_number



    );


    /**
     * The image goes as a plain string field in a form body, not as a file part, so the caller
     * must turn it into text first. mobile is also a string, so leading zeros are kept.
     */
    @FormUrlEncoded
    @POST("mdbookingnew/AddCustomerVehicleNo")
    Call<AddVehicleNumberModel> addVehicleNum(
            @Field("vehicle_number") String vehicle_number,
            @Field("vehicle_type") String vehicle_type,
            @Field("name") String name,
            @Field("email") String email,
            @Field("mobile") String mobile,
            @Field("image") String image


    );

    /**
     * The key is vehicle here, not vehicle_number as in addVehicleNum.
     */
    @FormUrlEncoded
    @POST("mdbookingnew/CheckCustomerVehicleNo")
    Call<CheckVehicleNumModel> searchVehicleNum(
            @Field("vehicle") String vehicle

    );

    /**
     * cdate is sent exactly as the caller formats it. This interface applies no date formatting,
     * so the text must already match what the server parses.
     */
    @FormUrlEncoded
    @POST("walletnew/SupervisorcreditDetails")
    Call<SupervisorCreditDetailModel> getCreditAmt(
            @Field("cdate") String cdate,
            @Field("supervisor_id") String supervisor_id
    );

    /**
     * getAttendeeHistory and getAttendeeHis have the same path, keys and reply type, so either one
     * produces the same request.
     */
    @FormUrlEncoded
    @POST("walletnew/Supervisorwiseapprovewallet")
    Call<WalletHisModel> getAttendeeHistory(
            @Field("cdate") String cdate,
            @Field("attender") String attender
    );

    @FormUrlEncoded
    @POST("walletnew/Supervisorwiseapprovewallet")
    Call<WalletHisModel> getAttendeeHis(
            @Field("cdate") String cdate,
            @Field("attender") String attender
    );

    /**
     * aid is an int here and a String in loadSupervisorAmt. Both form-encode to the same text, so
     * aid 42 becomes aid=42 either way, and the two methods send identical bodies for the same
     * values.
     */
    @FormUrlEncoded
    @POST("walletnew/SupervisorLoadWalletAmount")
    Call<SupervisorCollectAmtModel> loadAmt(
            @Field("walletamt") String walletamt,
            @Field("attender") String attender,
            @Field("remark") String remark,
            @Field("supervisor_id") String supervisor_id,
            @Field("supervisor_name") String supervisor_name,
            @Field("trans_type") String trans_type,
            @Field("cdate") String cdate,
            @Field("aid") int aid,
            @Field("supervisor_aid") String supervisor_aid



    );
    @FormUrlEncoded
    @POST("walletnew/SupervisorLoadWalletAmount")
    Call<SupervisorCollectAmtModel> loadSupervisorAmt(
            @Field("walletamt") String walletamt,
            @Field("attender") String attender,
            @Field("remark") String remark,
            @Field("supervisor_id") String supervisor_id,
            @Field("supervisor_name") String supervisor_name,
            @Field("trans_type") String trans_type,
            @Field("cdate") String cdate,
            @Field("aid") String aid,
            @Field("supervisor_aid") String supervisor_aid



    );

    /**
     * Takes the same cdate and supervisor_id pair as getCreditAmt but posts to the attender wallet
     * path, with its own reply model.
     */
    @FormUrlEncoded
    @POST("walletnew/Supervisorwiseattenderwallet")
    Call<SupervisorWiseAttendeeWalletModel> getSupervisorAttendeeWallet(
            @Field("cdate") String cdate,
            @Field("supervisor_id") String supervisor_id
    );

    /**
     * The Java parameter process is sent under the key processing, and userprocess is sent under
     * the key process. Both are strings, so passing them in the wrong order swaps the server keys
     * with no compile error.
     */
    @FormUrlEncoded
    @POST("wallets/wallet_getwhere")
    Call<WalletHisModel> getWalletHis(
            @Field("attender") String attender,
            @Field("processing") String process,
            @Field("process") String userprocess
    );

    /**
     * The amount goes under the key amount, not walletamt as in the SupervisorLoadWalletAmount
     * calls. aid is a String, and the key type replaces trans_type.
     */
    @FormUrlEncoded
    @POST("supervisor/supervisor_collect_wallet")
    Call<SupervisorCollectAmtModel> collectedAmt(
            @Field("amount") String amount,
            @Field("aid") String aid,
            @Field("attender") String attender,
            @Field("type") String type,
            @Field("remark") String remark,
            @Field("supervisor_id") String supervisor_id,
            @Field("supervisor_name") String supervisor_name
    );


    /**
     * The supervisor is identified by the single key _id.
     */
    @FormUrlEncoded
    @POST("supervisor/SupervisorwiseAttendee")
    Call<SupervisorAttendeeModel> getSupervisorAttendee(
            @Field("_id") String _id
    );


    @GET
    Call<ServerTimeModel> getCurrentTime(
            @Url String Url
    );

    @GET
    Call<CurrentTimeDetailsModel> getCurrentTimeDetails(
            @Url String Url
    );

    @GET
    Call<VehicleModule> vehicleType(
            @Url String Url
    );

    /**
     * The four dashboard calls send lotid, process, lotnumber and attenderid in that order and
     * differ only in path and reply model. getDashBookingHis adds type and vehicletype.
     */
    @FormUrlEncoded
    @POST("dashs/AttendeeDashProcess1")
    Call<DashVehicleStatusModel> getDashVehicleStatus(
            @Field("lotid") String lotid,
            @Field("process") String process,
            @Field("lotnumber") String lotnumber,
            @Field("attenderid") String attenderid

    );

    /**
     * Same four keys as getDashVehicleStatus, posted to AttendeeDashProcess2. The reply maps to
     * DashTotalAvaiSlotModel.
     */
    @FormUrlEncoded
    @POST("dashs/AttendeeDashProcess2")
    Call<DashTotalAvaiSlotModel> getDashTotalAvaiSlot(
            @Field("lotid") String lotid,
            @Field("process") String process,
            @Field("lotnumber") String lotnumber,
            @Field("attenderid") String attenderid

    );
    /**
     * Same four keys again, posted to AttendeeDashProcess3, with DashTempModel as the reply type.
     */
    @FormUrlEncoded
    @POST("dashs/AttendeeDashProcess3")
    Call<DashTempModel> getDashTempDetails(
            @Field("lotid") String lotid,
            @Field("process") String process,
            @Field("lotnumber") String lotnumber,
            @Field("attenderid") String attenderid

    );
    /**
     * The two extra keys, type and vehicletype, come after the four shared dashboard keys.
     */
    @FormUrlEncoded
    @POST("dashs/VehicletypeWiseBooking")
    Call<DashBookingHisModel> getDashBookingHis(
            @Field("lotid") String lotid,
            @Field("process") String process,
            @Field("lotnumber") String lotnumber,
            @Field("attenderid") String attenderid,
            @Field("type") String type,
            @Field("vehicletype") String vehicletype

    );

    /**
     * userWithoutImageregisterOrder posts to the same attendee_version2 path with one extra key,
     * _orfr_. Because Retrofit drops null fields, leaving _orfr_ null there gives exactly this
     * method's body.
     */
    @FormUrlEncoded
    @POST("mdbooking/attendee_version2")
    Call<RegisterModule> userWithoutImageregister(
            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_o3pr_") String _o3pr_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_rkyu_") String _rkyu_,
            @Field("_tptye_") String _tptye_

    );

    @FormUrlEncoded
    @POST("mdbooking/attendee_version2")
    Call<RegisterModule> userWithoutImageregisterOrder(
            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_o3pr_") String _o3pr_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_rkyu_") String _rkyu_,
            @Field("_tptye_") String _tptye_,
            @Field("_orfr_") String _orfr_

    );

    /**
     * Sends the same 23 keys as the initiate and update calls under special/ and unpaidvehicle/,
     * here posted to the mdbooking/ update path.
     */
    @FormUrlEncoded
    @POST("mdbooking/attendee_bank_update_v1")
    Call<RegisterModule> userWithoutImageregisterUpdate(
            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_o3pr_") String _o3pr_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_rkyu_") String _rkyu_,
            @Field("_tptye_") String _tptye_,
            @Field("_orfr_") String _orfr_,
            @Field("_inv_") String _inv_

    );

    /**
     * Sends only four of the booking keys, _f3ov_, _f3ra_, _r4ys_ and _u0sa_, and maps the reply
     * to its own model.
     */
    @FormUrlEncoded
    @POST("mdbooking/attendee_bankupdate_manual_v1")
    Call<DashRazorpayPendingUpdateModel> dashPendingUpdate(
            @Field("_f3ov_") String _f3ov_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_
    );

    /**
     * The reply is typed as a raw String, so the Retrofit instance used here needs a converter
     * that yields String, and the caller parses the body itself. amount and payment_capture also
     * travel as strings.
     */
    @FormUrlEncoded
    @POST("orders")
    Call<String> PaymentOrderId(
            @Field("amount") String amount,
            @Field("currency") String currency,
            @Field("receipt") String receipt,
            @Field("payment_capture") String payment_capture
    );


    @GET
    Call<VehicleTypeTokenModel> getVehicleTypeToken(
            @Url String Url
    );

    @GET
    Call<GetVehicleTypesModel> getVehicleTypes(
            @Url String Url
    );

    @GET
    Call<DurationTokenModel> getDurationToken(
            @Url String Url
    );

    @GET
    Call<GetParkingTypesModel> getParkingTypes(
            @Url String Url
    );

    @GET
    Call<GetImageUrlModel> getImageUrl(
            @Url String Url
    );



    @POST("mosapi/api/check-status")
    Call<MosambeeQrTransactionModel> checkQrTranactionStatus(
            @Body Map<String, Object> body
    );

    /**
     * Three methods share attendee_slotmodify and all send the slotnumber and slottype keys. This
     * one is form-encoded without an image, the next sends a multipart file part, and the last
     * sends the image as a string.
     */
    @FormUrlEncoded
    @POST("attenders/attendee_slotmodify")
    Call<DisableSlotsModel> Enable_slots(
            @Field("slotnumber") String slotnumber,
            @Field("slottype") String slottype
    );
    /**
     * The caller must wrap both text values in a RequestBody. img must carry its own part name, as
     * built by MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST("attenders/attendee_slotmodify")
    Call<DisableSlotsModel> diable_slots(
            @Part("slotnumber") RequestBody slotnumber,
            @Part("slottype") RequestBody slottype,
            @Part MultipartBody.Part img
    );
    /**
     * The Java parameter img is sent under the form key image, so a null image simply drops that
     * key.
     */
    @FormUrlEncoded
    @POST("attenders/attendee_slotmodify")
    Call<DisableSlotsModel> diable_slots_base64(
            @Field("slotnumber") String slotnumber,
            @Field("slottype") String slottype,
            @Field("image") String img
    
    );

    /**
     * Returns the reply as a Gson JsonObject instead of a model, so fields of any shape can be
     * read one by one. Its last four keys, sdla, rdfr, rski and rkyu, lack the surrounding
     * underscores the other booking calls use, and it sends no _tptye_.
     */
    @FormUrlEncoded
    @POST("bookings/booking_attendee_new1")
    Call<JsonObject> getErrorResponse(
            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_o3pr_") String _o3pr_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("sdla") String sdla,
            @Field("rdfr") String rdfr,
            @Field("rski") String rski,
            @Field("rkyu") String rkyu
    );

    /**
     * Sends the same 23 keys as userWithoutImageregisterUpdate, posted to the repay path.
     * getBookingFailure is the lookup on the same mdbooking/ prefix, keyed by process, slot number
     * and vehicle number.
     */
    @FormUrlEncoded
    @POST("mdbooking/repay_failure_booking")
    Call<RegisterModule> failureBookingRepay(
            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,

            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_r4ys_") String _r4ys_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_o3pr_") String _o3pr_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_rkyu_") String _rkyu_,
            @Field("_tptye_") String _tptye_,

            @Field("_orfr_") String _orfr_,
            @Field("_inv_") String _inv_
    );

    /**
     * Carries slotnumber, invoice and temptype plus the attender id, attender name and a free-text
     * reason, six keys in all.
     */
    @FormUrlEncoded
    @POST("unpaidvehicle/close_unpaid_booking")
    Call<BookingCloseModule> cancelUnpaidBooking(
            @Field("slotnumber") String slotnumber,
            @Field("invoice") String invoice,
            @Field("temptype") String temptype,
            @Field("attenderid") String attenderid,
            @Field("attendername") String attendername,
            @Field("reason") String reason


    );

    /**
     * Posts invoice and process to bookings/get_booking and maps the reply to BaseImageModel.
     */
    @FormUrlEncoded
    @POST("bookings/get_booking")
    Call<BaseImageModel> getBaseImage(
            @Field("invoice") String invoice,
            @Field("process") String process
    );

    @FormUrlEncoded
    @POST("mdbooking/get_failure_booking")
    Call<BookingFailureModel> getBookingFailure(
            @Field("process") String process,
            @Field("slotnumber") String slotnumber,
            @Field("vehicle_number") String vehicle_number
    );

    /**
     * obj is a single string key, so the caller must serialise any structured data before passing
     * it. scanToken sends the same obj key next to an invoice on bookings/invoice.
     */
    @FormUrlEncoded
    @POST("bookings/availability")
    Call<RegisterModule> checkAvailability(
            @Field("slotnumber") String slotnumber,
            @Field("obj") String obj

    );

    @FormUrlEncoded
    @POST("bookings/invoice")
    Call<RegisterModule> scanToken(
            @Field("invoice") String invoice,
            @Field("obj") String obj
    );
    /**
     * userClockIN and userClockOut share attenders/attendance, and both send attendancetype.
     * Clock-in adds start_date and start_time, while clock-out adds end_date, end_time, item and
     * start_timestamp. Each returns its own model.
     */
    @FormUrlEncoded
    @POST("attenders/attendance")
    Call<ClockInModel> userClockIN(
            @Field("attenderid") String attenderid,
            @Field("attendancetype") String attendancetype,
            @Field("start_date") String start_date,
            @Field("start_time") String start_time


    );
    @FormUrlEncoded
    @POST("attenders/attendance")
    Call<ClockOutModule> userClockOut(
            @Field("attenderid") String attenderid,
            @Field("attendancetype") String attendancetype,
            @Field("end_date") String end_date,
            @Field("end_time") String end_time,
            @Field("item") String item,
            @Field("start_timestamp") String start_timestamp


    );

    /**
     * Multipart booking to attendee_version1. Parts go out in parameter order, so the unnamed img
     * part sits between _l4qa_ and _v2ni_ in the body. A null RequestBody part is skipped, so
     * optional values can be left null.
     */
    @Multipart
    @POST("mdbooking/attendee_version1")
    Call<RegisterModule> userregister(
            @Part("_s1ik_") RequestBody _s1ik_,
            @Part("_d2la_") RequestBody _d2la_,
            @Part("_f3ov_") RequestBody _f3ov_,
            @Part("_g4vi_") RequestBody _g4vi_,
            @Part("_f5ed_") RequestBody _f5ed_,
            @Part("_h0hh_") RequestBody _h0hh_,
            @Part("_a1ta_") RequestBody _a1ta_,
            @Part("_f3ra_") RequestBody _f3ra_,
            @Part("_r4ys_") RequestBody _r4ys_,
            @Part("_u0sa_") RequestBody _u0sa_,
            @Part("_i5wb_") RequestBody _i5wb_,
            @Part("_l4qa_") RequestBody _l4qa_,
            @Part MultipartBody.Part img,
            @Part("_v2ni_") RequestBody _v2ni,
            @Part("_e1wk_") RequestBody _e1wk_,
            @Part("_u0km_") RequestBody _u0km_,
            @Part("_sdla_") RequestBody _sdla_,
            @Part("_rdfr_") RequestBody _rdfr_,
            @Part("_rski_") RequestBody _rski_,
            @Part("_rkyu_") RequestBody _rkyu_


    );

    /**
     * Carries _orfr_ but not _r4ys_, _o3pr_ or _tptye_, and places _orfr_ before _rkyu_. Key order
     * in the body follows parameter order.
     */
    @FormUrlEncoded
    @POST("mdbookingnew/NewBookingVehiclewiseOptionV1")
    Call<RegisterModule> userNewBookingWithoutImageregister(
            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_orfr_") String _orfr_,
            @Field("_rkyu_") String _rkyu_


    );

    /**
     * Sends every key of userNewBookingWithoutImageregister in the same order, then adds _mltok_
     * and _lotpe_, the two keys userWithoutImageMlcpregister also ends with.
     */
    @FormUrlEncoded
    @POST("mdbookingnew/NewMLPBookingVehiclewiseOptionV1")
    Call<RegisterModule> userWithoutImageNewMlcpRegistor(
            @Field("_s1ik_") String _s1ik_,
            @Field("_d2la_") String _d2la_,
            @Field("_f3ov_") String _f3ov_,
            @Field("_g4vi_") String _g4vi_,
            @Field("_f5ed_") String _f5ed_,
            @Field("_h0hh_") String _h0hh_,
            @Field("_a1ta_") String _a1ta_,
            @Field("_f3ra_") String _f3ra_,
            @Field("_u0sa_") String _u0sa_,
            @Field("_i5wb_") String _i5wb_,
            @Field("_l4qa_") String _l4qa_,
            @Field("_v2ni_") String _v2ni,
            @Field("_e1wk_") String _e1wk_,
            @Field("_u0km_") String _u0km_,
            @Field("_sdla_") String _sdla_,
            @Field("_rdfr_") String _rdfr_,
            @Field("_rski_") String _rski_,
            @Field("_orfr_") String _orfr_,
            @Field("_rkyu_") String _rkyu_,
            @Field("_mltok_") String _mltok_,
            @Field("_lotpe_") String _lotpe_


    );
}
