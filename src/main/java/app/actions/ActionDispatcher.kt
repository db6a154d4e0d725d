package app.actions

import engine.ReportEngineGateway

/**
 * The report dispatcher, published once the reporting initializer has set it up; each broker's
 * ActionHandler hands its reports to it.
 */
class ActionDispatcher {
    lateinit var engineGateway: ReportEngineGateway

    companion object {
        @Volatile
        var instance: ActionDispatcher? = null
    }
}
