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

import io.a.l;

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
    l<LoginBean> login(@FieldMap Map<String, String> params);

    /**
     * The Domain-Name value repeats the base URL given in ApiClient. Only uploadImage names a
     * different host.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/notice/pull/v1.1")
    l<MessageListBean> pullNotices(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/month")
    l<ScheduleTimeBean> getMonthlySchedule(@FieldMap Map<String, String> params);

    /**
     * 拉取客户列表
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/list/v1.1")
    l<ClueResponse> getClueList(@FieldMap Map<String, String> params);

    /**
     * This path has no leading slash, unlike its neighbours, so it resolves relative to the base
     * URL's path. It reaches the same address only while that path stays "/".
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("app/notice/detail/remove/v1.1")
    l<ApiResponse<Object>> removeNoticeDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/supplier/list/v1.1")
    l<HighSeasResponse> getHighSeasSuppliers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/version/load")
    l<MockCheckUpdate> checkUpdate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/detail/v1.1")
    l<EditVisitDetailsResponse> getInterviewDetail(@Field("interviewId") String interviewId);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/detail/message")
    l<EditVisitDetailsResponse> getInterviewMessages(@Field("interviewId") String interviewId);

    @Multipart
    @Headers("Domain-Name:https://crm-upload.example/")
    @POST("/image/upload")
    l<PicUploadModel> uploadImage(
            @Part MultipartBody.Part file
    );

    /**
     * The Java parameter is named supplier but is sent as supplierId. The annotation, not the
     * parameter name, sets the form field name.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/supplier/claim")
    l<MockBase> claimSupplier(@Field("supplierId")String supplier);


    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/remove")
    l<ApiResponse<Object>> removeInterview(@Field("interviewId") String interviewId);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/update/v1.1")
    l<ApiResponse<Object>> updateInterview(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/add/v1.1")
    l<NewVisitResponse> addInterview(@FieldMap Map<String, String> params);


    /**
     * flag is a primitive and is always sent. userId is boxed, so a null userId, like a null
     * supplierId or keywords, is left out of the form entirely.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/user/execute/select")
    l<ExecutiveOrCoordinatorResponse> selectExecutives(@Field("flag")int flag,@Field("supplierId")String supplierId
            ,@Field("userId")Integer userId,@Field("keywords")String keywords);



    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/add")
    l<AddEditSchduleBean> addSchedule(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/update")
    l<AddEditSchduleBean> updateSchedule(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/picture/list")
    l<ShowDetails> getPictures(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/list")
    l<VisitListResponse> getInterviews(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/vest/v1.1")
    l<NewScheduleListBean> getVestSchedules(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/detail")
    l<RepScheduleBean> getScheduleDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/scheduler/remove")
    l<MockBase> removeSchedule(@Field("schedulerId") String schedulerId);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/area/select/lev")
    l<AddressObjectList> getAreaLevels(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/area/select/cid")
    l<AddressObjectList> getAreaByCid(@FieldMap Map<String, String> params);
    /*品牌模块*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/brand/list")
    l<MockBrandList> getBrandList(@Field("keyword") String keyword);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/brand/add")
    l<MockBrandAdd> addBrand(@Field("brandName")String brandName);
    /**拉取线索信息*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/detail/v1.1")
    l<MockTrailInfo> getClueDetail(@Field("supplierId") String supplierId);
    /**拉取品类信息*/

    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/category/list")
    l<MockCategoryList> getCategoryList();
    /**拉取分公司信息*/

    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/user/company")
    l<MockCompanyList> getCompanyList();
    /**拉取线索区域列表*/

    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/area/list")
    l<MockTrailAreas> getClueAreas();
    /**检查供应商名称是否存在*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/check/name/v1.1")
    l<MockSupplierCheck> checkClueName(@FieldMap Map<String, String> params);
    /**拉取分销列表*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/user/distribute")
    l<MockDistributeList> getDistributeList(@Field("keywords") String keywords, @Field("supplierId") String supplierId);
    /**添加供应商*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/add/v1.1")
    l<MockAddTrail> addClue(@FieldMap Map<String, String> params);
    /**拉取供应商标签和分类信息*/
    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/type")
    l<MockTrailSelect> getClueTypes(@FieldMap Map<String, String> params );
    /**拉取供应商信息跟踪记录*/


    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/detail/record/list")
    l<MockTrailRecord> getClueRecords(@FieldMap Map<String, String> params );

    /**新增供应商跟踪记录*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/follow")
    l<MockBase> followClue(@FieldMap Map<String, String> params );

    /**拉取拜访记录*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/detail/interview/list")
    l<MockTrailInterview> getClueInterviews(@FieldMap Map<String, String> params );
    /**删除选中的联系人*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/contact/delete")
    l<MockBase> deleteContact(@FieldMap Map<String, String> params);
    /**添加联系人*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/contact/add")
    l<MockContactEditResult> addContact(@FieldMap Map<String, String> params );
    /**拉取联系人详情*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/contact/detail")
    l<ContactDetailObject> getContactDetail(@FieldMap Map<String, String> params );

    /**供应商改状态*/

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/change/status/")
    l<MockBase> changeClueStatus(@Field("clueId") String clueId, @Field("type")String type, @Field("reason") String reasonStr);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/interview/clock/v1.1")
    l<ApiResponse<Object>> clockInterview(@FieldMap Map<String, String> params );

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/notice/detail/reading/v1.1")
    l<ApiResponse<Object>> markNoticeReading(@FieldMap Map<String ,String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/supplier/list")
    l<VisitingObjectResponse> getVisitingObjects2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/contact/list")
    l<ContactResponse> getContactList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Domain-Name:https://crm-api.example/")
    @POST("/app/clue/distribute")
    l<MockBase> distributeClue(@FieldMap Map<String, String> params );

}
