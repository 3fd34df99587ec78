/*
 * A Retrofit interface with RxJava Observable results. Each call takes its path through @Url, so
 * one service instance serves several endpoints.
 */
package norlenex.net.regiolibrary.backend

import norlenex.net.regiolibrary.entities.NavigationData
import norlenex.net.regiolibrary.entities.RegioData
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable

/**
 * The backend's calls; each url is relative to R.string.MainUrl.
 */
interface RegioApiService {

    /**
     * The map is sent as the form-encoded POST body, one field per entry.
     */
    @FormUrlEncoded
    @POST
    fun getRegioListData(@Url url: String?, @FieldMap fields: Map<String, String>): Observable<RegioData>

    @FormUrlEncoded
    @POST
    fun getNavigationItems(@Url url: String, @FieldMap fields: Map<String, String>): Observable<NavigationData>

    /**
     * Answers the new udid as plain text.
     */
    @GET
    fun getUdid(@Url url: String, @Query("platform") platform: String): Observable<String>
}
