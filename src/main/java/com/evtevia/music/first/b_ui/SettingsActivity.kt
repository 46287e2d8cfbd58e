/*
 * Builds the settings screen. BaseActivity inflates the binding through ActivitySettingsInflater,
 * then setupViews sets the bar title, shows the version name, binds the daily-notification switch
 * to AdPrefs, hides the mini player and shows the update button only when AdConfig reports a newer
 * version code.
 */
package com.evtevia.music.first.b_ui

import android.widget.CompoundButton
import config.AdConfig
import settings.AdPrefs
import com.evtevia.music.first.BuildConfig
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.makeGone
import com.evtevia.music.first.tools.openPlayStore
import com.evtevia.music.first.tools.show
import com.evtevia.music.first.ui_base.BaseActivity
import app.ui.binding.SettingsBinding

class SettingsActivity : BaseActivity<SettingsBinding>(ActivitySettingsInflater) {

    private fun initSwitch() {
        val currentState = AdPrefs.getInstance().isDailyNotificationShown()
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the same value back to AdPrefs.
        binding.showDailyNotificationToggle.isChecked = currentState

        binding.showDailyNotificationToggle.setOnCheckedChangeListener { checkBox, isChecked ->
            onSwitchChanged(checkBox, isChecked)
        }
    }


    private fun showVersion() {
        binding.versionNameLabel.text = BuildConfig.VERSION_NAME
    }


    /**
     * Each toggle is saved at once, and the activity keeps no copy of the value.
     */
    private fun onSwitchChanged(checkbox: CompoundButton, isChecked: Boolean) {
        AdPrefs.getInstance().setDailyNotificationShown(isChecked)
    }

    override fun setupViews() {
        val appBarTitle = getString(R.string.settings)
        setTopBarTitle(appBarTitle)
        showVersion()
        initSwitch()
        hideMiniPlayingView()

        // The click handler is attached whether or not the button ends up visible.
        binding.updateButton.setOnClickListener { openPlayStore() }
        // The update button is only shown when a newer version code than this build's is available
        if (AdConfig.getInstance().getLatestVersionCode() > BuildConfig.VERSION_CODE) {
            binding.updateButton.show()
        } else {
            // Equal codes also land here. For example, latest 12 and build 12 hides the button,
            // while latest 13 shows it.
            binding.updateButton.makeGone()
        }
    }
}
