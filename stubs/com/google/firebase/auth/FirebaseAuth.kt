// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves: a
// plain in-process sign-in that accepts any non-empty email and password.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.UUID

class FirebaseUser internal constructor(val uid: String, val email: String?, val displayName: String?)

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuth private constructor() {
    /** The signed-in user, null until a sign-in succeeds and after signOut. */
    var currentUser: FirebaseUser? = null
        private set

    /** Signs in any non-empty pair; the uid is the same for every sign-in with that email. */
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val source = TaskCompletionSource<AuthResult>()
        if (email.isEmpty() || password.isEmpty()) {
            source.setException(IllegalArgumentException("Email and password must not be empty"))
        } else {
            val uid = UUID.nameUUIDFromBytes(email.toByteArray()).toString().replace("-", "")
            val user = FirebaseUser(uid, email, null)
            currentUser = user
            source.setResult(AuthResult(user))
        }
        return source.task
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val shared = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
