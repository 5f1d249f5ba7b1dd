/*
 * Shows a list of videos as markers on a Google map inside a MapView, keeps one marker
 * highlighted, moves the camera to a given location and reports the visible area to the search
 * view model. The constructor requests the map asynchronously, and onMapReady stores it in
 * googleMap. centerMap and refreshMarkers skip their map calls while googleMap is null, but
 * getVisibleBounds expects it to be set. setVideos must be called before refreshMarkers or
 * highlightMarker, because both iterate the stored list. refreshMarkers rebuilds every marker from
 * that list, and highlightMarker moves the highlighted icon from selectedMarker to the marker
 * whose tag equals the given id.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoMapPresenter extends BaseMapPresenter {
    public final MapView mapView;
    /**
     * Null until onMapReady stores the map delivered by getMapAsync.
     */
    public MapDelegate googleMap;
    /**
     * Marker now drawn with the highlighted icon, or null; refreshMarkers clears it and
     * highlightMarker replaces it.
     */
    public MarkerDelegate selectedMarker;
    /**
     * Markers created by the last refreshMarkers, in video order; it can be shorter than the video
     * list when the map was not ready or addMarker returned null.
     */
    public List<MarkerDelegate> markers;
    public List<? extends Video2> videos;
    public final SearchViewModel viewModel;

    @Override
    public void onCreate() {
        this.mapView.e.c();
    }


    public VideoMapPresenter(MapView mapView, SearchViewModel viewModel) {
        this.mapView = mapView;
        this.viewModel = viewModel;
        this.markers = new ArrayList<>();
        // The map arrives later through this callback, so googleMap stays null until it runs.
        this.mapView.getMapAsync(new MapReadyCallback() {
            @Override
            public final void onMapReady(MapDelegate it) {
                VideoMapPresenter.this.googleMap = it;
                UiSettingsDelegate uiSettings = it.getUiSettings();

                try {
                    // Rotation gestures are turned off and the minimum zoom is set to 6, so the
                    // camera cannot zoom out past that level.
                    uiSettings.delegate.setRotateGesturesEnabled(false);
                } catch (RemoteException e) {
                    // Remote exceptions from the map are rethrown as the unchecked
                    // RemoteCallException, here and in every map call below.
                    throw new RemoteCallException(e);
                }

                MapDelegate map = VideoMapPresenter.this.googleMap;

                try {
                    map.delegate.setMinZoom(6.0F);
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }

                map = VideoMapPresenter.this.googleMap;
                if (map != null) {
                    // Marker clicks and camera-idle events are passed to handler objects that hold
                    // this presenter.
                    MarkerClickHandler clickHandler = new MarkerClickHandler(VideoMapPresenter.this);

                    try {
                        map.delegate.setOnMarkerClickListener(new MarkerClickListenerWrapper(clickHandler));
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                }

                map = VideoMapPresenter.this.googleMap;
                if (map != null) {
                    CameraIdleHandler idleHandler = new CameraIdleHandler(VideoMapPresenter.this);

                    try {
                        map.delegate.setOnCameraIdleListener(new CameraIdleListenerWrapper(idleHandler));
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                }

            }
        });
    }

    @Override
    public void centerMap(LatLng defaultLocation) {
        // Works in three steps: jump the camera to the location, enable the my-location layer when
        // both permissions are granted, then animate to the same point at zoom 10.
        Log.d("GREGMAP", "center to default " + defaultLocation.latitude + " " + defaultLocation.longitude);
        MapDelegate map = this.googleMap;
        if (map != null) {
            yf1 update;
            try {
                // newLatLng moves only the target, so the zoom is unchanged by this first step.
                update = Suppliers.cameraUpdateFactory().newLatLng(defaultLocation);
                Assertions.checkNotNull(update);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }

            try {
                map.delegate.moveCamera(update);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }

        // The my-location layer is only enabled when both location permissions are granted
        if (ContextCompat.checkSelfPermission(this.mapView.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0
                && ContextCompat.checkSelfPermission(this.mapView.getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            map = this.googleMap;
            if (map != null) {
                try {
                    map.delegate.setMyLocationEnabled(true);
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }
            }
        }

        LatLng target = new LatLng(defaultLocation.latitude, defaultLocation.longitude);
        // Zoom 10 with tilt 0 and bearing 0; the animation starts from the target already set by
        // moveCamera above.
        CameraPosition position = new CameraPosition(target, 10.0F, 0.0F, 0.0F);
        MapDelegate animatedMap = this.googleMap;
        if (animatedMap != null) {
            yf1 update;
            try {
                update = Suppliers.cameraUpdateFactory().newCameraPosition(position);
                Assertions.checkNotNull(update);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }

            try {
                animatedMap.delegate.animateCamera(update);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }

    }

    @Override
    public void onResume() {
        this.mapView.e.d();
    }


    @Override
    public void onPause() {
        this.mapView.e.e();
    }

    @Override
    public void onDestroy() {
        this.mapView.e.f();
    }

    public List<Video2> getVideos() {
        // Returns null until setVideos has stored a list.
        return (List<Video2>) this.videos;
    }

    @Override
    public void setVideos(List<? extends Video2> value) {
        this.videos = value;
    }

    @Override
    public void refreshMarkers() {
        MapDelegate map = this.googleMap;
        if (map != null) {
            try {
                // Clearing the map removes every marker, so the selection and the markers list are
                // reset to match before the rebuild.
                map.delegate.clear();
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }

        this.selectedMarker = null;
        this.markers.clear();


        Iterator<Video2> iterator = this.getVideos().iterator();

        while(iterator.hasNext()) {
            Video2 video = iterator.next();
            map = this.googleMap;
            MarkerDelegate marker = null;
            if (map != null) {
                MarkerOptions options = new MarkerOptions();
                options.position(video.startLatLng);
                // Every new marker starts with the non-highlighted icon for its video's sport.
                options.h = this.createMarkerIcon(this.markerResourceFor(video.sport, false));
                marker = map.addMarker(options);
                if (marker != null) {
                    Integer videoId = video.videoId;

                    try {
                        // The video id is stored as the marker tag, wrapped in ValueWrapper, so a
                        // marker can later be tied back to its video.
                        marker.delegate.setTag(new ValueWrapper<>(videoId));
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                }
            }


                // Only markers that were actually created are kept.
                if (marker != null) {
                    this.markers.add(marker);
                }

                String message = "add marker id " + video.videoId;
                Log.d("GREGID", message);
            }


        // After the rebuild the first video is highlighted; an empty list leaves no marker
        // selected.
        if (!this.getVideos().isEmpty()) {
            this.highlightMarker(this.getVideos().get(0).videoId);
        }

    }

    @Override
    public List<Double> getVisibleBounds() {
        // googleMap must be set here, because it is used without a null check.
        MapDelegate map = this.googleMap;

        ProjectionDelegate projection;
        try {
            projection = map.delegate.getProjectionDelegate();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        VisibleRegion region;
        try {
            region = projection.getVisibleRegion();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        // The view model receives the current camera target
        this.viewModel.bounds = new Double[]{this.googleMap.getCameraPosition().target.latitude, this.googleMap.getCameraPosition().target.longitude};
        // Returns four values in order: latitude and longitude of region.e, then latitude and
        // longitude of region.h, e.g. [lat_e, lng_e, lat_h, lng_h].
        return ArraysKt.toList(new Double[]{region.e.latitude, region.e.longitude, region.h.latitude, region.h.longitude});
    }


    @Override
    public void highlightMarker(Integer videoId) {
        String tag = "GREGHIGH";
        String msg = "highlight marker " + videoId;
        Log.d(tag, msg);

        // First restores the normal icon on the previously selected marker, then highlights the
        // marker whose tag equals videoId.
        if (selectedMarker != null) {
            Iterator<Video2> videoIterator = this.getVideos().iterator();
            Video2 selectedvid = null;
            while (videoIterator.hasNext()) {
                Video2 video = videoIterator.next();
                Object selectedTag = selectedMarker.getTag();
                // The sport comes from the video whose id equals the selected marker's tag; if no
                // video matches, markerResourceFor receives a null sport.
                if (selectedTag instanceof Integer && video.videoId == (Integer) selectedTag) {
                    selectedvid = video;
                    break;
                }
            }

            String sport = selectedvid != null ? selectedvid.sport : null;


            if (selectedMarker != null) {
                selectedMarker.setIcon(this.createMarkerIcon(this.markerResourceFor(sport, false)));
            }
        }

        Iterator<MarkerDelegate> markerIterator = this.markers.iterator();
        MarkerDelegate newMarker = null;
        while (markerIterator.hasNext()) {
            MarkerDelegate marker = markerIterator.next();
            // Intrinsics.areEqual is a null-safe equals, so a null videoId matches only a marker
            // whose tag is null.
            if (Intrinsics.areEqual(marker.getTag(), videoId)) {
                newMarker = marker;
                break;
            }
        }

        Iterator<Video2> newIterator = this.getVideos().iterator();
        Video2 newvid = null;
        while (newIterator.hasNext()) {
            Video2 video = newIterator.next();
            // A null videoId matches no video, which leaves newSport null.
            if (videoId != null && video.videoId == videoId) {
                newvid = video;
                break;
            }
        }

        String newSport = newvid != null ? newvid.sport : null;
        if (newMarker != null) {
            newMarker.setIcon(this.createMarkerIcon(this.markerResourceFor(newSport, true)));
        }
        if (newMarker != null) {
            try {
                // The highlighted marker is set fully opaque.
                newMarker.delegate.setAlpha(1.0F);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
        // If no marker matched, the selection becomes null, so the next call has no old icon to
        // restore.
        selectedMarker = newMarker;
    }

    // Renders the drawable resource into a bitmap for use as a marker icon
    public final DelegateHolder createMarkerIcon(int resId) {
        Context context = this.mapView.getContext();
        Drawable drawable = context.getResources().getDrawable(resId);
        Canvas canvas = new Canvas();
        // The bitmap and the drawable bounds both use the drawable's intrinsic size, so the
        // drawable fills the bitmap exactly; a drawable that reports -1 for its size makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        // Wraps the bitmap in the icon holder type that MarkerOptions.h and setIcon take.
        DelegateHolder icon = Suppliers.fromBitmap(bitmap);
        return icon;
    }
}
