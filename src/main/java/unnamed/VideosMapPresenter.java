/*
 * Shows a list of videos as clickable markers on an osmdroid MapView and tracks which marker is
 * selected. setVideos must run before reloadMarkers or selectMarker, because getVideos throws
 * while the list is unset. reloadMarkers rebuilds the overlays and the markers list together. A
 * marker click stores the video id in the SearchViewModel and then calls selectMarker, which moves
 * the selected icon from the old marker to the new one. getViewportBounds writes the map center
 * into the view model and returns the visible box.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public final class VideosMapPresenter extends BaseMapPresenter {
    public final MapView mapView;
    public final SearchViewModel viewModel;

    /**
     * Holds the markers made by the last reloadMarkers, kept in step with the map overlays.
     * selectMarker searches this list by id.
     */
    public final List<MapMarker> markers = new ArrayList<>();

    public double zoom;
    public List<? extends Video2> videos;
    public Timer reloadTimer = new Timer("TimeToReload");
    /**
     * The marker currently drawn with the selected icon, or null. reloadMarkers clears it so that
     * selectMarker never restores an icon on a marker that was removed.
     */
    public MapMarker selectedMarker;
    public Integer[] markerIds = {};


    public VideosMapPresenter(MapView mapView, SearchViewModel viewModel) {
        this.mapView = mapView;
        this.viewModel = viewModel;

        // Loads the shared map configuration using the view's context and default preferences
        // before the map is set up.
        MapConfig configuration = CollectionUtils.getConfiguration();
        ((DefaultMapConfig) configuration).load(this.mapView.getContext(), PreferencesProvider.getDefaultPreferences(this.mapView.getContext()));

        mapView.setMultiTouchControls(true);
        mapView.setDestroyMode(false);
        mapView.getZoomController().setVisibility(ZoomButtons.Visibility.NEVER);
        // Zoom cannot go below level 7, and the view starts zoomed to level 10.
        mapView.setMinZoomLevel(7.0);
        ((MapControlImpl) mapView.getController()).zoomTo(10f, 0L);

        // Registers a listener that holds this presenter with the map view.
        DebouncedListener debouncedListener = new DebouncedListener(this);
        mapView.R.add(debouncedListener);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        mapView.d();
    }

    @Override
    public void onPause() {
        mapView.e();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void centerOn(LatLng defaultLocation) {
        // Sets the center at once, then animates to the same point.
        mapView.invalidate();
        ((MapControlImpl) mapView.getController()).setCenter(toGeoPoint(defaultLocation));
        ((MapControlImpl) mapView.getController()).animateTo(toGeoPoint(defaultLocation), null, null);
    }


    @Override
    public void setVideos(List<? extends Video2> videos) {
        this.videos = videos;
    }

    @Override
    public void reloadMarkers() {
        // Without a repository nothing is rebuilt, so the existing markers and selection stay as
        // they are.
        if (mapView.getRepository() == null) {
            return;
        }

        List<MapOverlay> overlays = mapView.getOverlays();
        if (overlays != null) {
            // Every overlay is removed, not only markers. The selection is reset because its
            // marker no longer exists.
            overlays.clear();
        }
        selectedMarker = null;
        markers.clear();

        mapView.invalidate();

        for (final Video2 video : getVideos()) {

            List<MapOverlay> overlays2 = mapView.getOverlays();
            if (overlays2 != null) {
                MapMarker marker = new MapMarker(mapView);
                marker.setPosition(toGeoPoint(video.startLatLng));
                marker.setIcon(mapView.getContext().getResources().getDrawable(markerIconRes(video.sport, false)));
                // The id is the video id as text. The click handler parses it back, and
                // selectMarker compares against it, so both sides must keep this format.
                marker.id = String.valueOf(video.videoId);
                marker.onClickListener = new MapMarker.OnClickListener() {
                    @Override
                    public final boolean onMarkerClick(MapMarker marker, MapView mapView) {
                        SearchViewModel searchViewModel = VideosMapPresenter.this.viewModel;
                        // Publishes the selection before redrawing icons. Returning true marks the
                        // click as handled.
                        searchViewModel.selectedVideoId.update(video.videoId);
                        VideosMapPresenter videosMapPresenter = VideosMapPresenter.this;
                        String id = marker.id;
                        Intrinsics.checkExpressionValueIsNotNull(id, "marker.id");
                        videosMapPresenter.selectMarker(Integer.parseInt(id));
                        VideosMapPresenter.this.mapView.invalidate();
                        return true;
                    }
                };
                markers.add(marker);
                overlays2.add(marker);
            }
        }
    }

    public final GeoPoint toGeoPoint(LatLng latLng) {
        return new GeoPoint(latLng.latitude, latLng.longitude);
    }

    public List<Video2> getVideos() {
        List<? extends Video2> list = videos;
        if (list != null) {
            return (List<Video2>) list;
        }
        // Throws Kotlin's uninitialized-property error, naming videosList, when setVideos has not
        // been called.
        Intrinsics.throwUninitializedPropertyAccessException("videosList");
        throw null;
    }

    @Override
    public void selectMarker(Integer num) {
        mapView.invalidate();
        MapMarker selectedMarker2 = selectedMarker;
        // Restores the previous marker to its unselected icon, using the sport of the video whose
        // id text matches. If no video matches, null is passed as the sport.
        if (selectedMarker2 != null) {
            Iterator it = getVideos().iterator();
            Object obj = null;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(String.valueOf(((Video2) obj).videoId), selectedMarker2.id)) {
                    break;
                }
            }
            Video2 previousVideo = (Video2) obj;
            String str = previousVideo != null ? previousVideo.sport : null;
            Context context = mapView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mapView.context");
            selectedMarker2.setIcon(context.getResources().getDrawable(markerIconRes(str, false)));
        }
        Iterator<MapMarker> it2 = markers.iterator();
        MapMarker marker = null;
        while (it2.hasNext()) {
            MapMarker next = it2.next();
            // For example, num 42 matches a marker whose id is "42". A null num becomes "null" and
            // matches none of the numeric ids.
            if (Intrinsics.areEqual(next.id, String.valueOf(num))) {
                marker = next;
                break;
            }
        }
        Video2 selectedVideo = null;
        for (Video2 video : getVideos()) {
            // The null check keeps the unboxing from throwing when no id is given.
            if (num != null && video.videoId == num.intValue()) {
                selectedVideo = video;
                break;
            }
        }
        String str2 = null;
        if (selectedVideo != null) {
            str2 = selectedVideo.sport;
        }
        if (marker != null) {
            Context context2 = mapView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "mapView.context");
            marker.setIcon(context2.getResources().getDrawable(markerIconRes(str2, true)));
        }
        List<MapOverlay> overlays = mapView.getOverlays();
        if (overlays != null) {
            // Removing and re-adding moves the selected marker to the end of the overlay list, so
            // it is drawn after the others.
            overlays.remove(marker);
            overlays.add(marker);
        }
        // Stored even when null, so the next call has no previous marker to reset.
        selectedMarker = marker;
    }

    /**
     * Stores the current map center in the view model and returns the visible bounds.
     */
    @Override
    public List<Double> getViewportBounds() {
        // The box and the center both come from one projection, so they describe the same
        // viewport.
        MapViewportProjection projection = mapView.getProjection_2();
        Intrinsics.checkExpressionValueIsNotNull(projection, "projection");
        BoundingBox boundingBox = projection.boundingBox;
        GeoPoint geoPoint = projection.center;
        SearchViewModel model = viewModel;
        Double[] dArr = new Double[2];
        Intrinsics.checkExpressionValueIsNotNull(geoPoint, "center");
        // The center is stored as a two-element array in the view model before the bounds are
        // built.
        dArr[0] = geoPoint.f;
        dArr[1] = geoPoint.e;
        if (model == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(dArr, "<set-?>");
        model.mapCenter = dArr;
        Double[] dArr2 = new Double[4];
        Intrinsics.checkExpressionValueIsNotNull(boundingBox, "boundingBox");
        // The four values are returned in the order of these assignments, and callers must read
        // them in that same order.
        dArr2[0] = boundingBox.f;
        dArr2[1] = boundingBox.h;
        dArr2[2] = boundingBox.e;
        dArr2[3] = boundingBox.g;
        return CollectionsKt.listOf(dArr2);
    }
}
