/*
 * Enum of where a resource comes from: online or local.
 */
package app.catalog

enum class ResourceType { ONLINE, LOCAL }
