package modules

/** Module of the activity's system-bar objects; it holds no state. */
class SystemBarsModule
