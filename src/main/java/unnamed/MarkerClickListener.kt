/*
 * Posts marker.a() cast to Int as the selected marker index, then highlights it and returns true.
 */
package unnamed

class MarkerClickListener(
    private val owner: VideoMapPresenter,
    ) : w52.c {

        override fun a(marker: k72): Boolean {
            owner.viewModel.selectedMarkerIndex.postValue(marker.a() as Int)
            owner.highlightMarker(marker.a() as Int)

            return true
        }
}
