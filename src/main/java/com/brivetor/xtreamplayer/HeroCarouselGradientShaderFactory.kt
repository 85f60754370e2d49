/*
 * Builds a horizontal shader for a ShapeDrawable that darkens the left edge and fades to clear
 * toward the right, rebuilt by resize at each new size.
 */
package com.brivetor.xtreamplayer

private class HeroCarouselGradientShaderFactory : android.graphics.drawable.ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): android.graphics.Shader {
                // Colour stops sit at 0, 0.45 and 0.85 of the width, so at 400 px the shade is
                // dark black at 0, half black at 180, and transparent from 340 onward through
                // CLAMP.
                return android.graphics.LinearGradient(
                    0f, 0f, width.toFloat(), 0f,
                    intArrayOf(
                        0xDD000000.toInt(),
                        0x80000000.toInt(),
                        android.graphics.Color.TRANSPARENT
                    ),
                    floatArrayOf(0f, 0.45f, 0.85f),
                    android.graphics.Shader.TileMode.CLAMP
                )
            }
        }
