package unnamed

import retrofit2.http.GET

/**
 * The REST API v3 (base URL in ApplicationParams.apiUrl), served through Retrofit and kept in
 * ApiHolder.apiV3Client. Requests carry the app token and the user's bearer token
 * (AuthHeaderInterceptor).
 */
interface ApiV3Client {

    @GET("users/me/subscription")
    suspend fun getSubscription(): ApiResponse<SubscriptionInfo>

    // log in (LoginFragment); the form hashes the password
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("users/login")
    suspend fun login(@retrofit2.http.Field("email") email: String, @retrofit2.http.Field("password") password: String,
                      @retrofit2.http.Field("device_id") deviceId: String): retrofit2.Response<ApiResponse<com.jalrilia.api.helper.model.UserV3>>

    // sign-up form (CountriesSupplier)
    @GET("countries")
    fun getCountries(): retrofit2.Call<ApiResponse<List<com.jalrilia.api.helper.Country>>>

    // the brands of the equipment catalogue, with their models, for the protocols ("a|b") of one
    // kind of equipment (EquipmentBrandFragment, through EquipmentListCoroutine)
    @GET("equipment/brands")
    suspend fun getEquipmentList(@retrofit2.http.Query("protocols") protocols: String, @retrofit2.http.Query("manufacturers") manufacturers: String,
                                 @retrofit2.http.Query("type") type: String, @retrofit2.http.Query("types") types: String): ApiResponse<MutableList<com.jalrilia.api.helper.model.equipment.ListEquipmentModel>>
    // profile (ProfileFragment): a new avatar, the family offer of the signed-in user
    @retrofit2.http.Multipart
    @retrofit2.http.POST("me/avatar")
    fun uploadAvatar(@retrofit2.http.Part avatar: okhttp3.MultipartBody.Part): retrofit2.Call<ApiResponse<Any>>

    @GET("me/family-offer")
    suspend fun familyOffer(): ApiResponse<FamilyOffer>

    // heart-rate zones (HeartRateViewModel): read with the user's settings, saved as a JSON form field
    @GET("me/settings")
    suspend fun getHeartRate(): ApiResponse<com.jalrilia.api.helper.model.me.SettingsModel>

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("me/settings")
    suspend fun saveHeartZones(@retrofit2.http.Field("heartrate_zones") heartZones: String): ApiResponse<Any>

    // a session sent as an activity, or added to one ("activities/ID/sessions"; ActivitiesRepository)
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("{path}")
    suspend fun createActivity(
        @retrofit2.http.Path(value = "path", encoded = true) path: String,
        @retrofit2.http.Field("start_time") startTime: Long,
        @retrofit2.http.Field("end_time") endTime: Long,
        @retrofit2.http.Field("duration") duration: Long,
        @retrofit2.http.Field("training_mode") trainingMode: String?,
        @retrofit2.http.Field("primary_equipment_protocol") primaryEquipmentProtocol: String?,
        @retrofit2.http.Field("device_os") deviceOs: String?,
        @retrofit2.http.Field("device_model") deviceModel: String?,
        @retrofit2.http.Field("equipment_type_id") equipmentTypeId: Int,
        @retrofit2.http.Field("equipment_mode") equipmentMode: String?,
        @retrofit2.http.Field("data") data: String,
        @retrofit2.http.Field("app_version") appVersion: String?,
        @retrofit2.http.Field("difficulty") difficulty: Int?,
        @retrofit2.http.Field("heart_rate") heartRate: Int?,
        @retrofit2.http.Field("power") power: Int?,
        @retrofit2.http.Field("distance") distance: Int?,
        @retrofit2.http.Field("activity_type") activityType: String?,
        @retrofit2.http.Field("coordinate_count") coordinateCount: Int?,
        @retrofit2.http.Field("title") title: String?,
        @retrofit2.http.Field("notes") notes: String?,
        @retrofit2.http.Field("main_conditions") mainConditions: String?,
        @retrofit2.http.Field("temperature") temperature: Int?,
        @retrofit2.http.Field("burned_kcal") burnedKcal: Int?,
        @retrofit2.http.Field("slipstream") slipstream: Int?,
        @retrofit2.http.Field("equipment_name") equipmentName: String?,
        @retrofit2.http.Field("coordinates") coordinates: String
    ): ApiResponse<ActivitiesRepository.PostActivityResponse>

    // training log (TrainingLogFragmentViewModel): years and months of a user's sessions in a sport
    @GET("{scope}/activities/log")
    suspend fun trainingLog(@retrofit2.http.Path("scope") scope: String, @retrofit2.http.Query("sport") sport: String,
                            @retrofit2.http.Query("user_id") userId: Int,
                            @retrofit2.http.Query("includeFreeRide") includeFreeRide: String): ApiResponse<List<TrainingLogYear>>

    // browse: videos and playlists pages (BrowseSoloViewModel, BrowseCoachingViewModel and their fetches)
    @GET("videos")
    suspend fun getVideosAll(@retrofit2.http.Query("sports") sports: String): VideoListResponse

    @GET("me/favorites/videos")
    suspend fun getVideosSectionFavorites(@retrofit2.http.Query("page") page: Int): VideoListResponse

    @GET("me/favorites/videos?type=coaching")
    suspend fun getVideosFavorites(@retrofit2.http.Query("page") page: Int): VideoListResponse

    @GET("me/recommended/videos")
    suspend fun getRecommendedVideos(@retrofit2.http.Query("page") page: Int): VideoListResponse

    @GET("me/recommended/videos?type=coaching")
    suspend fun getVideosRecommendedFilters(@retrofit2.http.Query("page") page: Int): VideoListResponse

    @GET("playlists/featured")
    suspend fun getPlaylistSectionRecommended(@retrofit2.http.Query("sports") sports: String,
                                              @retrofit2.http.Query("page") page: Int): ResponsePlaylistWithoutUnlocked

    @GET("playlists/sections/{section}")
    suspend fun fetchPlaylistSection(@retrofit2.http.Path("section") section: String, @retrofit2.http.Query("sports") sports: String?,
                                     @retrofit2.http.Query("page") page: Int): PlaylistResponse

    @GET("playlists/search")
    suspend fun getPlaylistSection(@retrofit2.http.Query("type") type: String, @retrofit2.http.Query("term") term: String,
                                   @retrofit2.http.Query("page") page: Int): PlaylistResponse

    @GET("me/favorites/playlists")
    suspend fun getPlaylistFavorites(@retrofit2.http.Query("page") page: Int, @retrofit2.http.Query("type") type: String): ResponsePlaylistWithoutUnlocked

    @GET("me/favorites/playlists")
    suspend fun fetchPlaylists(@retrofit2.http.Query("page") page: Int, @retrofit2.http.Query("type") type: String): ResponsePlaylistWithoutUnlocked

    @GET("me/recommended/playlists")
    suspend fun getPlaylistRecFilters(@retrofit2.http.Query("type") type: String, @retrofit2.http.Query("page") page: Int): ResponsePlaylistWithoutUnlocked
    // multiplayer sessions of a category (EventRepository): sports and statuses joined with "|"
    @GET("events")
    suspend fun getEvents(@retrofit2.http.Query("category") category: String, @retrofit2.http.Query("sport") sport: String,
                          @retrofit2.http.Query("status") status: String,
                          @retrofit2.http.Query("equipment_type") equipmentType: String): ApiResponse<List<MultiplayerEvent>>
    // the end dialog's thumbs up (the user's like of the video) and thumbs down
    @retrofit2.http.POST("videos/{id}/likes")
    suspend fun likeVideo(@retrofit2.http.Path("id") videoId: Int): retrofit2.Response<ApiResponse<Any>>
    @retrofit2.http.POST("videos/{id}/dislikes")
    suspend fun dislikeVideo(@retrofit2.http.Path("id") videoId: Int): retrofit2.Response<ApiResponse<Any>>
    // the ghosts' rides around the rider's time: their ids joined with "|", seconds "start|end"
    @GET("mates/details")
    suspend fun getMatesDetails(@retrofit2.http.Query("mates") mates: String,
                                @retrofit2.http.Query("range") range: String): ApiResponse<List<Mate>>
    // a training (TrainingDetailsFragment): its totals and sessions, then its recorded data
    @GET("activities/{id}")
    suspend fun getTraining(@retrofit2.http.Path("id") trainingId: Int): ApiResponse<TrainingDetails>
    @GET("activities/{id}/data")
    suspend fun getTrainingDetails(@retrofit2.http.Path("id") trainingId: Int): ApiResponse<TrainingDetailsModel>
    // the riders of a training, by sex, age and equipment; 1 keeps only my sessions or my equipment
    @GET("activities/{id}/rank")
    suspend fun getTrainingRank(@retrofit2.http.Path("id") trainingId: Int, @retrofit2.http.Query("sex") sex: String,
                                @retrofit2.http.Query("age") age: String, @retrofit2.http.Query("material") material: String,
                                @retrofit2.http.Query("only_my_sessions") onlyMySessions: Int,
                                @retrofit2.http.Query("only_my_equipment") onlyMyEquipment: Int): ApiResponse<List<RankEntry>>
    // a training's like, share, status and deletion; where it can be shared; its equipment makers
    @retrofit2.http.POST("activities/{id}/sessions/{session}/likes")
    suspend fun updateLikes(@retrofit2.http.Path("id") trainingId: Int, @retrofit2.http.Path("session") sessionId: Int): ApiResponse<Any>
    @retrofit2.http.DELETE("activities/{id}/sessions/{session}/likes")
    suspend fun deleteLikes(@retrofit2.http.Path("id") trainingId: Int, @retrofit2.http.Path("session") sessionId: Int): ApiResponse<Any>
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("activities/{id}/sessions/{session}/share")
    suspend fun shareTraining(@retrofit2.http.Path("id") trainingId: Int, @retrofit2.http.Path("session") sessionId: Int,
                              @retrofit2.http.Field("service") service: String): ApiResponse<Any>
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.PUT("activities/{id}")
    suspend fun updateTrainingStatus(@retrofit2.http.Path("id") trainingId: Int, @retrofit2.http.Field("status") status: String): ApiResponse<Any>
    @retrofit2.http.DELETE("activities/{id}")
    suspend fun deleteTraining(@retrofit2.http.Path("id") trainingId: Int): ApiResponse<Boolean>
    @GET("me/sharing-services")
    suspend fun getSharableList(): ApiResponse<List<ProgressEntry>>
    @GET("activities/{id}/manufacturers")
    suspend fun getTrainingManufacturers(@retrofit2.http.Path("id") trainingId: Int): ApiResponse<List<String>>
    // the trainings of a training plan
    @GET("plans/{id}/trainings")
    suspend fun getTrainings(@retrofit2.http.Path("id") planId: Int): ApiResponse<List<TrainingDetails>>
    // a multiplayer session taken off the user's list
    @retrofit2.http.DELETE("events/{id}")
    suspend fun discardEvent(@retrofit2.http.Path("id") eventId: Int): ApiResponse<Any>
    // the browse-all page's filtered videos (GetVideosFiltersCall), in the order that page passes
    // them: sports, qualities, speed, duration, distance, slope and power ranges, sort, page; a null
    // bound (the slider at its end) is left out
    @GET("videos")
    suspend fun getVideosFilters(@retrofit2.http.Query("sports") sports: String, @retrofit2.http.Query("qualities") qualities: String,
                                 @retrofit2.http.Query("minAvgSpeed") minAvgSpeed: Int?, @retrofit2.http.Query("maxAvgSpeed") maxAvgSpeed: Int?,
                                 @retrofit2.http.Query("minDuration") minDuration: Int?, @retrofit2.http.Query("maxDuration") maxDuration: Int?,
                                 @retrofit2.http.Query("minLength") minLength: Int?, @retrofit2.http.Query("maxLength") maxLength: Int?,
                                 @retrofit2.http.Query("minPositiveSlope") minPositiveSlope: Int?, @retrofit2.http.Query("maxPositiveSlope") maxPositiveSlope: Int?,
                                 @retrofit2.http.Query("minAvgPower") minAvgPower: Int?, @retrofit2.http.Query("maxAvgPower") maxAvgPower: Int?,
                                 @retrofit2.http.Query("sortType") sortType: String?, @retrofit2.http.Query("page") page: Int): VideoListResponse
}
