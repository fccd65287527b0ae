// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): plain, records nothing.
package com.google.firebase.analytics

class FirebaseAnalytics internal constructor()
