// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no registry
// here serves: an in-memory tree, one per process.
@file:Suppress("UNCHECKED_CAST")

package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.TreeMap

/**
 * Holds the tree and the value listeners. A node is a String, Boolean, Long, Double or a TreeMap
 * of children in key order. Writes copy the maps along their path instead of changing them, so a
 * node handed to a snapshot never changes afterwards.
 */
class FirebaseDatabase private constructor() {
    private var root: Any? = null
    private val listeners = mutableListOf<Pair<List<String>, ValueEventListener>>()
    private var lastPush = 0L

    /** The root of the tree. */
    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = reference.child(path)

    /** Applies the write at once, then posts the new data to listeners whose data it changed. */
    internal fun write(path: List<String>, value: Any?) {
        val old = root
        root = put(old, path, toNode(value))
        for ((at, l) in listeners.toList()) {
            val n = minOf(at.size, path.size)
            if (at.subList(0, n) == path.subList(0, n) && nodeAt(old, at) != nodeAt(root, at)) post(at, l, true)
        }
    }

    internal fun listen(path: List<String>, l: ValueEventListener, keep: Boolean) {
        if (keep) listeners += path to l
        post(path, l, keep)
    }

    internal fun unlisten(path: List<String>, l: ValueEventListener) {
        listeners -= path to l
    }

    /** Microseconds since the epoch, bumped past the previous key, in base 36: later keys sort after. */
    internal fun nextPushKey(): String {
        lastPush = maxOf(System.currentTimeMillis() * 1000, lastPush + 1)
        return "-" + lastPush.toString(36).padStart(12, '0')
    }

    /** A kept listener that is removed before the post runs gets nothing. */
    private fun post(path: List<String>, l: ValueEventListener, keep: Boolean) {
        val snapshot = DataSnapshot(path.lastOrNull(), nodeAt(root, path))
        Handler(Looper.getMainLooper()).post { if (!keep || (path to l) in listeners) l.onDataChange(snapshot) }
    }

    companion object {
        private val shared = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared
    }
}

class DatabaseReference internal constructor(
    private val db: FirebaseDatabase,
    private val segments: List<String>
) {
    /** The last path segment, null at the root. */
    val key: String? get() = segments.lastOrNull()

    fun child(path: String): DatabaseReference = DatabaseReference(db, segments + split(path))

    fun push(): DatabaseReference = DatabaseReference(db, segments + db.nextPushKey())

    fun setValue(value: Any?): Task<Void> {
        db.write(segments, value)
        return TaskCompletionSource<Void>().apply { setResult(null) }.task
    }

    fun removeValue(): Task<Void> = setValue(null)

    fun addValueEventListener(l: ValueEventListener): ValueEventListener = l.also { db.listen(segments, it, true) }

    fun addListenerForSingleValueEvent(l: ValueEventListener) = db.listen(segments, l, false)

    fun removeEventListener(l: ValueEventListener) = db.unlisten(segments, l)
}

/** Keys that are 32-bit integers (written canonically) first, numerically; then the rest as strings. */
internal val KEY_ORDER = Comparator<String> { a, b ->
    val x = a.toIntOrNull()?.takeIf { it.toString() == a }
    val y = b.toIntOrNull()?.takeIf { it.toString() == b }
    when {
        x != null && y != null -> x.compareTo(y)
        x != null -> -1
        y != null -> 1
        else -> a.compareTo(b)
    }
}

internal fun split(path: String): List<String> = path.split("/").filter { it.isNotEmpty() }

internal fun nodeAt(node: Any?, path: List<String>): Any? = path.fold(node) { n, s -> (n as? Map<String, Any>)?.get(s) }

/** The bean property of a [prefix]X method taking [params] arguments ("isAvailable" -> "available"), else null. */
internal fun propertyOf(m: Method, prefix: String, params: Int): String? {
    val rest = m.name.removePrefix(prefix)
    if (rest == m.name || rest.isEmpty() || !rest[0].isUpperCase()) return null
    if (m.parameterCount != params || Modifier.isStatic(m.modifiers)) return null
    return rest.replaceFirstChar { it.lowercaseChar() }
}

/** A copy of [node] with [value] at [path]; parents are created, and maps left empty are dropped. */
private fun put(node: Any?, path: List<String>, value: Any?): Any? {
    if (path.isEmpty()) return value
    val map = TreeMap<String, Any>(KEY_ORDER)
    (node as? Map<String, Any>)?.let { map.putAll(it) }
    val child = put(map[path[0]], path.drop(1), value)
    if (child == null) map.remove(path[0]) else map[path[0]] = child
    return map.takeIf { it.isNotEmpty() }
}

private fun toNode(value: Any?): Any? = when (value) {
    null, is String, is Boolean -> value
    is Int, is Long, is Short, is Byte -> (value as Number).toLong()
    is Float, is Double -> (value as Number).toDouble()
    is Map<*, *> -> children(value.entries.map { it.key.toString() to it.value })
    is List<*> -> children(value.mapIndexed { i, v -> i.toString() to v })
    else -> if (value.javaClass.isArray) {
        children((0 until java.lang.reflect.Array.getLength(value)).map { "$it" to java.lang.reflect.Array.get(value, it) })
    } else {
        children(value.javaClass.methods.mapNotNull { m ->
            val name = propertyOf(m, "get", 0) ?: propertyOf(m, "is", 0)
            if (name == null || m.name == "getClass") null else name to m.invoke(value)
        })
    }
}

private fun children(pairs: List<Pair<String, Any?>>): Any? {
    val map = TreeMap<String, Any>(KEY_ORDER)
    for ((k, v) in pairs) toNode(v)?.let { map[k] = it }
    return map.takeIf { it.isNotEmpty() }
}
