/*
 * Retrofit suspend endpoints that fetch the log list signature, JSON and zip as byte arrays. Each
 * request sends no-cache and a Max-Size header: 512, 1048576 and 2097152 bytes respectively.
 */
package unnamed

import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * Retrofit API for fetching log lists.
*/
interface LogListApi {

    @Headers("Cache-Control: no-cache", "Max-Size: 512")
    @GET("log_list.sig")
    suspend fun getLogListSignature(): ByteArray

    @Headers("Cache-Control: no-cache", "Max-Size: 1048576")
    @GET("log_list.json")
    suspend fun getLogListJson(): ByteArray

    @Headers("Cache-Control: no-cache", "Max-Size: 2097152")
    @GET("log_list.zip")
    suspend fun getLogListZip(): ByteArray
}
