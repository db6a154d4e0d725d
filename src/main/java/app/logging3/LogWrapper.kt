/*
 * Formats log lines and writes them to android.util.Log under the tag from LogSettings. For
 * warnings and above, it also sends a compact report line to the configured reporter when the
 * target has a wrapper. Every convenience method funnels into log, each with a fixed priority and
 * argument slots. buildMessage joins the non-empty parts into one line. The getters read members
 * of the BaseCoverAdapter target and run checks on them before returning.
 */
package app.logging3

import android.text.TextUtils
import android.util.Log
import app.common.Preconditions
import app.migration.SessionStoreHolder
import app.reader3.ReaderStateFlows
import app.tagmanager.BaseCoverAdapter
import app.tagmanager.BuildInfo
import app.tagmanager.DebugLog
import app.tagmanager.LogSettings
import app.tagmanager.LogStore
import app.tagmanager.Session
import app.tracking.Tracker
import java.io.Serializable

open class LogWrapper {
   
   /**
    * Holds whatever object the constructor received; only the BaseCoverAdapter form is checked for
    * null, while the SessionStoreHolder form may be null.
    */
   val target: Any?
   
   constructor(tracker: BaseCoverAdapter) {
      Preconditions.checkNotNull(tracker)
      this.target = tracker
   }
   
   constructor(tracker: SessionStoreHolder?) {
      this.target = tracker
   }
   
   constructor(tracker: ReaderStateFlows) {
      this.target = tracker
   }
   
   fun logVerbose(message: String) {
      this.log(Log.VERBOSE, message, null, null, null)
   }
   
   fun logVerboseWith(source: Any?, message: String) {
      this.log(Log.VERBOSE, message, source, null, null)
   }
   
   fun logWarn(message: String) {
      this.log(Log.WARN, message, null, null, null)
   }
   
   fun logWarnWith(source: String, message: Serializable?) {
      // The source becomes the leading text, and the message follows it after ": ".
      this.log(Log.WARN, source, message, null, null)
   }
   
   fun logWarnWithTwo(source: String, message: Any?, logClass: Serializable?) {
      this.log(Log.WARN, source, message, logClass, null)
   }
   
   fun log(priority: Int, source: String?, message: Any?, logClass: Any?, getExtra: Serializable?) {
      // Whether the target has a wrapper decides if the report path can run; without one the line
      // is only written locally.
      val tracker = (this.target as BaseCoverAdapter?)?.wrapper
      if (tracker != null) {
         val tag = LogSettings.logTag.get() as String
         // Local output depends on Log.isLoggable for this tag and priority, independently of
         // reporting.
         if (Log.isLoggable(tag, priority)) {
            Log.println(priority, tag, buildMessage(source, message, logClass, getExtra))
         }
         // Only WARN, ERROR and ASSERT priorities go on to the reporter.
         if (priority >= Log.WARN) {
            // Locking on the wrapper builds and sends reports one at a time per wrapper.
            synchronized(tracker) {
               Preconditions.checkNotNull(source)
               // The flag is 'C' when the target's settings are enabled and 'c' otherwise.
               val prefix = (if ((tracker.target as BaseCoverAdapter).settings.isEnabled()) 'C' else 'c')
               // Report line: "3", priority letter, build flag, version, then the sanitized message
               val prioritys = "3" + "01VDIWEA?"[priority] + prefix + BuildInfo.VERSION + ":" + buildMessage(source, DebugLog.sanitize(message), DebugLog.sanitize(logClass), DebugLog.sanitize(getExtra))
               // The report is capped at 1024 characters, so a 1500-character line keeps only its
               // first 1024.
               val truncated = (if (prioritys.length > 1024) prioritys.substring(0, 1024) else prioritys)
               val store = (tracker.target as BaseCoverAdapter).config
               // Reports are dropped, not queued, while the config is missing or not yet
               // initialized.
               if (store != null && store.initialized) {
                  store.reporter.report(truncated)
               }
            }
         }
      } else {
         val tag = LogSettings.logTag.get() as String
         if (Log.isLoggable(tag, priority)) {
            Log.println(priority, tag, buildMessage(source, message, logClass, getExtra))
         }
      }
   }
   
   fun logDebugWith(message: Any?, target: String) {
      log(Log.DEBUG, target, message, null, null)
   }
   
   fun logError(message: String) {
      // The text goes in the source slot, and with no other parts the line is the text alone.
      log(Log.ERROR, message, null, null, null)
   }
   
   fun logErrorWith(source: String, message: Serializable?) {
      log(Log.ERROR, source, message, null, null)
   }
   
   fun getTracker(): Tracker {
      val r = (this.target as BaseCoverAdapter).tracker
      Preconditions.checkNotNull(r)
      return r
   }
   
   fun getSession(): Session {
      val r = (this.target as BaseCoverAdapter).session
      BaseCoverAdapter.check(r)
      return r
   }
   
   fun getDebugger(): DebugLog {
      val r = (this.target as BaseCoverAdapter).wrapper
      BaseCoverAdapter.check(r)
      return r
   }
   
   fun getConfig(): LogStore {
      val r = (this.target as BaseCoverAdapter).config
      BaseCoverAdapter.check(r)
      return r
   }
   
   companion object {
      
      fun stringify(value: Any?): String {
         // Null becomes an empty string, which buildMessage then leaves out.
         return (if (value == null) ""
         else if (value is String) value
         else if (value is Boolean) (if (value === java.lang.Boolean.TRUE) "true" else "false")
         else if (value is Throwable) value.toString()
         else value.toString())
      }
      
      /**
       * Worked example: with source "Net", message "timeout", no class and extra 3, the result is
       * "Net: timeout, 3"; with no source it is "timeout, 3".
       */
      fun buildMessage(source: String?, message: Any?, logClass: Any?, getExtra: Serializable?): String {
         val m1 = stringify(message)
         val m2 = stringify(logClass)
         val m3 = stringify(getExtra)
         val result = StringBuilder()
         var separator: String = (if (!TextUtils.isEmpty(source)) {
            result.append(source)
            ": "
         } else "")
         if (!TextUtils.isEmpty(m1)) {
            result.append(separator)
            result.append(m1)
            separator = ", "
         }
         if (!TextUtils.isEmpty(m2)) {
            result.append(separator)
            result.append(m2)
            separator = ", "
         }
         if (!TextUtils.isEmpty(m3)) {
            result.append(separator)
            result.append(m3)
         }
         return result.toString()
      }
   }
}
