/*
 * Declares the CRM backend's HTTP calls, which ApiClient turns into one shared implementation
 * bound to its OkHttp client and Gson converter. Every method is a POST returning an RxJava
 * Observable, so nothing is sent until a caller subscribes, and each subscription sends a fresh
 * request. Most calls are form-encoded, taking either a map whose entries become fields or named
 * single fields. The three lookups without parameters send an empty body, and image upload alone
 * uses multipart. Each call also carries a Domain-Name header naming a host.
 */
package com.ralvito.supplier.crm.api;

import com.ralvito.supplier.crm.bean.AddEditSchduleBean;
import com.ralvito.supplier.crm.bean.AddressObjectList;
import com.ralvito.supplier.crm.bean.ClueResponse;
import com.ralvito.supplier.crm.bean.ContactDetailObject;
import com.ralvito.supplier.crm.bean.ContactResponse;
import com.ralvito.supplier.crm.bean.EditVisitDetailsResponse;
import com.ralvito.supplier.crm.bean.ExecutiveOrCoordinatorResponse;
import com.ralvito.supplier.crm.bean.HighSeasResponse;
import com.ralvito.supplier.crm.bean.LoginBean;
import com.ralvito.supplier.crm.bean.MessageListBean;
import com.ralvito.supplier.crm.bean.MockAddTrail;
import com.ralvito.supplier.crm.bean.MockBase;
import com.ralvito.supplier.crm.bean.MockBrandAdd;
import com.ralvito.supplier.crm.bean.MockBrandList;
import com.ralvito.supplier.crm.bean.MockCategoryList;
import com.ralvito.supplier.crm.bean.MockCheckUpdate;
import com.ralvito.supplier.crm.bean.MockCompanyList;
import com.ralvito.supplier.crm.bean.MockContactEditResult;
import com.ralvito.supplier.crm.bean.MockDistributeList;
import com.ralvito.supplier.crm.bean.MockSupplierCheck;
import com.ralvito.supplier.crm.bean.MockTrailAreas;
import com.ralvito.supplier.crm.bean.MockTrailInfo;
import com.ralvito.supplier.crm.bean.MockTrailInterview;
import com.ralvito.supplier.crm.bean.MockTrailRecord;
import com.ralvito.supplier.crm.bean.MockTrailSelect;
import com.ralvito.supplier.crm.bean.NewScheduleListBean;
import com.ralvito.supplier.crm.bean.NewVisitResponse;
import com.ralvito.supplier.crm.bean.PicUploadModel;
import com.ralvito.supplier.crm.bean.RepScheduleBean;
import com.ralvito.supplier.crm.bean.ScheduleTimeBean;
import com.ralvito.supplier.crm.bean.ShowDetails;
import com.ralvito.supplier.crm.bean.VisitListResponse;
import com.ralvito.supplier.crm.bean.VisitingObjectResponse;

import com.ralvito.supplier.crm.base.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit 接口定义文件
 */
public interface ApiService {

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/user/login")
    Observable<LoginBean> login(@FieldMap Map<String, String> params);

    /**
     * A non-2xx reply reaches subscribers as an HttpException error instead of a MessageListBean,
     * because the adapter emits only the parsed body.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/notice/pull/v1.1")
    Observable<MessageListBean> getMessageList(@FieldMap Map<String, String> params);

    /**
     * Returns ScheduleTimeBean while getScheduleList returns NewScheduleListBean, so the two
     * schedule replies cannot be parsed with the same class.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/month")
    Observable<ScheduleTimeBean> getMonthlySchedule(@FieldMap Map<String, String> params);

    /**
     * 拉取客户列表
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/list/v1.1")
    Observable<ClueResponse> getClueList(@FieldMap Map<String, String> params);

    /**
     * This path has no leading slash, unlike the others, but because the base URL's path is just
     * "/", it still resolves to the same host-root location.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("app/notice/detail/remove/v1.1")
    Observable<ApiResponse<Object>> removeNoticeDetail(@FieldMap Map<String, String> params);

    /**
     * Map entries are sent exactly as given, so whatever filter keys the server expects must be
     * supplied by the caller.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/supplier/list/v1.1")
    Observable<HighSeasResponse> getHighSeasList(@FieldMap Map<String, String> params);

    /**
     * Posts the caller's fields and delivers the parsed MockCheckUpdate through the Observable.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/version/load")
    Observable<MockCheckUpdate> checkUpdate(@FieldMap Map<String, String> params);

    /**
     * Same single interviewId field and same EditVisitDetailsResponse type as
     * getInterviewMessages, but a different endpoint, so one parser class serves both replies.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/detail/v1.1")
    Observable<EditVisitDetailsResponse> getEditVisitDetails(@Field("interviewId") String interviewId);

    /**
     * Shares its reply type with getEditVisitDetails, so a caller must know which endpoint it
     * called to interpret the fields.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/detail/message")
    Observable<EditVisitDetailsResponse> getInterviewMessages(@Field("interviewId") String interviewId);

    @Multipart
    @Headers("Domain-Name:https://crm-upload.example/")
    @POST("/image/upload")
    Observable<PicUploadModel> uploadImage(
            @Part MultipartBody.Part file
    );

    /**
     * The server sees the annotation's name supplierId, not the Java parameter name supplier.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/supplier/claim")
    Observable<MockBase> claimSupplier(@Field("supplierId")String supplier);


    /**
     * ApiResponse<Object> leaves the payload untyped. Gson fills it with maps, lists, strings or
     * numbers, so callers rely on the wrapper rather than the data.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/remove")
    Observable<ApiResponse<Object>> removeInterview(@Field("interviewId") String interviewId);

    /**
     * Editing returns only the untyped wrapper, while newVisit returns a dedicated
     * NewVisitResponse.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/update/v1.1")
    Observable<ApiResponse<Object>> editVisit(@FieldMap Map<String, String> params);

    /**
     * Takes the same kind of field map as editVisit, but the reply is parsed into its own response
     * type.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/add/v1.1")
    Observable<NewVisitResponse> newVisit(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/user/execute/select")
    Observable<ExecutiveOrCoordinatorResponse> getExecutiveOrCoordinatorList(@Field("flag")int flag,@Field("supplierId")String supplierId
            ,@Field("userId")Integer userId,@Field("keywords")String keywords);



    /**
     * Add and update post to sibling paths and both parse into AddEditSchduleBean, so the same
     * reply handling works for either.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/add")
    Observable<AddEditSchduleBean> addSchedule(@FieldMap Map<String, String> params);

    /**
     * Like addSchedule, the whole form comes from the caller's map, with the same null-entry
     * restriction.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/update")
    Observable<AddEditSchduleBean> updateSchedule(@FieldMap Map<String, String> params);

    /**
     * Picture list reply is parsed into ShowDetails; the fields posted are whatever the caller's
     * map holds.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/picture/list")
    Observable<ShowDetails> getShowDetails(@FieldMap Map<String, String> params);

    /**
     * Visit list reply parsed into VisitListResponse from the caller's form fields.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/list")
    Observable<VisitListResponse> getVisitList(@FieldMap Map<String, String> params);

    /**
     * The path carries the v1.1 suffix, while getScheduleDetail and getMonthlySchedule post to
     * paths without it.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/vest/v1.1")
    Observable<NewScheduleListBean> getScheduleList(@FieldMap Map<String, String> params);

    /**
     * Returns RepScheduleBean, a type distinct from both list replies.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/detail")
    Observable<RepScheduleBean> getScheduleDetail(@FieldMap Map<String, String> params);

    /**
     * Sends the id as the single field schedulerId and parses into MockBase, the minimal reply
     * also used by deleteContact, changeTrailStatus and other write calls here.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/remove")
    Observable<MockBase> removeSchedule(@Field("schedulerId") String schedulerId);

    /**
     * Same AddressObjectList reply as getAreasByParent; the two differ only in path (select/lev
     * versus select/cid) and in which keys the caller's map must hold.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/area/select/lev")
    Observable<AddressObjectList> getAreasByLevel(@FieldMap Map<String, String> params);

    /**
     * Because both area calls return AddressObjectList, one parsing path can handle either reply.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/area/select/cid")
    Observable<AddressObjectList> getAreasByParent(@FieldMap Map<String, String> params);
    /*品牌模块*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/brand/list")
    Observable<MockBrandList> getBrandList(@Field("keyword") String keyword);

    /**
     * Only the brand name is sent; a null name is omitted by Retrofit, leaving a form with no
     * fields.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/brand/add")
    Observable<MockBrandAdd> addBrand(@Field("brandName")String brandName);
    /**拉取线索信息*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/detail/v1.1")
    Observable<MockTrailInfo> getTrailDetail(@Field("supplierId") String supplierId);
    /**拉取品类信息*/

    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/category/list")
    Observable<MockCategoryList> getCategoryList();
    /**拉取分公司信息*/

    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/user/company")
    Observable<MockCompanyList> getCompanyList();
    /**拉取线索区域列表*/

    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/area/list")
    Observable<MockTrailAreas> getTrailAreas();
    /**检查供应商名称是否存在*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/check/name/v1.1")
    Observable<MockSupplierCheck> checkSupplier(@FieldMap Map<String, String> params);
    /**拉取分销列表*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/user/distribute")
    Observable<MockDistributeList> getDistributeList(@Field("keywords") String keywords, @Field("supplierId") String supplierId);
    /**添加供应商*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/add/v1.1")
    Observable<MockAddTrail> addTrail(@FieldMap Map<String, String> params);
    /**拉取供应商标签和分类信息*/
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/type")
    Observable<MockTrailSelect> getTrailSelect(@FieldMap Map<String, String> params );
    /**拉取供应商信息跟踪记录*/


    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/detail/record/list")
    Observable<MockTrailRecord> getTrailRecords(@FieldMap Map<String, String> params );

    /**新增供应商跟踪记录*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/follow")
    Observable<MockBase> addTrailFollow(@FieldMap Map<String, String> params );

    /**拉取拜访记录*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/detail/interview/list")
    Observable<MockTrailInterview> getTrailInterviews(@FieldMap Map<String, String> params );
    /**删除选中的联系人*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/contact/delete")
    Observable<MockBase> deleteContact(@FieldMap Map<String, String> params);
    /**添加联系人*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/contact/add")
    Observable<MockContactEditResult> editContact(@FieldMap Map<String, String> params );
    /**拉取联系人详情*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/contact/detail")
    Observable<ContactDetailObject> getContactDetail(@FieldMap Map<String, String> params );

    /**供应商改状态*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/change/status/")
    Observable<MockBase> changeTrailStatus(@Field("clueId") String clueId, @Field("type")String type, @Field("reason") String reasonStr);

    /**
     * Returns the untyped ApiResponse wrapper, like removeInterview and editVisit.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/clock/v1.1")
    Observable<ApiResponse<Object>> clockInterview(@FieldMap Map<String, String> params );

    /**
     * Belongs with getMessageList and removeNoticeDetail, all under notice paths with the v1.1
     * suffix. Like removeNoticeDetail, it returns the untyped wrapper.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/notice/detail/reading/v1.1")
    Observable<ApiResponse<Object>> markNoticeReading(@FieldMap Map<String ,String> params);

    /**
     * Lives under the clue path even though its reply type is VisitingObjectResponse.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/supplier/list")
    Observable<VisitingObjectResponse> getVisitingObjects(@FieldMap Map<String, String> params);

    /**
     * Contact list reply parsed from the caller's form fields into ContactResponse.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/contact/list")
    Observable<ContactResponse> getContactList(@FieldMap Map<String, String> params);

    /**
     * Posts a field map here, whereas getDistributeList takes two named fields. The reply is only
     * the minimal MockBase.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/distribute")
    Observable<MockBase> distributeTrail(@FieldMap Map<String, String> params );

}
