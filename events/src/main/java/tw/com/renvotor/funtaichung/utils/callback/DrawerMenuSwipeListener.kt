/*
 * Toggles a side menu by sliding and shrinking a foreground view. startAnim flips the visible flag
 * and runs a 500 ms animation of translationX and both scales toward either the open or the closed
 * targets. A call made while the previous animation is still running is refused, which keeps the
 * flag and the view in step.
 */
package tw.com.renvotor.funtaichung.utils.callback

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class DrawerMenuSwipeListener(private val vFg: View, menuWidth: Float ) {

    private val MAX_TRANSLATION = menuWidth
    private var MIN_TRANSLATION = 0f
    private val MAX_SCALE = 1f
    private val MIN_SCALE = 0.9f
    /**
     * Starts as an empty set that was never started, so it does not block the first startAnim
     * call.
     */
    private var menuAnimatorSet: AnimatorSet = AnimatorSet()
    private lateinit var translationXAnimator: ObjectAnimator
    private lateinit var scaleXAnimator: ObjectAnimator
    private lateinit var scaleYAnimator: ObjectAnimator
    private var isMenuVisible = false
    private var isTouch = false

    /**
     * Returns true when a toggle began and false when it was ignored.
     */
    fun startAnim(): Boolean {
        if (!menuAnimatorSet.isStarted && !isTouch) {
            if (isMenuVisible) {
                isMenuVisible = false
                startAnimator(MIN_TRANSLATION, MAX_SCALE)
            } else {
                isMenuVisible = true
                startAnimator(MAX_TRANSLATION, MIN_SCALE)
            }
            return true
        }
        return false
    }
    fun isMenuVisible():Boolean{
        return isMenuVisible
    }

    private fun startAnimator(
        translationX: Float,
        scale: Float
    ) {
        // Each animator starts from the view's current value. With a menuWidth of 300, opening
        // goes from translationX 0 to 300 and from scale 1 to 0.9, and closing reverses it.
        translationXAnimator = ObjectAnimator.ofFloat(vFg, "translationX", vFg.translationX, translationX)
        scaleXAnimator = ObjectAnimator.ofFloat(vFg, "scaleX", vFg.scaleX, scale)
        scaleYAnimator = ObjectAnimator.ofFloat(vFg, "scaleY", vFg.scaleY, scale)
        menuAnimatorSet = AnimatorSet()
        menuAnimatorSet
            .setDuration(500)
            .playTogether(
                translationXAnimator,
                scaleXAnimator,
                scaleYAnimator
            )
        menuAnimatorSet.interpolator = DecelerateInterpolator(1.5f)
        menuAnimatorSet.start()
    }
}
