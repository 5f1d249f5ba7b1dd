/*
 * Runs on each back-stack change: while the default flag is false, it looks for an entry named
 * defaultTag and, finding none, sets the navigation view's selection to the item id held in
 * defaultItemId.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

/**
 * When the back stack is popped past the last tab change, the first tab is selected again.
 */
class PopupItemSelectedListener(private val bottomNavigationView: BottomNavigationView, private val defaultSelected: BooleanValue, private val fragmentManager: FragmentManager, private val defaultTag: String, private val defaultItemId: Ref.IntRef, private val liveData: MutableLiveData<NavController>) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // A true flag ends the check before the stack is scanned.
        if (defaultSelected.value) return
        for (i in 0 until fragmentManager.backStackEntryCount) {
            // A remaining defaultTag entry means the pop has not gone past it yet, so the
            // selection stays as it is.
            if (fragmentManager.getBackStackEntryAt(i).name == defaultTag) return
        }
        bottomNavigationView.selectedItemId = defaultItemId.element
    }
}
