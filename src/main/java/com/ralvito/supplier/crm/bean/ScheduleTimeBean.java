package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

/**
 * The days of one month that hold a schedule (/app/scheduler/month).
 */
public class ScheduleTimeBean extends ApiResponse<ScheduleTimeBean.DataBean> {

    public static class DataBean {
        private int year;
        private int month;
        /**
         * Days of the month, 1 to 31.
         */
        private List<Integer> date;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public List<Integer> getDate() {
            return date;
        }
    }
}
