package gateway

/** The report dispatcher's graph: its database and repository. */
typealias DispatchGateway = app.dispatcher.DispatcherRepositoryFactory
