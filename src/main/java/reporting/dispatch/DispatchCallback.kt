package reporting.dispatch

/** The callback the reporting initializer gives every broker it attaches (one for all brokers). */
class DispatchCallback
