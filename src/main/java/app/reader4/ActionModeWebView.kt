/*
 * Wraps every action mode that this WebView starts so that two optional listeners can observe it
 * while the original callback still receives every call. Both startActionMode overloads build an
 * ActionModeCallbackWrapper before handing it to WebView. The wrapper reports the mode type when
 * the mode is prepared and gives menu clicks to the listener first. Each wrapper keeps the
 * listener values that were set when its mode started, so a listener changed later only affects
 * modes started after that.
 */
package app.reader4

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
class ActionModeWebView @JvmOverloads constructor (
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int
) : WebView(context, attrs, defStyleAttr) {
  var onActionModeTypeChanged: ((mode: ActionMode, type: Int) -> Unit)? = null
  var onMenuItemClicked: ((mode: ActionMode, item: MenuItem) -> Boolean)? = null

  /**
   * The untyped overload is always started as TYPE_PRIMARY.
   */
  override fun startActionMode(callback: ActionMode.Callback): ActionMode? {
    return super.startActionMode(ActionModeCallbackWrapper(
      callback,
      onActionModeTypeChanged,
      onMenuItemClicked,
      android.view.ActionMode.TYPE_PRIMARY
    ), ActionMode.TYPE_PRIMARY)
  }

  override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
    return super.startActionMode(ActionModeCallbackWrapper(
      callback,
      onActionModeTypeChanged,
      onMenuItemClicked,
      type
    ), type)
  }

  /**
   * Wrapper that adds on-ActionModeTypeChanged and on-MenuItemClicked listener to an existing
   * ActionMode callback. The wrapped callback's methods are called from the methods of this
   * wrapper, allowing the wrapped callback to function as normal.
   */
  class ActionModeCallbackWrapper(
    private val delegate: ActionMode.Callback?,
    private val onActionModeTypeChanged: ((mode: ActionMode, type: Int) -> Unit)?,
    private val onMenuItemClicked: ((mode: ActionMode, item: MenuItem) -> Boolean)?,
    private val type: Int
  ) : ActionMode.Callback2() {
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
      // The listener runs first, and because || short-circuits, a true result from it skips the
      // delegate's handler.
      return if (mode != null && item != null) {
        ((onMenuItemClicked?.invoke(mode, item) ?: false) ||
          (delegate?.onActionItemClicked(mode, item) ?: false)
          )
      } else {
        delegate?.onActionItemClicked(mode, item) ?: false
      }
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
      // With no delegate this returns true, so the mode is still created.
      return delegate?.onCreateActionMode(mode, menu) ?: true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
      delegate?.onDestroyActionMode(mode)
    }

    override fun onGetContentRect(mode: ActionMode?, view: View?, rect: Rect?) {
      // A delegate that is not a Callback2 cannot supply a content rect, so rect is left as it is.
      if (delegate is ActionMode.Callback2) {
        delegate.onGetContentRect(mode, view, rect)
      }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
      if (mode == null) {
        return false
      }
      // The delegate's result is ignored, so any non-null mode counts as prepared, and the type
      // listener fires on every prepare pass.
      delegate?.onPrepareActionMode(mode, menu)
      onActionModeTypeChanged?.invoke(mode, type)
      return true
    }
  }
}
