/*
 * Shows one visit, fetched by its interview id, and lets the visit's owner complete, edit or
 * delete it. onCreate reads the id, hides the content, wires click handlers and LiveData
 * observers, then asks VisitDetailsViewModel to load; LoadDetailsCallback stores the result in
 * detail and bindDetail fills the views. Most visibility and click choices go through
 * dispatchByStatus, which picks one of three actions by status and then removes editing from other
 * users' visits. Completion runs a location fix, a photo choice, compression on a worker thread,
 * an upload and then completeVisit. EventBus events finish the screen after a delete, reload it
 * after other edits, and rebind content or remarks from the editor.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.Unit;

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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProviders;

import com.amap.api.location.AMapLocation;
import com.util.ListUtils;
import com.d.a.time.DateHelper;
import com.d.a.view.ViewExtKt;
import com.ralvito.camera.CameraActivity;
import com.ralvito.urlmanager.RetrofitUrlManager;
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
import com.ralvito.supplier.crm.util.DateUtils;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import org.greenrobot.eventbus.ThreadMode;

public final class VisitDetailsActivity extends ToolbarBaseActivity {

    /**
     * Property metadata in a fixed order: index 0 is photoPath, passed to the photo delegate on
     * every get and set, and indexes 1 to 3 belong to the three lazy view models, so reordering
     * the array breaks those lookups.
     */
    static final KProperty[] delegates = {(KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(VisitDetailsActivity.class), "photoPath", "getPhotoPath()Ljava/lang/String;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VisitDetailsActivity.class), "viewmodel", "getViewmodel()Lcom/ralvito/supplier/crm/viewmodel/VisitDetailsViewModel;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VisitDetailsActivity.class), "locationViewModel", "getLocationViewModel()Lcom/ralvito/supplier/crm/viewmodel/LocationViewModel;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VisitDetailsActivity.class), "uploadImageViewModel", "getUploadImageViewModel()Lcom/ralvito/supplier/crm/viewmodel/UploadImageViewModel;"))};
    /**
     * Holds start(), which opens this activity for an interview id.
     */
    public static final VisitDetailsActivity.Companion Companion = new VisitDetailsActivity.Companion(null);
    /**
     * View lookup cache, created on first use by _$_findCachedViewById and keyed by the boxed view
     * id.
     */
    private HashMap _$_findViewCache;
    /**
     * The loaded visit. Only LoadDetailsCallback assigns it, after a successful load, and editor
     * results and location fixes change it in place. Each reader null-checks it and throws the
     * uninitialized-property exception, so every status dispatch, bind or owner check must come
     * after the first load.
     */
    private EditVisitDetails detail;
    /**
     * Set in onCreate from the launch intent. Loading, deleting, completing and matching
     * EventVisitEdit events all use it, and its getter throws while it is null.
     */
    private String interviewId;
    /**
     * Address from the last successful location fix on this screen. ImagePickerTrigger refuses to
     * complete while it is null or empty, and bindDetail never fills it, so each new screen needs
     * a fix before completion.
     */
    private String position;
    /**
     * Parent folder of the last compressed photo, set in the compression success callback so that
     * onDestroy's cleanup can delete it; while it is null, that delete is skipped.
     */
    private String photoDirectory;
    /**
     * Labels for the photo source dialog. PhotoOptionHandler picks its action by comparing the
     * chosen text with these same fields, so the dialog and the handler agree only while both use
     * them.
     */
    private final String cameraOption = App.Companion.getContext().getString(R.string.take_photo);
    private final String albumOption = App.Companion.getContext().getString(R.string.choose_from_album);
    /**
     * Menu labels filled in the constructor; MenuSelectHandler tells edit from delete by string
     * equality with them.
     */
    private final String editLabel;
    private final String deleteLabel;
    /**
     * Backs photoPath: each set calls PhotoPathDelegate.afterChange, which redraws the photo views
     * by status and therefore needs detail loaded.
     */
    private final ReadWriteProperty photoPathDelegate;
    /**
     * Each view model is created on first access through ViewModelProviders for this activity and
     * reused after that.
     */
    private final Lazy viewmodel$delegate;
    private final Lazy locationViewModel$delegate;
    private final Lazy uploadImageViewModel$delegate;
    /**
     * A single instance serves every menu dialog and also the direct delete path in
     * SingleOptionAction.
     */
    private final Function1<String, Unit> menuClickHandler;
    /**
     * Receives the label picked in the photo source dialog.
     */
    private final Function1<String, Unit> operationClickHandler;

    /**
     * The labels are read through App's context during construction, and a null string throws in
     * the not-null checks. The delegates and handlers are built once here and live as long as the
     * activity.
     */
    public VisitDetailsActivity() {
        String string = App.Companion.getContext().getString(R.string.edit);
        Intrinsics.checkExpressionValueIsNotNull(string, "App.appContext().getString(R.string.edit)");
        editLabel = string;
        String string1 = App.Companion.getContext().getString(R.string.delete);
        Intrinsics.checkExpressionValueIsNotNull(string1, "App.appContext().getString(R.string.delete)");
        deleteLabel = string1;
        kotlin.properties.Delegates observableDelegates = kotlin.properties.Delegates.INSTANCE;
        // Both initial values are null, so the path starts unset. ObservableProperty does not call
        // afterChange for its initial value, so nothing is drawn until the first set.
        photoPathDelegate = (ReadWriteProperty) new PhotoPathDelegate(null, null, this);
        // lazy() defers each factory until its getter is first called, and Kotlin's default lazy
        // mode synchronizes that first creation.
        viewmodel$delegate = LazyKt.lazy((Function0) new ViewmodelInitializer());
        locationViewModel$delegate = LazyKt.lazy((Function0) new LocationViewModelInitializer());
        uploadImageViewModel$delegate = LazyKt.lazy((Function0) new UploadImageViewModelInitializer());
        menuClickHandler = (Function1) new MenuSelectHandler();
        operationClickHandler = (Function1) new PhotoOptionHandler();
    }

    /**
     * Factory for viewmodel$delegate; it runs on the first getViewmodel call, which onCreate makes
     * through observeViewModels.
     */
    private final class ViewmodelInitializer extends Lambda implements Function0 {
        ViewmodelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return create();
        }

        public final VisitDetailsViewModel create() {
            return ViewModelProviders.of((FragmentActivity) VisitDetailsActivity.this).get(VisitDetailsViewModel.class);
        }
    }

    private final class LocationViewModelInitializer extends Lambda implements Function0 {
        LocationViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return create();
        }

        public final LocationViewModel create() {
            LocationViewModel model = ViewModelProviders.of((FragmentActivity) VisitDetailsActivity.this).get(LocationViewModel.class);
            // The initializer runs only once, so the location model is added as a lifecycle observer a single
            // time, on its first access.
            VisitDetailsActivity.this.getLifecycle().addObserver((LifecycleObserver) model);
            return model;
        }
    }

    /**
     * Factory for the upload view model; first used when observeUpload registers
     * UploadImageCallback.
     */
    private final class UploadImageViewModelInitializer extends Lambda implements Function0 {
        UploadImageViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return create();
        }

        public final UploadImageViewModel create() {
            return ViewModelProviders.of((FragmentActivity) VisitDetailsActivity.this).get(UploadImageViewModel.class);
        }
    }

    /**
     * Acts on a chosen menu label. Edit opens NewVisitActivity for this interview id. Delete shows
     * progress and asks the view model to delete, and DeleteVisitCallback ends that flow. Text
     * that matches neither label does nothing.
     */
    public final class MenuSelectHandler extends Lambda implements Function1 {

        public final void invoke(String menu) {
            Intrinsics.checkParameterIsNotNull(menu, "menu");
            if (Intrinsics.areEqual((Object) menu, (Object) VisitDetailsActivity.getEditLabel(VisitDetailsActivity.this))) {
                NewVisitActivity.Companion.start((Context) VisitDetailsActivity.this, VisitDetailsActivity.getInterviewId(VisitDetailsActivity.this));
            } else if (Intrinsics.areEqual((Object) menu, (Object) VisitDetailsActivity.getDeleteLabel(VisitDetailsActivity.this))) {
                // This progress dialog is dismissed in DeleteVisitCallback's finally block,
                // whether the delete succeeds or fails.
                VisitDetailsActivity.this.showProgressDialog(null, true, false, false);
                VisitDetailsActivity.getViewmodel(VisitDetailsActivity.this).deleteVisit(VisitDetailsActivity.getInterviewId(VisitDetailsActivity.this));
            }
        }

        MenuSelectHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            invoke((String) o1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Camera starts CameraActivity, whose path comes back through onActivityResult. Album opens
     * the image picker once storage permission is held. Unknown labels are ignored.
     */
    public final class PhotoOptionHandler extends Lambda implements Function1 {

        public final void invoke(String operation) {
            Intrinsics.checkParameterIsNotNull(operation, "operation");
            if (Intrinsics.areEqual((Object) operation, (Object) VisitDetailsActivity.getCameraOption(VisitDetailsActivity.this))) {
                CameraActivity.Companion.start((Activity) VisitDetailsActivity.this);
            } else if (Intrinsics.areEqual((Object) operation, (Object) VisitDetailsActivity.getAlbumOption(VisitDetailsActivity.this))) {
                // With the permission held, the picker opens at once. Without it, a rationale
                // dialog appears; its confirm button requests the permission, and
                // StoragePermissionGranted opens the picker on grant.
                if (PermissionManagerActivity.Companion.checkPermissions((Context) VisitDetailsActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    VisitDetailsActivity.triggerOpenImagePicker(VisitDetailsActivity.this);
                } else {
                    VisitDetailsActivity.showConfirmDialog(VisitDetailsActivity.this, "需要您的存储权限来读取照片信息，请允许。", (Function1) new StoragePermissionRationale());
                }
            }
        }

        PhotoOptionHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            invoke((String) o1);
            return Unit.INSTANCE;
        }

        /**
         * Confirm action of the storage rationale dialog: it dismisses the dialog, then starts the
         * permission request.
         */
        public final class StoragePermissionRationale extends Lambda implements Function1 {

            public final void invoke(DialogInterface dialog) {
                Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                dialog.dismiss();
                VisitDetailsActivity.triggerRequestStoragePermission(VisitDetailsActivity.this);
            }

            StoragePermissionRationale() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                invoke((DialogInterface) o1);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The static accessors from here let the inner handler classes reach private members. Most
     * only forward a call or a field; getDetail and getInterviewId also throw when their field is
     * unset.
     */
    public static final String getPhotoDirectory(VisitDetailsActivity activity) {
        return activity.photoDirectory;
    }

    public static final void dispatchByStatus(VisitDetailsActivity activity, Function0 onInProgress, Function0 onCompleted, Function0 onOther) {
        activity.dispatchByStatus(onInProgress, onCompleted, onOther);
    }

    /**
     * Each set bit in mask swaps one action for a shared no-op: bit 1 the in-progress action, bit
     * 2 the completed one, bit 4 the other. Example: PhotoClickHandler passes mask 4, so a visit
     * with status 3 runs NoOpActionC and a photo tap does nothing. marker is not read.
     */
    static void dispatchByStatus$default(VisitDetailsActivity activity, Function0 onInProgress, Function0 onCompleted, Function0 onOther, int mask, Object marker) {
        activity.dispatchByStatus((mask & 1) != 0 ? (Function0) NoOpActionA.INSTANCE : onInProgress,
                (mask & 2) != 0 ? (Function0) NoOpActionB.INSTANCE : onCompleted,
                (mask & 4) != 0 ? (Function0) NoOpActionC.INSTANCE : onOther);
    }

    public static final void compressAndUploadOf(VisitDetailsActivity activity, OnCompressListener listener) {
        activity.compressAndUpload(listener);
    }

    public static final void setDetail(VisitDetailsActivity activity, EditVisitDetails detail) {
        activity.detail = detail;
    }

    public static final void setPhotoDirectory(VisitDetailsActivity activity, String directory) {
        activity.photoDirectory = directory;
    }

    /**
     * Bit 1 of mask replaces the message with null, so ShowErrorAction shows its generic text;
     * every caller here passes mask 1.
     */
    static void showError$default(VisitDetailsActivity activity, String message, int mask, Object marker) {
        activity.showError((mask & 1) != 0 ? (String) null : message);
    }

    public static final void showConfirmDialog(VisitDetailsActivity activity, String message, Function1 onConfirm) {
        activity.showConfirmDialog(message, onConfirm);
    }

    public static final void compressImage(VisitDetailsActivity activity, String path, OnCompressListener listener) {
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

    /**
     * Goes through the delegate, so the photo views redraw as well.
     */
    public static final void setPhotoPathFromUi(VisitDetailsActivity activity, String path) {
        activity.setPhotoPath(path);
    }

    public static final Function1 getMenuClickHandler(VisitDetailsActivity activity) {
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
     * arrive earlier get the uninitialized-property exception.
     */
    public static final EditVisitDetails getDetail(VisitDetailsActivity activity) {
        EditVisitDetails currentDetail = activity.detail;
        if (currentDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        return currentDetail;
    }

    public static final UploadImageViewModel getUploadImageViewModel(VisitDetailsActivity activity) {
        return activity.getUploadImageViewModel();
    }

    /**
     * Reached from the compression worker thread; showPhotoError posts its work to the UI thread.
     */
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
     * Throws the uninitialized-property exception if onCreate has not yet read the intent.
     */
    public static final String getInterviewId(VisitDetailsActivity activity) {
        String id = activity.interviewId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interviewId");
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
     * Only a positive button is set, so closing the dialog any other way runs nothing. onConfirm
     * receives the dialog so it can dismiss it before acting.
     */
    private final void showConfirmDialog(String message, Function1<? super DialogInterface, Unit> onConfirm) {
        new androidx.appcompat.app.AlertDialog.Builder((Context) this).setMessage((CharSequence) message).setPositiveButton((CharSequence) getString(R.string.confirm), (DialogInterface.OnClickListener) new DialogClickListener(onConfirm)).show();
    }

    /**
     * The result goes to listener: onSuccess(File) receives the compressed file and onError(Throwable)
     * receives the error. See the listener built in ImagePickerTrigger.
     */
    private final void compressImage(String path, OnCompressListener listener) {
        // launch() works asynchronously and answers through the listener; ignoreBy(100) sets the
        // size below which Luban leaves the file uncompressed.
        Luban.with((Context) this).load(path).ignoreBy(100).setCompressListener(listener).launch();
    }

    private final void compressAndUpload(OnCompressListener listener) {
        // The progress dialog stays up through compression and upload; error paths dismiss it
        // through ShowErrorAction or ShowPhotoErrorAction.
        this.showProgressDialog(null, true, false, false);
        // kotlin.concurrent.thread starts a new non-daemon thread at once, unnamed and at default
        // priority, so CompressAction runs off the main thread.
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, (Function0) new CompressAction(listener));
    }

    /**
     * A data URI takes precedence: when one is present, only its interviewId query parameter is
     * read and the extra is ignored. Whichever source is used, a null value throws in the not-null
     * check, so onCreate fails without an id.
     */
    private final void readInterviewId(Intent intent) {
        Uri url = intent.getData();
        if (url != null) {
            String queryParameter = url.getQueryParameter("interviewId");
            Intrinsics.checkExpressionValueIsNotNull(queryParameter, "url.getQueryParameter(\"interviewId\")");
            this.interviewId = queryParameter;
            return;
        }
        String stringExtra = intent.getStringExtra("interviewId");
        Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(KEY_INTERVIEW_ID)");
        this.interviewId = stringExtra;
    }

    private final String getPhotoPath() {
        return (String) photoPathDelegate.getValue(this, delegates[0]);
    }

    /**
     * ObservableProperty runs afterChange on every set, even when the new path equals the old one,
     * so setting the same path still redraws.
     */
    private final void setPhotoPath(String path) {
        photoPathDelegate.setValue(this, delegates[0], path);
    }

    /**
     * runOnUiThread lets callers on worker threads report errors; the posted action also dismisses
     * the progress dialog.
     */
    private final void showError(String message) {
        runOnUiThread((Runnable) new ShowErrorAction(message));
    }

    private final void showPhotoError() {
        runOnUiThread((Runnable) new ShowPhotoErrorAction());
    }

    /**
     * The value comes from the Lazy alone, and the first call creates the view model.
     */
    private final VisitDetailsViewModel getViewmodel() {
        Lazy lazy = this.viewmodel$delegate;
        KProperty property = delegates[1];
        return (VisitDetailsViewModel) lazy.getValue();
    }

    private final LocationViewModel getLocationViewModel() {
        Lazy lazy = this.locationViewModel$delegate;
        KProperty property = delegates[2];
        return (LocationViewModel) lazy.getValue();
    }

    private final UploadImageViewModel getUploadImageViewModel() {
        Lazy lazy = this.uploadImageViewModel$delegate;
        KProperty property = delegates[3];
        return (UploadImageViewModel) lazy.getValue();
    }

    /**
     * GetLocationCallback dismisses this progress dialog in its finally block, whatever the
     * result.
     */
    private final void startLocation() {
        this.showProgressDialog(null, true, false, false);
        getLocationViewModel().startLocation();
    }

    /**
     * Called before the first load and after a failed load, so no empty or stale fields show.
     * bindDetail brings the scroll view back through showStateLayout.
     */
    private final void hideContent() {
        ViewExtKt.hide((NestedScrollView) _$_findCachedViewById(ResourceIds.ViewIds.scrollView));
        ViewExtKt.hide((Button) _$_findCachedViewById(ResourceIds.ViewIds.bottomBtn));
    }

    /**
     * Fills the views from detail in a fixed order, then showStateLayout reveals the content. It
     * shows detail's stored address but does not set the position field, so completion still needs
     * a location fix on this screen.
     */
    private final void bindDetail() {
        TextView tvVisitSupplierName = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitSupplierName);
        Intrinsics.checkExpressionValueIsNotNull(tvVisitSupplierName, "tvVisitSupplierName");
        EditVisitDetails nameDetail = this.detail;
        if (nameDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        tvVisitSupplierName.setText(nameDetail.getSupplierName());
        EditVisitDetails startDetail = this.detail;
        if (startDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        long startTime = startDetail.getStartTime();
        EditVisitDetails endDetail = this.detail;
        if (endDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        bindVisitTime(startTime, endDetail.getEndTime());
        bindStatus();
        bindContact();
        bindExecutive();
        bindCoordinator();
        bindAddress();
        EditVisitDetails photoDetail = this.detail;
        if (photoDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        // Placed after detail is stored, because the delegate dispatches on detail's status to
        // redraw the photo.
        setPhotoPath(photoDetail.getInterviewPicture());
        bindContent();
        bindRemark();
        bindSignBackTime();
        bindSignOffPlace();
        showStateLayout();
    }

    /**
     * Date and weekday come from the start time only; the end time adds just its hour and minute,
     * so a visit that crosses midnight still shows a single date.
     */
    private final void bindVisitTime(long startTime, long endTime) {
        DateParts startParts = new DateParts(new Date(startTime));
        DateParts endParts = new DateParts(new Date(endTime));
        Object[] args = {startParts.getYear(), startParts.getMonth(), startParts.getDay(), DateParts.weekNames.getChineseWeekName(DateUtils.getDayOfWeek(new Date(startTime))), startParts.getHour(), startParts.getMinute(), endParts.getHour(), endParts.getMinute()};
        // %02d pads to at least two digits: hour 9 and minute 5 become 09:05, while a four-digit
        // year prints whole. The two spaces around the weekday are part of the format.
        String format = String.format("%02d-%02d-%02d  %s  %02d:%02d - %02d:%02d", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
        TextView tvVisitTime = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitTime);
        Intrinsics.checkExpressionValueIsNotNull(tvVisitTime, "tvVisitTime");
        tvVisitTime.setText(format);
    }

    /**
     * The status number doubles as the background drawable's level, which selects among its
     * level-based looks; the label text is then set per status.
     */
    private final void bindStatus() {
        TextView tvVisitStatus = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitStatus);
        Intrinsics.checkExpressionValueIsNotNull(tvVisitStatus, "tvVisitStatus");
        Drawable background = tvVisitStatus.getBackground();
        Intrinsics.checkExpressionValueIsNotNull(background, "tvVisitStatus.background");
        EditVisitDetails statusDetail = this.detail;
        if (statusDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        background.setLevel(statusDetail.getInterviewStatus());
        // dispatchByStatus also reruns the owner check, so here another user's visit loses the
        // bottom button and gets the not-editable right text.
        dispatchByStatus((Function0) new SetStatusInProgress(), (Function0) new SetStatusCompleted(), (Function0) new SetStatusOther());
    }

    /**
     * Label for status 1.
     */
    private final class SetStatusInProgress extends Lambda implements Function0 {
        SetStatusInProgress() {
            super(0);
        }

        public final void run() {
            ((TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvVisitStatus)).setText(R.string.visit_status_in_progress);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Label for status 2.
     */
    private final class SetStatusCompleted extends Lambda implements Function0 {
        SetStatusCompleted() {
            super(0);
        }

        public final void run() {
            ((TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvVisitStatus)).setText(R.string.visit_status_completed);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Label for every other status value, including 0 and unknown numbers.
     */
    private final class SetStatusOther extends Lambda implements Function0 {
        SetStatusOther() {
            super(0);
        }

        public final void run() {
            ((TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvVisitStatus)).setText(R.string.visit_status_closed);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Joins contact names with "、" and no prefix or postfix. Limit -1 means no truncation, so
     * "..." never appears. Example: ["A", "B"] shows "A、B", and a null list passes null to the
     * item.
     */
    private final void bindContact() {
        VisitItem itemContact = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemContact);
        EditVisitDetails contactDetail = this.detail;
        if (contactDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        List<String> contactName = contactDetail.getContactName();
        String contactList = contactName != null ? CollectionsKt.joinToString((Iterable) contactName, (CharSequence) "、", "", "", -1, "...", null) : null;
        itemContact.setTextByRight(contactList);
    }

    /**
     * Uses the same joining rule as bindContact, applied to the assistant names.
     */
    private final void bindCoordinator() {
        VisitItem itemCoordinator = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemCoordinator);
        EditVisitDetails coordinatorDetail = this.detail;
        if (coordinatorDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        List<String> assistantList = coordinatorDetail.getAssistantName();
        String assistantText = assistantList != null ? CollectionsKt.joinToString((Iterable) assistantList, (CharSequence) "、", "", "", -1, "...", null) : null;
        itemCoordinator.setTextByRight(assistantText);
    }

    private final void bindExecutive() {
        VisitItem itemExecutive = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemExecutive);
        EditVisitDetails executiveDetail = this.detail;
        if (executiveDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        itemExecutive.setTextByRight(executiveDetail.getRealName());
    }

    /**
     * Also rerun after a location fix, which writes the new address into detail before calling
     * this.
     */
    private final void bindAddress() {
        TextView tvVisitAddress = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitAddress);
        Intrinsics.checkExpressionValueIsNotNull(tvVisitAddress, "tvVisitAddress");
        EditVisitDetails addressDetail = this.detail;
        if (addressDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        tvVisitAddress.setText(addressDetail.getPosition());
    }

    /**
     * The same content goes to the single-line item and to the full text view; the status layout
     * decides which one shows, the single line for status 1 and the full text for status 2.
     */
    private final void bindContent() {
        VisitItem itemSingleVisitContent = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemSingleVisitContent);
        EditVisitDetails itemDetail = this.detail;
        if (itemDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        itemSingleVisitContent.setTextByRight(itemDetail.getContent());
        TextView tvVisitContent = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitContent);
        Intrinsics.checkExpressionValueIsNotNull(tvVisitContent, "tvVisitContent");
        EditVisitDetails textDetail = this.detail;
        if (textDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        tvVisitContent.setText(textDetail.getContent());
    }

    /**
     * TextUtils.isEmpty covers both null and "", and either one shows a fixed placeholder instead.
     */
    private final void bindRemark() {
        TextView tvVisitRemarks = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvVisitRemarks);
        Intrinsics.checkExpressionValueIsNotNull(tvVisitRemarks, "tvVisitRemarks");
        EditVisitDetails remarkDetail = this.detail;
        if (remarkDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        String remarkStr = TextUtils.isEmpty((CharSequence) remarkDetail.getRemark()) ? "无" : remarkDetail.getRemark();
        tvVisitRemarks.setText(remarkStr);
    }

    private final void bindSignBackTime() {
        EditVisitDetails signBackDetail = this.detail;
        if (signBackDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        // Every value is formatted, 0 included, so an unset time shows the epoch moment rather
        // than a blank.
        String timeStr = DateHelper.formatter.format("yyyy年MM月dd日 HH:mm", new Date(signBackDetail.getSignBackTime()));
        ((VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemCompletionTime)).setTextByRight(timeStr);
    }

    private final void bindSignOffPlace() {
        VisitItem itemCompletionAddress = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemCompletionAddress);
        EditVisitDetails placeDetail = this.detail;
        if (placeDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        itemCompletionAddress.setTextByRight(placeDetail.getSignOffPlace());
    }

    /**
     * Shows the scroll view, then sets section visibility per status. hideContent left bottomBtn
     * hidden, and only the status-1 action shows it again.
     */
    private final void showStateLayout() {
        NestedScrollView scrollView = (NestedScrollView) _$_findCachedViewById(ResourceIds.ViewIds.scrollView);
        Intrinsics.checkExpressionValueIsNotNull(scrollView, "scrollView");
        ViewExtKt.show(scrollView);
        dispatchByStatus((Function0) new ShowEditingState(), (Function0) new ShowCompletedState(), (Function0) new ShowDeletedState());
    }

    /**
     * Only wires listeners. The handlers read detail and the photo path when clicked, and the
     * content stays hidden until bindDetail runs.
     */
    private final void initViews() {
        setupContentClicks();
        setupContentEditor();
        setupRepositionButton();
        setupPhotoViews();
        setupBottomButton();
    }

    /**
     * Observers are bound to this activity's lifecycle, so results arrive only while it is at
     * least started and the observers are removed on destroy. They are registered before onCreate
     * starts the load.
     */
    private final void observeViewModels() {
        observeDetail();
        observeLocation();
        observeUpload();
        observeUpdate();
        observeDelete();
    }

    private final void observeDelete() {
        getViewmodel().getDeleteVisitLiveData().observe((androidx.lifecycle.LifecycleOwner) this, (androidx.lifecycle.Observer) new DeleteVisitCallback());
    }

    /**
     * completeVisit results, requested after a successful upload, go to CompleteVisitCallback.
     */
    private final void observeUpdate() {
        getViewmodel().getCompleteVisitLiveData().observe((androidx.lifecycle.LifecycleOwner) this, (androidx.lifecycle.Observer) new CompleteVisitCallback());
    }

    /**
     * Upload results continue the completion flow in UploadImageCallback.
     */
    private final void observeUpload() {
        getUploadImageViewModel().getUploadImageLiveData().observe((androidx.lifecycle.LifecycleOwner) this, (androidx.lifecycle.Observer) new UploadImageCallback());
    }

    /**
     * Location results, requested by startLocation, go to GetLocationCallback.
     */
    private final void observeLocation() {
        getLocationViewModel().getLocationInfoLiveData().observe((androidx.lifecycle.LifecycleOwner) this, (androidx.lifecycle.Observer) new GetLocationCallback());
    }

    /**
     * Results of the first load and of every reload go to LoadDetailsCallback.
     */
    private final void observeDetail() {
        getViewmodel().getVisitDetailsLiveData().observe((androidx.lifecycle.LifecycleOwner) this, (androidx.lifecycle.Observer) new LoadDetailsCallback());
    }

    /**
     * Taps on the toolbar's right-side text go to StartMenuHandler, which acts only for the owner.
     */
    private final void setupContentClicks() {
        setRightTextClickListener((View.OnClickListener) new StartMenuHandler());
    }

    /**
     * Tapping the single-line content opens the text editor, whose result returns as an
     * EventAddMessageBean of type visit_details_content.
     */
    private final void setupContentEditor() {
        VisitItem itemSingleVisitContent = (VisitItem) _$_findCachedViewById(ResourceIds.ViewIds.itemSingleVisitContent);
        Intrinsics.checkExpressionValueIsNotNull(itemSingleVisitContent, "itemSingleVisitContent");
        ViewExtKt.setOnClickAction((View) itemSingleVisitContent, (Function1) new StartVisitContentEditor());
    }

    /**
     * The relocate text runs PositionStartAction, which checks permission and GPS before locating.
     */
    private final void setupRepositionButton() {
        TextView tvRepositioning = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.tvRepositioning);
        Intrinsics.checkExpressionValueIsNotNull(tvRepositioning, "tvRepositioning");
        ViewExtKt.setOnClickAction((View) tvRepositioning, (Function1) new PositionStartAction());
    }

    /**
     * A photo tap picks or previews depending on status; the remove icon sets the path to null,
     * which redraws through the delegate.
     */
    private final void setupPhotoViews() {
        ImageView imgPhoto = (ImageView) _$_findCachedViewById(ResourceIds.ViewIds.imgPhoto);
        Intrinsics.checkExpressionValueIsNotNull(imgPhoto, "imgPhoto");
        ViewExtKt.setOnClickAction((View) imgPhoto, (Function1) new PhotoClickHandler());
        ImageView imgPhotoRemove = (ImageView) _$_findCachedViewById(ResourceIds.ViewIds.imgPhotoRemove);
        Intrinsics.checkExpressionValueIsNotNull(imgPhotoRemove, "imgPhotoRemove");
        ViewExtKt.setOnClickAction((View) imgPhotoRemove, (Function1) new CompletionPhotoAction());
    }

    /**
     * Camera comes first and album second; operationClickHandler compares the picked text with
     * these same fields.
     */
    private final void showPhotoSourceDialog() {
        new OperationDialog((Context) this, CollectionsKt.listOf(new String[]{this.cameraOption, this.albumOption}), this.operationClickHandler).show();
    }

    /**
     * Only a grant acts, by opening the picker; denials do nothing.
     */
    private final void requestStoragePermission() {
        PermissionManagerActivity.Companion.requestPermission((Context) this, (PermissionManagerActivity.Callback) new StoragePermissionGranted(), "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private final void openImagePicker() {
        // Lets the user pick one image at most; request code 13 is the value onActivityResult
        // checks for this picker's result.
        com.zhihu.matisse.Matisse.from((Activity) this).choose(com.zhihu.matisse.MimeType.ofImage()).maxSelectable(1).restrictOrientation(-1).thumbnailScale(0.85f).spanCount(3).imageEngine((com.zhihu.matisse.engine.ImageEngine) new com.zhihu.matisse.engine.impl.GlideEngine()).forResult(13);
    }

    /**
     * The bottom button runs the completion flow: ImagePickerTrigger checks location, photo and
     * content, then compresses and uploads.
     */
    private final void setupBottomButton() {
        Button bottomBtn = (Button) _$_findCachedViewById(ResourceIds.ViewIds.bottomBtn);
        Intrinsics.checkExpressionValueIsNotNull(bottomBtn, "bottomBtn");
        ViewExtKt.setOnClickAction((View) bottomBtn, (Function1) new ImagePickerTrigger());
    }

    // Runs the action matching the visit status (1, 2, anything else); visits of other users lose the bottom button.
    private final void dispatchByStatus(Function0<Unit> onInProgress, Function0<Unit> onCompleted, Function0<Unit> onOther) {
        EditVisitDetails statusDetail = this.detail;
        if (statusDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        // Example: status 2 runs onCompleted, while 0, 3 or any other value falls to onOther.
        switch (statusDetail.getInterviewStatus()) {
            case 1:
                onInProgress.invoke();
                break;
            case 2:
                onCompleted.invoke();
                break;
            default:
                onOther.invoke();
                break;
        }
        // The owner check runs after the status action and on every dispatch, so it overrides any
        // bottomBtn visibility or right-side text the action set.
        if (!isOwnVisit()) {
            Button bottomBtn = (Button) _$_findCachedViewById(ResourceIds.ViewIds.bottomBtn);
            Intrinsics.checkExpressionValueIsNotNull(bottomBtn, "bottomBtn");
            ViewExtKt.setVisibleOrGone((View) bottomBtn, false);
            setRightTextRes(R.string.not_editable);
        }
    }

    // userId is compared as a string with the stored preference value.
    private final boolean isOwnVisit() {
        EditVisitDetails ownerDetail = this.detail;
        if (ownerDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
        }
        // Example: a detail user id of 42 becomes "42" and matches only a stored "42".
        return Intrinsics.areEqual((Object) String.valueOf(ownerDetail.getUserId()), (Object) AndroidUtils.getAppComponent(this).getUserId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            // Request code 13 comes from openImagePicker, and the first picked path becomes the
            // photo. An empty list falls through to the camera check below instead of returning.
            if (requestCode == 13) {
                List<String> imageList = com.zhihu.matisse.Matisse.obtainPathResult(intent);
                if (ListUtils.isNotEmpty(imageList)) {
                    setPhotoPath(imageList.get(0));
                    return;
                }
            }
            // Any other OK result, including a picker result with no paths, asks CameraActivity
            // for a path by request code. A null or empty path shows an error toast and leaves the
            // photo unchanged.
            if (intent != null) {
                String imagePath = CameraActivity.Companion.getImagePath(requestCode, intent);
                if (imagePath == null || imagePath.length() == 0) {
                    ToastUtils.showToast(this, "出错了，请重试");
                } else {
                    setPhotoPath(imagePath);
                }
            }
        }
    }

    /**
     * Order matters: the id is read before anything uses it, content stays hidden until data
     * arrives, and listeners and observers are in place before loadVisitDetails starts, so
     * LoadDetailsCallback receives the result.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_visit_details);
        // Paired with unregister in onDestroy; the onEvent methods receive posts from this point
        // on.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        readInterviewId(intent);
        setToolbarTitleRes(R.string.visit_details);
        hideContent();
        initViews();
        observeViewModels();
        VisitDetailsViewModel viewmodel = getViewmodel();
        String id = this.interviewId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interviewId");
        }
        viewmodel.loadVisitDetails(id);
    }

    /**
     * Cleanup runs on a one-thread executor. shutdown lets the queued task finish and then stops
     * the thread, so onDestroy does not wait for the deletes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        java.util.concurrent.ExecutorService cleaner = Executors.newSingleThreadExecutor();
        cleaner.execute((Runnable) new DeleteCachedImages());
        cleaner.shutdown();
    }

    /**
     * Editor results: the type picks content or remark, and the hash switch is confirmed with
     * equals, so only those exact strings act and any other type is ignored. The text is written
     * into detail, then that part is rebound.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(EventAddMessageBean event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        String type = event.getType();
        int hashCode = type.hashCode();
        if (hashCode != -905045880) {
            if (hashCode == 529506705 && type.equals("visit_details_remark")) {
                EditVisitDetails remarkDetail = this.detail;
                if (remarkDetail == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("detail");
                }
                remarkDetail.setRemark(event.getMsg());
                bindRemark();
            }
        } else if (type.equals("visit_details_content")) {
            EditVisitDetails contentDetail = this.detail;
            if (contentDetail == null) {
                Intrinsics.throwUninitializedPropertyAccessException("detail");
            }
            // Updating detail matters here, because ImagePickerTrigger and UploadImageCallback
            // read the content from detail when completing.
            contentDetail.setContent(event.getMsg());
            bindContent();
        }
    }

    /**
     * Events for other interview ids are ignored. DELETE, posted by DeleteVisitCallback, finishes
     * the screen. Any other type, such as COMPLETED from CompleteVisitCallback, reloads the
     * details under a progress dialog that LoadDetailsCallback dismisses.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(EventVisitEdit event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        String eventInterviewId = event.getInterviewId();
        String id = this.interviewId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interviewId");
        }
        if (Intrinsics.areEqual((Object) eventInterviewId, (Object) id)) {
            if (event.getEditType() == EventVisitEdit.VisitEditType.DELETE) {
                finish();
                return;
            }
            this.showProgressDialog(null, true, false, false);
            VisitDetailsViewModel viewmodel = getViewmodel();
            String reloadId = this.interviewId;
            if (reloadId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("interviewId");
            }
            viewmodel.loadVisitDetails(reloadId);
        }
    }

    /**
     * Looks in the cache first and calls findViewById on a miss. A missing id stores null, so it
     * is looked up again on the next call.
     */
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
         * Puts the id under the interviewId extra, the key readInterviewId reads when the intent
         * has no data URI.
         */
        public static void start(Context context, String interviewId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(interviewId, "interviewId");
            Intent intent = new Intent(context, VisitDetailsActivity.class);
            intent.putExtra("interviewId", interviewId);
            context.startActivity(intent);
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Photo tap: for status 1, an empty path opens the camera/album choice and a set path opens a
     * preview; for status 2 the tap previews the photo.
     */
    private final class PhotoClickHandler extends Lambda implements Function1 {
        PhotoClickHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            invoke((View) o1);
            return Unit.INSTANCE;
        }

        public final void invoke(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Mask 4 swaps the third action for a no-op, so other statuses ignore the tap.
            VisitDetailsActivity.dispatchByStatus$default(VisitDetailsActivity.this, (Function0) new PhotoPickOrPreview(), (Function0) new PhotoPreview(), null, 4, null);
        }

        private final class PhotoPickOrPreview extends Lambda implements Function0 {
            PhotoPickOrPreview() {
                super(0);
            }

            public final void run() {
                String path = VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this);
                // null and "" both count as having no photo.
                if (path == null || path.length() == 0) {
                    VisitDetailsActivity.triggerPhotoSourceDialog(VisitDetailsActivity.this);
                } else {
                    new ImagePreviewDialog((Context) VisitDetailsActivity.this).show(VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this));
                }
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }

        private final class PhotoPreview extends Lambda implements Function0 {
            PhotoPreview() {
                super(0);
            }

            public final void run() {
                new ImagePreviewDialog((Context) VisitDetailsActivity.this).show(VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this));
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Completion flow for the bottom button. It checks a located address, a chosen photo and the
     * visit content in that order, stopping at the first gap with a toast. It then compresses on a
     * worker thread and uploads the compressed file, and UploadImageCallback goes on to
     * completeVisit.
     */
    private final class ImagePickerTrigger extends Lambda implements Function1 {
        ImagePickerTrigger() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            invoke((View) o1);
            return Unit.INSTANCE;
        }

        public final void invoke(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            String pos = VisitDetailsActivity.getPosition(VisitDetailsActivity.this);
            // position comes only from a location fix on this screen, never from the loaded
            // detail.
            if (pos == null || pos.length() == 0) {
                ToastUtils.showToast(VisitDetailsActivity.this, "请点击重新定位");
                return;
            }
            String path = VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this);
            if (path == null || path.length() == 0) {
                ToastUtils.showToast(VisitDetailsActivity.this, "请上传照片");
                return;
            }
            // Reads detail, which editor results update through onEvent(EventAddMessageBean).
            String content = VisitDetailsActivity.getDetail(VisitDetailsActivity.this).getContent();
            if (content == null || content.length() == 0) {
                ToastUtils.showToast(VisitDetailsActivity.this, "请填写拜访内容");
                return;
            }
            // On success, nothing dismisses the progress dialog from compressAndUpload until
            // completion triggers the reload and LoadDetailsCallback finishes; failures dismiss it
            // through the error actions.
            VisitDetailsActivity.compressAndUploadOf(VisitDetailsActivity.this, (OnCompressListener) new OnCompressListener() {
                @Override
                public void onSuccess(File file) {
                    Intrinsics.checkParameterIsNotNull(file, "file");
                    RetrofitUrlManager.logDebugMessage(VisitDetailsActivity.class.getName() + " compressImage() before file path " + VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this));
                    RetrofitUrlManager.logDebugMessage(VisitDetailsActivity.class.getName() + " compressImage() after file path " + file.getPath());
                    RetrofitUrlManager.logDebugMessage(VisitDetailsActivity.class.getName() + " compressImage() after file size " + Formatter.formatFileSize(App.Companion.getContext(), file.length()));
                    // Remembered so that onDestroy can delete the compressed file's folder.
                    VisitDetailsActivity.setPhotoDirectory(VisitDetailsActivity.this, file.getParent());
                    UploadImageViewModel uploadViewModel = VisitDetailsActivity.getUploadImageViewModel(VisitDetailsActivity.this);
                    String filePath = file.getPath();
                    Intrinsics.checkExpressionValueIsNotNull(filePath, "file.path");
                    // The result returns through UploadImageCallback.
                    uploadViewModel.uploadImage(filePath);
                }

                @Override
                public void onError(Throwable throwable) {
                    Intrinsics.checkParameterIsNotNull(throwable, "e");
                    // The throwable is not shown: the user sees the generic error text and the
                    // progress dialog closes.
                    VisitDetailsActivity.showError$default(VisitDetailsActivity.this, null, 1, null);
                }

                @Override
                public void onStart() {
                }
            });
        }
    }

    private final class StartVisitContentEditor extends Lambda implements Function1 {
        StartVisitContentEditor() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            invoke((View) o1);
            return Unit.INSTANCE;
        }

        /**
         * Passes the content type key, the visit-content label twice and the current content; the
         * edited text comes back through onEvent(EventAddMessageBean).
         */
        public final void invoke(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            AddMessageActivity.Companion companion = AddMessageActivity.Companion;
            Context context = (Context) VisitDetailsActivity.this;
            String string = VisitDetailsActivity.this.getString(R.string.visit_content);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.visit_content)");
            String string2 = VisitDetailsActivity.this.getString(R.string.visit_content);
            Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.visit_content)");
            companion.start(context, "visit_details_content", string, string2, VisitDetailsActivity.getDetail(VisitDetailsActivity.this).getContent());
        }
    }

    /**
     * Runs on onDestroy's executor. It deletes the camera photos folder, then the recorded
     * compression folder if one was set. Any exception ends cleanup quietly, and if the first
     * delete throws, the second is skipped.
     */
    private final class DeleteCachedImages implements Runnable {
        DeleteCachedImages() {
        }

        @Override
        public final void run() {
            try {
                FileUtils.companion.deleteRecursively(CameraActivity.Companion.getPhotosDir(App.Companion.getContext()));
                String directory = VisitDetailsActivity.getPhotoDirectory(VisitDetailsActivity.this);
                // Null when no compression succeeded on this screen.
                if (directory != null) {
                    FileUtils.companion.deleteRecursively(new File(directory));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * For any status other than 1 and 2: the right text becomes delete, and the content,
     * completion, photo, bottom-button and relocate sections hide, leaving the remarks visible.
     */
    private final class ShowDeletedState extends Lambda implements Function0 {
        ShowDeletedState() {
            super(0);
        }

        public final void run() {
            VisitDetailsActivity.this.setRightTextRes(R.string.delete);
            LinearLayout llItemSingleVisitContent = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llItemSingleVisitContent);
            Intrinsics.checkExpressionValueIsNotNull(llItemSingleVisitContent, "llItemSingleVisitContent");
            ViewExtKt.setVisibleOrGone((View) llItemSingleVisitContent, false);
            ConstraintLayout itemVisitContent = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemVisitContent);
            Intrinsics.checkExpressionValueIsNotNull(itemVisitContent, "itemVisitContent");
            ViewExtKt.setVisibleOrGone((View) itemVisitContent, false);
            LinearLayout llCompletion = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llCompletion);
            Intrinsics.checkExpressionValueIsNotNull(llCompletion, "llCompletion");
            ViewExtKt.setVisibleOrGone((View) llCompletion, false);
            ConstraintLayout itemPhoto = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemPhoto);
            Intrinsics.checkExpressionValueIsNotNull(itemPhoto, "itemPhoto");
            ViewExtKt.setVisibleOrGone((View) itemPhoto, false);
            Button bottomBtn = (Button) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.bottomBtn);
            Intrinsics.checkExpressionValueIsNotNull(bottomBtn, "bottomBtn");
            ViewExtKt.setVisibleOrGone((View) bottomBtn, false);
            TextView tvRepositioning = (TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvRepositioning);
            Intrinsics.checkExpressionValueIsNotNull(tvRepositioning, "tvRepositioning");
            ViewExtKt.setVisibleOrGone((View) tvRepositioning, false);
            ConstraintLayout itemVisitRemarks = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemVisitRemarks);
            Intrinsics.checkExpressionValueIsNotNull(itemVisitRemarks, "itemVisitRemarks");
            ViewExtKt.setVisibleOrGone((View) itemVisitRemarks, true);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Status 2: the full content, the completion section and the photo show, while the single-line
     * content, the bottom button and relocate hide; remarks keep their layout visibility.
     */
    private final class ShowCompletedState extends Lambda implements Function0 {
        ShowCompletedState() {
            super(0);
        }

        public final void run() {
            VisitDetailsActivity.this.setRightTextRes(R.string.edit);
            LinearLayout llItemSingleVisitContent = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llItemSingleVisitContent);
            Intrinsics.checkExpressionValueIsNotNull(llItemSingleVisitContent, "llItemSingleVisitContent");
            ViewExtKt.setVisibleOrGone((View) llItemSingleVisitContent, false);
            Button bottomBtn = (Button) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.bottomBtn);
            Intrinsics.checkExpressionValueIsNotNull(bottomBtn, "bottomBtn");
            ViewExtKt.setVisibleOrGone((View) bottomBtn, false);
            TextView tvRepositioning = (TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvRepositioning);
            Intrinsics.checkExpressionValueIsNotNull(tvRepositioning, "tvRepositioning");
            ViewExtKt.setVisibleOrGone((View) tvRepositioning, false);
            ConstraintLayout itemVisitContent = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemVisitContent);
            Intrinsics.checkExpressionValueIsNotNull(itemVisitContent, "itemVisitContent");
            ViewExtKt.setVisibleOrGone((View) itemVisitContent, true);
            LinearLayout llCompletion = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llCompletion);
            Intrinsics.checkExpressionValueIsNotNull(llCompletion, "llCompletion");
            ViewExtKt.setVisibleOrGone((View) llCompletion, true);
            ConstraintLayout itemPhoto = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemPhoto);
            Intrinsics.checkExpressionValueIsNotNull(itemPhoto, "itemPhoto");
            ViewExtKt.setVisibleOrGone((View) itemPhoto, true);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Status 1: the editable single-line content, the photo, the bottom button and relocate show,
     * while the full content and the completion section hide.
     */
    private final class ShowEditingState extends Lambda implements Function0 {
        ShowEditingState() {
            super(0);
        }

        public final void run() {
            VisitDetailsActivity.this.setRightTextRes(R.string.edit);
            ConstraintLayout itemVisitContent = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemVisitContent);
            Intrinsics.checkExpressionValueIsNotNull(itemVisitContent, "itemVisitContent");
            ViewExtKt.setVisibleOrGone((View) itemVisitContent, false);
            LinearLayout llCompletion = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llCompletion);
            Intrinsics.checkExpressionValueIsNotNull(llCompletion, "llCompletion");
            ViewExtKt.setVisibleOrGone((View) llCompletion, false);
            LinearLayout llItemSingleVisitContent = (LinearLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.llItemSingleVisitContent);
            Intrinsics.checkExpressionValueIsNotNull(llItemSingleVisitContent, "llItemSingleVisitContent");
            ViewExtKt.setVisibleOrGone((View) llItemSingleVisitContent, true);
            ConstraintLayout itemPhoto = (ConstraintLayout) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.itemPhoto);
            Intrinsics.checkExpressionValueIsNotNull(itemPhoto, "itemPhoto");
            ViewExtKt.setVisibleOrGone((View) itemPhoto, true);
            Button bottomBtn = (Button) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.bottomBtn);
            Intrinsics.checkExpressionValueIsNotNull(bottomBtn, "bottomBtn");
            ViewExtKt.setVisibleOrGone((View) bottomBtn, true);
            TextView tvRepositioning = (TextView) VisitDetailsActivity.this._$_findCachedViewById(ResourceIds.ViewIds.tvRepositioning);
            Intrinsics.checkExpressionValueIsNotNull(tvRepositioning, "tvRepositioning");
            ViewExtKt.setVisibleOrGone((View) tvRepositioning, true);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * A failed wrapper and a nonzero AMap error code give the same toast. On code 0 the address
     * goes into detail, for the completion request, and into position, which unlocks the
     * bottom-button check, before the address view is rebound.
     */
    private final class GetLocationCallback implements androidx.lifecycle.Observer<DataWrapper<AMapLocation>> {
        GetLocationCallback() {
        }

        @Override
        public final void onChanged(DataWrapper<AMapLocation> it) {
            try {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                if (it.isFailure()) {
                    ToastUtils.showToast(VisitDetailsActivity.this, "定位失败");
                    return;
                }
                AMapLocation aMapLocation = it.getResp();
                Intrinsics.checkExpressionValueIsNotNull(aMapLocation, "aMapLocation");
                if (aMapLocation.getErrorCode() == 0) {
                    VisitDetailsActivity.getDetail(VisitDetailsActivity.this).setPosition(aMapLocation.getAddress());
                    VisitDetailsActivity.setPosition(VisitDetailsActivity.this, aMapLocation.getAddress());
                    VisitDetailsActivity.triggerPosition(VisitDetailsActivity.this);
                    return;
                }
                ToastUtils.showToast(VisitDetailsActivity.this, "定位失败");
            } finally {
                // finally dismisses startLocation's progress dialog on every path, early returns
                // included.
                VisitDetailsActivity.this.dismissProgressDialog();
            }
        }
    }

    /**
     * Completion continues only when the response, its data and a non-empty URL all exist. Every
     * other case falls to the generic error at the end, which also dismisses the progress dialog.
     */
    private final class UploadImageCallback implements androidx.lifecycle.Observer<DataWrapper<PicUploadModel>> {
        UploadImageCallback() {
        }

        @Override
        public final void onChanged(DataWrapper<PicUploadModel> it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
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
                            Intrinsics.throwNpe();
                        }
                        PicUploadModel.ImageUrl imageUrl = checkedResp.getData();
                        Intrinsics.checkExpressionValueIsNotNull(imageUrl, "it.resp!!.data");
                        String imgUrl = imageUrl.getUrl();
                        VisitDetailsViewModel viewmodel = VisitDetailsActivity.getViewmodel(VisitDetailsActivity.this);
                        String interviewId = VisitDetailsActivity.getInterviewId(VisitDetailsActivity.this);
                        String content = VisitDetailsActivity.getDetail(VisitDetailsActivity.this).getContent();
                        Intrinsics.checkExpressionValueIsNotNull(content, "detail.content");
                        Intrinsics.checkExpressionValueIsNotNull(imgUrl, "imgUrl");
                        String position = VisitDetailsActivity.getDetail(VisitDetailsActivity.this).getPosition();
                        Intrinsics.checkExpressionValueIsNotNull(position, "detail.position");
                        // Sends "1", the interview id, detail's content and position, and the
                        // uploaded URL. The not-null checks before it throw if content or position
                        // is null; ImagePickerTrigger already required content, and a location fix
                        // wrote position into detail.
                        viewmodel.completeVisit("1", interviewId, content, imgUrl, position);
                        return;
                    }
                }
            }
            VisitDetailsActivity.showError$default(VisitDetailsActivity.this, null, 1, null);
        }
    }

    /**
     * For a status-1 visit, clearing the path to null makes PhotoShownAction show the placeholder
     * and the mark and hide this icon.
     */
    private final class CompletionPhotoAction extends Lambda implements Function1 {
        CompletionPhotoAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            invoke((View) o1);
            return Unit.INSTANCE;
        }

        public final void invoke(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            VisitDetailsActivity.setPhotoPathFromUi(VisitDetailsActivity.this, (String) null);
        }
    }

    /**
     * Only the owner gets an action; taps from anyone else return at once. Status 1 offers edit
     * and delete, status 2 offers delete only, and any other status deletes straight away with no
     * dialog.
     */
    private final class StartMenuHandler implements View.OnClickListener {
        StartMenuHandler() {
        }

        @Override
        public final void onClick(View view) {
            if (!VisitDetailsActivity.this.isOwnVisit()) {
                return;
            }
            VisitDetailsActivity.dispatchByStatus(VisitDetailsActivity.this, (Function0) new EditMenuAction(), (Function0) new DeleteMenuAction(), (Function0) new SingleOptionAction());
        }

        public final class EditMenuAction extends Lambda implements Function0 {
            EditMenuAction() {
                super(0);
            }

            public final void run() {
                new OperationDialog((Context) VisitDetailsActivity.this, CollectionsKt.listOf(new String[]{VisitDetailsActivity.getEditLabel(VisitDetailsActivity.this), VisitDetailsActivity.getDeleteLabel(VisitDetailsActivity.this)}), VisitDetailsActivity.getMenuClickHandler(VisitDetailsActivity.this)).show();
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }

        public final class DeleteMenuAction extends Lambda implements Function0 {
            DeleteMenuAction() {
                super(0);
            }

            public final void run() {
                new OperationDialog((Context) VisitDetailsActivity.this, CollectionsKt.listOf(VisitDetailsActivity.getDeleteLabel(VisitDetailsActivity.this)), VisitDetailsActivity.getMenuClickHandler(VisitDetailsActivity.this)).show();
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }

        public final class SingleOptionAction extends Lambda implements Function0 {
            SingleOptionAction() {
                super(0);
            }

            public final void run() {
                // Feeds the delete label to the menu handler, which shows progress and starts
                // deleteVisit.
                VisitDetailsActivity.getMenuClickHandler(VisitDetailsActivity.this).invoke(VisitDetailsActivity.getDeleteLabel(VisitDetailsActivity.this));
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * With location permission, GPS off shows a dialog that leads to the settings and stops there,
     * while GPS on starts location. Without the permission, a rationale dialog's confirm button
     * requests it.
     */
    private final class PositionStartAction extends Lambda implements Function1 {
        PositionStartAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            invoke((View) o1);
            return Unit.INSTANCE;
        }

        public final void invoke(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            if (PermissionManagerActivity.Companion.checkPermissions((Context) VisitDetailsActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                if (!GpsUtil.isGpsEnabled((Context) VisitDetailsActivity.this)) {
                    new androidx.appcompat.app.AlertDialog.Builder((Context) VisitDetailsActivity.this).setMessage((CharSequence) "GPS 未开启，无法定位，请开启 GPS。").setPositiveButton((CharSequence) "去开启", (DialogInterface.OnClickListener) new GpsRequestCallback()).show();
                    return;
                }
                VisitDetailsActivity.triggerLocation(VisitDetailsActivity.this);
            } else {
                VisitDetailsActivity.showConfirmDialog(VisitDetailsActivity.this, "需要您的定位权限来获取位置信息，请允许。", (Function1) new LocationPermissionRequestCallback());
            }
        }
    }

    /**
     * Opens the GPS settings. Location is not retried on return, so the user must tap relocate
     * again.
     */
    private final class GpsRequestCallback implements DialogInterface.OnClickListener {
        GpsRequestCallback() {
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            GpsUtil.openGpsSettings((Context) VisitDetailsActivity.this);
        }
    }

    /**
     * Confirm action of the location rationale dialog; LocationPermissionGranted starts location
     * on grant, and denials do nothing.
     */
    private final class LocationPermissionRequestCallback extends Lambda implements Function1 {
        LocationPermissionRequestCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            invoke((DialogInterface) o1);
            return Unit.INSTANCE;
        }

        public final void invoke(DialogInterface dialog) {
            Intrinsics.checkParameterIsNotNull(dialog, "dialog");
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
     * A failed wrapper or a missing data object hides the content and shows a toast; success
     * stores detail and binds everything. finally dismisses any progress dialog, which covers
     * reloads started from onEvent(EventVisitEdit).
     */
    private final class LoadDetailsCallback implements androidx.lifecycle.Observer<DataWrapper<EditVisitDetailsResponse>> {
        LoadDetailsCallback() {
        }

        @Override
        public final void onChanged(DataWrapper<EditVisitDetailsResponse> t) {
            try {
                Intrinsics.checkExpressionValueIsNotNull(t, "resp");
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
                // Stored before binding, because every bind step and status dispatch reads detail.
                VisitDetailsActivity.setDetail(VisitDetailsActivity.this, response);
                VisitDetailsActivity.triggerBindDetail(VisitDetailsActivity.this);
            } finally {
                VisitDetailsActivity.this.dismissProgressDialog();
            }
        }
    }

    /**
     * On success this posts EventVisitEdit DELETE for this id, and this activity's own subscriber
     * receives it and finishes. On failure the mapped error shows and the screen stays.
     */
    private final class DeleteVisitCallback implements androidx.lifecycle.Observer<DataWrapper<ApiResponse<Object>>> {
        DeleteVisitCallback() {
        }

        @Override
        public final void onChanged(DataWrapper<ApiResponse<Object>> it) {
            try {
                Intrinsics.checkExpressionValueIsNotNull(it, "resp");
                if (it.isFailure()) {
                    ToastUtils.showToast(VisitDetailsActivity.this, ErrorMessages.getMessage((Context) VisitDetailsActivity.this, it.getErr()));
                    return;
                }
                ToastUtils.showToast(VisitDetailsActivity.this, "删除成功");
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventVisitEdit(VisitDetailsActivity.getInterviewId(VisitDetailsActivity.this), EventVisitEdit.VisitEditType.DELETE));
            } finally {
                VisitDetailsActivity.this.dismissProgressDialog();
            }
        }
    }

    /**
     * There is no finally here. Failure dismisses progress through showErrorFromUi. Success posts
     * COMPLETED, which reloads this screen through onEvent(EventVisitEdit), and that reload ends
     * with LoadDetailsCallback dismissing progress.
     */
    private final class CompleteVisitCallback implements androidx.lifecycle.Observer<DataWrapper<ApiResponse<Object>>> {
        CompleteVisitCallback() {
        }

        @Override
        public final void onChanged(DataWrapper<ApiResponse<Object>> it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.isFailure()) {
                VisitDetailsActivity.showErrorFromUi(VisitDetailsActivity.this, ErrorMessages.getMessage(App.Companion.getContext(), it.getErr()));
                return;
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventVisitEdit(VisitDetailsActivity.getInterviewId(VisitDetailsActivity.this), EventVisitEdit.VisitEditType.COMPLETED));
        }
    }

    /**
     * Runs on the thread from compressAndUpload. A missing file or any exception, including the
     * NullPointerException that new File throws for a null path, goes to showPhotoError. Otherwise
     * Luban starts on the absolute path with ImagePickerTrigger's listener.
     */
    private final class CompressAction extends Lambda implements Function0 {
        private final OnCompressListener listener;

        CompressAction(OnCompressListener listener) {
            super(0);
            this.listener = listener;
        }

        public final void run() {
            try {
                // The path is read when the thread runs, not when the button was tapped.
                File file = new File(VisitDetailsActivity.getPhotoPath(VisitDetailsActivity.this));
                if (!file.exists()) {
                    VisitDetailsActivity.triggerPhotoError(VisitDetailsActivity.this);
                    return;
                }
                RetrofitUrlManager.logDebugMessage(VisitDetailsActivity.class.getName() + " compressImage() before file size " + Formatter.formatFileSize(App.Companion.getContext(), file.length()));
                VisitDetailsActivity visitDetailsActivity = VisitDetailsActivity.this;
                String path = file.getAbsolutePath();
                Intrinsics.checkExpressionValueIsNotNull(path, "file.absolutePath");
                VisitDetailsActivity.compressImage(visitDetailsActivity, path, listener);
            } catch (Exception exception) {
                exception.printStackTrace();
                VisitDetailsActivity.triggerPhotoError(VisitDetailsActivity.this);
            }
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Closes the progress dialog and asks for a new photo, ending the completion attempt.
     */
    private final class ShowPhotoErrorAction implements Runnable {
        ShowPhotoErrorAction() {
        }

        @Override
        public final void run() {
            VisitDetailsActivity.this.dismissProgressDialog();
            ToastUtils.showToast(VisitDetailsActivity.this, "出错了, 请重新选择照片");
        }
    }

    /**
     * A null message, which every showError$default call passes, shows a fixed generic text.
     */
    private final class ShowErrorAction implements Runnable {
        private final String message;

        ShowErrorAction(String message) {
            this.message = message;
        }

        @Override
        public final void run() {
            VisitDetailsActivity.this.dismissProgressDialog();
            VisitDetailsActivity visitDetailsActivity = VisitDetailsActivity.this;
            String str = this.message;
            ToastUtils.showToast(visitDetailsActivity, str == null ? "出错了" : str);
        }
    }
}
