// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no registry
// here serves: snapshots of the in-memory tree, listeners and errors.
@file:Suppress("UNCHECKED_CAST")

package com.google.firebase.database

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DatabaseError(val message: String)

/** The data at one location, fixed when it was taken; [value] is a node of the tree, never changed. */
class DataSnapshot internal constructor(val key: String?, private val value: Any?) {
    /** Ordered by key: integer keys first, numerically, then the others as strings. */
    val children: Iterable<DataSnapshot>
        get() = (value as? Map<String, Any>)?.map { (k, v) -> DataSnapshot(k, v) } ?: emptyList()

    fun exists(): Boolean = value != null

    fun hasChild(path: String): Boolean = nodeAt(value, split(path)) != null

    /** The data built back as [cls], or null when there is none or it doesn't map to [cls]. */
    fun <T> getValue(cls: Class<T>): T? = try {
        value?.let { fromNode(it, cls) } as T?
    } catch (e: Exception) {
        null
    }
}

/** Builds [node] as [type]; throws when it doesn't map, which getValue turns into null. */
private fun fromNode(node: Any, type: Type): Any {
    if (type is WildcardType) return fromNode(node, type.upperBounds[0])
    val cls = (if (type is ParameterizedType) type.rawType else type) as Class<*>
    val value: Any? = when (cls) {
        String::class.java -> node as? String
        Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> node as? Boolean
        Int::class.javaObjectType, Int::class.javaPrimitiveType -> (node as? Number)?.toInt()
        Long::class.javaObjectType, Long::class.javaPrimitiveType -> (node as? Number)?.toLong()
        Double::class.javaObjectType, Double::class.javaPrimitiveType -> (node as? Number)?.toDouble()
        Float::class.javaObjectType, Float::class.javaPrimitiveType -> (node as? Number)?.toFloat()
        List::class.java -> {
            val element = (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
            (node as? Map<String, Any>)?.values?.map { fromNode(it, element) }
        }
        else -> (node as? Map<String, Any>)?.let { toObject(it, cls) }
    }
    return value ?: throw IllegalArgumentException("Can't convert $node to ${cls.name}")
}

/** A new [cls] from its no-argument constructor, with setX(value) called for each stored child x. */
private fun toObject(map: Map<String, Any>, cls: Class<*>): Any {
    val obj = cls.getDeclaredConstructor().newInstance()
    for (m in cls.methods) {
        val child = map[propertyOf(m, "set", 1) ?: continue] ?: continue
        m.invoke(obj, fromNode(child, m.genericParameterTypes[0]))
    }
    return obj
}
