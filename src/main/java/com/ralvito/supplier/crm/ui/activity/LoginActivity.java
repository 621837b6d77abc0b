/*
 * Runs the sign-in screen. onCreate reads the backIsExit extra, calls
 * HttpHelper.setRequestEnabled(true), finishes each tracked activity that is not a LoginActivity,
 * and wires the login button, logo and password Done key. attemptLogin checks both fields,
 * disables the button, shows progress and posts the login request. On success the session token is
 * stored, a single worker thread saves the user and starts the alias service, and the UI thread
 * then opens the main screen and finishes this one. Each failure callback re-enables the button
 * and shows a toast.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.util.StatusBarUtils;
import com.d.a.view.ViewExtKt;
import com.user.session.UserSession;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.LoginBean;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.ToastUtils;
import com.ralvito.supplier.crm.util.UserSessionUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LoginActivity extends BaseProgressActivity {
   public static final LoginActivity.Navigator Companion = new LoginActivity.Navigator((DefaultConstructorMarker)null);
   /**
    * One worker thread that runs the post-login user saving away from the UI thread; it is shut
    * down right after that task is queued.
    */
   private final ExecutorService executor = Executors.newSingleThreadExecutor();
   private HashMap viewCache19;
   /**
    * Read from the intent extra of the same name, false when that extra is absent; Navigator.start
    * sets it.
    */
   private boolean backIsExit;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      StatusBarUtils.INSTANCE.setTranslucentStatusBar((Activity)this, false);
      this.setContentView(R.layout.an);
      Intent intent = this.getIntent();
      Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
      this.readIntentExtras(intent);
      HttpHelper.Companion.setRequestEnabled(true);
      // Close every other open screen
      for (Activity activity : App.Companion.getActivities()) {
         // The instanceof check spares every LoginActivity, so this screen and any other login
         // screen stay open.
         if (!(activity instanceof LoginActivity)) {
            activity.finish();
         }
      }

      TextView loginButton = (TextView)this.findCachedView(ViewIds.tvLogin);
      Intrinsics.checkExpressionValueIsNotNull(loginButton, "tvLogin");
      final class LoginClickAction extends Lambda implements Function1 {
         LoginClickAction() {
            super(1);
         }

         @Override
         public Object invoke(Object view) {
            this.onLoginClick((View)view);
            return Unit.INSTANCE;
         }

         public final void onLoginClick(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Goes through the static doLogin bridge to reach the private attemptLogin.
            LoginActivity.doLogin(LoginActivity.this);
         }
      }
      ViewExtKt.setOnClickAction((View)loginButton, (Function1)(new LoginClickAction()));
      ImageView logo = (ImageView)this.findCachedView(ViewIds.ivLogo);
      logo.setOnLongClickListener((View.OnLongClickListener)(new View.OnLongClickListener() {
         @Override
         public final boolean onLongClick(View view) {
            // Returning true consumes the long press, so nothing else reacts to it.
            return true;
         }
      }));
      EditText passwordInput = (EditText)this.findCachedView(ViewIds.etPwd);
      passwordInput.setOnEditorActionListener((TextView.OnEditorActionListener)(new TextView.OnEditorActionListener() {
         @Override
         public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // 6 is EditorInfo.IME_ACTION_DONE
            if (actionId == 6) {
               ((TextView)LoginActivity.this.findCachedView(ViewIds.tvLogin)).performClick();
            }

            // Returns true for every action id, so the keyboard's default handling is skipped even
            // when the action is not Done.
            return true;
         }
      }));
   }

   /**
    * Static bridges that let the nested classes call the private attemptLogin and read the private
    * executor.
    */
   public static final void doLogin(LoginActivity activity) {
      activity.attemptLogin();
   }

   public static final ExecutorService getExecutor(LoginActivity activity) {
      return activity.executor;
   }

   private final void readIntentExtras(Intent intent) {
      this.backIsExit = intent.getBooleanExtra("backIsExit", false);
   }

   private final void attemptLogin() {
      EditText accountInput = (EditText)this.findCachedView(ViewIds.etAccount);
      Intrinsics.checkExpressionValueIsNotNull(accountInput, "etAccount");
      String account = ViewExtKt.getTrimmedText((TextView)accountInput);
      EditText passwordInput = (EditText)this.findCachedView(ViewIds.etPwd);
      Intrinsics.checkExpressionValueIsNotNull(passwordInput, "etPwd");
      final String password = ViewExtKt.getTrimmedText((TextView)passwordInput);
      boolean isEmpty = false;
      CharSequence text = (CharSequence)account;
      // The account is checked before the password, so when both are empty only the account prompt
      // appears.
      if (text == null || text.length() == 0) {
         isEmpty = true;
      }

      if (isEmpty) {
         ToastUtils.showToast(this, "请输入账号");
      } else {
         isEmpty = false;
         text = (CharSequence)password;
         if (text == null || text.length() == 0) {
            isEmpty = true;
         }

         if (isEmpty) {
            ToastUtils.showToast(this, "请输入密码");
         } else {
            TextView loginButton = (TextView)this.findCachedView(ViewIds.tvLogin);
            Intrinsics.checkExpressionValueIsNotNull(loginButton, "tvLogin");
            // Disabled before the request so further taps cannot send a second login; each failure
            // path below enables it again, while the success path leaves it off until the activity
            // finishes.
            loginButton.setEnabled(false);
            showProgressDialog((String)null, true, false, false);
            HttpHelper httpHelper = HttpHelper.Companion.getInstance2();
            httpHelper.request(ApiClient.INSTANCE.getService().login(HttpHelper.Companion.newParams().add("username", account).add("password", password).build()), (ResultCallback)(new ResultCallback<LoginBean>() {
               @Override
               public void onSuccess(final LoginBean response) {
                  Intrinsics.checkParameterIsNotNull(response, "response");
                  // Success needs both errCode 0 and non-null data; any other response takes the
                  // else branch, including errCode 0 with null data.
                  if (response.getErrCode() == 0 && response.getData() != null) {
                     AndroidUtils.getAppComponent(LoginActivity.this).setLoggedIn(true);
                     UserSession session = AndroidUtils.getAppComponent(LoginActivity.this);
                     LoginBean.DataBean data = response.getData();
                     Intrinsics.checkExpressionValueIsNotNull(data, "response.data");
                     String token = data.getToken();
                     // A null token is stored as an empty string rather than as null.
                     if (token == null) {
                        token = "";
                     }

                     session.setToken(token);
                     LoginActivity.getExecutor(LoginActivity.this).execute((Runnable)(new Runnable() {
                        @Override
                        public final void run() {
                           UserSessionUtils.Companion sessionUtils = UserSessionUtils.companion;
                           Context context = (Context)LoginActivity.this;
                           LoginBean.DataBean responseData = (LoginBean.DataBean)response.getData();
                           Intrinsics.checkExpressionValueIsNotNull(responseData, "response.data");
                           LoginBean.DataBean.UserBean user = responseData.getUser();
                           // The response must carry a user: a null one makes this check throw on
                           // the worker thread before the UI step is posted, so the main screen
                           // never opens.
                           Intrinsics.checkExpressionValueIsNotNull(user, "response.data.user");
                           sessionUtils.saveUser(context, user);
                           App.Companion.startSetAliasService((Context)LoginActivity.this);
                           // Starting the main screen, dismissing the dialog and finishing must
                           // run on the UI thread, so they are posted back to it.
                           LoginActivity.this.runOnUiThread((Runnable)(new Runnable() {
                              @Override
                              public final void run() {
                                 // mask 2: the second argument takes its default value
                                 MainActivity.Companion.start$default(MainActivity.Companion, (Context)LoginActivity.this, null, 2, null);
                                 LoginActivity.this.dismissProgressDialog();
                                 LoginActivity.this.finish();
                              }
                           }));
                        }
                     }));
                     // The queued task still runs; the worker thread ends after it.
                     LoginActivity.getExecutor(LoginActivity.this).shutdown();
                  } else {
                     TextView loginButton = (TextView)LoginActivity.this.findCachedView(ViewIds.tvLogin);
                     Intrinsics.checkExpressionValueIsNotNull(loginButton, "tvLogin");
                     loginButton.setEnabled(true);
                     // The server message is shown when present; a null or empty message falls
                     // back to the R.string.cq text.
                     CharSequence message = (CharSequence)response.getMessage();
                     boolean isMessageEmpty = false;
                     if (message == null || message.length() == 0) {
                        isMessageEmpty = true;
                     }

                     if (isMessageEmpty) {
                        ToastUtils.showToast(LoginActivity.this, AndroidUtils.getStringRes(LoginActivity.this, R.string.cq));
                     } else {
                        ToastUtils.showToast(LoginActivity.this, response.getMessage());
                     }

                     LoginActivity.this.dismissProgressDialog();
                  }

               }

               @Override
               public void onError(String code, Throwable err) {
                  // The code argument is not used; every transport error shows the same generic
                  // toast.
                  Intrinsics.checkParameterIsNotNull(err, "err");
                  TextView loginButton = (TextView)LoginActivity.this.findCachedView(ViewIds.tvLogin);
                  Intrinsics.checkExpressionValueIsNotNull(loginButton, "tvLogin");
                  loginButton.setEnabled(true);
                  ToastUtils.showToast(LoginActivity.this, "登录失败");
                  LoginActivity.this.dismissProgressDialog();
               }
            }), false);
         }
      }

   }

   @Override
   public View findCachedView(int id) {
      // Created on first lookup; null results are not remembered, so a missing view is searched
      // for on every call.
      if (this.viewCache19 == null) {
         this.viewCache19 = new HashMap();
      }

      View view = (View)this.viewCache19.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache19.put(id, view);
      }

      return view;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Only Back with backIsExit set is taken over: it finishes every tracked activity, this one
      // included, and returns true to consume the key.
      if (keyCode == KeyEvent.KEYCODE_BACK && this.backIsExit) {
         for (Activity activity : App.Companion.getActivities()) {
            activity.finish();
         }

         return true;
      } else {
         // Any other key, or Back while backIsExit is false, gets the default handling.
         return super.onKeyDown(keyCode, event);
      }
   }

   public static final class Navigator {
      private Navigator() {
      }

      public Navigator(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Starts the login screen with backIsExit in the intent; InvalidTokenActivity and
       * LoginOutActivity pass true.
       */
      public final void start(Context context, boolean backIsExit) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intent intent = new Intent(context, LoginActivity.class);
         intent.putExtra("backIsExit", backIsExit);
         context.startActivity(intent);
      }
   }
}
