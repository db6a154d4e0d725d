package app.viewtarget

import android.content.res.Resources
import android.view.View
import android.widget.Button
import app.tracking.ClickedViewInfo

internal class ClickedViewLocator : ViewLocator {
    private val location = IntArray(2) // To store the view's position on screen
    override fun View.locate(position: Pair<Float, Float>): ClickedViewInfo? {
        val (x, y) = position

        // Check if the click coordinates are inside this view
        getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]
        val width = this.width
        val height = this.height

        // If click is outside view bounds, return null
        if (x < viewX || x > viewX + width || y < viewY || y > viewY + height) {
            return null
        }

        // If view is not clickable or hidden, return null
        if (!isClickable || visibility != View.VISIBLE) {
            return null
        }

        // Collect view information
        val targetClass = javaClass.canonicalName ?: javaClass.simpleName
        val targetId = try {
            // Ids without a package byte are generated at runtime and have no resource entry
            if (id == View.NO_ID || (id and 0xffffff.inv()) == 0 && (id and 0xffffff) != 0) {
                throw Resources.NotFoundException()
            }
            context.resources?.getResourceEntryName(id) ?: ""
        } catch (e: Throwable) {
            // A runtime id such as 1 is reported as "0x1"; only NO_ID yields null.
            if (id == View.NO_ID) null else "0x${id.toString(16)}"
        }

        // Build hierarchy string
        val hierarchy = mutableListOf<String>()
        // Walks from this view up to the root, giving e.g. "Button → LinearLayout → FrameLayout".
        var currentView: View? = this
        while (currentView != null) {
            hierarchy.add(currentView.javaClass.simpleName)
            currentView = currentView.parent as? View
        }
        val targetHierarchy = hierarchy.joinToString(" → ")

        // Get tag if it exists
        val targetTag = when (val tag = this.tag) {
            is String, is Number, is Boolean, is Char -> tag.toString()
            else -> null
        }

        return ClickedViewInfo(
            view = this,
            targetClass = targetClass,
            targetId = targetId,
            targetTag = targetTag,
            targetText = (this as? Button)?.text?.toString(),
            targetElement = "android_view",
            targetHierarchy = targetHierarchy
        )
    }
}
