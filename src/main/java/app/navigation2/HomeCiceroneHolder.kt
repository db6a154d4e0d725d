/*
 * Builds a Cicerone from router at construction; equality and copy() consider router alone.
 */
package app.navigation2

import app.function.ThreeArgLambda
import com.github.terrakok.cicerone.Cicerone

data class HomeCiceroneHolder(val router: ThreeArgLambda) {
    val cicerone: Cicerone<ThreeArgLambda> = Cicerone.create(router)
}
