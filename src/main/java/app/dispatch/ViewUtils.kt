/*
 * Provides a view lookup that searches only a group's children, and builds the
 * kotlinx.serialization error for a missing polymorphic serializer. provide returns a call on a
 * statically held object. Both helpers are static companion members.
 */
package app.dispatch

import android.view.View
import android.view.ViewGroup
import app.encryption.HashUtils
import app.ui.navigation.BundleUtils
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.F4_2
import kotlin.reflect.KClass

class ViewUtils : ValueProvider {
    companion object {
        @JvmStatic
        fun findViewByIdRecursive(
            id: Int,
            viewGroup: View?
        ): View? {
            // Any view that is not a group returns null, and so does null itself. The passed view
            // is never matched itself; only its children's subtrees are searched.
            if (viewGroup !is ViewGroup) {
                return null
            }
            val group = viewGroup
            val count = group.getChildCount()
            // Children are searched in index order, and the first match wins. For example, if
            // children 0 and 2 both contain id, the view under child 0 is returned.
            for (i in 0..<count) {
                // findViewById checks the child itself first and then its descendants.
                val view = group.getChildAt(i).findViewById<View?>(id)
                if (view != null) {
                    return view
                }
            }
            return null
        }

        /**
         * Never returns normally: it always throws kotlinx.serialization.SerializationException. A null serialName means the class
         * discriminator was absent.
         */
        @JvmStatic
        fun throwMissingSerializer(serialName: String?, baseClass: KClass<*>) {
            // simpleName is null for anonymous classes, and string concatenation then prints
            // "null" in the message.
            val scope = "in the polymorphic scope of '" + baseClass.simpleName + "'"
            val message = if (serialName == null) {
                HashUtils.concat(
                    "Class discriminator was missing and no default serializers were registered ",
                    scope,
                    '.'
                )
            } else {
                // The serial name appears three times in this message: once in the opening text
                // and in two appended hints.
                BundleUtils.concatStrings(
                    "Serializer for subclass '",
                    serialName,
                    "' is not found ",
                    scope,
                    ".\nCheck if class with serial name '"
                )
                    .append(serialName)
                    .append("' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '")
                    .append(serialName)
                    .append("' has to be '@Serializable', and the base class '")
                    .append(baseClass.simpleName)
                    .append("' has to be sealed and '@Serializable'.")
                    .toString()
            }
            throw kotlinx.serialization.SerializationException(message)
        }
    }

    override fun provide(): Any? = (C4_2.b.get() as F4_2).d0()
}
