/*
 * Describes a schedule list reply whose data object pairs a list of ScheduleItem entries with a
 * total count. mockJson supplies a canned JSON reply of that shape.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.ArrayList;

/**
 * Unlike ScheduleBean, whose data is a bare list, data here is an object, so the JSON nests the
 * array under data.list with total beside it.
 */
public class NewScheduleListBean extends ApiResponse<NewScheduleListBean.DataBean> {

    /**
     * Apart from endTime, every key in a mock item names a field of ScheduleBean.ListBean.
     * allDayStatus 1 is the value that ListBean.isAllDay treats as all day, and each item carries
     * interviewId 0 and a one-element tag array.
     */
    @Override
    public String mockJson() {
        // Mock with three identical items, all with schedulerId 1, while total is 1, so nothing
        // reading it may assume total equals the list size. endTime is 1, so this mock does not
        // keep endTime after startTime. The padding spaces and newlines are JSON whitespace and do
        // not change the parsed result.
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"seccess\",                \n" +
                "    \"data\":  {                \n" +
                "        \"list\":  [                \n" +
                "              {                \n" +
                "                \"schedulerId\":1,                \n" +
                "                \"schedulerTitle\":\"示例家具\",                \n" +
                "                \"startTime\":1536112441867,                \n" +
                "                \"endTime\":1,                \n" +
                "                \"targetName\":\"小明\",                \n" +
                "                \"schedulerStatus\":1,                \n" +
                "                \"schedulerType\":1,                \n" +
                "                \"allDayStatus\":1,                \n" +
                "                \"interviewId\":0,                \n" +
                "                \"tag\":  [                \n" +
                "                    \"指派\"                \n" +
                "                ]\n" +
                "            },\n"+
                "{                \n" +
                "                \"schedulerId\":1,                \n" +
                "                \"schedulerTitle\":\"示例家具\",                \n" +
                "                \"startTime\":1536112441867,                \n" +
                "                \"endTime\":1,                \n" +
                "                \"targetName\":\"小明\",                \n" +
                "                \"schedulerStatus\":1,                \n" +
                "                \"schedulerType\":1,                \n" +
                "                \"allDayStatus\":1,                \n" +
                "                \"interviewId\":0,                \n" +
                "                \"tag\":  [                \n" +
                "                    \"指派\"                \n" +
                "                ]\n" +
                "            }\n"+
                "," +
                "{                \n" +
                "                \"schedulerId\":1,                \n" +
                "                \"schedulerTitle\":\"示例家具\",                \n" +
                "                \"startTime\":1536112441867,                \n" +
                "                \"endTime\":1,                \n" +
                "                \"targetName\":\"小明\",                \n" +
                "                \"schedulerStatus\":1,                \n" +
                "                \"schedulerType\":1,                \n" +
                "                \"allDayStatus\":1,                \n" +
                "                \"interviewId\":0,                \n" +
                "                \"tag\":  [                \n" +
                "                    \"指派\"                \n" +
                "                ]\n" +
                "            }\n"+
                "        ],\n" +
                "        \"total\":1                \n" +
                "    }\n" +
                "}\n";
    }

    /**
     * DataBean is an inner, non-static class, so each instance is tied to an enclosing
     * NewScheduleListBean. Code outside must create one through an outer instance, as in outer.new
     * DataBean(), unlike the static PicUploadModel.ImageUrl.
     */
    public class DataBean {
        /**
         * 日程列表
         */
        private ArrayList<ScheduleItem> list;
        /**
         * 总数
         */
        private int total;

        /**
         * Returns the stored list itself, so changes made through it show in the bean. It is null
         * until setList is given a list.
         */
        public ArrayList<ScheduleItem> getList() {
            return list;
        }

        /**
         * total is a primitive, so it reads 0 when never set and cannot tell a missing count from
         * a real zero. It is kept separately from the list and is not derived from the list's
         * size.
         */
        public int getTotal() {
            return total;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * also change this bean.
         */
        public void setList(ArrayList<ScheduleItem> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }


}
