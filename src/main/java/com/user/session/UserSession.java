/*
 * Keeps the signed-in user's session data in SharedPreferences, encrypting string values with
 * KeyStoreCipher on write and decrypting them on read. One instance is built when the class loads
 * and is reached through getSharedInstance or Companion.getInstance. The user id, role and login
 * flag are also cached in memory after their first read or set. dispatchByRole uses the role to
 * run one of four callbacks.
 */
package com.user.session;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Context;
import android.content.SharedPreferences;

import com.util.crypto.KeyStoreCipher;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.urlmanager.RetrofitUrlManager;
import com.ralvito.urlmanager.SessionStore;

public final class UserSession {
   public static final UserSession.Companion Companion = new UserSession.Companion((DefaultConstructorMarker) null);
   private static final UserSession instance = new UserSession();
   /**
    * App.getInstance runs while the class initialises, and so does AndroidUtils.getPrefs in the
    * constructor.
    */
   private final Context context = App.getInstance();
   private final SharedPreferences prefs;
   /**
    * Null until isLoggedIn or setLoggedIn runs. For the id and role caches below, an empty string
    * likewise means not yet loaded.
    */
   private Boolean cachedLoggedIn;
   private String cachedUserId;
   private String cachedUserRole;

   private UserSession() {
      this.prefs = AndroidUtils.getPrefs(this.context);
      this.cachedUserId = "";
      this.cachedUserRole = "";
   }

   // Roles whose bit is set in mask get a no-op callback.
   public static void dispatchByRole$default(UserSession session, kotlin.jvm.functions.Function0 administrator, kotlin.jvm.functions.Function0 manager, kotlin.jvm.functions.Function0 staff, kotlin.jvm.functions.Function0 other, int mask, Object marker) {
      if ((mask & 1) != 0) {
         administrator = (kotlin.jvm.functions.Function0)NoopAdministrator.INSTANCE;
      }

      if ((mask & 2) != 0) {
         manager = (kotlin.jvm.functions.Function0)NoopManager.INSTANCE;
      }

      if ((mask & 4) != 0) {
         staff = (kotlin.jvm.functions.Function0)NoopStaff.INSTANCE;
      }

      if ((mask & 8) != 0) {
         other = (kotlin.jvm.functions.Function0)NoopOther.INSTANCE;
      }

      session.dispatchByRole(administrator, manager, staff, other);
   }

   // Stored values are kept decrypted only in memory.
   private final String readPref(String key) {
      // A missing key yields "", which is still passed to decrypt. A new KeyStoreCipher is built
      // on every read, and a null decrypt result makes the Kotlin null check throw.
      String value = this.prefs.getString(key, "");
      String decrypted = (new KeyStoreCipher(this.context)).decrypt(value);
      Intrinsics.checkExpressionValueIsNotNull(decrypted, "KeyStoreCipher(context).decrypt(value)");
      return decrypted;
   }

   private final void writePref(String key, String value) {
      CharSequence chars = (CharSequence)value;
      boolean isEmpty;
      if (chars != null && chars.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      // Null or empty values are skipped, so the stored value is kept rather than cleared. commit
      // writes synchronously.
      if (!isEmpty) {
         String encrypted = (new KeyStoreCipher(this.context)).encrypt(value);
         this.prefs.edit().putString(key, encrypted).commit();
      }

   }

   public static final UserSession getSharedInstance() {
      return instance;
   }

   public final String getRealName() {
      return this.readPref("realName");
   }

   public final String getToken() {
      return this.readPref("token");
   }

   /**
    * Reads the realName key. Likewise getRole and getUserType return the role, and getCompanyName
    * returns the company.
    */
   public final String getUserName() {
      return this.getRealName();
   }

   public final String getRole() {
      return this.getUserRole();
   }

   public final String getUserType() {
      return this.getUserRole();
   }

   public final String getCompanyName() {
      return this.getUserCompany();
   }

   /**
    * The push alias is the user id.
    */
   public final String getAlias() {
      return this.getUserId();
   }

   public final String getUserCompany() {
      return this.readPref("userCompany");
   }

   /**
    * Reads prefs only while the cache is empty, so a cached non-empty id skips decryption. If the
    * decrypted value is empty, the cache stays empty and the next call reads prefs again.
    */
   public final String getUserId() {
      CharSequence chars = (CharSequence)this.cachedUserId;
      boolean isEmpty = false;
      if (chars.length() == 0) {
         isEmpty = true;
      }

      if (isEmpty) {
         this.cachedUserId = this.readPref("userId");
      }

      return this.cachedUserId;
   }

   /**
    * Role "1" runs administrator, "2" runs manager, "3" runs staff and "4" runs other. All four
    * callbacks must be non-null, and at most one of them runs.
    */
   public final void dispatchByRole(kotlin.jvm.functions.Function0<Unit> administrator, kotlin.jvm.functions.Function0<Unit> manager, kotlin.jvm.functions.Function0<Unit> staff, kotlin.jvm.functions.Function0<Unit> other) {
      Intrinsics.checkParameterIsNotNull(administrator, "administrator");
      Intrinsics.checkParameterIsNotNull(manager, "manager");
      Intrinsics.checkParameterIsNotNull(staff, "staff");
      Intrinsics.checkParameterIsNotNull(other, "other");
      String role = this.getUserRole();
      StringBuilder message = (new StringBuilder()).append("userRoleDistinguish() = ");
      RetrofitUrlManager.logDebugMessage(message.append(role).toString());
      // Cases 49 to 52 are the String hash codes of "1" to "4", since a one-character string
      // hashes to its character code. equals then confirms the match.
      switch(role.hashCode()) {
      case 49:
         if (role.equals("1")) {
            administrator.invoke();
            return;
         }
         break;
      case 50:
         if (role.equals("2")) {
            manager.invoke();
            return;
         }
         break;
      case 51:
         if (role.equals("3")) {
            staff.invoke();
            return;
         }
         break;
      case 52:
         if (role.equals("4")) {
            other.invoke();
            return;
         }
      }

      // Any other role, such as "5" or an empty string, ends here.
      throw new IllegalArgumentException("unknown user role");
   }

   /**
    * Follows the same lazy cache rule as getUserId, using the userRole key.
    */
   public final String getUserRole() {
      CharSequence chars = (CharSequence)this.cachedUserRole;
      boolean isEmpty = false;
      if (chars.length() == 0) {
         isEmpty = true;
      }

      if (isEmpty) {
         this.cachedUserRole = this.readPref("userRole");
      }

      return this.cachedUserRole;
   }

   public final boolean isLoggedIn() {
      Boolean cached = this.cachedLoggedIn;
      boolean loggedIn;
      if (cached == null) {
         // A missing flag counts as logged out. The value is cached, so later calls skip
         // SharedPreferences.
         this.cachedLoggedIn = this.prefs.getBoolean("is_login", false);
         Boolean loaded = this.cachedLoggedIn;
         if (loaded == null) {
            Intrinsics.throwNpe();
         }

         loggedIn = loaded.booleanValue();
      } else {
         if (cached == null) {
            Intrinsics.throwNpe();
         }

         loggedIn = cached.booleanValue();
      }

      return loggedIn;
   }

   public final void setLoggedIn(boolean loggedIn) {
      this.cachedLoggedIn = loggedIn;
      // apply writes in the background, unlike the commit used by writePref.
      this.prefs.edit().putBoolean("is_login", loggedIn).apply();
   }

   public final void setRealName(String realName) {
      this.writePref("realName", realName);
   }

   public final void setTelephoneNumber(String telephoneNumber) {
      this.writePref("telephoneNumber", telephoneNumber);
   }

   public final void setToken(String token) {
      this.writePref("token", token);
      // SessionStore.token is set even when token is null or empty, although writePref then leaves
      // the stored token unchanged.
      SessionStore.token = token;
   }

   public final void setUserCompany(String userCompany) {
      this.writePref("userCompany", userCompany);
   }

   public final void setUserDepartment(String userDepartment) {
      this.writePref("userDepartment", userDepartment);
   }

   public final void setUserId(String id) {
      Intrinsics.checkParameterIsNotNull(id, "id");
      // The cache is set before writePref. So setUserId("") empties the cache but keeps the stored
      // id, and the next getUserId reloads the id still in prefs.
      this.cachedUserId = id;
      this.writePref("userId", id);
   }

   public final void setUserRole(String userRole) {
      Intrinsics.checkParameterIsNotNull(userRole, "userRole");
      // Same order as setUserId: an empty role clears only the cache, and the next getUserRole
      // reloads the stored role.
      this.cachedUserRole = userRole;
      this.writePref("userRole", userRole);
   }

   public final void setUserTitle(String userTitle) {
      this.writePref("userTitle", userTitle);
   }

   public final void setUsername(String username) {
      this.writePref("username", username);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Returns the same object as getSharedInstance.
       */
      public final UserSession getInstance() {
         return UserSession.getSharedInstance();
      }
   }
}
