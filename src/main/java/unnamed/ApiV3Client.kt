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

    // multiplayer sessions of a category (EventRepository): sports and statuses joined with "|"
    @GET("events")
    suspend fun getEvents(@retrofit2.http.Query("category") category: String, @retrofit2.http.Query("sport") sport: String,
                          @retrofit2.http.Query("status") status: String,
                          @retrofit2.http.Query("equipment_type") equipmentType: String): ApiResponse<List<MultiplayerEvent>>
}
