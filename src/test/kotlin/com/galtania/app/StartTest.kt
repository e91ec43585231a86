/*
 * Robolectric tests of app start-up: the launcher screen, then sign-in through LoginActivity.
 * Every test begins with an empty database and nobody signed in, drives screens through the
 * TestSupport helpers, and checks where the app went by reading the next started intent from the
 * activity's shadow.
 */
package com.galtania.app

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.galtania.app.auth.LoginActivity
import com.galtania.app.ui.admin.AdminDashboardActivity
import com.galtania.app.ui.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Clears the database and signs out before each test, because the auth and database singletons
     * keep their state across tests in the same process.
     */
    @Before fun setUp() = fresh(null)

    /** Starts the manifest's launcher activity and prints where the app got to. */
    @Test fun launcherOpensLoginAfterTwoSeconds() {
        val ctx = RuntimeEnvironment.getApplication()
        // Resolves the launcher activity from the manifest, so the test follows whatever screen is
        // declared as launcher.
        val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(cls, launch).setup().get()
        val shown = ArrayList<View>()
        splash.window.decorView.findViewsWithText(shown, "Welcome to Galtania", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
        // Before fake time moves, the splash has started nothing.
        assertEquals(null, splash.next())
        // Runs main-looper work due within 2000 ms of fake time, which should start the next
        // screen.
        idle(2000)
        val next = splash.next()!!
        println("${cls.simpleName} -> ${next.target().substringAfterLast('.')}")
        assertEquals(LoginActivity::class.java.name, next.target())
        assertTrue(splash.isFinishing)
    }

    private fun signIn(email: String, password: String): LoginActivity {
        val login = launch<LoginActivity>()
        login.findViewById<EditText>(R.id.editTextEmail).setText(email)
        login.findViewById<EditText>(R.id.editTextPassword).setText(password)
        login.findViewById<Button>(R.id.buttonLogin).performClick()
        // Lets work posted to the main looper by the click run before the result is checked.
        idle()
        return login
    }

    @Test fun signInOpensMainOrDashboard() {
        val user = signIn("user@galtania.com", "secret")
        assertEquals(MainActivity::class.java.name, user.next().target())
        assertTrue(user.isFinishing)
        assertEquals("user@galtania.com", FirebaseAuth.getInstance().currentUser!!.email)
        // Signs in again without a reset; the new sign-in replaces the current user.
        val admin = signIn(LoginActivity.ADMIN_EMAIL, "secret")
        assertEquals(AdminDashboardActivity::class.java.name, admin.next().target())
    }

    @Test fun signInRefusesAnEmptyField() {
        // An empty password must show the toast and leave nobody signed in.
        val login = signIn("user@galtania.com", "")
        assertEquals("Enter email and password", toast())
        assertNull(login.next())
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
