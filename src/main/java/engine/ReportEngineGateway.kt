package engine

import chain.ReportDispatchChain

/** The report dispatcher's entry for the brokers' handlers: the queue reports go into. */
class ReportEngineGateway(val dispatcher: ReportDispatchChain)
