package com.brivetor.xtreamplayer

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.brivetor.xtreamplayer.touch.TouchLoginActivity
import com.brivetor.xtreamplayer.utils.DeviceProfile

/**
 * Shown when sign-in cannot give access: [EXTRA_STATUS] says why ("invalid_credentials" when a
 * QR link was approved without a device token) and [EXTRA_REASON] is the text shown. Its one
 * button goes back to the login screen that fits the device.
 */
class PaymentRequiredActivity : ScaleAwareActivity() {

    companion object {
        const val EXTRA_STATUS = "extra_status"
        const val EXTRA_REASON = "extra_reason"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = (32 * resources.displayMetrics.density).toInt()
        val status = intent.getStringExtra(EXTRA_STATUS)
        val back = Button(this).apply {
            text = "Back to login"
            setOnClickListener {
                val login = if (DeviceProfile.isTouchFirst(this@PaymentRequiredActivity)) TouchLoginActivity::class.java else LoginActivity::class.java
                startActivity(Intent(this@PaymentRequiredActivity, login).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.BLACK)
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply {
                text = if (status == "invalid_credentials") "Sign-in could not be completed" else "Payment required"
                textSize = 24f
                setTextColor(Color.WHITE)
            })
            addView(TextView(context).apply {
                text = intent.getStringExtra(EXTRA_REASON) ?: getString(R.string.subscription_required_message)
                textSize = 16f
                setTextColor(Color.parseColor("#CCCCCC"))
                setPadding(0, pad / 2, 0, pad)
            })
            addView(back)
        })
        back.requestFocus()
    }
}
