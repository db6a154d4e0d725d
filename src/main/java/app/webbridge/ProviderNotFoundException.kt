package app.webbridge

/**
 * Thrown when a request names a resource provider the engine does not hold (unloaded or unknown id).
 */
internal class ProviderNotFoundException : BridgeException("Resource provider not found")
