/*
 * Defines a selectable item's id, text and selected flag, with a Type describing selection limits.
 */
package com.ralvito.supplier.crm.bean

interface Selection {
    val selectionId: String

    val text: String

    var isSelected: Boolean

    class Type private constructor(val max: Int? = null, var isCancel: Boolean) {
        companion object {
            fun SINGLE(isCancel: Boolean = true): Type {
                return Type(max = 1, isCancel = isCancel)
            }

            fun MULTI(max: Int? = null): Type {
                // Throws for a max of 1 or less, so MULTI(1) fails, while a null max is accepted.
                if (max != null && max <= 1) throw IllegalArgumentException(" \"max\" must start from 2 ")
                else return Type(max = max, isCancel = false)
            }
        }
    }
}
