/*
 * Lists the three init config kinds: SHIPPED, REMOTE and CACHED.
 */
package be.pellatix.tracking.config

enum class InitConfigType { SHIPPED, REMOTE, CACHED }
