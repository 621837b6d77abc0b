/*
 * Login API response whose data holds a UserBean of account profile strings plus a token string,
 * and mockJson returns a fixed sample body in that shape. The nested DataBean and UserBean are
 * plain holders filled through their setters or from parsed JSON. They do no checking of their
 * own.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class LoginBean extends ApiResponse<LoginBean.DataBean> {

    /**
     * The sample has errCode 0, message "success", a user object with nine of UserBean's ten keys
     * (no loginType) and a token string. The trailing spaces before each newline are JSON
     * whitespace and do not affect parsing.
     */
    @Override
    public String mockJson() {
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"success\",                \n" +
                "    \"data\":  {                \n" +
                "        \"user\":  {                \n" +
                "            \"userId\":337,                \n" +
                "            \"realName\":\"张三\",                \n" +
                "            \"userCompany\":\"北京\",                \n" +
                "            \"userDepartment\":\"集团\",                \n" +
                "            \"userTitle\":\"Java工程师\",                \n" +
                "            \"userMail\":\"demo.user@mail.example\",                \n" +
                "            \"username\":\"demo.user\",                \n" +
                "            \"telephoneNumber\":\"13000000000\",                \n" +
                "            \"userRole\":2                \n" +
                "        },\n" +
                "        \"token\":\"TOKEN_PLACEHOLDER\"                \n" +
                "    }\n" +
                "}\n";
    }



    /**
     * Holds the user object and the token. Both stay null until they are set.
     */
    public  static class DataBean{
           private UserBean user;
           private String token;

        public UserBean getUser() {
            return user;
        }

        public String getToken() {
            return token;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Every field here is a String, the ids and the role included. No value is validated or
         * converted.
         */
        public static class UserBean{
            private String userId;
            private String realName;
            private String userCompany;
            private String userDepartment;
            private String userTitle;
            private String userMail;
            private String username;
            private String telephoneNumber;
            private String userRole;
            /**
             * The sample body has no loginType key, so this is the one UserBean field it never
             * supplies.
             */
            private String loginType;

            public String getLoginType() {
                return loginType;
            }

            public String getUserId() {
                return userId;
            }

            public String getRealName() {
                return realName;
            }

            public String getUserCompany() {
                return userCompany;
            }

            public String getUserDepartment() {
                return userDepartment;
            }

            public String getUserTitle() {
                return userTitle;
            }

            public String getUserMail() {
                return userMail;
            }

            public String getUsername() {
                return username;
            }

            public String getTelephoneNumber() {
                return telephoneNumber;
            }

            public String getUserRole() {
                return userRole;
            }

            public void setLoginType(String loginType) {
                this.loginType = loginType;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setUserCompany(String userCompany) {
                this.userCompany = userCompany;
            }

            public void setUserDepartment(String userDepartment) {
                this.userDepartment = userDepartment;
            }

            public void setUserTitle(String userTitle) {
                this.userTitle = userTitle;
            }

            public void setUserMail(String userMail) {
                this.userMail = userMail;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setTelephoneNumber(String telephoneNumber) {
                this.telephoneNumber = telephoneNumber;
            }

            public void setUserRole(String userRole) {
                this.userRole = userRole;
            }


        }

    }
}
