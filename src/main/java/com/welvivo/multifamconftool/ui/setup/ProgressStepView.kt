/*
 * Draws a horizontal row for one numbered step, with its instructions and a status icon,
 * configured through XML attributes that must supply four drawables. Assigning progressStep swaps
 * the visuals: the idle and finished states show a static icon, while the in-progress state hides
 * it and pulses a tint on a second image between the white and silver color resources. Each change
 * first ends any running pulse, so only one animator drives the tint at a time.
 */
package com.welvivo.multifamconftool.ui.setup

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.getResourceIdOrThrow
import com.welvivo.multifamconftool.R

class ProgressStepView (context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs)  {
    private val stepNumberText: TextView
    private var instructionText: TextView
    private val stepNumberBackgroundDrawable: ImageView
    private val animatedProgressBackground: ImageView
    /**
     * The initial IDLE value is written to the backing field without calling the setter, so the
     * views keep their layout defaults until the first assignment; after that, every assignment
     * redraws, even with an unchanged value.
     */
    var progressStep = ProgressStep.IDLE
        set(progressState) {
            field = progressState
            updateProgressDrawable()
        }
    /**
     * Each id is read once in init; all four are required, and construction fails if any is
     * missing from the XML.
     */
    private val idleDrawableResource: Int
    private val inProgressDrawableResource: Int
    private val successfulDrawableResource: Int
    private val failedDrawableResource: Int
    private var pulseAnimator: ValueAnimator? = null
    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.progress_step_view, this)
        stepNumberText = findViewById(R.id.stepNumberText)
        instructionText = findViewById(R.id.instructionText)
        stepNumberBackgroundDrawable = findViewById(R.id.stepNumberBackgroundDrawable)
        animatedProgressBackground = findViewById(R.id.animatedProgressBackground)
        stepNumberText.textSize = 20f

        // The TypedArray is recycled in finally, so it is released even when a required drawable
        // throws.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressStepView,
            0, 0).apply {

            // Indices into the ProgressStepView styleable
            try {
                // A missing drawable throws.
                idleDrawableResource = this.getResourceIdOrThrow(R.styleable.ProgressStepView_idleDrawable)
                inProgressDrawableResource = this.getResourceIdOrThrow(R.styleable.ProgressStepView_activeDrawable)
                successfulDrawableResource = this.getResourceIdOrThrow(R.styleable.ProgressStepView_succeededDrawable)
                failedDrawableResource = this.getResourceIdOrThrow(R.styleable.ProgressStepView_failedDrawable)
                // An absent instructions or stepNumber attribute yields null, leaving that text
                // empty.
                instructionText.text = getString(R.styleable.ProgressStepView_instructions)
                stepNumberText.text = getString(R.styleable.ProgressStepView_stepNumber)
            } finally {
                recycle()
            }
        }
    }

    /**
     * A new animator is built on every call, but it is stored and started only for IN_PROGRESS;
     * the other branches end it without running it.
     */
    private fun updateProgressDrawable() {
        val from = resources.getColor(R.color.white)
        val to = resources.getColor(R.color.yale_silver)
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, to);
        // Ending the previous pulse stops it from driving the tint after the state changes; a
        // later IN_PROGRESS starts a fresh animator.
        pulseAnimator?.end()
        pulseAnimator = null

        when(progressStep) {
            ProgressStep.IDLE -> {
                stepNumberText.visibility = View.VISIBLE
                stepNumberBackgroundDrawable.setImageDrawable(ContextCompat.getDrawable(context, idleDrawableResource))
                animatedProgressBackground.visibility = View.GONE
                stepNumberBackgroundDrawable.visibility = View.VISIBLE
            }
            ProgressStep.IN_PROGRESS -> {
                stepNumberText.visibility = View.VISIBLE
                animatedProgressBackground.visibility = View.VISIBLE
                stepNumberBackgroundDrawable.visibility = View.GONE
                // With REVERSE and INFINITE, the tint goes white to silver in 750 ms, back in 750
                // ms, and repeats until the step changes.
                animator.duration = 750
                animator.repeatCount = ValueAnimator.INFINITE
                animator.repeatMode = ValueAnimator.REVERSE
                animator.addUpdateListener {
                    animatedProgressBackground.setColorFilter(it.animatedValue as Int)
                }
                pulseAnimator = animator
                animator.start()
            }
            ProgressStep.SUCCEEDED -> {
                animator.end()
                // INVISIBLE rather than GONE keeps the number's space in the row while the success
                // or failure icon replaces it.
                stepNumberText.visibility = View.INVISIBLE
                animatedProgressBackground.visibility = View.GONE
                stepNumberBackgroundDrawable.visibility = View.VISIBLE
                stepNumberBackgroundDrawable.clearColorFilter()
                animator.setTarget(null)
                stepNumberBackgroundDrawable.postInvalidate()
                stepNumberBackgroundDrawable.setImageDrawable(ContextCompat.getDrawable(context, successfulDrawableResource))
            }
            ProgressStep.FAILED -> {
                animator.end()
                stepNumberText.visibility = View.INVISIBLE
                animatedProgressBackground.visibility = View.GONE
                stepNumberBackgroundDrawable.visibility = View.VISIBLE
                animator.setTarget(null)
                stepNumberBackgroundDrawable.postInvalidate()
                stepNumberBackgroundDrawable.setImageDrawable(ContextCompat.getDrawable(context, failedDrawableResource))
            }
        }
    }

    fun setInstructionText(instructions: String) {
        instructionText.text = instructions
    }

    enum class ProgressStep {
        IDLE,
        IN_PROGRESS,
        SUCCEEDED,
        FAILED,
    }
}
