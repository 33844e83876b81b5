/*
 * A Retrofit converter factory that returns the byte-array body converter for every response body,
 * whatever type or annotations are requested.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

internal class ByteArrayConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, ByteArray> = ByteArrayBodyConverter
}
