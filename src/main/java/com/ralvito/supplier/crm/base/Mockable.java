/*
 * Contract for types that can produce a mock instance of themselves.
 */
package com.ralvito.supplier.crm.base;

public interface Mockable {
  /**
   * 生成模拟数据
   */
  public Mockable getMock();
}
