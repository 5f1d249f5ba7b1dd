package unnamed

import com.jalrilia.api.helper.Coordinate

/** Gets the route points CoordinatesRequest loaded for a video, or its failure. */
interface CoordinatesListener {
    fun onCoordinates(coordinates: ArrayList<Coordinate>, indexPositions: HashMap<Int, Coordinate>)

    fun onError()
}
