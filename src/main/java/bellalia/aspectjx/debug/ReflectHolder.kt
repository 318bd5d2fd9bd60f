package bellalia.aspectjx.debug

import java.lang.reflect.Modifier

/**
 * One row of an object browser: a value (obj) under a name, at a depth (space). A value that is
 * not a plain one opens into its elements or fields; expand is odd while closed, even while open.
 */
class ReflectHolder(val name: String, val obj: Any?, val space: Int = 0) {

    var expand = 1

    val baseType: Boolean = obj == null || obj is Number || obj is CharSequence || obj is Boolean ||
            obj is Char || obj is Enum<*>

    val showName: String
        get() = if (baseType) "$name = $obj" else "$name : ${obj!!.javaClass.simpleName}"

    /** Opens or closes this row inside the shown list. */
    fun onItemHandle(datas: MutableList<ReflectHolder>) {
        if (baseType) {
            return
        }
        val at = datas.indexOf(this)
        if (at < 0) {
            return
        }
        if (expand % 2 == 1) {
            datas.addAll(at + 1, children())
        } else {
            var end = at + 1
            while (end < datas.size && datas[end].space > space) {
                end++
            }
            datas.subList(at + 1, end).clear()
        }
        expand++
    }

    fun children(): List<ReflectHolder> {
        val o = obj ?: return emptyList()
        val depth = space + 1
        return when (o) {
            is Collection<*> -> o.mapIndexed { i, v -> ReflectHolder("[$i]", v, depth) }
            is Map<*, *> -> o.entries.map { ReflectHolder(it.key.toString(), it.value, depth) }
            is Array<*> -> o.mapIndexed { i, v -> ReflectHolder("[$i]", v, depth) }
            else -> {
                val out = ArrayList<ReflectHolder>()
                var c: Class<*>? = o.javaClass
                while (c != null && c != Any::class.java) {
                    for (f in c.declaredFields) {
                        if (Modifier.isStatic(f.modifiers)) continue
                        val value = try {
                            f.isAccessible = true
                            f.get(o)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        out.add(ReflectHolder(f.name, value, depth))
                    }
                    c = c.superclass
                }
                out
            }
        }
    }
}
