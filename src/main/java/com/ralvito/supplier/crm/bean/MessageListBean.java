/*
 * Response for a message list: data has total, unreadTotal and an ArrayList of MessageItem, and
 * mockJson returns a four-message sample in that shape. total and unreadTotal are stored numbers
 * set on their own. Neither is computed from the list.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.ArrayList;

public class MessageListBean extends ApiResponse<MessageListBean.DataBean> {

    /**
     * The sample has total 4, matching its four list entries, and messageIds 5, 2, 1 and 6 in that
     * order, unsorted. All four have messageType 1 and the same body fields. Three have
     * readingStatus 1 and the last has 2, so MessageItem.getIsRead returns false, false, false,
     * then true for them.
     */
    @Override
    public String mockJson() {
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"success\",                \n" +
                "    \"data\":  {                \n" +
                "        \"total\":4,                \n" +
                "        \"unreadTotal\":1,                \n" +
                "        \"list\":  [                \n" +
                "              {                \n" +
                "                \"messageId\":5,                \n" +
                "                \"messageType\":1,                \n" +
                "                \"messageTitle\":\"公海信息最新\",                \n" +
                "                \"readingStatus\":1,                \n" +
                "                \"body\":  {                \n" +
                "                    \"supplierName\":\"示例木业\",                \n" +
                "                    \"supplierId\":1,                \n" +
                "                    \"time\":1536112441867,                \n" +
                "                    \"type\":1,                \n" +
                "                    \"message\":\"您的萧索已被退回公海\"                \n" +
                "                }\n" +
                "            },\n" +
                "              {                \n" +
                "                \"messageId\":2,                \n" +
                "                \"messageType\":1,                \n" +
                "                \"messageTitle\":\"你录入的消息已经退回到公海11\",                \n" +
                "                \"readingStatus\":1,                \n" +
                "                \"body\":  {                \n" +
                "                    \"supplierName\":\"示例木业\",                \n" +
                "                    \"supplierId\":1,                \n" +
                "                    \"time\":1536112441867,                \n" +
                "                    \"type\":1,                \n" +
                "                    \"message\":\"您的萧索已被退回公海\"                \n" +
                "                }\n" +
                "            },\n" +
                "              {                \n" +
                "                \"messageId\":1,                \n" +
                "                \"messageType\":1,                \n" +
                "                \"messageTitle\":\"您录入的消息已经退回到 公海\",                \n" +
                "                \"readingStatus\":1,                \n" +
                "                \"body\":  {                \n" +
                "                    \"supplierName\":\"示例木业\",                \n" +
                "                    \"supplierId\":1,                \n" +
                "                    \"time\":1536112441867,                \n" +
                "                    \"type\":1,                \n" +
                "                    \"message\":\"您的萧索已被退回公海\"                \n" +
                "                }\n" +
                "            },\n" +
                "              {                \n" +
                "                \"messageId\":6,                \n" +
                "                \"messageType\":1,                \n" +
                "                \"messageTitle\":\"已读最新\",                \n" +
                "                \"readingStatus\":2,                \n" +
                "                \"body\":  {                \n" +
                "                    \"supplierName\":\"示例木业\",                \n" +
                "                    \"supplierId\":1,                \n" +
                "                    \"time\":1536112441867,                \n" +
                "                    \"type\":1,                \n" +
                "                    \"message\":\"您的萧索已被退回公海\"                \n" +
                "                }\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "}\n";
    }

    public  static class DataBean{
        private int total;
        /**
         * Stored as given. Nothing in this class counts unread items in list.
         */
        private int unreadTotal;
        /**
         * Starts as an empty list, so a DataBean built directly returns an empty list instead of
         * null. setList swaps in the given reference, null included.
         */
        private ArrayList<MessageItem> list = new ArrayList<>();

        public ArrayList<MessageItem> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public int getUnreadTotal() {
            return unreadTotal;
        }

        public void setList(ArrayList<MessageItem> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setUnreadTotal(int unreadTotal) {
            this.unreadTotal = unreadTotal;
        }
    }
}
