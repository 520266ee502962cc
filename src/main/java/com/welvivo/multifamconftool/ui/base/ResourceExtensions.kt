package com.welvivo.multifamconftool.ui.base

import android.content.Context
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.welvivo.multifamconftool.R

/**
 * Gets a resource string from the Activity's resource, and then formats it using the
 * [HtmlCompat.fromHtml] utility.
 */
fun BaseActivity.getCustomerServiceString(
    @StringRes id: Int
): Spanned {
    // The resource text is parsed as HTML too, so markup in it renders. The two breaks put a blank
    // line before the customer service text.
    return HtmlCompat.fromHtml(
        getString(id) + "<br><br>" + getString(R.string.contact_customer_service),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )
}

/**
 * Gets a resource string from the Fragment's resource, and then formats it using the
 * [HtmlCompat.fromHtml] utility.
 */
fun BaseFragment.getCustomerServiceString(
    @StringRes id: Int
): Spanned {
    return HtmlCompat.fromHtml(
        getString(id) + "<br><br>" + getString(R.string.contact_customer_service),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )
}

/**
 * Gets a resource string from the Context's resource, and then formats it using the
 * [HtmlCompat.fromHtml] utility.
 */
fun Context.getCustomerServiceString(
    @StringRes id: Int
): Spanned {
    // Same joining and HTML parsing as the activity and fragment versions.
    return HtmlCompat.fromHtml(
        getString(id) + "<br><br>" + getString(R.string.contact_customer_service),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )
}
