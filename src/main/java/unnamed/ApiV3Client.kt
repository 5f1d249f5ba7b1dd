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
}
