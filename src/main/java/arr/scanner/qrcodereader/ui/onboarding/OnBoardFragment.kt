/*
 * Shows one onboarding page. It builds three entries (title, description and image) from resources
 * and binds the one at the ARG_POSITION argument into the inflated view. The context kept in
 * onAttach gates this binding. The view references are filled in onViewCreated before they are
 * used.
 */
package arr.scanner.qrcodereader.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import arr.scanner.qrcodereader.R
import onboard.OnBoardItem

class OnBoardFragment : Fragment() {
    // Declare UI components
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var imageView: ImageView? = null
    private var rootView: View? = null
    /**
     * Set in onAttach, which runs before onViewCreated, so binding normally goes ahead; while it
     * is null the views stay unfilled.
     */
    private var context: Context? = null

    /**
     * Keeps the attached context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Inflates the fragment's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.a_onboard_item_view, container, false)
    }

    /**
     * Sets up the UI and handles data binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize UI components
        rootView = view
        titleView = view.findViewById(R.id.titleTv)
        descriptionView = view.findViewById(R.id.descriptionView)
        imageView = view.findViewById(R.id.backImgv)
        context?.let { ctx ->
            // Define the onboarding items using resources
            val items = mutableListOf<OnBoardItem>().apply {
                // Add first onboarding item
                val firstTitle = ctx.getString(R.string.title_ob_1)
                val firstDescription = ctx.getString(R.string.description_ob_1)
                add(
                    OnBoardItem(
                        iconRes = R.drawable.ic_onboard_img1,
                        title = firstTitle,
                        description = firstDescription,
                    )
                )

                // Add second onboarding item
                val secondTitle = ctx.getString(R.string.title_ob_2)
                val secondDescription = ctx.getString(R.string.description_ob_2)
                add(
                    OnBoardItem(
                        iconRes = R.drawable.ic_onboard_img2,
                        title = secondTitle,
                        description = secondDescription,
                    )
                )

                // Add third onboarding item
                val thirdTitle = ctx.getString(R.string.title_ob_3)
                val thirdDescription = ctx.getString(R.string.description_ob_3)
                add(
                    OnBoardItem(
                        iconRes = R.drawable.ic_onboard_img3,
                        title = thirdTitle,
                        description = thirdDescription,
                    )
                )
            }

            // Retrieve the current onboarding item based on the passed position
            val position =
                requireArguments().getInt("ARG_POSITION")
            // Only positions 0 to 2 are valid here; any other value throws
            // IndexOutOfBoundsException.
            val item = items[position]

            // Set the UI components with the current onboarding item data
            imageView?.setImageResource(item.iconRes)
            titleView?.text = item.title
            descriptionView?.text = item.description
        }
    }
}
