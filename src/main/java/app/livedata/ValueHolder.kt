/*
 * A mutable box that lets a null value still count as present.
 */
package app.livedata

class ValueHolder<T>(var value: T)
