/*
 * Asks the server whether a newer app version exists and, if one does, shows an update dialog over
 * the app's current top activity. UpdateServiceHelper.start launches the service, and each
 * onStartCommand calls checkUpdate. The checking field keeps calls from overlapping until the
 * HttpHelper callback answers. Each callback path clears checking and stops the service, so a
 * later start begins a fresh check. The dialog's btn view opens the returned url through a browser
 * chooser.
 */
package com.ralvito.supplier.crm.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.util.DisplayUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.CheckUpdateResult;
import com.ralvito.supplier.crm.bean.MockCheckUpdate;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.ToastUtils;
import com.ralvito.supplier.crm.util.DismissDialogAction;

/**
 * 检查更新
 */
public final class CheckUpdateService extends Service {

  public static final UpdateServiceHelper helper = new UpdateServiceHelper(null);

  /**
   * Set before the request is sent and cleared in each callback path, so repeated onStartCommand
   * calls during a request send nothing.
   */
  private boolean checking;

  /**
   * Stops a second request while one is in flight. The flag is cleared when any response arrives,
   * and in onError.
   */
  private void checkUpdate() {
    if (this.checking) {
        return;
    }
    this.checking = true;
    HttpHelper.ParamsBuilder params = HttpHelper.companion.newParams();
    // Every request sends the same literal values, and the installed version.
    params.putString("OsType", "2");
    params.putString("appKey", "1");
    params.putString("downloadChannel", "2");
    try {
      // The lookup is for this app's own package, so NameNotFoundException is rethrown unchecked
      // rather than handled.
      params.putString("version", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
    // Sends the parameter map to the checkUpdate endpoint; MockCheckUpdate carries errCode,
    // message and data.
    HttpHelper.companion.getInstance().request(ApiClient.INSTANCE.getService().checkUpdate(params.toMap()), new ResultCallback<MockCheckUpdate>() {
        @Override
        public void onSuccess(MockCheckUpdate mockCheckUpdate) {
            // Only errCode 0 with non-null data counts as a valid answer; anything else goes to
            // the toast branch below.
            if (mockCheckUpdate.getErrCode() == 0 && mockCheckUpdate.getData() != null) {
                final CheckUpdateResult res = mockCheckUpdate.getData();
                // No dialog is shown when no update is needed or no activity is on top; the
                // service still stops below.
                if (res.getNeedUpdate()) {
                    App.Companion companion = App.Companion;
                    final Activity topActivity = companion.getTopActivity();
                    if (topActivity != null) {
                        // The close button is made visible only for optional updates; for forced
                        // ones it keeps whatever visibility the layout gives it.
                        boolean showClose = !res.getForceUpdate();
                        Context context = (Context) topActivity;
                        final String message = CheckUpdateService.this.getString(R.string.get_new_version);
                        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        final TextView textMessage = (TextView) view.findViewById(R.id.text_message);
                        final TextView btn = (TextView) view.findViewById(R.id.btn);
                        final View bgView = view.findViewById(R.id.bg_view);
                        final ImageView closeBtn = (ImageView) view.findViewById(R.id.close_btn);
                        if (showClose) {
                            closeBtn.setVisibility(View.VISIBLE);
                        }
                        // The dialog sits in a Ref.ObjectRef so the click actions created below
                        // can reach it.
                        final Ref.ObjectRef dialogRef = new Ref.ObjectRef();
                        dialogRef.element = new Dialog(context);
                        ((Dialog) dialogRef.element).requestWindowFeature(1);
                        ((Dialog) dialogRef.element).setContentView(view);
                        ViewExtKt.setOnClickAction((View) btn, (Function1) new Function1() {
                            public final void invoke(View view) {
                                ((Dialog) dialogRef.element).dismiss();
                            }

                            @Override
                            public Object invoke(Object obj) {
                                invoke((View) obj);
                                return Unit.INSTANCE;
                            }
                        });
                        ViewExtKt.setOnClickAction((View) closeBtn, (Function1) new DismissDialogAction(dialogRef));
                        CharSequence charSequence = (CharSequence) message;
                        // Text is set only when the string resource is non-empty; otherwise the
                        // layout's own text stays.
                        if (!TextUtils.isEmpty(charSequence)) {
                            textMessage.setText(charSequence);
                        }
                        // The background view takes 80% of the screen width, for example 864 px on
                        // a screen 1080 px wide.
                        bgView.getLayoutParams().width = (int) (DisplayUtils.getScreenWidth() * 0.8f);
                        ((Dialog) dialogRef.element).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        ((Dialog) dialogRef.element).getWindow().setWindowAnimations(R.style.dialog_anim);
                        ((Dialog) dialogRef.element).show();
                        ((Dialog) dialogRef.element).setCancelable(false);
                        ((Dialog) dialogRef.element).setCanceledOnTouchOutside(false);
                        // From this point, the back key and outside touches no longer close the
                        // dialog. btn, found again through the dialog, gets the action that opens
                        // the update url, which runs only when that url is non-empty.
                        View findViewById = ((Dialog) dialogRef.element).findViewById(R.id.btn);
                        ViewExtKt.setOnClickAction((View) (TextView) findViewById, (Function1) new Function1() {
                            public final void invoke(View view) {
                                if (!TextUtils.isEmpty(res.getUrl())) {
                                    CheckUpdateService.this.openUrl(res.getUrl(), topActivity);
                                }
                            }

                            @Override
                            public Object invoke(Object obj) {
                                invoke((View) obj);
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }
                // Reached whether or not a dialog was shown, so the service ends once the result
                // is handled.
                CheckUpdateService.this.checking = false;
                CheckUpdateService.this.stopSelf();
                return;
            }
            CharSequence charSequence2 = (CharSequence) mockCheckUpdate.getMessage();
            // An empty message falls back to the request_failed string; a null one takes the else
            // branch, where showToast shows nothing for it.
            if (charSequence2 != null && charSequence2.length() == 0) {
                ToastUtils.showToast((Context) CheckUpdateService.this, AndroidUtils.getStringRes((Context) CheckUpdateService.this, R.string.request_failed));
            } else {
                ToastUtils.showToast((Context) CheckUpdateService.this, mockCheckUpdate.getMessage());
            }
            CheckUpdateService.this.checking = false;
            CheckUpdateService.this.stopSelf();
        }

        @Override
        public void onError(String message, Throwable err) {
            // onError shows nothing but still releases the guard and stops the service.
            CheckUpdateService.this.checking = false;
            CheckUpdateService.this.stopSelf();
        }
    }, false);
  }

  private void openUrl(String url, Activity activity) {
    Uri uri = Uri.parse(url);

    // Wraps a VIEW intent for the url in a chooser so the user picks the app that opens it; the
    // chooser starts from the activity passed in, not from the service context.
    activity.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", uri), (CharSequence) "浏览器"));
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Every start command runs a check; the checking flag drops those that arrive while a request
    // is open.
    checkUpdate();

    return super.onStartCommand(intent, flags, startId);
  }

  public static final class UpdateServiceHelper {

    private UpdateServiceHelper() {
    }

    public UpdateServiceHelper(DefaultConstructorMarker marker) {
      this();
    }

    public final void start(Context context) {
      // Repeated starts reach the running instance through onStartCommand.
      context.startService(new Intent(context, CheckUpdateService.class));
    }
  }
}
