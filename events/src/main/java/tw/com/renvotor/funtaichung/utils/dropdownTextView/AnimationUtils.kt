/*
 * Animates a single Int or Float from one value to another with a ValueAnimator and passes each
 * frame's value to update. The first overload also calls complete when the animation ends.
 */
package tw.com.renvotor.funtaichung.utils.dropdownTextView

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator

internal inline fun <reified V> changeValue(
    from: V,
    to: V,
    duration: Long,
    noinline update: ((V) -> Unit),
    noinline complete: () -> Unit
) {
    // The holder type is chosen from the runtime value of from. changeValue(0, 100, ...) uses
    // ofInt, a Double throws, and a to of a different type fails its cast.
    val holder = when (from) {
        is Int -> PropertyValuesHolder.ofInt("prop", from, to as Int)
        is Float -> PropertyValuesHolder.ofFloat("prop", from, to as Float)
        else -> throw UnsupportedOperationException("$from type not supported")
    }
    val animator = ValueAnimator.ofPropertyValuesHolder(holder).apply {
        this.duration = duration
    }

    // The value is read back under the same property name that was given to the holder.
    animator.addUpdateListener { animator ->
        val v = animator.getAnimatedValue("prop")

        update(v as V)
    }

    animator.addListener(object : AnimListenerImpl() {
        override fun onAnimationEnd(animation: Animator) {
            complete()
        }
    })
    animator.start()
}

/**
 * Works like the version above but has no end callback.
 */
internal inline fun <reified V> changeValue(
    from: V,
    to: V,
    duration: Long,
    noinline update: ((V) -> Unit)
) {
    val holder = when (from) {
        is Int -> PropertyValuesHolder.ofInt("prop", from, to as Int)
        is Float -> PropertyValuesHolder.ofFloat("prop", from, to as Float)
        else -> throw UnsupportedOperationException("${from} and $to types are not supported")
    }
    val animator = ValueAnimator.ofPropertyValuesHolder(holder).apply {
        this.duration = duration
    }

    animator.addUpdateListener { animator ->
        val v = animator.getAnimatedValue("prop")

        update(v as V)
    }

    animator.start()
}
