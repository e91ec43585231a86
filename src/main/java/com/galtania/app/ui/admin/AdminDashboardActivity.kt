/*
 * Acts as the admin's hub. Three buttons open the menu, order and report screens on top of it.
 * Logout signs out of FirebaseAuth and then returns to login.
 */
package com.galtania.app.ui.admin

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.galtania.app.R
import com.galtania.app.auth.LoginActivity

class AdminDashboardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_dashboard)

        findViewById<Button>(R.id.btnManageMenu).setOnClickListener {
            startActivity(Intent(this, ManageMenuActivity::class.java))
        }
        findViewById<Button>(R.id.btnManageOrders).setOnClickListener {
            startActivity(Intent(this, ManageOrdersActivity::class.java))
        }
        findViewById<Button>(R.id.btnViewReports).setOnClickListener {
            startActivity(Intent(this, ViewReportsActivity::class.java))
        }
        findViewById<Button>(R.id.btnLogout).setOnClickListener {
            // Signing out first means the login screen opens with no current user.
            FirebaseAuth.getInstance().signOut()
            Intent(this, LoginActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return
                // to an admin screen after logout.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
            finish()
        }
    }
}
