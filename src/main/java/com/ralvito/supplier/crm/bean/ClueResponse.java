/*
 * Response type whose data payload is a list of ClueItem.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class ClueResponse extends ApiResponse<List<ClueItem>> {
}
