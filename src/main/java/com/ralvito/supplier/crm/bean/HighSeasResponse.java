/*
 * An API response whose data holds a list of HighSeasItem and a separate total count.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class HighSeasResponse extends ApiResponse<HighSeasResponse.DataBean> {
    public static class DataBean {
        /**
         * Set on its own through setTotal, so it need not equal list.size().
         */
        private int total;
        private List<HighSeasItem> list;

        public List<HighSeasItem> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<HighSeasItem> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

}
