/*
 * Abstract activity type for screens that adds no members beyond BaseActivity.
 */
package navigation2

import activitybase.BaseActivity

abstract class BaseScreen : BaseActivity() {
}
