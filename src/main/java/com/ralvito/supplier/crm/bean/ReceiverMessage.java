/*
 * Holds one received message: text fields, a user id, and an extra block with an order code, a
 * service-order flag and a uri. Field names such as msg_id and message_id keep snake case as
 * written.
 */
package com.ralvito.supplier.crm.bean;

public class ReceiverMessage {

    private String custom;
    private ExtraBeanX extra;
    /**
     * msg_id and message_id are separate fields with separate accessors, and nothing here copies
     * one into the other.
     */
    private String msg_id;
    private String url;
    private String message_id;
    private String title;
    /**
     * userId is a primitive int, so it reads 0 when never set.
     */
    private int userId;

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public ExtraBeanX getExtra() {
        return extra;
    }

    public void setExtra(ExtraBeanX extra) {
        this.extra = extra;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }



    public static class ExtraBeanX {

        private String orderCode;
        /**
         * The field is named isServiceOrder while its accessors are isServiceOrder and
         * setServiceOrder. Tools that read fields see isServiceOrder, and tools that read bean
         * accessors see serviceOrder. The flag defaults to false.
         */
        private boolean isServiceOrder;
        private String uri;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public boolean isServiceOrder() {
            return isServiceOrder;
        }

        public void setServiceOrder(boolean serviceOrder) {
            isServiceOrder = serviceOrder;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

}
