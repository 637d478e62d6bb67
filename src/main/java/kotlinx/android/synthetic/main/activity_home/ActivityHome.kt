package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvarix.sandmandriver.R

// Views of layout activity_home, as the Kotlin Android Extensions plugin generated them.

val Activity.bottomNavigationView: BottomNavigationView get() = findViewById(R.id.bottomNavigationView)

val Activity.bottomNavigationRootLayout: View get() = findViewById(R.id.bottomNavigationRootLayout)

val Activity.truckInMotionAlert: View get() = findViewById(R.id.truckInMotionAlert)
