/*
 * Makes every single-value read fail with a permission error and checks how the menu fragment
 * reacts. The fragment should show a toast and leave the grid without an adapter, or do nothing if
 * it has already left.
 */
package com.galtania.app

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** A database that refuses every read, as the real one does when its rules deny it, answering later. */
@Implements(DatabaseReference::class)
class DeniedReference {
    /**
     * The failure is posted to the main looper rather than delivered at once, so the test's own
     * steps run before onCancelled arrives.
     */
    @Implementation fun addListenerForSingleValueEvent(l: ValueEventListener) =
        Handler(Looper.getMainLooper()).post { l.onCancelled(DatabaseError("Permission denied")) }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeniedReference::class], instrumentedPackages = ["com.google.firebase.database"])
class MenuLoadFailureTest {
    @Test fun failedLoadSaysSoAndLeavesTheGridEmpty() {
        val fragment = hostMenuFragment()
        assertEquals("Failed to load menu", toast())
        assertNull((fragment.requireView() as RecyclerView).adapter)
    }

    @Test fun failureAfterTheFragmentLeftIsIgnored() {
        // The fragment leaves before the posted failure runs, so no toast may appear.
        hostMenuFragment(leave = true)
        assertNull(toast())
    }
}
