/*
 * Reads a Retrofit response body fully into a byte array, closing the body once read.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Converter

internal object ByteArrayBodyConverter : Converter<ResponseBody, ByteArray> {

    override fun convert(value: ResponseBody): ByteArray = value.use { it.bytes() }
}
