/*
 * Mutable request parameters holding a type code plus page and pageSize for paging; the class and
 * its accessors are final and cannot be overridden, but the setters still change the values.
 */
package com.ralvito.supplier.crm.bean;

public final class ShowParameter {  //参数
    private  int type;
    private  int page;
    private  int pageSize;

    /**
     * No range checks are made, so zero or negative values are stored as given.
     */
    public ShowParameter(int type,int page,int pageSize){
        this.type=type;
        this.page=page;
        this.pageSize=pageSize;
    }

    public final int getPage() {
        return page;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final int getType() {
        return type;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
