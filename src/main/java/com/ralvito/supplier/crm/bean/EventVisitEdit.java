/*
 * Pairs an interview id with an int edit kind taken from VisitEditType. The constructor sets both
 * fields and, with no setters, the getters return them unchanged.
 */
package com.ralvito.supplier.crm.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventVisitEdit {
    /**
     * SOURCE retention means no runtime check keeps editType within 1 to 4. EDIT, NEW and DELETE
     * use the same numbers as TrailEditType, so the int alone does not say which type it belongs
     * to.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VisitEditType {
        int EDIT = 1;
        int NEW = 2;
        int DELETE = 3;
        int COMPLETED = 4;
    }

    public EventVisitEdit(String interviewId, @VisitEditType int editType) {
        this.interviewId = interviewId;
        this.editType = editType;
    }

    public int getEditType() {
        return editType;
    }

    public String getInterviewId() {
        return interviewId;
    }

    private String interviewId;
    private @VisitEditType int editType;
}
