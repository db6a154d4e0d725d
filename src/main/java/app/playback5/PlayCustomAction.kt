/*
 * A custom session action that calls play() on the player when triggered.
 */
package app.playback5

import playback.session.SessionAction

class PlayCustomAction(action: SessionAction) : CustomActionBase(action) {

    override fun performAction(player: AnnotationData) {
        player.play();
    }
}
