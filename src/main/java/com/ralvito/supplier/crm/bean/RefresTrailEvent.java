/*
 * Declares no fields or methods, so only its type can carry meaning.
 */
package com.ralvito.supplier.crm.bean;

public final class RefresTrailEvent {
}
