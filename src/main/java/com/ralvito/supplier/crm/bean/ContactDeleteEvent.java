/*
 * Final class with no members; an instance conveys meaning only through its type.
 */
package com.ralvito.supplier.crm.bean;

public final class ContactDeleteEvent {
}
