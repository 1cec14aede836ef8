/*
 * Fills its whole area with a linear gradient that fades from transparent white to grey2 and back
 * to transparent white. Each measure pass rebuilds the shader from the view's origin toward an end
 * point taken from the measure specs. onDraw then paints the full width and height with that
 * shader.
 */
package com.belriria.student.feature.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.belriria.student.R
import androidx.core.content.ContextCompat as ColorResolver

class GradientBadgeShader(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private companion object {
        /**
         * Colour stops along the gradient line: transparent white at 40%, grey2 at 65% and
         * transparent white again at 80%; with CLAMP, everything before 40% and after 80% stays
         * transparent white.
         */
        private const val START_POSITION = 0.4f
        private const val CENTER_POSITION = 0.65f
        private const val END_POSITION = 0.8f
    }

    private val paint = Paint()
    private val gradientPositions = floatArrayOf(START_POSITION, CENTER_POSITION, END_POSITION)
    private val gradientColors = intArrayOf(ColorResolver.getColor(context, R.color.transparent_white),
            ColorResolver.getColor(context, R.color.grey2),
            ColorResolver.getColor(context, R.color.transparent_white))
    /**
     * Null until the first onMeasure, so a draw before that uses a paint with no shader.
     */
    private var gradientShader: LinearGradient? = null
    private var startX: Float = 0f
    private var startY: Float = 0f
    private var endX: Float = 0f
    private var endY: Float = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.setShader(gradientShader)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    /**
     * A new LinearGradient is allocated on every measure pass, which is why the DrawAllocation
     * lint warning is suppressed; the start point stays at (0, 0) because nothing in this class
     * changes startX or startY.
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        endX = MeasureSpec.makeMeasureSpec(widthMeasureSpec, 0).toFloat()
        endY = MeasureSpec.makeMeasureSpec(heightMeasureSpec, 0).toFloat()
        gradientShader = LinearGradient(startX, startY, endX, endY, gradientColors,
                gradientPositions, Shader.TileMode.CLAMP)
    }
}
