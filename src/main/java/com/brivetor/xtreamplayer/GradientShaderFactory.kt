package com.brivetor.xtreamplayer

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable

/**
 * Carousel gradient overlay for similar-title cards: transparent at the top, darkening towards the bottom.
 */
class GradientShaderFactory : ShapeDrawable.ShaderFactory() {
    override fun resize(width: Int, height: Int): Shader {
        // Rebuilt on each resize, so the gradient spans the drawable's full current height, with
        // stops at 0, half and full.
        return LinearGradient(
            0f, 0f,
            0f, height.toFloat(),
            intArrayOf(
                0,
                -1728053248,
                -587202560
            ),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
    }
}
