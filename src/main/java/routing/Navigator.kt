package routing

/** A navigator of the app's routes, as app.holder.ValueHolder takes one (it keeps none of it). */
interface Navigator
