/*
 * Signs a user in with email and password through FirebaseAuth and sends them on by account. The
 * click handler checks both fields, starts the asynchronous sign-in, and on success opens the next
 * screen and finishes itself so Back does not return to the form.
 */
package com.galtania.app.auth

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.galtania.app.R
import com.galtania.app.ui.admin.AdminDashboardActivity
import com.galtania.app.ui.main.MainActivity

class LoginActivity : AppCompatActivity() {

    private lateinit var emailEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var loginButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        emailEditText = findViewById(R.id.editTextEmail)
        passwordEditText = findViewById(R.id.editTextPassword)
        loginButton = findViewById(R.id.buttonLogin)

        loginButton.setOnClickListener {
            // Only the email is trimmed; the password goes out exactly as typed, so surrounding
            // spaces count.
            val email = emailEditText.text.toString().trim()
            val password = passwordEditText.text.toString()
            if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Enter email and password", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The listener is tied to this activity, so it is not called once the activity has
            // stopped; on failure the toast shows the exception's message.
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        // The admin account goes to the dashboard, everyone else to the menu.
                        val next = if (email.equals(ADMIN_EMAIL, ignoreCase = true))
                            AdminDashboardActivity::class.java else MainActivity::class.java
                        // The comparison ignores case, so a mixed-case form of ADMIN_EMAIL also
                        // reaches the dashboard.
                        startActivity(Intent(this, next))
                        finish()
                    } else {
                        Toast.makeText(this, "Login failed: ${task.exception?.message}", Toast.LENGTH_SHORT).show()
                    }
                }
        }
    }

    companion object {
        const val ADMIN_EMAIL = "admin@galtania.com"
    }
}
