/*
 * Kotlin-style extension that sets a non-null FilterItem's TextView text.
 */
package com.ralvito.supplier.crm.ui.view;

public final class FilterItemKt
{
  public static final void setItemText(FilterItem receiver$0, String text)
  {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");

    receiver$0.getTextView().setText((CharSequence)text);

  }
}
