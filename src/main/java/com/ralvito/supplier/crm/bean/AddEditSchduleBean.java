/*
 * Response type whose data payload is a DataBean holding a single integer scheduler id, read and
 * written through its getter and setter.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class AddEditSchduleBean extends ApiResponse<AddEditSchduleBean.DataBean> {
    public static class DataBean {
        private int schedulerId;

        public int getSchedulerId() {
            return schedulerId;
        }

        public void setSchedulerId(int schedulerId) {
            this.schedulerId = schedulerId;
        }
    }
}
