/*
 * Maps an author to its display name for the authors text view.
 */
package app.rating

import app.catalog.Actor

internal val AuthorNameSelector: (Actor) -> String = { author -> author.actorName }
