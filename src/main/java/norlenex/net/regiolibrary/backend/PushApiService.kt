/*
 * A Retrofit interface for registering this device's push token: register posts udid, token and
 * platform as form fields and emits the server's JSON reply.
 */
package norlenex.net.regiolibrary.backend

import com.google.gson.JsonObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * The push server's registration, relative to R.string.PushServerURL.
 */
interface PushApiService {

    @FormUrlEncoded
    @POST("register")
    fun register(@Field("udid") udid: String, @Field("token") token: String, @Field("platform") platform: String): Observable<JsonObject>
}
