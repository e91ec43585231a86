/*
 * Plays a success animation after an order, then after 3000 ms opens MyCartActivity and finishes
 * itself. The delayed start runs on a main-looper handler that onDestroy clears.
 */
package com.galtania.app.ui.checkout

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.galtania.app.R
import com.galtania.app.ui.cart.MyCartActivity

class OrderPlacedActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_placed)

        val animView = findViewById<LottieAnimationView>(R.id.lottieSuccess)
        // Success animation from res/raw
        animView.setAnimation(R.raw.successfullydone)
        animView.playAnimation()

        handler.postDelayed({
            startActivity(
                Intent(this, MyCartActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
            finish()
        }, 3000)
    }

    override fun onDestroy() {
        // Leaving before the delay cancels the pending start of MyCartActivity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
