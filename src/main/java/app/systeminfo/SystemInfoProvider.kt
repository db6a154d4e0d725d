package app.systeminfo

/** Device information for the licence storage. */
class SystemInfoProvider
