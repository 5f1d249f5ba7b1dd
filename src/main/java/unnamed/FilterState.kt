package unnamed

import unnamed.EventRepository.EventCategory

/**
 * The multiplayer join screen's filter (MultiplayerJoinViewModel.sportsFilter): the sports this
 * app supports and those the user keeps, and the category of sessions listed. Running stands for
 * the running machines (treadmill, elliptical).
 */
class FilterState {
    var cyclingSupported = true
    var runningSupported = true
    var rowingSupported = true
    var cyclingSelected = true
    var runningSelected = true
    var rowingSelected = true
    var eventCategory = EventCategory.OFFICIAL

    fun selectCategory(category: EventCategory) {
        eventCategory = category
    }
}
