package com.welvivo.multifamconftool.ui.about

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.welvivo.multifamconftool.BuildConfig
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.databinding.FragmentAboutBinding
import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.ui.base.BaseFragment
import org.koin.android.ext.android.inject
import java.util.Locale
import timber.log.Timber

/**
 * A fragment to display the (static) data about the application.
 *
 **/
class AboutFragment : BaseFragment() {

    /**
     * Referenced Environment instance.
     */
    private val environment: Environment by inject()

    /**
     * The layout binding object.
     * To be set after layout inflate.
     */
    private var _binding: FragmentAboutBinding? = null

    /**
     * The layout binding object.
     * Only valid between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Overridden onCreateView to inflate the fragment_about layout.
     * @param inflater LayoutInflater to use to inflate any views.
     * @param container the view in which to place the inflated view.
     * @param savedInstanceState Bundle containing any saved state.
     * @return the inflated view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Create the binding object with the inflated view.
        val localBinding: FragmentAboutBinding =
            FragmentAboutBinding.inflate(inflater, container, false)
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // to the container itself.
        _binding = localBinding
        return localBinding.root
    }

    /**
     * The fragment can outlive its view, for example while on the back stack. Keeping the binding
     * would hold on to the destroyed view hierarchy, and any later use of binding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Discard the binding object.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.v("onViewCreated")

        // Set the version and environment fields.
        binding.textviewAboutVersion.text = BuildConfig.VERSION_NAME
        // Locale.ROOT keeps the result independent of the device language; under a Turkish locale
        // "i" would become a dotted capital I.
        binding.textviewAboutEnvironment.text = environment.name.uppercase(Locale.ROOT)

        // Enable HTML + clickable links on the TextView.
        with(binding.textviewAboutCompatibility) {
            // Compact mode separates block elements with one line break rather than a blank line.
            text = HtmlCompat.fromHtml(
                getString(R.string.about_compatibility),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            // Without this movement method the link spans are drawn, but taps on them do nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }
        with(binding.eulaTextview) {
            text = HtmlCompat.fromHtml(getString(R.string.about_eula), HtmlCompat.FROM_HTML_MODE_COMPACT)
            movementMethod = LinkMovementMethod.getInstance()
        }
        with(binding.tosTextview) {
            text = HtmlCompat.fromHtml(getString(R.string.about_tos), HtmlCompat.FROM_HTML_MODE_COMPACT)
            movementMethod = LinkMovementMethod.getInstance()
        }
        with(binding.privacyPolicyUsTextview) {
            text = HtmlCompat.fromHtml(getString(R.string.about_pp_us), HtmlCompat.FROM_HTML_MODE_COMPACT)
            movementMethod = LinkMovementMethod.getInstance()
        }
        with(binding.privacyPolicyCanadaTextview) {
            text = HtmlCompat.fromHtml(getString(R.string.about_pp_ca), HtmlCompat.FROM_HTML_MODE_COMPACT)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

}
