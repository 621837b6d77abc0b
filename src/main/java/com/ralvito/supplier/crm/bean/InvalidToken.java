/*
 * A final class with no fields and no members beyond the default constructor.
 */
package com.ralvito.supplier.crm.bean;

public final class InvalidToken {
}
