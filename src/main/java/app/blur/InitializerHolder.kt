/*
 * Holds an Initializers instance given at construction.
 */
package app.blur

import app.startup.Initializers

class InitializerHolder(val initializers: Initializers) {
}
