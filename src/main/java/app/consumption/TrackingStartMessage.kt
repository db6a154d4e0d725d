/*
 * A lambda that gives the log text for starting to track reader activity.
 */
package app.consumption

val TrackingStartMessage = { "Starting tracking reader activity" }
