/*
 * Gives settings.DispatcherSettings a second name, and both names mean one type.
 */
package queue

typealias DispatchQueue = settings.DispatcherSettings
