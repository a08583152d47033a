package tw.com.renvotor.funtaichung.utils.dropdownTextView

import android.animation.Animator

/**
 * An Animator.AnimatorListener whose callbacks do nothing; subclasses override only the ones they
 * need (changeValue overrides onAnimationEnd).
 */
open class AnimListenerImpl : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
