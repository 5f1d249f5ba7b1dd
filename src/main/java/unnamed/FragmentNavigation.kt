package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The NavController of the graph a fragment sits in (navigation-fragment-ktx's form, which is not
 * served).
 */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
