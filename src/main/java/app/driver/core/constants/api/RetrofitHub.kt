package app.driver.core.constants.api

import app.constants.AppConstants
import app.constants.NetworkErrorInterceptor
import app.constants.SandmanLoginInterceptor
import app.constants.SkynetHeaderInterceptor
import com.lorvarix.driver.webservice.driver.api.DriverApiService
import com.lorvarix.driver.webservice.driver.api.SkynetApiService
import com.lorvarix.driver.webservice.ocdriver.api.OCDriverApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The one Retrofit/OkHttp holder (also imported as ApiClient / RetrofitHub from other packages).
 * All services talk to AppConstants.BASE_URL.
 */
object RetrofitHub {

    private const val TIMEOUT_SECONDS = 60L
    private const val PDF_TIMEOUT_SECONDS = 120L

    val instance: RetrofitHub
        get() = this

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(NetworkErrorInterceptor)
            .addInterceptor(SkynetHeaderInterceptor)
            .addInterceptor(SandmanLoginInterceptor)
            .build()
    }

    /** PDF downloads: no Sandman re-login interceptor (it buffers every body as text). */
    private val pdfHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(PDF_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(NetworkErrorInterceptor)
            .addInterceptor(SkynetHeaderInterceptor)
            .build()
    }

    private fun retrofit(client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(AppConstants.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    private val retrofit: Retrofit by lazy { retrofit(okHttpClient) }

    val driverApiService: DriverApiService by lazy { retrofit.create(DriverApiService::class.java) }
    val skynetApiService: SkynetApiService by lazy { retrofit.create(SkynetApiService::class.java) }
    val ocDriverApiService: OCDriverApiService by lazy { retrofit.create(OCDriverApiService::class.java) }
    private val pdfApiService: DriverApiService by lazy { retrofit(pdfHttpClient).create(DriverApiService::class.java) }

    fun driverApiService(): DriverApiService = driverApiService
    fun driverApi(): DriverApiService = driverApiService
    fun skynetApiService(): SkynetApiService = skynetApiService
    fun skynetApi(): SkynetApiService = skynetApiService
    fun ocDriverApiService(): OCDriverApiService = ocDriverApiService
    fun getService(): SkynetApiService = skynetApiService
    fun getPdfApi(): DriverApiService = pdfApiService
}
