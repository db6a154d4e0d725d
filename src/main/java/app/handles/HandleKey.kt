package app.handles

import kotlin.jvm.functions.Function0

//Equality and hash code of HandleKey is compared using the content so its safe to have same value in Multiple handle key instances
class HandleKey(val key: String) {
    /**
     * Not part of equals or hashCode, so it is set only on the instance passed to appendItems.
     */
    var removeAction: Function0<Unit>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandleKey) return false
        return this.key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
