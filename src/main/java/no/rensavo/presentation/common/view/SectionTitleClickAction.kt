/*
 * Click handler that passes the actor's id to the header view's actor listener, if one is set.
 */
package no.rensavo.presentation.common.view

import android.view.View
import app.catalog.Actor

class SectionTitleClickAction(
    private val view: ActorsSectionHeaderView,
    private val item: Actor,
) : (View) -> Unit {
  override fun invoke(v: View) {
    view.onActorClickListener?.let { it(item.actorId) }
  }
}
