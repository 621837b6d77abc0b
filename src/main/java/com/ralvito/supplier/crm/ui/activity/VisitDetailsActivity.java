package com.ralvito.supplier.crm.ui.activity;

import a.a.h;
import a.e_2;
import a.f.b.k;
import a.f.b.l;
import a.f.b.o;
import a.f.b.s;
import a.f.b.u;
import a.f_2;
import a.h.c_2;
import a.j.g;
import a.r;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.f.a.e;
import androidx.lifecycle.j;
import androidx.lifecycle.y;

import com.amap.api.location.AMapLocation;
import com.util.ListUtils;
import com.d.a.time.DateHelper;
import com.d.a.view.ViewExtKt;
import com.ralvito.camera.CameraActivity;
import com.ralvito.log.Logger;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.bean.DataWrapper;
import com.ralvito.supplier.crm.bean.EditVisitDetails;
import com.ralvito.supplier.crm.bean.EditVisitDetailsResponse;
import com.ralvito.supplier.crm.bean.EventAddMessageBean;
import com.ralvito.supplier.crm.bean.EventVisitEdit;
import com.ralvito.supplier.crm.bean.PicUploadModel;
import com.ralvito.supplier.crm.base.ApiResponse;
import com.ralvito.supplier.crm.base.ErrorMessages;
import com.ralvito.supplier.crm.ui.view.ImagePreviewDialog;
import com.ralvito.supplier.crm.ui.view.OperationDialog;
import com.ralvito.supplier.crm.ui.view.VisitItem;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.DateParts;
import com.ralvito.supplier.crm.util.FileUtils;
import com.ralvito.supplier.crm.util.GpsUtil;
import com.ralvito.supplier.crm.util.ToastUtils;
import com.ralvito.supplier.crm.viewmodel.LocationViewModel;
import com.ralvito.supplier.crm.viewmodel.UploadImageViewModel;
import com.ralvito.supplier.crm.viewmodel.VisitDetailsViewModel;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for a single visit, keyed by interviewId. It loads the visit, then lets the owner
 * complete it (location, photo, content), edit it or delete it. It is registered on the event bus
 * from onCreate until onDestroy.
 */
public final class VisitDetailsActivity extends ToolbarBaseActivity {

    /**
     * Property metadata for the delegated fields. The getters index this array (0 photoPath, 1
     * viewmodel, 2 locationViewModel, 3 uploadImageViewModel), so the order must stay as it is.
     */
    static final g[] delegates = {(g) u.a(new o(u.a(VisitDetailsActivity.class), "photoPath", "getPhotoPath()Ljava/lang/String;")), (g) u.a(new s(u.a(VisitDetailsActivity.class), "viewmodel", "getViewmodel()Lcom/ralvito/supplier/crm/viewmodel/VisitDetailsViewModel;")), (g) u.a(new s(u.a(VisitDetailsActivity.class), "locationViewModel", "getLocationViewModel()Lcom/ralvito/supplier/crm/viewmodel/LocationViewModel;")), (g) u.a(new s(u.a(VisitDetailsActivity.class), "uploadImageViewModel", "getUploadImageViewModel()Lcom/ralvito/supplier/crm/viewmodel/UploadImageViewModel;"))};
    public static final VisitDetailsActivity.Companion Companion = new VisitDetailsActivity.Companion(null);
    private HashMap _$_findViewCache;
    private EditVisitDetails detail;
    private String interviewId;
    private String position;
    private String photoDirectory;
    /**
     * The camera and album labels are shown in the photo-source dialog and are also the keys
     * PhotoOptionHandler compares against. The dialog must therefore be built from these same
     * fields.
     */
    private final String cameraOption = App.Companion.appContext().getString(R.string.take_photo);
    private final String albumOption = App.Companion.appContext().getString(R.string.choose_from_album);
    private final String editLabel;
    private final String deleteLabel;
    private final c_2 photoPathDelegate;
    private final e_2 viewmodel$delegate;
    private final e_2 locationViewModel$delegate;
    private final e_2 uploadImageViewModel$delegate;
    private final a.f.a.b_2<String, r> menuClickHandler;
    private final a.f.a.b_2<String, r> operationClickHandler;

    /**
     * Reads the edit and delete labels from the application context at construction, before
     * onCreate. MenuSelectHandler matches the chosen menu text against these exact strings.
     */
    public VisitDetailsActivity() {
        String string = App.Companion.appContext().getString(R.string.edit);
        k.a(string, "App.appContext().getString(R.string.edit)");
        editLabel = string;
        String string1 = App.Companion.appContext().getString(R.string.delete);
        k.a(string1, "App.appContext().getString(R.string.delete)");
        deleteLabel = string1;
        a.h.a_2 observableDelegates = a.h.a_2.a;
        // The photo path starts as null. Every write goes through PhotoPathDelegate, which redraws
        // the photo views for the current status.
        photoPathDelegate = (c_2) new PhotoPathDelegate(null, null, this);
        // The view models are created on first access, not here. That first access comes after
        // onCreate has started.
        viewmodel$delegate = f_2.a((a.f.a.a_2) new ViewmodelInitializer());
        locationViewModel$delegate = f_2.a((a.f.a.a_2) new LocationViewModelInitializer());
        uploadImageViewModel$delegate = f_2.a((a.f.a.a_2) new UploadImageViewModelInitializer());
        menuClickHandler = (a.f.a.b_2) new MenuSelectHandler();
        operationClickHandler = (a.f.a.b_2) new PhotoOptionHandler();
    }

    private final class ViewmodelInitializer extends l implements a.f.a.a_2 {
        ViewmodelInitializer() {
            super(0);
        }

        @Override
        public Object a() {
            return invoke();
        }

        public final VisitDetailsViewModel invoke() {
            return y.a((e) VisitDetailsActivity.this).a(VisitDetailsViewModel.class);
        }
    }

    private final class LocationViewModelInitializer extends l implements a.f.a.a_2 {
        LocationViewModelInitializer() {
            super(0);
        }

        @Override
        public Object a() {
            return invoke();
        }

        public final LocationViewModel invoke() {
            LocationViewModel model = y.a((e) VisitDetailsActivity.this).a(LocationViewModel.class);
            // The initializer runs only once, so the location model is passed to g().a a single
            // time, on its first access.
            VisitDetailsActivity.this.g().a((j) model);
            return model;
        }
    }

    private final class UploadImageViewModelInitializer extends l implements a.f.a.a_2 {
        UploadImageViewModelInitializer() {
            super(0);
        }

        @Override
        public Object a() {
            return invoke();
        }

        public final UploadImageViewModel invoke() {
            return y.a((e) VisitDetailsActivity.this).a(UploadImageViewModel.class);
        }
    }

    /**
     * Chooses an action by comparing the picked text with the labels. Edit opens NewVisitActivity.
     * Delete starts the request. Any other text does nothing.
     */
    public final class MenuSelectHandler extends l implements a.f.a.b_2 {

        public final void invoke(String menu) {
            k.b(menu, "menu");
            if (k.a((Object) menu, (Object) VisitDetailsActivity.getEditLabel(VisitDetailsActivity.this))) {
                NewVisitActivity.Companion.start((Context) VisitDetailsActivity.this, VisitDetailsActivity.getInterviewId(VisitDetailsActivity.this));
            } else if (k.a((Object) menu, (Object) VisitDetailsActivity.getDeleteLabel(VisitDetailsActivity.this))) {
                // DeleteVisitCallback hides this progress dialog in its finally block.
                BaseProgressActivity.showProgressDialog$default(VisitDetailsActivity.this, null, false, false, false, 15, null);
                VisitDetailsActivity.getViewmodel(VisitDetailsActivity.this).deleteVisit(VisitDetailsActivity.getInterviewId(VisitDetailsActivity.this));
            }
        }

        MenuSelectHandler() {
            super(1);
        }

        @Override
        public Object a(Object o1) {
            invoke((String) o1);
            return r.a;
        }
    }

    /**
     * The camera option starts CameraActivity with no check here. The album option needs
     * WRITE_EXTERNAL_STORAGE first; without it, a rationale dialog is shown and its confirm button
     * asks for the permission.
     */
    public final class PhotoOptionHandler extends l implements a.f.a.b_2 {

        public final void invoke(String operation) {
            k.b(operation, "operation");
            if (k.a((Object) operation, (Object) VisitDetailsActivity.getCameraOption(VisitDetailsActivity.this))) {
                CameraActivity.Companion.start((Activity) VisitDetailsActivity.this);
            } else if (k.a((Object) operation, (Object) VisitDetailsActivity.getAlbumOption(VisitDetailsActivity.this))) {
                if (PermissionManagerActivity.Companion.checkPermissions((Context) VisitDetailsActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    VisitDetailsActivity.triggerOpenImagePicker(VisitDetailsActivity.this);
                } else {
                    VisitDetailsActivity.showConfirmDialog(VisitDetailsActivity.this, "需要您的存储权限来读取照片信息，请允许。", (a.f.a.b_2) new StoragePermissionRationale());
                }
            }
        }

        PhotoOptionHandler() {
            super(1);
        }

        @Override
        public Object a(Object o1) {
            invoke((String) o1);
            return r.a;
        }

        /**
         * Closes the rationale dialog before the permission request starts, because
         * showConfirmDialog leaves dismissal to the callback.
         */
        public final class StoragePermissionRationale extends l implements a.f.a.b_2 {

            public final void invoke(DialogInterface dialog) {
                k.b(dialog, "dialog");
                dialog.dismiss();
                VisitDetailsActivity.triggerRequestStoragePermission(VisitDetailsActivity.this);
            }

            StoragePermissionRationale() {
                super(1);
            }

            @Override
            public Object a(Object o1) {
                invoke((DialogInterface) o1);
                return r.a;
            }
        }
    }

    /**
     * Static bridges through which the nested handler classes and PhotoPathDelegate, which is
     * declared outside this class, reach private state and methods.
     */
    public static final String getPhotoDirectory(VisitDetailsActivity activity) {
        return activity.photoDirectory;
    }

    public static final void dispatchByStatus(VisitDetailsActivity activity, a.f.a.a_2 onInProgress, a.f.a.a_2 onCompleted, a.f.a.a_2 onOther) {
        activity.dispatchByStatus(onInProgress, onCompleted, onOther);
    }

    /**
     * Each mask bit swaps one argument for a no-op: 1 for in-progress, 2 for completed, 4 for
     * other. For example, PhotoClickHandler passes 4, so a tap does nothing when the status is
     * neither 1 nor 2.
     */
    static void dispatchByStatus$default(VisitDetailsActivity activity, a.f.a.a_2 onInProgress, a.f.a.a_2 onCompleted, a.f.a.a_2 onOther, int mask, Object marker) {
        activity.dispatchByStatus((mask & 1) != 0 ? (a.f.a.a_2) NoOpActionA.INSTANCE : onInProgress,
                (mask & 2) != 0 ? (a.f.a.a_2) NoOpActionB.INSTANCE : onCompleted,
                (mask & 4) != 0 ? (a.f.a.a_2) NoOpActionC.INSTANCE : onOther);
    }

    public static final void compressAndUploadOf(VisitDetailsActivity activity, c.a.a.f listener) {
        activity.compressAndUpload(listener);
    }

    public static final void setDetail(VisitDetailsActivity activity, EditVisitDetails detail) {
        activity.detail = detail;
    }

    public static final void setPhotoDirectory(VisitDetailsActivity activity, String directory) {
        activity.photoDirectory = directory;
    }

    /**
     * Mask bit 1 replaces the message with null, and ShowErrorAction then shows its generic text.
     */
    static void showError$default(VisitDetailsActivity activity, String message, int mask, Object marker) {
        activity.showError((mask & 1) != 0 ? (String) null : message);
    }

    public static final void showConfirmDialog(VisitDetailsActivity activity, String message, a.f.a.b_2 onConfirm) {
        activity.showConfirmDialog(message, onConfirm);
    }

    public static final void compressImage(VisitDetailsActivity activity, String path, c.a.a.f listener) {
        activity.compressImage(path, listener);
    }

    public static final String getEditLabel(VisitDetailsActivity activity) {
        return activity.editLabel;
    }

    public static final void setPosition(VisitDetailsActivity activity, String position) {
        activity.position = position;
    }

    public static final String getDeleteLabel(VisitDetailsActivity activity) {
        return activity.deleteLabel;
    }

    public static final void setPhotoPathFromUi(VisitDetailsActivity activity, String path) {
        activity.setPhotoPath(path);
    }

    public static final a.f.a.b_2 getMenuClickHandler(VisitDetailsActivity activity) {
        return activity.menuClickHandler;
    }

    public static final void showErrorFromUi(VisitDetailsActivity activity, String message) {
        activity.showError(message);
    }

    public static final String getPosition(VisitDetailsActivity activity) {
        return activity.position;
    }

    public static final String getPhotoPath(VisitDetailsActivity activity) {
        return activity.getPhotoPath();
    }

    /**
     * detail stays null until LoadDetailsCallback stores a successful response. Callers that
     * arrive earlier reach the k.b branch.
     */
    public static final EditVisitDetails getDetail(VisitDetailsActivity activity) {
        EditVisitDetails currentDetail = activity.detail;
        if (currentDetail == null) {
            k.b("detail");
        }
        return currentDetail;
    }

    public static final UploadImageViewModel getUploadImageViewModel(VisitDetailsActivity activity) {
        return activity.getUploadImageViewModel();
    }

    public static final void triggerPhotoError(VisitDetailsActivity activity) {
        activity.showPhotoError();
    }

    public static final void triggerLocation(VisitDetailsActivity activity) {
        activity.startLocation();
    }

    public static final void triggerPhotoSourceDialog(VisitDetailsActivity activity) {
        activity.showPhotoSourceDialog();
    }

    /**
     * interviewId is set only by readInterviewId during onCreate.
     */
    public static final String getInterviewId(VisitDetailsActivity activity) {
        String id = activity.interviewId;
        if (id == null) {
            k.b("interviewId");
        }
        return id;
    }

    public static final void triggerHideContent(VisitDetailsActivity activity) {
        activity.hideContent();
    }

    public static final void triggerBindDetail(VisitDetailsActivity activity) {
        activity.bindDetail();
    }

    public static final void triggerPosition(VisitDetailsActivity activity) {
        activity.bindAddress();
    }

    public static final VisitDetailsViewModel getViewmodel(VisitDetailsActivity activity) {
        return activity.getViewmodel();
    }

    public static final void triggerOpenImagePicker(VisitDetailsActivity activity) {
        activity.openImagePicker();
    }

    public static final String getCameraOption(VisitDetailsActivity activity) {
        return activity.cameraOption;
    }

    public static final String getAlbumOption(VisitDetailsActivity activity) {
        return activity.albumOption;
    }

    public static final void triggerRequestStoragePermission(VisitDetailsActivity activity) {
        activity.requestStoragePermission();
    }

    /**
     * Has a single button, which passes the DialogInterface to onConfirm through
     * DialogClickListener. Both callers dismiss the dialog themselves.
     */
    private final void showConfirmDialog(String message, a.f.a.b_2<? super DialogInterface, r> onConfirm) {
        new androidx.appcompat.app.b_2.a_2((Context) this).b((CharSequence) message).a((CharSequence) getString(R.string.confirm), (DialogInterface.OnClickListener) new DialogClickListener(onConfirm)).c();
    }

    /**
     * The result goes to listener: a(File) receives the compressed file and a(Throwable) receives
     * the error. See the listener built in ImagePickerTrigger.
     */
    private final void compressImage(String path, c.a.a.f listener) {
        c.a.a.e.a((Context) this).a(path).a(100).a(listener).a();
    }

    /**
     * The progress dialog shown here stays up until an error path hides it or, after a successful
     * completion, the reload in onEvent(EventVisitEdit) finishes.
     */
    private final void compressAndUpload(c.a.a.f listener) {
        BaseProgressActivity.showProgressDialog$default(this, null, false, false, false, 15, null);
        a.b.a_2.a(false, false, null, null, 0, (a.f.a.a_2) new CompressAction(listener), 31, null);
    }

    /**
     * A data URI, as used when opening from a link, wins over the intent extra. Companion.start
     * always uses the extra, under the same "interviewId" key.
     */
    private final void readInterviewId(Intent intent) {
        Uri url = intent.getData();
        if (url != null) {
            String queryParameter = url.getQueryParameter("interviewId");
            k.a(queryParameter, "url.getQueryParameter(\"interviewId\")");
            this.interviewId = queryParameter;
            return;
        }
        String stringExtra = intent.getStringExtra("interviewId");
        k.a(stringExtra, "intent.getStringExtra(KEY_INTERVIEW_ID)");
        this.interviewId = stringExtra;
    }

    /**
     * The value lives in PhotoPathDelegate; setPhotoPath also redraws the photo area.
     */
    private final String getPhotoPath() {
        return (String) photoPathDelegate.a(this, delegates[0]);
    }

    private final void setPhotoPath(String path) {
        photoPathDelegate.a(this, delegates[0], path);
    }

    /**
     * Posts to the UI thread so that it can be called from the compression and upload callbacks. A
     * null message gives the generic error text.
     */
    private final void showError(String message) {
        runOnUiThread((Runnable) new ShowErrorAction(message));
    }

    private final void showPhotoError() {
        runOnUiThread((Runnable) new ShowPhotoErrorAction());
    }

    private final VisitDetailsViewModel getViewmodel() {
        e_2 lazy = this.viewmodel$delegate;
        g property = delegates[1];
        return (VisitDetailsViewModel) lazy.a();
    }

    private final LocationViewModel getLocationViewModel() {
        e_2 lazy = this.locationViewModel$delegate;
        g property = delegates[2];
        return (LocationViewModel) lazy.a();
    }

    private final UploadImageViewModel getUploadImageViewModel() {
        e_2 lazy = this.uploadImageViewModel$delegate;
        g property = delegates[3];
        return (UploadImageViewModel) lazy.a();
    }

    /**
     * GetLocationCallback hides this progress dialog in its finally block on every outcome.
     */
    private final void startLocation() {
        BaseProgressActivity.showProgressDialog$default(this, null, false, false, false, 15, null);
        getLocationViewModel().startLocation();
    }

    /**
     * Keeps the content and the bottom button hidden until bindDetail. showStateLayout shows the
     * scroll view again, and the status handlers then decide the button.
     */
    private final void hideContent() {
        ViewExtKt.hide((NestedScrollView) _$_findCachedViewById(ResourceIds.ViewIds.scrollView));
        ViewExtKt.hide((Button) _$_findCachedViewById(ResourceIds.ViewIds.bottomBtn));
    }

    /**
     * Needs detail to be set; LoadDetailsCallback stores it just before calling this.
     * showStateLayout runs last so that its status-based visibility overrides the earlier binds.
     */
    private final void bindDetail() {
        TextView tvVisitSupplierName = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitSupplierName);
        k.a(tvVisitSupplierName, "tvVisitSupplierName");
        EditVisitDetails nameDetail = this.detail;
        if (nameDetail == null) {
            k.b("detail");
        }
        tvVisitSupplierName.setText(nameDetail.getSupplierName());
        EditVisitDetails startDetail = this.detail;
        if (startDetail == null) {
            k.b("detail");
        }
        long startTime = startDetail.getStartTime();
        EditVisitDetails endDetail = this.detail;
        if (endDetail == null) {
            k.b("detail");
        }
        bindVisitTime(startTime, endDetail.getEndTime());
        bindStatus();
        bindContact();
        bindExecutive();
        bindCoordinator();
        // Only the detail's address is shown here. The position field, which the submit check
        // reads, is set only by a fresh location fix, so submitting still requires a relocation in
        // this session.
        bindAddress();
        EditVisitDetails photoDetail = this.detail;
        if (photoDetail == null) {
            k.b("detail");
        }
        // Writing the path fires the delegate, which now sees the loaded status.
        setPhotoPath(photoDetail.getInterviewPicture());
        bindContent();
        bindRemark();
        bindSignBackTime();
        bindSignOffPlace();
        showStateLayout();
    }

    /**
     * Only the start's date and weekday are printed; the end contributes just its hour and minute.
     * %02d pads single digits, so month 3 prints as 03. The getters must return integer types, or
     * format throws for %d.
     */
    private final void bindVisitTime(long startTime, long endTime) {
        DateParts startParts = new DateParts(new Date(startTime));
        DateParts endParts = new DateParts(new Date(endTime));
        Object[] args = {startParts.getYear(), startParts.getMonth(), startParts.getDay(), DateParts.weekNames.getWeekName(startParts.getDayOfWeek()), startParts.getHour(), startParts.getMinute(), endParts.getHour(), endParts.getMinute()};
        String format = String.format("%02d-%02d-%02d  %s  %02d:%02d - %02d:%02d", Arrays.copyOf(args, args.length));
        k.a(format, "java.lang.String.format(this, *args)");
        TextView tvVisitTime = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitTime);
        k.a(tvVisitTime, "tvVisitTime");
        tvVisitTime.setText(format);
    }

    private final void bindStatus() {
        TextView tvVisitStatus = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitStatus);
        k.a(tvVisitStatus, "tvVisitStatus");
        Drawable background = tvVisitStatus.getBackground();
        k.a(background, "tvVisitStatus.background");
        EditVisitDetails statusDetail = this.detail;
        if (statusDetail == null) {
            k.b("detail");
        }
        // The background drawable's level follows the raw status number, so its look changes with
        // the status.
        background.setLevel(statusDetail.getInterviewStatus());
        dispatchByStatus((a.f.a.a_2) new SetStatusInProgress(), (a.f.a.a_2) new SetStatusCompleted(), (a.f.a.a_2) new SetStatusOther());
    }

    private final class SetStatusInProgress extends l implements a.f.a.a_2 {
        SetStatusInProgress() {
            super(0);
        }

        public final void run() {
            ((TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvVisitStatus)).setText(R.string.visit_status_in_progress);
        }

        @Override
        public Object a() {
            run();
            return r.a;
        }
    }

    private final class SetStatusCompleted extends l implements a.f.a.a_2 {
        SetStatusCompleted() {
            super(0);
        }

        public final void run() {
            ((TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvVisitStatus)).setText(R.string.visit_status_completed);
        }

        @Override
        public Object a() {
            run();
            return r.a;
        }
    }

    private final class SetStatusOther extends l implements a.f.a.a_2 {
        SetStatusOther() {
            super(0);
        }

        public final void run() {
            ((TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvVisitStatus)).setText(R.string.visit_status_closed);
        }

        @Override
        public Object a() {
            run();
            return r.a;
        }
    }

    private final void bindContact() {
        VisitItem itemContact = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemContact);
        EditVisitDetails contactDetail = this.detail;
        if (contactDetail == null) {
            k.b("detail");
        }
        List<String> contactName = contactDetail.getContactName();
        String contactList = contactName != null ? h.a((Iterable) contactName, (CharSequence) "、", null, null, 0, null, null, 62, null) : null;
        itemContact.setTextByRight(contactList);
    }

    private final void bindCoordinator() {
        VisitItem itemCoordinator = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemCoordinator);
        EditVisitDetails coordinatorDetail = this.detail;
        if (coordinatorDetail == null) {
            k.b("detail");
        }
        List<String> assistantList = coordinatorDetail.getAssistantName();
        String assistantText = assistantList != null ? h.a((Iterable) assistantList, (CharSequence) "、", null, null, 0, null, null, 62, null) : null;
        itemCoordinator.setTextByRight(assistantText);
    }

    private final void bindExecutive() {
        VisitItem itemExecutive = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemExecutive);
        EditVisitDetails executiveDetail = this.detail;
        if (executiveDetail == null) {
            k.b("detail");
        }
        itemExecutive.setTextByRight(executiveDetail.getRealName());
    }

    private final void bindAddress() {
        TextView tvVisitAddress = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitAddress);
        k.a(tvVisitAddress, "tvVisitAddress");
        EditVisitDetails addressDetail = this.detail;
        if (addressDetail == null) {
            k.b("detail");
        }
        tvVisitAddress.setText(addressDetail.getPosition());
    }

    private final void bindContent() {
        VisitItem itemSingleVisitContent = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemSingleVisitContent);
        EditVisitDetails itemDetail = this.detail;
        if (itemDetail == null) {
            k.b("detail");
        }
        itemSingleVisitContent.setTextByRight(itemDetail.getContent());
        TextView tvVisitContent = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitContent);
        k.a(tvVisitContent, "tvVisitContent");
        EditVisitDetails textDetail = this.detail;
        if (textDetail == null) {
            k.b("detail");
        }
        tvVisitContent.setText(textDetail.getContent());
    }

    private final void bindRemark() {
        TextView tvVisitRemarks = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitRemarks);
        k.a(tvVisitRemarks, "tvVisitRemarks");
        EditVisitDetails remarkDetail = this.detail;
        if (remarkDetail == null) {
            k.b("detail");
        }
        // A null or empty remark shows a fixed placeholder instead of a blank row.
        String remarkStr = TextUtils.isEmpty((CharSequence) remarkDetail.getRemark()) ? "无" : remarkDetail.getRemark();
        tvVisitRemarks.setText(remarkStr);
    }

    private final void bindSignBackTime() {
        EditVisitDetails signBackDetail = this.detail;
        if (signBackDetail == null) {
            k.b("detail");
        }
        // Formats in the device's locale time zone as year/month/day followed by 24-hour HH:mm.
        String timeStr = DateHelper.formatter.format("yyyy年MM月dd日 HH:mm", new Date(signBackDetail.getSignBackTime()));
        ((VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemCompletionTime)).setTextByRight(timeStr);
    }

    private final void bindSignOffPlace() {
        VisitItem itemCompletionAddress = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemCompletionAddress);
        EditVisitDetails placeDetail = this.detail;
        if (placeDetail == null) {
            k.b("detail");
        }
        itemCompletionAddress.setTextByRight(placeDetail.getSignOffPlace());
    }

    /**
     * The owner check inside dispatchByStatus runs after the status action, so for a visit owned
     * by someone else the bottom button stays hidden even in status 1.
     */
    private final void showStateLayout() {
        NestedScrollView scrollView = (NestedScrollView) _$_findCachedViewById(ResourceIds.ViewIds.scrollView);
        k.a(scrollView, "scrollView");
        ViewExtKt.show(scrollView);
        dispatchByStatus((a.f.a.a_2) new ShowEditingState(), (a.f.a.a_2) new ShowCompletedState(), (a.f.a.a_2) new ShowDeletedState());
    }

    /**
     * These listeners are attached before detail loads. hideContent keeps the scroll view and
     * bottom button hidden until then, which keeps most of them out of reach.
     */
    private final void initViews() {
        setupContentClicks();
        setupContentEditor();
        setupRepositionButton();
        setupPhotoViews();
        setupBottomButton();
    }

    /**
     * All observers are bound to this activity's lifecycle and registered in onCreate, before the
     * first load request.
     */
    private final void observeViewModels() {
        observeDetail();
        observeLocation();
        observeUpload();
        observeUpdate();
        observeDelete();
    }

    private final void observeDelete() {
        getViewmodel().getDeleteVisitData().a((androidx.lifecycle.k) this, (androidx.lifecycle.r) new DeleteVisitCallback());
    }

    private final void observeUpdate() {
        getViewmodel().getCompleteVisitData().a((androidx.lifecycle.k) this, (androidx.lifecycle.r) new CompleteVisitCallback());
    }

    private final void observeUpload() {
        getUploadImageViewModel().getUploadImageData().a((androidx.lifecycle.k) this, (androidx.lifecycle.r) new UploadImageCallback());
    }

    private final void observeLocation() {
        getLocationViewModel().getLocationInfoLiveData().a((androidx.lifecycle.k) this, (androidx.lifecycle.r) new GetLocationCallback());
    }

    private final void observeDetail() {
        getViewmodel().getVisitDetailsData().a((androidx.lifecycle.k) this, (androidx.lifecycle.r) new LoadDetailsCallback());
    }

    /**
     * StartMenuHandler picks its menu from the status each time it is clicked, not when it is
     * attached.
     */
    private final void setupContentClicks() {
        setClickListenerBase((View.OnClickListener) new StartMenuHandler());
    }

    private final void setupContentEditor() {
        VisitItem itemSingleVisitContent = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemSingleVisitContent);
        k.a(itemSingleVisitContent, "itemSingleVisitContent");
        ViewExtKt.setOnClickAction((View) itemSingleVisitContent, (a.f.a.b_2) new StartVisitContentEditor());
    }

    private final void setupRepositionButton() {
        TextView tvRepositioning = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvRepositioning);
        k.a(tvRepositioning, "tvRepositioning");
        ViewExtKt.setOnClickAction((View) tvRepositioning, (a.f.a.b_2) new PositionStartAction());
    }

    private final void setupPhotoViews() {
        ImageView imgPhoto = (ImageView) _$_findCachedViewById(ResourceIds.ViewIds.imgPhoto);
        k.a(imgPhoto, "imgPhoto");
        ViewExtKt.setOnClickAction((View) imgPhoto, (a.f.a.b_2) new PhotoClickHandler());
        ImageView imgPhotoRemove = (ImageView) _$_findCachedViewById(ResourceIds.ViewIds.imgPhotoRemove);
        k.a(imgPhotoRemove, "imgPhotoRemove");
        ViewExtKt.setOnClickAction((View) imgPhotoRemove, (a.f.a.b_2) new CompletionPhotoAction());
    }

    /**
     * The option order is camera, then album. PhotoOptionHandler matches by text, not by position.
     */
    private final void showPhotoSourceDialog() {
        new OperationDialog((Context) this, h.a(new String[]{this.cameraOption, this.albumOption}), this.operationClickHandler).show();
    }

    private final void requestStoragePermission() {
        PermissionManagerActivity.Companion.requestPermission((Context) this, (PermissionManagerActivity.Callback) new StoragePermissionGranted(), "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Request code 13 must stay equal to the check in onActivityResult.
     */
    private final void openImagePicker() {
        com.zhihu.matisse.a_2.a((Activity) this).a(com.zhihu.matisse.b_2.a()).a(1).b(-1).a(0.85f).c(3).a((com.zhihu.matisse.a.a_2) new com.zhihu.matisse.a.a.a_2()).d(13);
    }

    /**
     * The bottom button submits the completion. ImagePickerTrigger validates the inputs, then
     * compresses and uploads the photo.
     */
    private final void setupBottomButton() {
        Button bottomBtn = (Button) _$_findCachedViewById(ResourceIds.ViewIds.bottomBtn);
        k.a(bottomBtn, "bottomBtn");
        ViewExtKt.setOnClickAction((View) bottomBtn, (a.f.a.b_2) new ImagePickerTrigger());
    }

    // Runs the action matching the visit status (1, 2, anything else); visits of other users lose the bottom button.
    private final void dispatchByStatus(a.f.a.a_2<r> onInProgress, a.f.a.a_2<r> onCompleted, a.f.a.a_2<r> onOther) {
        EditVisitDetails statusDetail = this.detail;
        if (statusDetail == null) {
            k.b("detail");
        }
        switch (statusDetail.getInterviewStatus()) {
            case 1:
                onInProgress.a();
                break;
            case 2:
                onCompleted.a();
                break;
            default:
                onOther.a();
                break;
        }
        EditVisitDetails ownerDetail = this.detail;
        if (ownerDetail == null) {
            k.b("detail");
        }
        // The owner check runs after the status action and on every dispatch, so it overrides any
        // bottomBtn visibility or right-side text the action set. userId is compared as a string
        // with the stored preference value.
        if (!k.a((Object) String.valueOf(ownerDetail.getUserId()), (Object) AndroidUtils.getPrefs(this).getString())) {
            Button bottomBtn = (Button) _$_findCachedViewById(ResourceIds.ViewIds.bottomBtn);
            k.a(bottomBtn, "bottomBtn");
            ViewExtKt.setVisibleOrGone((View) bottomBtn, false);
            setRightTextRes(R.string.not_editable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; cancelled or failed results are ignored.
        if (resultCode == -1) {
            if (requestCode == 13) {
                List<String> imageList = com.zhihu.matisse.a_2.a(intent);
                // The first picked image is taken. A request-13 result with an empty list falls
                // through to the camera branch below.
                if (ListUtils.isNotEmpty(imageList)) {
                    setPhotoPath(imageList.get(0));
                    return;
                }
            }
            if (intent != null) {
                String imagePath = CameraActivity.Companion.getResult(requestCode, intent);
                // A null or empty camera path shows an error toast and keeps the previous photo.
                if (imagePath == null || imagePath.length() == 0) {
                    ToastUtils.showToast(this, "出错了，请重试");
                } else {
                    setPhotoPath(imagePath);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before hideContent and initViews look views up, and
        // readInterviewId must run before the load below.
        setContentView(R.layout.activity_visit_details);
        org.greenrobot.eventbus.c_2.a().a(this);
        Intent intent = getIntent();
        k.a(intent, "intent");
        readInterviewId(intent);
        setTitleRes(R.string.visit_details);
        hideContent();
        initViews();
        observeViewModels();
        VisitDetailsViewModel viewmodel = getViewmodel();
        String id = this.interviewId;
        if (id == null) {
            k.b("interviewId");
        }
        viewmodel.loadVisitDetails(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.c_2.a().b(this);
        // Deletes the camera cache file and the compressed-photo directory on a separate thread.
        // photoDirectory is set only after a successful compression, and any exception is
        // swallowed.
        Executors.newSingleThreadExecutor().execute((Runnable) new DeleteCachedImages());
    }

    /**
     * Receives text returned from AddMessageActivity, keyed by type. "visit_details_content" is
     * the key StartVisitContentEditor sends.
     */
    @org.greenrobot.eventbus.m(a = ThreadMode.MAIN)
    public final void onEvent(EventAddMessageBean event) {
        k.b(event, "event");
        String type = event.getType();
        int hashCode = type.hashCode();
        // Each branch tests a hash constant before equals. Renaming a type literal means changing
        // its constant too, or the equals is never reached.
        if (hashCode != -905045880) {
            if (hashCode == 529506705 && type.equals("visit_details_remark")) {
                EditVisitDetails remarkDetail = this.detail;
                if (remarkDetail == null) {
                    k.b("detail");
                }
                remarkDetail.setRemark(event.getMsg());
                bindRemark();
            }
        } else if (type.equals("visit_details_content")) {
            EditVisitDetails contentDetail = this.detail;
            if (contentDetail == null) {
                k.b("detail");
            }
            contentDetail.setContent(event.getMsg());
            bindContent();
        }
    }

    /**
     * Reacts only to events for this interview. Type 3, posted after a delete, closes the screen;
     * any other type, such as 4 after completion, reloads the details with a progress dialog.
     */
    @org.greenrobot.eventbus.m(a = ThreadMode.MAIN)
    public final void onEvent(EventVisitEdit event) {
        k.b(event, "event");
        String eventInterviewId = event.getInterviewId();
        String id = this.interviewId;
        if (id == null) {
            k.b("interviewId");
        }
        if (k.a((Object) eventInterviewId, (Object) id)) {
            if (event.getEditType() == 3) {
                finish();
                return;
            }
            BaseProgressActivity.showProgressDialog$default(this, null, false, false, false, 15, null);
            VisitDetailsViewModel viewmodel = getViewmodel();
            String reloadId = this.interviewId;
            if (reloadId == null) {
                k.b("interviewId");
            }
            viewmodel.loadVisitDetails(reloadId);
        }
    }

    /**
     * Caches lookups by id. A null result is stored too, but it reads back as a miss, so the next
     * call searches again.
     */
    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the id under the same extra key that readInterviewId reads.
         */
        public final void start(Context context, String interviewId) {
            k.b(context, "context");
            k.b(interviewId, "interviewId");
            Intent intent = new Intent(context, VisitDetailsActivity.class);
            intent.putExtra("interviewId", interviewId);
            context.startActivity(intent);
        }

        public Companion(a.f.b.g defaultConstructorMarker) {
            this();
        }
    }

    /**
     * In status 1, a tap opens the source dialog when no photo is set and a preview otherwise. In
     * status 2 it always previews. In any other status it does nothing.
     */
    private final class PhotoClickHandler extends l implements a.f.a.b_2 {
        PhotoClickHandler() {
            super(1);
        }

        @Override
        public Object a(Object o1) {
            invoke((View) o1);
            return r.a;
        }

        public final void invoke(View it) {
            k.b(it, "it");
            VisitDetailsActivity.dispatchByStatus$default(VisitDetailsActivity.this, (a.f.a.a_2) new PhotoPickOrPreview(), (a.f.a.a_2) new PhotoPreview(), null, 4, null);
        }

        private final class PhotoPickOrPreview extends l implements a.f.a.a_2 {
            PhotoPickOrPreview() {
                super(0);
            }

            public final void run() {
                String path = VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this);
                if (path == null || path.length() == 0) {
                    VisitDetailsActivity.triggerPhotoSourceDialog(VisitDetailsActivity.this);
                } else {
                    new ImagePreviewDialog((Context) VisitDetailsActivity.this).showImage(VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this));
                }
            }

            @Override
            public Object a() {
                run();
                return r.a;
            }
        }

        private final class PhotoPreview extends l implements a.f.a.a_2 {
            PhotoPreview() {
                super(0);
            }

            public final void run() {
                new ImagePreviewDialog((Context) VisitDetailsActivity.this).showImage(VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this));
            }

            @Override
            public Object a() {
                run();
                return r.a;
            }
        }
    }

    /**
     * Checks location, then photo, then content. The first one that fails shows a toast and stops
     * the submit before anything is compressed.
     */
    private final class ImagePickerTrigger extends l implements a.f.a.b_2 {
        ImagePickerTrigger() {
            super(1);
        }

        @Override
        public Object a(Object o1) {
            invoke((View) o1);
            return r.a;
        }

        public final void invoke(View it) {
            k.b(it, "it");
            String pos = VisitDetailsActivity.getPosition(VisitDetailsActivity.this);
            if (pos == null || pos.length() == 0) {
                ToastUtils.showToast(VisitDetailsActivity.this, "请点击重新定位");
                return;
            }
            String path = VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this);
            if (path == null || path.length() == 0) {
                ToastUtils.showToast(VisitDetailsActivity.this, "请上传照片");
                return;
            }
            String content = VisitDetailsActivity.getDetail(VisitDetailsActivity.this).getContent();
            if (content == null || content.length() == 0) {
                ToastUtils.showToast(VisitDetailsActivity.this, "请填写拜访内容");
                return;
            }
            VisitDetailsActivity.compressAndUploadOf(VisitDetailsActivity.this, (c.a.a.f) new c.a.a.f() {
                @Override
                public void a(File file) {
                    k.b(file, "file");
                    Logger.debug(VisitDetailsActivity.class.getName() + " compressImage() before file path " + VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this));
                    Logger.debug(VisitDetailsActivity.class.getName() + " compressImage() after file path " + file.getPath());
                    Logger.debug(VisitDetailsActivity.class.getName() + " compressImage() after file size " + Formatter.formatFileSize(App.Companion.appContext(), file.length()));
                    // Records the compressed file's folder so that onDestroy can delete it.
                    VisitDetailsActivity.setPhotoDirectory(VisitDetailsActivity.this, file.getParent());
                    UploadImageViewModel uploadViewModel = VisitDetailsActivity.getUploadImageViewModel(VisitDetailsActivity.this);
                    String filePath = file.getPath();
                    k.a(filePath, "file.path");
                    uploadViewModel.uploadImage(filePath);
                }

                @Override
                public void a(Throwable throwable) {
                    k.b(throwable, "e");
                    // Shows the generic error text and hides the progress dialog that
                    // compressAndUpload opened.
                    VisitDetailsActivity.showError$default(VisitDetailsActivity.this, null, 1, null);
                }

                @Override
                public void a() {
                }
            });
        }
    }

    /**
     * Passes the current content as the starting text. The result returns through onEvent under
     * "visit_details_content".
     */
    private final class StartVisitContentEditor extends l implements a.f.a.b_2 {
        StartVisitContentEditor() {
            super(1);
        }

        @Override
        public Object a(Object o1) {
            invoke((View) o1);
            return r.a;
        }

        public final void invoke(View it) {
            k.b(it, "it");
            AddMessageActivity.Companion companion = AddMessageActivity.Companion;
            Context context = (Context) VisitDetailsActivity.this;
            String string = VisitDetailsActivity.this.getString(R.string.visit_content);
            k.a(string, "getString(R.string.visit_content)");
            String string2 = VisitDetailsActivity.this.getString(R.string.visit_content);
            k.a(string2, "getString(R.string.visit_content)");
            companion.start(context, "visit_details_content", string, string2, VisitDetailsActivity.getDetail(VisitDetailsActivity.this).getContent());
        }
    }

    /**
     * directory is null when no compression succeeded, in which case only the camera cache is
     * removed.
     */
    private final class DeleteCachedImages implements Runnable {
        DeleteCachedImages() {
        }

        @Override
        public final void run() {
            try {
                FileUtils.Companion.delete(CameraActivity.Companion.getCacheFile(App.Companion.appContext()));
                String directory = VisitDetailsActivity.getPhotoDirectory(VisitDetailsActivity.this);
                if (directory != null) {
                    FileUtils.Companion.delete(new File(directory));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Used for any status other than 1 or 2. Sets the right-side action to delete, hides every
     * editing and completion block, and leaves only the remarks visible.
     */
    private final class ShowDeletedState extends l implements a.f.a.a_2 {
        ShowDeletedState() {
            super(0);
        }

        public final void run() {
            VisitDetailsActivity.this.setRightTextRes(R.string.delete);
            LinearLayout llItemSingleVisitContent = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llItemSingleVisitContent);
            k.a(llItemSingleVisitContent, "llItemSingleVisitContent");
            ViewExtKt.setVisibleOrGone((View) llItemSingleVisitContent, false);
            ConstraintLayout itemVisitContent = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemVisitContent);
            k.a(itemVisitContent, "itemVisitContent");
            ViewExtKt.setVisibleOrGone((View) itemVisitContent, false);
            LinearLayout llCompletion = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llCompletion);
            k.a(llCompletion, "llCompletion");
            ViewExtKt.setVisibleOrGone((View) llCompletion, false);
            ConstraintLayout itemPhoto = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemPhoto);
            k.a(itemPhoto, "itemPhoto");
            ViewExtKt.setVisibleOrGone((View) itemPhoto, false);
            Button bottomBtn = (Button) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.bottomBtn);
            k.a(bottomBtn, "bottomBtn");
            ViewExtKt.setVisibleOrGone((View) bottomBtn, false);
            TextView tvRepositioning = (TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvRepositioning);
            k.a(tvRepositioning, "tvRepositioning");
            ViewExtKt.setVisibleOrGone((View) tvRepositioning, false);
            ConstraintLayout itemVisitRemarks = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemVisitRemarks);
            k.a(itemVisitRemarks, "itemVisitRemarks");
            ViewExtKt.setVisibleOrGone((View) itemVisitRemarks, true);
        }

        @Override
        public Object a() {
            run();
            return r.a;
        }
    }

    /**
     * Status 2 shows the content, photo and completion blocks read-only, and removes the editor,
     * submit and relocate controls.
     */
    private final class ShowCompletedState extends l implements a.f.a.a_2 {
        ShowCompletedState() {
            super(0);
        }

        public final void run() {
            VisitDetailsActivity.this.setRightTextRes(R.string.edit);
            LinearLayout llItemSingleVisitContent = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llItemSingleVisitContent);
            k.a(llItemSingleVisitContent, "llItemSingleVisitContent");
            ViewExtKt.setVisibleOrGone((View) llItemSingleVisitContent, false);
            Button bottomBtn = (Button) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.bottomBtn);
            k.a(bottomBtn, "bottomBtn");
            ViewExtKt.setVisibleOrGone((View) bottomBtn, false);
            TextView tvRepositioning = (TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvRepositioning);
            k.a(tvRepositioning, "tvRepositioning");
            ViewExtKt.setVisibleOrGone((View) tvRepositioning, false);
            ConstraintLayout itemVisitContent = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemVisitContent);
            k.a(itemVisitContent, "itemVisitContent");
            ViewExtKt.setVisibleOrGone((View) itemVisitContent, true);
            LinearLayout llCompletion = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llCompletion);
            k.a(llCompletion, "llCompletion");
            ViewExtKt.setVisibleOrGone((View) llCompletion, true);
            ConstraintLayout itemPhoto = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemPhoto);
            k.a(itemPhoto, "itemPhoto");
            ViewExtKt.setVisibleOrGone((View) itemPhoto, true);
        }

        @Override
        public Object a() {
            run();
            return r.a;
        }
    }

    /**
     * Status 1 shows the content editor, photo, submit and relocate controls, and hides the
     * read-only content and completion blocks.
     */
    private final class ShowEditingState extends l implements a.f.a.a_2 {
        ShowEditingState() {
            super(0);
        }

        public final void run() {
            VisitDetailsActivity.this.setRightTextRes(R.string.edit);
            ConstraintLayout itemVisitContent = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemVisitContent);
            k.a(itemVisitContent, "itemVisitContent");
            ViewExtKt.setVisibleOrGone((View) itemVisitContent, false);
            LinearLayout llCompletion = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llCompletion);
            k.a(llCompletion, "llCompletion");
            ViewExtKt.setVisibleOrGone((View) llCompletion, false);
            LinearLayout llItemSingleVisitContent = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llItemSingleVisitContent);
            k.a(llItemSingleVisitContent, "llItemSingleVisitContent");
            ViewExtKt.setVisibleOrGone((View) llItemSingleVisitContent, true);
            ConstraintLayout itemPhoto = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemPhoto);
            k.a(itemPhoto, "itemPhoto");
            ViewExtKt.setVisibleOrGone((View) itemPhoto, true);
            Button bottomBtn = (Button) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.bottomBtn);
            k.a(bottomBtn, "bottomBtn");
            ViewExtKt.setVisibleOrGone((View) bottomBtn, true);
            TextView tvRepositioning = (TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvRepositioning);
            k.a(tvRepositioning, "tvRepositioning");
            ViewExtKt.setVisibleOrGone((View) tvRepositioning, true);
        }

        @Override
        public Object a() {
            run();
            return r.a;
        }
    }

    /**
     * Only a successful fix updates the address. The finally block hides the progress dialog from
     * startLocation on every path, including exceptions.
     */
    private final class GetLocationCallback implements androidx.lifecycle.r<DataWrapper<AMapLocation>> {
        GetLocationCallback() {
        }

        @Override
        public final void a(DataWrapper<AMapLocation> it) {
            try {
                k.a(it, "it");
                if (it.isFailure()) {
                    ToastUtils.showToast(VisitDetailsActivity.this, "定位失败");
                    return;
                }
                AMapLocation aMapLocation = it.getResp();
                k.a(aMapLocation, "aMapLocation");
                // errorCode 0 is the success case; any other code shows the failure toast.
                if (aMapLocation.getErrorCode() == 0) {
                    // The address goes to detail, for display and upload, and to the position
                    // field, which the submit check reads.
                    VisitDetailsActivity.getDetail(VisitDetailsActivity.this).setPosition(aMapLocation.getAddress());
                    VisitDetailsActivity.setPosition(VisitDetailsActivity.this, aMapLocation.getAddress());
                    VisitDetailsActivity.triggerPosition(VisitDetailsActivity.this);
                    return;
                }
                ToastUtils.showToast(VisitDetailsActivity.this, "定位失败");
            } finally {
                VisitDetailsActivity.this.hideLoading();
            }
        }
    }

    /**
     * Continues to completeVisit only when the response carries a non-empty URL; every other case
     * shows the generic error. On success the progress dialog stays up until the reload triggered
     * by CompleteVisitCallback.
     */
    private final class UploadImageCallback implements androidx.lifecycle.r<DataWrapper<PicUploadModel>> {
        UploadImageCallback() {
        }

        @Override
        public final void a(DataWrapper<PicUploadModel> it) {
            k.a(it, "it");
            if (it.isFailure()) {
                VisitDetailsActivity.showError$default(VisitDetailsActivity.this, null, 1, null);
                return;
            }
            if (it.getResp() != null) {
                PicUploadModel resp = it.getResp();
                if ((resp != null ? resp.getData() : null) != null) {
                    PicUploadModel uploadResp = it.getResp();
                    PicUploadModel.ImageUrl data;
                    String url;
                    if (uploadResp != null && (data = uploadResp.getData()) != null) {
                        url = data.getUrl();
                    } else {
                        url = null;
                    }
                    if (url != null && url.length() != 0) {
                        PicUploadModel checkedResp = it.getResp();
                        if (checkedResp == null) {
                            k.a();
                        }
                        PicUploadModel.ImageUrl imageUrl = checkedResp.getData();
                        k.a(imageUrl, "it.resp!!.data");
                        String imgUrl = imageUrl.getUrl();
                        VisitDetailsViewModel viewmodel = VisitDetailsActivity.getViewmodel(VisitDetailsActivity.this);
                        String interviewId = VisitDetailsActivity.getInterviewId(VisitDetailsActivity.this);
                        String content = VisitDetailsActivity.getDetail(VisitDetailsActivity.this).getContent();
                        k.a(content, "detail.content");
                        k.a(imgUrl, "imgUrl");
                        String position = VisitDetailsActivity.getDetail(VisitDetailsActivity.this).getPosition();
                        k.a(position, "detail.position");
                        // The content and position come from detail, so the uploaded values are
                        // the ones edited and located on this screen.
                        viewmodel.completeVisit("1", interviewId, content, imgUrl, position);
                        return;
                    }
                }
            }
            VisitDetailsActivity.showError$default(VisitDetailsActivity.this, null, 1, null);
        }
    }

    private final class CompletionPhotoAction extends l implements a.f.a.b_2 {
        CompletionPhotoAction() {
            super(1);
        }

        @Override
        public Object a(Object o1) {
            invoke((View) o1);
            return r.a;
        }

        public final void invoke(View it) {
            k.b(it, "it");
            // A null path makes the delegate redraw the placeholder and hide the remove button.
            VisitDetailsActivity.setPhotoPathFromUi(VisitDetailsActivity.this, (String) null);
        }
    }

    /**
     * Status 1 offers edit and delete. Status 2 offers delete only. Any other status deletes
     * immediately without a menu.
     */
    private final class StartMenuHandler implements View.OnClickListener {
        StartMenuHandler() {
        }

        @Override
        public final void onClick(View view) {
            VisitDetailsActivity.dispatchByStatus(VisitDetailsActivity.this, (a.f.a.a_2) new EditMenuAction(), (a.f.a.a_2) new DeleteMenuAction(), (a.f.a.a_2) new SingleOptionAction());
        }

        public final class EditMenuAction extends l implements a.f.a.a_2 {
            EditMenuAction() {
                super(0);
            }

            public final void run() {
                new OperationDialog((Context) VisitDetailsActivity.this, h.a(new String[]{VisitDetailsActivity.getEditLabel(VisitDetailsActivity.this), VisitDetailsActivity.getDeleteLabel(VisitDetailsActivity.this)}), VisitDetailsActivity.getMenuClickHandler(VisitDetailsActivity.this)).show();
            }

            @Override
            public Object a() {
                run();
                return r.a;
            }
        }

        public final class DeleteMenuAction extends l implements a.f.a.a_2 {
            DeleteMenuAction() {
                super(0);
            }

            public final void run() {
                new OperationDialog((Context) VisitDetailsActivity.this, h.a(VisitDetailsActivity.getDeleteLabel(VisitDetailsActivity.this)), VisitDetailsActivity.getMenuClickHandler(VisitDetailsActivity.this)).show();
            }

            @Override
            public Object a() {
                run();
                return r.a;
            }
        }

        public final class SingleOptionAction extends l implements a.f.a.a_2 {
            SingleOptionAction() {
                super(0);
            }

            public final void run() {
                // Calls the menu handler directly with the delete label, so no dialog is shown
                // before deletion.
                VisitDetailsActivity.getMenuClickHandler(VisitDetailsActivity.this).a(VisitDetailsActivity.getDeleteLabel(VisitDetailsActivity.this));
            }

            @Override
            public Object a() {
                run();
                return r.a;
            }
        }
    }

    /**
     * Checks location permission, then GPS, then locates. Without permission, a rationale dialog
     * leads to the request, and a grant starts locating. A denial does nothing.
     */
    private final class PositionStartAction extends l implements a.f.a.b_2 {
        PositionStartAction() {
            super(1);
        }

        @Override
        public Object a(Object o1) {
            invoke((View) o1);
            return r.a;
        }

        public final void invoke(View it) {
            k.b(it, "it");
            if (PermissionManagerActivity.Companion.checkPermissions((Context) VisitDetailsActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                if (!GpsUtil.isGpsEnabled((Context) VisitDetailsActivity.this)) {
                    new androidx.appcompat.app.b_2.a_2((Context) VisitDetailsActivity.this).b((CharSequence) "GPS 未开启，无法定位，请开启 GPS。").a((CharSequence) "去开启", (DialogInterface.OnClickListener) new GpsRequestCallback()).c();
                    return;
                }
                VisitDetailsActivity.triggerLocation(VisitDetailsActivity.this);
            } else {
                VisitDetailsActivity.showConfirmDialog(VisitDetailsActivity.this, "需要您的定位权限来获取位置信息，请允许。", (a.f.a.b_2) new LocationPermissionRequestCallback());
            }
        }
    }

    private final class GpsRequestCallback implements DialogInterface.OnClickListener {
        GpsRequestCallback() {
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            GpsUtil.openGpsSettings((Context) VisitDetailsActivity.this);
        }
    }

    private final class LocationPermissionRequestCallback extends l implements a.f.a.b_2 {
        LocationPermissionRequestCallback() {
            super(1);
        }

        @Override
        public Object a(Object o1) {
            invoke((DialogInterface) o1);
            return r.a;
        }

        public final void invoke(DialogInterface dialog) {
            k.b(dialog, "dialog");
            dialog.dismiss();
            PermissionManagerActivity.Companion.requestPermission((Context) VisitDetailsActivity.this, (PermissionManagerActivity.Callback) new LocationPermissionGranted(), "android.permission.ACCESS_FINE_LOCATION");
        }
    }

    private final class LocationPermissionGranted implements PermissionManagerActivity.Callback {
        LocationPermissionGranted() {
        }

        @Override
        public void onGranted() {
            VisitDetailsActivity.triggerLocation(VisitDetailsActivity.this);
        }

        @Override
        public void onDenied() {
        }

        @Override
        public void onDeniedForever() {
        }
    }

    private final class StoragePermissionGranted implements PermissionManagerActivity.Callback {
        StoragePermissionGranted() {
        }

        @Override
        public void onGranted() {
            VisitDetailsActivity.triggerOpenImagePicker(VisitDetailsActivity.this);
        }

        @Override
        public void onDenied() {
        }

        @Override
        public void onDeniedForever() {
        }
    }

    /**
     * A failure or a missing payload hides the content and shows a toast. detail is stored before
     * binding because every bind reads it. The finally block hides any progress dialog from a
     * reload.
     */
    private final class LoadDetailsCallback implements androidx.lifecycle.r<DataWrapper<EditVisitDetailsResponse>> {
        LoadDetailsCallback() {
        }

        @Override
        public final void a(DataWrapper<EditVisitDetailsResponse> t) {
            try {
                k.a(t, "resp");
                if (t.isFailure()) {
                    VisitDetailsActivity.triggerHideContent(VisitDetailsActivity.this);
                    ToastUtils.showToast(VisitDetailsActivity.this, ErrorMessages.getMessage((Context) VisitDetailsActivity.this, t.getErr()));
                    return;
                }
                EditVisitDetailsResponse resp = t.getResp();
                EditVisitDetails response = resp != null ? resp.getData() : null;
                if (response == null) {
                    VisitDetailsActivity.triggerHideContent(VisitDetailsActivity.this);
                    ToastUtils.showToast(VisitDetailsActivity.this, "数据获取失败");
                    return;
                }
                VisitDetailsActivity.setDetail(VisitDetailsActivity.this, response);
                VisitDetailsActivity.triggerBindDetail(VisitDetailsActivity.this);
            } finally {
                VisitDetailsActivity.this.hideLoading();
            }
        }
    }

    private final class DeleteVisitCallback implements androidx.lifecycle.r<DataWrapper<ApiResponse<Object>>> {
        DeleteVisitCallback() {
        }

        @Override
        public final void a(DataWrapper<ApiResponse<Object>> it) {
            try {
                k.a(it, "resp");
                if (it.isFailure()) {
                    ToastUtils.showToast(VisitDetailsActivity.this, ErrorMessages.getMessage((Context) VisitDetailsActivity.this, it.getErr()));
                    return;
                }
                ToastUtils.showToast(VisitDetailsActivity.this, "删除成功");
                // Type 3 matches the finish check in onEvent(EventVisitEdit), so this screen
                // closes itself after deletion.
                org.greenrobot.eventbus.c_2.a().c(new EventVisitEdit(VisitDetailsActivity.getInterviewId(VisitDetailsActivity.this), 3));
            } finally {
                VisitDetailsActivity.this.hideLoading();
            }
        }
    }

    /**
     * Success does not hide the progress dialog here; the type 4 event triggers a reload, and
     * LoadDetailsCallback hides it. Failure hides it through showErrorFromUi.
     */
    private final class CompleteVisitCallback implements androidx.lifecycle.r<DataWrapper<ApiResponse<Object>>> {
        CompleteVisitCallback() {
        }

        @Override
        public final void a(DataWrapper<ApiResponse<Object>> it) {
            k.a(it, "it");
            if (it.isFailure()) {
                VisitDetailsActivity.showErrorFromUi(VisitDetailsActivity.this, ErrorMessages.getMessage(App.Companion.appContext(), it.getErr()));
                return;
            }
            org.greenrobot.eventbus.c_2.a().c(new EventVisitEdit(VisitDetailsActivity.getInterviewId(VisitDetailsActivity.this), 4));
        }
    }

    private final class CompressAction extends l implements a.f.a.a_2 {
        private final c.a.a.f listener;

        CompressAction(c.a.a.f listener) {
            super(0);
            this.listener = listener;
        }

        public final void run() {
            try {
                // A null path makes new File throw, which the catch turns into the photo error
                // toast.
                File file = new File(VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this));
                // A photo file that has since disappeared stops the submit and hides the progress
                // dialog through the photo error action.
                if (!file.exists()) {
                    VisitDetailsActivity.triggerPhotoError(VisitDetailsActivity.this);
                    return;
                }
                Logger.debug(VisitDetailsActivity.class.getName() + " compressImage() before file size " + Formatter.formatFileSize(App.Companion.appContext(), file.length()));
                VisitDetailsActivity visitDetailsActivity = VisitDetailsActivity.this;
                String path = file.getAbsolutePath();
                k.a(path, "file.absolutePath");
                VisitDetailsActivity.compressImage(visitDetailsActivity, path, listener);
            } catch (Exception exception) {
                exception.printStackTrace();
                VisitDetailsActivity.triggerPhotoError(VisitDetailsActivity.this);
            }
        }

        @Override
        public Object a() {
            run();
            return r.a;
        }
    }

    private final class ShowPhotoErrorAction implements Runnable {
        ShowPhotoErrorAction() {
        }

        @Override
        public final void run() {
            // Hides the progress dialog opened by compressAndUpload before showing the toast.
            VisitDetailsActivity.this.hideLoading();
            ToastUtils.showToast(VisitDetailsActivity.this, "出错了, 请重新选择照片");
        }
    }

    private final class ShowErrorAction implements Runnable {
        private final String message;

        ShowErrorAction(String message) {
            this.message = message;
        }

        @Override
        public final void run() {
            VisitDetailsActivity.this.hideLoading();
            VisitDetailsActivity visitDetailsActivity = VisitDetailsActivity.this;
            String str = this.message;
            ToastUtils.showToast(visitDetailsActivity, str == null ? "出错了" : str);
        }
    }
}
