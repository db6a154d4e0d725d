package app.navigation2

import app.function.ThreeArgLambda
import d4.c_2

/**
 * Equality and hashCode use only router, not the per-instance cicerone built in the body.
 */
data class HomeCiceroneHolder(val router: ThreeArgLambda) {
    val cicerone: c_2<ThreeArgLambda> = c_2<ThreeArgLambda>(router)
}
