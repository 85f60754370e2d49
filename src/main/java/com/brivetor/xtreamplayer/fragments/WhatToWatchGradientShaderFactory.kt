package com.brivetor.xtreamplayer.fragments

import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable

/**
 * Fades the background colour out from the left edge (up to half the width) and from the
 * bottom edge (up to 65% of the height), composing both gradients.
 */
class WhatToWatchGradientShaderFactory(private val bg: Int) : ShapeDrawable.ShaderFactory() {
    override fun resize(width: Int, height: Int): Shader {
        // Colour runs horizontally: bg at x=0, transparent from half the width onward.
        val top = LinearGradient(0f, 0f, width * 0.5f, 0f, intArrayOf(bg, 0), null, Shader.TileMode.CLAMP)
        // Runs upward: with height 1000, bg at y=1000 fades to clear at y=650.
        val bottom = LinearGradient(0f, height.toFloat(), 0f, height * 0.65f, intArrayOf(bg, 0), null, Shader.TileMode.CLAMP)
        return ComposeShader(top, bottom, PorterDuff.Mode.SRC_OVER)
    }
}
