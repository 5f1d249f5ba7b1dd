package unnamed

import androidx.lifecycle.ViewModel

/**
 * The free ride screen's view model (FreeRideFragment asks ViewModelProvider for it); the ride's
 * state lives in the fragment and the play manager, so it holds nothing of its own.
 */
class FreeRideViewModel : ViewModel()
