/*
 * View helpers for Android UI: property animations, popup menus, visibility toggles, color tints,
 * text watching and click debouncing. Each animation helper builds an ObjectAnimator or
 * ValueAnimator and starts it at once, returning no handle to cancel it. Callbacks passed in are
 * wired to the matching Android listener, and the listener methods a helper does not need are left
 * empty. The debounced click hands its waiting to runOnIO and its re-enable to runOnMain.
 */
package com.evtevia.music.first.tools

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import kotlinx.coroutines.delay

fun View.animateValue(start: Float, end: Float, duration: Long, onValueChange: (Float) -> Unit, onEnd: () -> Unit) {
    val diff = end - start
    val animator = ValueAnimator.ofFloat(start, end)
    // Maps the animator's interpolated fraction back onto the range, so start 0 and end 10 at
    // fraction 0.3 report 3.
    animator.addUpdateListener { onValueChange.invoke(start + diff * it.animatedFraction) }
    animator.duration = duration
    animator.start()
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator?) {}
        // Only the end hook reaches the caller; the repeat, cancel and start hooks do nothing.
        override fun onAnimationEnd(p0: Animator?) {
            onEnd()
        }

        override fun onAnimationCancel(p0: Animator?) {}
        override fun onAnimationStart(p0: Animator?) {}

    })
}


/**
 * Inflates the menu but never shows it, so the caller must call show() on the returned PopupMenu.
 * A click passes a null id when the item is null, and every click is reported as handled.
 */
fun View.showPopupMenu(menuResId: Int, onClickItem: (itemId: Int?) -> Unit): PopupMenu{
    val popupMenu = PopupMenu(this.context,this)
    popupMenu.getMenuInflater().inflate(menuResId, popupMenu.menu)
    popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            onClickItem.invoke(item?.itemId)
            return true
        }
    })
    return popupMenu
}

/**
 * The same menu, with a listener object in place of the id callback.
 */
fun View.showPopupMenu(menuResId: Int, listener: PopupMenu.OnMenuItemClickListener): PopupMenu =
    showPopupMenu(menuResId) {}.also { it.setOnMenuItemClickListener(listener) }

fun View.fadeIn() {
    // Always starts from fully transparent, whatever the current alpha, and runs for 250 ms.
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1.0f)
    ).apply {
        interpolator = FastOutSlowInInterpolator()
        duration = 250L
        start()
    }
}

fun View.makeGone() {
    // GONE frees the view's layout space, while makeInvisible below keeps it.
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun AppCompatEditText.setOnTextChange(onTextChange: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Do nothing
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Fires on every change, programmatic ones included, with the full new text; a null
            // sequence becomes the string "null".
            onTextChange.invoke(p0.toString())
        }

        override fun afterTextChanged(p0: Editable?) {
            // Do nothing
        }
    })
}

fun AppCompatEditText.requestFocusAndSelectEnd() {
    requestFocus()
    // Puts the cursor after the last character, for example at offset 5 for "hello".
    setSelection(text.toString().length)
}

fun View.scaleAndFadeIn() {
    // Grows from 90% to full size on both axes while fading in over 300 ms.
    val scalePropX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 1f)
    val scalePropY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 1f)
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1.0f),
        scalePropX,
        scalePropY
    ).apply {
        interpolator = FastOutSlowInInterpolator()
        duration = 300L
        start()
    }
}

fun View.setBackgroundTintColorId(colorResId: Int) {
    // Resolves the color state list without a theme and sets it as the background tint.
    backgroundTintList = ResourcesCompat.getColorStateList(context.resources, colorResId, null)
}

fun View.setOnClickNoDouble(onClick: (View) -> Unit) {
    setOnClickListener {
        // The click runs before the view is disabled, and a disabled view receives no clicks, so
        // any second tap in the next 500 ms is ignored.
        onClick.invoke(this)
        this.isEnabled = false
        // Re-enable the view after a short delay to block double clicks
        runOnIO {
            delay(500)
            runOnMain {
                this.isEnabled = true
            }
        }
    }
}

fun AppCompatTextView.setTextColorRes(colorId: Int) {
    // Resolves the resource id to a color int with no theme before applying it.
    setTextColor(ResourcesCompat.getColor(resources, colorId, null))
}

fun AppCompatImageView.setTintColorRes(colorId: Int) {
    // setColorFilter tints the image drawable with that color.
    setColorFilter(ResourcesCompat.getColor(context.resources, colorId, null))
}

fun View.animateTranslationY(from: Float, to: Float, onEnd: (() -> Unit)? = null) {
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, from, to)
    ).apply {
        interpolator = FastOutSlowInInterpolator()
        duration = 250L
        // The listener is attached before start() so the end callback is in place; a null onEnd is
        // skipped.
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {}

            override fun onAnimationEnd(p0: Animator?) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(p0: Animator?) {}
            override fun onAnimationStart(p0: Animator?) {}
        })
        start()
    }
}

fun View.show(){
    this.visibility = View.VISIBLE
}
