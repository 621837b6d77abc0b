/*
 * Types a reply whose data parses into one NewScheduleContent, with no mock override.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class RepScheduleBean extends ApiResponse<NewScheduleContent> {
}
