/*
 * Abstract callback that reports a result through onStart, onSuccess and onError, and can build an
 * empty instance of its type argument T. At construction it reads T from the runtime subclass's
 * generic supertype and canonicalizes it with Gson. dataInstance turns that type into a Class by
 * name and calls newInstance, building ApiResponse with a String or Any argument directly.
 * Subclasses must fix T in their direct supertype, or construction throws.
 */
package com.ralvito.supplier.crm.base

import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class ResultCallback<T> {

    /**
     * Resolved once during construction from the runtime class, so an intermediate non-generic
     * subclass breaks resolution.
     */
    private var resolvedType: Type? = resolveTypeArgument(this::class.java)

    abstract fun onSuccess(data: T)

    open fun onStart() {}

    abstract fun onError(fromReason: String?, e: Throwable)

    val dataInstance: T?
        get() {
            return try {
                val instance: Any? = if (resolvedType is ParameterizedType) {
                    val t = resolvedType!! as ParameterizedType
                    // A parameterized ApiResponse cannot be loaded by its type name, so build it directly
                    if (t.rawType.toString().contains(ApiResponse::class.java.name)) {
                        val typeArguments = t.actualTypeArguments
                        if (typeArguments.isNotEmpty()) {
                            val typeString: String = t.actualTypeArguments[0].toString()
                            // Matched by substring, so any argument whose name contains
                            // java.lang.String, such as java.util.List<java.lang.String>, takes
                            // the first branch.
                            when {
                                typeString.contains(String::class.java.name) -> {
                                    ApiResponse<String>()
                                }
                                typeString.contains(Any::class.java.name) -> {
                                    ApiResponse<Any>()
                                }
                                else -> loadClass(t.rawType)?.newInstance()
                            }
                        } else {
                            loadClass(resolvedType!!)?.newInstance()
                        }
                    } else {
                        loadClass(t.rawType)?.newInstance()
                    }
                } else {
                    loadClass(resolvedType!!)?.newInstance()
                }
                if (instance != null) {
                    instance as T?
                } else {
                    null
                }
            } catch (e: Exception) {
                // Any failure, such as an unknown class name or no no-arg constructor, yields null
                // instead of propagating.
                e.printStackTrace()
                null
            }
        }

    /**
     * @param klass ResultCallback 子类的 Class 对象
     * @return 范型参数的实际类型
     */
    fun resolveTypeArgument(klass: Class<*>?): Type {
        // When the subclass extends the raw type, genericSuperclass is a plain Class with no
        // arguments, hence the throw.
        val superClass = klass!!.genericSuperclass
        if (superClass is Class<*>) {
            throw RuntimeException("Missing type parameter.")
        }
        val type = (superClass as ParameterizedType).actualTypeArguments[0]
        return `$Gson$Types`.canonicalize(type)
    }

    companion object {
        private var CLASS_PREFIX = "class "

        @Throws(ClassNotFoundException::class)
        fun loadClass(type: Type): Class<out Any?>? {
            val name = getTypeName(type)

            return if (name.isNotEmpty()) {
                Class.forName(name)
            } else null
        }

        fun getTypeName(type: Type?): String {
            if (type == null) {
                return ""
            }
            var str = type.toString()
            // A plain Class prints as "class com.x.Y", so dropping the prefix leaves a name
            // Class.forName accepts.
            if (str.startsWith(CLASS_PREFIX)) {
                str = str.substring(CLASS_PREFIX.length)
            }
            return str
        }
    }
}
