package com.galtania.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Runs what the main looper has due now, or within [ms] of fake time. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

val db get() = FirebaseDatabase.getInstance().reference

/** An empty database, and [email] signed in (none for null). */
fun fresh(email: String? = "user@galtania.com") {
    db.removeValue()
    FirebaseAuth.getInstance().signOut()
    if (email != null) FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret")
    idle()
}

val uid get() = FirebaseAuth.getInstance().currentUser!!.uid

/** Firebase's own start-up, which Android runs from the manifest's provider before any screen. */
fun startFirebase() {
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.galtania.app.firebaseinitprovider")
}

inline fun <reified A : Activity> start(intent: Intent? = null): ActivityController<A> {
    val i = intent ?: Intent()
    i.setClassName("com.galtania.app", A::class.java.name)
    return Robolectric.buildActivity(A::class.java, i).setup().also { idle() }
}

inline fun <reified A : Activity> launch(intent: Intent? = null): A = start<A>(intent).get()

fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

/** The class name of the activity that [this] intent starts. */
fun Intent?.target() = this!!.component!!.className

/** A MenuFragment added to a plain FragmentActivity, as a host app would do; [leave] removes it before the menu comes. */
fun hostMenuFragment(leave: Boolean = false): androidx.fragment.app.Fragment {
    val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
    val fragment = com.galtania.app.ui.main.MenuFragment()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    if (leave) host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    idle()
    return fragment
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()

/** The row view at [pos] of a laid-out list. */
fun RecyclerView.row(pos: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(pos)!!.itemView
}

/** The data at [path], read once. */
fun read(path: String): com.google.firebase.database.DataSnapshot {
    var snap: com.google.firebase.database.DataSnapshot? = null
    db.child(path).addListenerForSingleValueEvent(object : com.google.firebase.database.ValueEventListener {
        override fun onDataChange(snapshot: com.google.firebase.database.DataSnapshot) { snap = snapshot }
        override fun onCancelled(error: com.google.firebase.database.DatabaseError) {}
    })
    idle()
    return snap!!
}
