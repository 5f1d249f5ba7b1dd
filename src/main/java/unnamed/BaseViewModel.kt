package unnamed

import androidx.lifecycle.ViewModel

/**
 * The base of the app's own view models (SwitchAccountHandler).
 */
open class BaseViewModel : ViewModel()
