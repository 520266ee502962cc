package com.welvivo.multifamconftool.ui.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.ui.base.BaseActivity

/**
 * Activity to display information about this application.
 *
 **/
class AboutActivity : BaseActivity() {

    /**
     * Overridden onCreate to do nothing extra other than the superclass's
     * creation and set the AboutFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resume a previous version of this fragment rather than hard-replacing it.
        if (savedInstanceState == null) {
            val fragment: AboutFragment = AboutFragment()

            // Not added to the back stack, so Back finishes the activity instead of leaving an
            // empty container. The tag names the fragment that is restored after recreation.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_content, fragment,
                    "fragment_about"
                )
                .commit()
        }
    }

    companion object {
        /**
         * Intent creator
         *
         * @param context Context the context from which
         *                startActivity is called.
         * @return an Intent to start this Activity.
         */
        @JvmStatic
        fun buildIntent(context: Context?): Intent {
            // No extras are set; this screen takes no arguments.
            val intent: Intent = Intent(context, AboutActivity::class.java)

            return intent
        }
    }
}
