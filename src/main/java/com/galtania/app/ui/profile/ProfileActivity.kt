/*
 * Shows the signed-in FirebaseAuth user's name and email, and closes at once with a toast when
 * nobody is signed in.
 */
package com.galtania.app.ui.profile

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.galtania.app.R

class ProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            Toast.makeText(this, "User not logged in", Toast.LENGTH_SHORT).show()
            finish()
            // The return keeps onCreate from reaching the text views with a null user after
            // finish.
            return
        }

        // The heading uses the display name first, then the email.
        findViewById<TextView>(R.id.textProfileHeading).text = user.displayName ?: user.email
        findViewById<TextView>(R.id.textUserEmail).text = user.email
    }
}
