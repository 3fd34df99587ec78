/*
 * Builds two Retrofit services, one for the main API and one for the push server, and reads each
 * base URL from a string resource. Both services are created in init from the same OkHttpClient
 * builder, so they share its logging interceptor and timeouts. Their calls return RxJava types
 * through the call adapter. A private helper can add an interceptor that delays each request and
 * may answer with a made-up 500 response instead of calling the network.
 */
package norlenex.net.regiolibrary.backend

import android.content.Context
import android.content.pm.ApplicationInfo
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.mock.NetworkBehavior
import norlenex.net.regioapp.R

class RestClient(context: Context) {
    val apiService: RegioApiService
    val pushService: PushApiService

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY logs full request and response bodies, headers included, for every call on both
        // services; only a debuggable build logs them.
        httpLoggingInterceptor.level = if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
                HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

        // Each build() call below makes its own OkHttpClient from this builder, and each one
        // carries the same interceptor, the 10 s connect timeout and the 30 s read and write
        // timeouts.
        val client = OkHttpClient.Builder()
        client.addInterceptor(httpLoggingInterceptor)
        client.connectTimeout(10, TimeUnit.SECONDS)
        client.readTimeout(30, TimeUnit.SECONDS)
        client.writeTimeout(30, TimeUnit.SECONDS)

        // Retrofit tries converters in the order they are added, so String and primitive bodies go
        // through the scalars converter and all other types fall through to Gson.
        apiService = Retrofit
                .Builder()
                .baseUrl(context.getString(R.string.MainUrl))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RegioApiService::class.java)

        // The push service has only the Gson converter, so its request and response bodies always
        // go through Gson.
        pushService = Retrofit
                .Builder()
                .baseUrl(context.getString(R.string.PushServerURL))
                .client(client.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PushApiService::class.java)
    }

    /**
     * Adds to the given builder an interceptor that makes every request wait a simulated delay and
     * lets it be replaced by a mock failure; it changes only the builder that is passed in.
     */
    private fun setupBadNetwork(httpClientBuilder: OkHttpClient.Builder) {
        val behavior: NetworkBehavior = NetworkBehavior.create()
        // With a 2000 ms delay and 50% variance, calculateDelay picks a wait between about 1000
        // and 3000 ms for each request.
        behavior.setDelay(2000, TimeUnit.MILLISECONDS)
        behavior.setFailurePercent(0)
        behavior.setVariancePercent(50)

        httpClientBuilder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                try {
                    Thread.sleep(behavior.calculateDelay(TimeUnit.MILLISECONDS))
                } catch (e: InterruptedException) {
                    // If the sleep is interrupted, the stack trace is printed and the request
                    // still goes ahead, either as the mock error or as the real call.
                    e.printStackTrace()
                }
                // The mock 500 response reuses the original request and never reaches the server.
                return if (behavior.calculateIsFailure()) {
                    Response.Builder()
                            .code(500)
                            .message("MockError")
                            .protocol(Protocol.HTTP_1_1)
                            .request(chain.request())
                            .body(ResponseBody.create("text/plain".toMediaTypeOrNull(), "MockError"))
                            .build()
                } else {
                    chain.proceed(chain.request())
                }
            }
        })
    }

    companion object {
        val TAG: String = javaClass.name
    }
}
