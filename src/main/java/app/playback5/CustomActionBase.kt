/*
 * Base for session custom actions: a() turns the wrapped SessionAction into a
 * PlaybackStateCompat.CustomAction, and b() runs performAction only when the incoming action
 * string equals that action's id.
 */
package app.playback5

import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import playback.session.SessionAction

abstract class CustomActionBase(
    val action: SessionAction
) : z4.a_2.c_2 {

    override fun a(player: AnnotationData): PlaybackStateCompat.CustomAction {
        val id = action.id
        val name = action.name
        if (TextUtils.isEmpty(id)) {
            throw IllegalArgumentException("You must specify an action to build a CustomAction")
        }
        if (TextUtils.isEmpty(name)) {
            throw IllegalArgumentException("You must specify a name to build a CustomAction")
        }
        // The !! cannot fail here, because isEmpty returned false, and it returns true for null.
        return PlaybackStateCompat.CustomAction.Builder(
            id!!, name, action.icon
        ).build()
    }

    override fun b(player: AnnotationData, action: String) {
        // The parameter named action shadows the property, hence this.action.
        if (action == this.action.id)
            performAction(player)
    }

    abstract fun performAction(player: AnnotationData)
}
