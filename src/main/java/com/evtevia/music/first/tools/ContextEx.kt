/*
 * Extension helpers for activities and contexts: inflating views, building RecyclerView layout
 * managers, resolving colors, launching screens and asking the media scanner to rescan a file. The
 * two runOn functions each create a new CoroutineScope per call, so the work they launch is tied
 * to no lifecycle.
 */
package com.evtevia.music.first.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * With no parent passed, the root view's layout_ attributes from the XML are not applied to it.
 */
fun Activity.inflateLayout(resId: Int): View = LayoutInflater.from(this).inflate(resId, null, false)

fun Context.createVerticalLayoutManager() = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

fun Context.createHorizontalLayoutManager() = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

fun Context.createGridLayoutManager(col: Int) = GridLayoutManager(this, col)

fun Context.getColorCompat(resId: Int) = ResourcesCompat.getColor(resources, resId, null)

fun Context.startActivityWithBundle(cls: Class<*>, bundle: Bundle? = null) {
    val intent = Intent(this, cls)
    if (bundle != null) {
        // The extra key is "Bundle", the class's simple name, so the receiving screen must read
        // the bundle under that same key.
        intent.putExtra(Bundle::class.java.simpleName, bundle)
    }
    startActivity(intent)
}

fun Activity.openPlayStore() {
    try {
        // This is null when the store app is not installed, and then nothing opens; any exception
        // from launching is swallowed.
        val intent = packageManager.getLaunchIntentForPackage("com.android.vending")
        if (intent != null) {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            startActivity(intent)
        }
    } catch (e: Exception) {
    }
}

fun Activity.openAppSettings() {
    val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    settingsIntent.data = Uri.fromParts("package", packageName, null)
    startActivity(settingsIntent)
}

fun runOnIO(onRun: suspend () -> Unit) =
    CoroutineScope(Dispatchers.IO).launch {
        // Work running past 60,000 ms is cancelled; the Job returned by launch lets callers cancel
        // it earlier.
        withTimeout(60 * 1000) {
            onRun.invoke()
        }
    }

fun runOnMain(onRun: suspend () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        onRun.invoke()
    }
}

fun Context.scanMediaFile(filePath: String) {
    val file = File(filePath)

    // Tell the system to rescan this single file
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    val contentUri = Uri.fromFile(file)
    intent.data = contentUri
    sendBroadcast(intent)
}
