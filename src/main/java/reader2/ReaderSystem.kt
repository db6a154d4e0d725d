package reader2

/**
 * A reading system the reader engine is configured with (app.reader5.ReaderEngineConfiguration):
 * it gives the factory of the controllers behind each reader view.
 */
interface ReaderSystem {
    val controllerFactory: ReaderViewHolderFactory
}
