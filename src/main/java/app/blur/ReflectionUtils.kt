package app.blur

import java.lang.reflect.Method

/** Reaches library methods that are not public (e.g. TabLayout's tab animations). */
object ReflectionUtils {
    /** The declared method [name] of [type], made callable. */
    @JvmStatic
    fun getMethod(type: Class<*>, name: String, vararg parameterTypes: Class<*>): Method =
        type.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
}
