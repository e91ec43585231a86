/*
 * Shows the splash layout for two seconds, then opens LoginActivity and finishes itself so back
 * navigation does not return here. The delayed start waits in a main-looper handler, which
 * onDestroy clears.
 */
package com.galtania.app.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.galtania.app.auth.LoginActivity
import com.galtania.app.databinding.ActivitySplashBinding

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Launch next screen after short delay
        handler.postDelayed({
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }, 2000)
    }

    override fun onDestroy() {
        // Leaving the splash early cancels the pending start of LoginActivity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
