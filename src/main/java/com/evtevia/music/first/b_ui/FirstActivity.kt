package com.evtevia.music.first.b_ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import config.AdConfig
import adconfig.Adz
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.DebugLog
import com.evtevia.music.first.tools.ImageUtils
import com.evtevia.music.first.tools.ads.AdManager
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.startActivityWithBundle
import app.text.filter.toLowercase

class FirstActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        isRunning = true
        // An exception from the locale lookup is ignored and the normal startup continues.
        try {

            // For the listed countries onCreate returns here, so the reachability check never runs
            // and the splash layout stays on screen.
            val country = resources.configuration.locale.country.toLowercase()
            DebugLog.logError("country = $country")
            // The startup flow is skipped for these countries
            when (country) {
                "kr", "jp",
                "IN", "KR", "JP", "in" ->{
                    return
                }
            }

        } catch (e: Exception) {

        }


        runOnIO {
            // The network check runs off the main thread, and its result is handed back to the
            // main thread before any UI work.
            var netOk = ImageUtils.isYoutubeReachable()
            runOnMain {
                if (netOk) {
                    val configOpen = AdConfig.getInstance()
                    if (configOpen != null) {
                        configOpen.showAd(this) {
                            startStartupFlow()
                        }
                    }

                } else {
                    openMainScreen()
                }
            }


        }


    }


    private fun startStartupFlow() {
        if (AdConfig.getInstance().isAppLovinEnabled()) {
            AppLovinSdk.getInstance(this).mediationProvider = AppLovinMediationProvider.MAX
            AppLovinSdk.getInstance(this).getSettings().setMuted(true)

            //初始化 Applovin SDK
            AppLovinSdk.getInstance(this).initializeSdk { configuration: AppLovinSdkConfiguration ->
                DebugLog.logError("AppLovinSdk " + configuration.countryCode)
            }
        }


        // When no ad is loaded, the main screen opens at once without waiting.
        if (AdConfig.getInstance()?.isLoaded() == true) {
            AdManager.getInstance().showInterstitialAd(this) {
                Adz.getInstance()?.reset()
                openMainScreen()
            }
        } else {
            openMainScreen()
        }

    }

    private fun openMainScreen() {
        startActivityWithBundle(MainActivity::class.java)
        // Finishing the splash keeps Back in the main screen from returning here.
        this.finishAfterTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false

    }

    companion object {
        /**
         * True from onCreate until onDestroy, including when the country check returns early.
         */
        var isRunning: Boolean = false
    }
}
