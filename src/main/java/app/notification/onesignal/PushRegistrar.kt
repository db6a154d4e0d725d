package app.notification.onesignal

import app.config.ConfigLoader

/** Push registration settings: the config says whether OneSignal (and its permission request) is on. */
class PushRegistrar(val configLoader: ConfigLoader)
