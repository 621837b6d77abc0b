/*
 * Gson-mapped response envelope holding an error code, message and typed payload, able to build a
 * mock copy of its own runtime class.
 */
package com.ralvito.supplier.crm.base;

import com.google.gson.Gson;

public class ApiResponse<T> implements Mockable {

  /**
   * 返回状态：
   * 0     返回成功
   * 4300  token 失效
   */
  private int errCode;
  /**
   * 错误码对应消息*/
  private String message;
  private T data;

  public int getErrCode() {
    return this.errCode;
  }

  public T getData() {
    return this.data;
  }

  /**
   * Reads the same field as getErrCode; setErrorCode changes what both return.
   */
  public final int getErrorCode() {
    return this.errCode;
  }

  public final void setErrorCode(int errCode) {
    this.errCode = errCode;
  }

  public final String getMessage() {
    return this.message;
  }

  public final void setMessage(String message) {
    this.message = message;
  }

  public String mockJson() {
    return "{\n\t\"errCode\": 0,\n\t\"message\": \"success\"\n}";
  }

  @Override
  public Mockable getMock() {
    // Parses mockJson into this.getClass(), so a subclass gets an instance of itself with errCode
    // 0, message "success" and data null unless it overrides mockJson.
    return (Mockable) (new Gson()).fromJson(this.mockJson(), this.getClass());
  }
}
