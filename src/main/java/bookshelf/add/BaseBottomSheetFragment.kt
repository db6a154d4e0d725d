package bookshelf.add

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.format.ImageLoader
import app.image.DetachedLogMessage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.internal.GeneratedComponentManager

/**
 * A bottom sheet with the layout [layoutId]: its image loader comes from the activity's component
 * and its view models from the activity's factory; [onViewCreated] sets the views up, then
 * [observeViewModel] binds them.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    @get:LayoutRes
    abstract val layoutId: Int

    lateinit var imageLoader: ImageLoader

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        imageLoader = ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ActivityComponent).imageLoader()
        imageLoader.bindFragment(this)
    }

    /** The sheet's theme; call it in onCreate, before the dialog is made. */
    fun setTheme(@StyleRes theme: Int) = setStyle(STYLE_NORMAL, theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        imageLoader.cancel(DetachedLogMessage)
        imageLoader.fragment = null
    }

    abstract fun onViewCreated()

    abstract fun observeViewModel()
}
