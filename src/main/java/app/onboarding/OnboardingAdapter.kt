/*
 * Turns onboarding items into RecyclerView rows built from the onboarding_item layout, with each
 * row's title pushed down by a fixed top margin. onCreateViewHolder checks that the image,
 * description and title views exist, then wraps the row in a binding that holds only the title.
 * The view holder fills all three views from an OnboardingItem. The init block always throws
 * IllegalStateException, so constructing the adapter always fails.
 */
package app.onboarding

import no.rensavo.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.browse.OnboardingItem
import app.databinding.OnboardingItemBinding
import androidx.viewbinding.ViewBindings
import app.ui.list.BindingViewHolder
import com.google.android.material.textview.MaterialTextView

/**
 * topMargin is copied unchanged into MarginLayoutParams.topMargin, so it is a pixel value.
 */
class OnboardingAdapter(onboardingDataProvider: OnboardingDataProvider, val topMargin: Int) :
    RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {

    init {
        throw IllegalStateException("Onboarding isn't supported for this flavor")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.onboarding_item, parent, false)
        // Id of the first required child view that is missing
        var missingId = R.id.onboarding_image
        // The checks run in the order image, description, title, and each one that passes moves
        // missingId to the next view, so the error names the first absent view; with the image
        // present but no description, it reports onboarding_description.
        if (ViewBindings.findChildViewById<android.view.View>(view, R.id.onboarding_image) as ImageView? != null) {
            missingId = R.id.onboarding_description
            if (ViewBindings.findChildViewById<android.view.View>(view, R.id.onboarding_description) as MaterialTextView? != null) {
                missingId = R.id.onboarding_title
                val title = ViewBindings.findChildViewById<android.view.View>(view, R.id.onboarding_title) as MaterialTextView?
                if (title != null) {
                    // The binding keeps only the root and the title, so bind looks up the
                    // description and image by id.
                    val binding = OnboardingItemBinding(view as ConstraintLayout, title)
                    // Reassigning layoutParams after changing the margin makes the title lay out
                    // again with the new margin.
                    val params = title.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = topMargin
                    title.layoutParams = params
                    return OnboardingViewHolder(binding)
                }
            }
        }
        // This is reached only when a check fails; getResourceName gives the id's full
        // package:type/name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        throw NullPointerException()
    }

    class OnboardingViewHolder(val binding: OnboardingItemBinding) :
        BindingViewHolder<OnboardingItem>(binding) {

        override fun bind(item: OnboardingItem) {

            binding.onboardingTitle.setText(item.title)
            // Description and image are optional: a null field, or a view that isn't found under
            // the root, leaves that view as it was inflated.
            item.description?.let {
                binding.root.findViewById<MaterialTextView>(R.id.onboarding_description)?.setText(it)
            }
            item.image?.let {
                binding.root.findViewById<ImageView>(R.id.onboarding_image)?.setImageResource(it)
            }
        }
    }
}
