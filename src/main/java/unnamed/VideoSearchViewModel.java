/*
 * Holds the state of a map-based video search and publishes it through LiveData: a center
 * location, a loading flag and the found videos. requestLocation picks the map center from a
 * stored bounding box, the device's last known location, or a fixed default. searchVideos reads
 * filter settings from shared preferences, turns them into a paged region request and posts the
 * results. The coordinates of the latest search are kept in a field so that responses to earlier
 * searches can be told apart. Every update uses postValue, which accepts values from any thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.jalrilia.trainingapps.helper.FilterActivity;

import java.util.List;
import java.util.Objects;

public final class VideoSearchViewModel extends AndroidViewModel {
    /**
     * Starts empty, which makes requestLocation skip the bounding-box branch. When set, index 0 is
     * read as latitude and index 1 as longitude.
     */
    public Double[] boundingBox = new Double[0];
    /**
     * Coordinates of the most recent searchVideos call; each response is compared against this
     * field.
     */
    public List<Double> boundingBoxCoordinates;
    public MutableLiveData<Boolean> loadingLive = new MutableLiveData<>(false);
    public final MutableLiveData<LatLng> locationLive = new MutableLiveData<>();
    public final MutableLiveData<List<Video2>> videosLive = new MutableLiveData<>();
    public final MutableLiveData<Integer> videoCountLive = new MutableLiveData<>();

    public VideoSearchViewModel(Application application) {
        super(application);
    }

    public final Context getContext() {
        Application application = getApplication();
        Context applicationContext = application.getApplicationContext();
        return applicationContext;
    }

    @SuppressLint({"MissingPermission"})
    public final void requestLocation(boolean searchInVisibleZone) {
        // Fallback center, used when no bounding box is set and no device location is available.
        LatLng defaultLocation = new LatLng(48.8534d, 2.3488d);
        // The double negation is true only when boundingBox is empty.
        if (!(!(this.boundingBox.length == 0))) {
            if (searchInVisibleZone) {
                LocationClient client = LocationClients.getClient(getContext());
                // The last known location arrives asynchronously, so the center is posted from the
                // listeners below rather than returned.
                BackgroundTask<Location> locationTask = client.getLastLocation();
                final LatLng latLng = defaultLocation;
                OnSuccessListener successListener = new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        Location location = (Location) result;
                        // A successful lookup can still yield a null location, which also falls
                        // back to the default.
                        VideoSearchViewModel.this.locationLive.postValue(location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : latLng);
                    }
                };
                // The cast requires the client to return a BackgroundTaskImpl; any other task type
                // throws ClassCastException here.
                BackgroundTaskImpl task = (BackgroundTaskImpl) locationTask;
                task.addSuccessListener(TaskExecutor.DEFAULT, successListener);
                CancelListener cancelListener = new CancelListener() {
                    @Override
                    public final void onCanceled() {
                        VideoSearchViewModel.this.locationLive.postValue(latLng);
                    }
                };
                // Cancellation and failure both post the default center, matching the success
                // path's handling of a null location.
                task.addCancelListener(TaskExecutor.DEFAULT, cancelListener);
                FailureListener failureListener = new FailureListener() {
                    @Override
                    public final void onFailure(Exception exception) {
                        VideoSearchViewModel.this.locationLive.postValue(latLng);
                    }
                };
                task.addFailureListener(TaskExecutor.DEFAULT, failureListener);
            } else {
                this.locationLive.postValue(defaultLocation);
            }
        } else {
            this.locationLive.postValue(new LatLng(this.boundingBox[0].doubleValue(), this.boundingBox[1].doubleValue()));
        }
    }

    public final void searchInBoundingBox(List<Double> boundingBoxCoordinates) {
        // Always requests page 1 for the new region.
        searchVideos(boundingBoxCoordinates, 1);
    }

    public final void searchVideos(List<Double> coordinates, int page) {
        FilterActivity.SliderRange SLIDER_RANGE_DURATION = FilterActivity.SliderRange.DURATION;
        FilterActivity.SliderRange SLIDER_RANGE_DISTANCE = FilterActivity.SliderRange.DISTANCE;
        FilterActivity.SliderRange SLIDER_RANGE_SPEED = FilterActivity.SliderRange.SPEED;
        FilterActivity.SliderRange SLIDER_RANGE_POWER = FilterActivity.SliderRange.POWER;
        FilterActivity.SliderRange SLIDER_RANGE_SLOPE = FilterActivity.SliderRange.SLOPE;
        // The loading flag is raised and the coordinates are recorded before the request is built.
        // A response to an earlier call will therefore see the newer coordinates.
        this.loadingLive.postValue(true);
        this.boundingBoxCoordinates = coordinates;
        SharedPreferences preferences = PreferencesProvider.getPreferences(getContext());
        // The cast binds before the multiplication, so minutes are truncated first: 12.7 becomes
        // 12 * 60 = 720. Minimum distance works the same way with 1000, so 2.5 becomes 2000.
        int minDuration = (int) PreferenceUtils.getDouble(preferences, "filter_video_duration_min", SLIDER_RANGE_DURATION.minValue) * 60;
        double maxDuration = PreferenceUtils.getDouble(preferences, "filter_video_duration_max", SLIDER_RANGE_DURATION.maxValue);
        int minDistance = (int) PreferenceUtils.getDouble(preferences, "filter_video_distance_min", SLIDER_RANGE_DISTANCE.minValue) * 1000;
        double maxDistance = PreferenceUtils.getDouble(preferences, "filter_video_distance_max", SLIDER_RANGE_DISTANCE.maxValue);
        // The speed minimum is divided by 3.6 before it is truncated, so 36 becomes 10. The
        // maximum gets the same factor further down.
        double minSpeed = PreferenceUtils.getDouble(preferences, "filter_video_avg_speed_min", SLIDER_RANGE_SPEED.minValue) / 3.6d;
        double maxSpeed = PreferenceUtils.getDouble(preferences, "filter_video_avg_speed_max", SLIDER_RANGE_SPEED.maxValue);
        double minPower = PreferenceUtils.getDouble(preferences, "filter_video_avg_power_min", SLIDER_RANGE_POWER.minValue);
        double maxPower = PreferenceUtils.getDouble(preferences, "filter_video_avg_power_max", SLIDER_RANGE_POWER.maxValue);
        double minSlope = PreferenceUtils.getDouble(preferences, "filter_video_slope_min", SLIDER_RANGE_SLOPE.minValue);
        double maxSlope = PreferenceUtils.getDouble(preferences, "filter_video_slope_max", SLIDER_RANGE_SLOPE.maxValue);
        VideoRequest.ListType type = VideoRequest.ListType.VIDEOS_SEARCH;
        // Page size sent with every request.
        Integer limit = 100;
        String orderBy = preferences.getString("filter_order_by", "latest");
        // A null order or quality setting ends the method with a NullPointerException before any
        // request is sent. By then loadingLive has already been set to true.
        if (orderBy != null) {
            String sportFilter = ProfileManager.getInstance().getSportFilter(getContext());
            String quality = preferences.getString("filter_video_quality", "good|stabilized");
            if (quality != null) {
                int hideFinished = preferences.getInt("filter_hide_finished_videos", 0);
                // A maximum left at the end of its slider range is sent as no limit.
                Integer maxDurationValue = maxDuration == SLIDER_RANGE_DURATION.maxValue ? null : Integer.valueOf(((int) maxDuration) * 60);
                Integer maxDistanceValue = maxDistance == SLIDER_RANGE_DISTANCE.maxValue ? null : Integer.valueOf(((int) maxDistance) * 1000);
                int minSpeedValue = (int) minSpeed;
                // The speed maximum is divided before truncation, unlike the duration and distance
                // maxima: 40 becomes (int) 11.1 = 11.
                Integer maxSpeedValue = maxSpeed == SLIDER_RANGE_SPEED.maxValue ? null : Integer.valueOf((int) (maxSpeed / 3.6d));
                int minPowerValue = (int) minPower;
                Integer maxPowerValue = maxPower == SLIDER_RANGE_POWER.maxValue ? null : Integer.valueOf((int) maxPower);
                int minSlopeValue = (int) minSlope;
                Integer maxSlopeValue = maxSlope == SLIDER_RANGE_SLOPE.maxValue ? null : Integer.valueOf((int) maxSlope);
                String filterQuery = FilterActivity.getFilterQuery(preferences);
                VideoListCallback callback = new VideoListCallback() {
                    @Override
                    public void onError() {
                        VideoSearchViewModel.this.loadingLive.postValue(false);
                        Log.e("ALEXSEARCH", "on get video error");
                    }

                    @Override
                    public void onVideoLoaded(Video2 videoObject) {
                        // A single-video response only clears the loading flag; videosLive is not
                        // touched.
                        VideoSearchViewModel.this.loadingLive.postValue(false);
                    }

                    @Override
                    public void onVideosLoaded(List<Video2> videoObject) {
                        // Results of an older search are ignored.
                        if (Objects.equals(coordinates, VideoSearchViewModel.this.boundingBoxCoordinates)) {
                            // The check uses list equality against the field as it stands when the
                            // response arrives. A newer search with equal coordinates therefore
                            // still accepts this result. An ignored response leaves loadingLive as
                            // the newer search set it.
                            VideoSearchViewModel.this.loadingLive.postValue(false);
                            VideoSearchViewModel.this.videosLive.postValue(videoObject);
                        }
                    }
                };
                // List.toString gives the bracketed, comma-separated form, for example [1.0, 2.0].
                // That text is passed alongside the "region" argument.
                String boundingBoxText = coordinates.toString();
                // Results reach the view model only through the callback above.
                ApiRequest.execute(new VideoRequest(type, page, limit, null, orderBy, sportFilter, quality, hideFinished, minDuration, maxDurationValue, minDistance, maxDistanceValue, minSpeedValue, maxSpeedValue, minPowerValue, maxPowerValue, minSlopeValue, maxSlopeValue, filterQuery, callback, "region", boundingBoxText, null));
                return;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }
}
