/*
 * Sends the edited reservation to the server in the background, keyed by its id, and on success
 * applies the returned reservation through ReservationHelper to the current activity. A rejected
 * request yields the server's first error message, or null when there is none. An IOException or
 * NullPointerException is logged and yields a generic message.
 */
package com.ralvaren.android.network

import android.content.Context
import com.ralvaren.android.RalvaRen
import com.ralvaren.android.models.Reservation
import com.ralvaren.android.network.api.ErrorResponse
import unnamed.Logger
import unnamed.ReservationHelper
import java.io.IOException

open class EditReservationTask(
    context: Context,
    private val reservation: Reservation
) : AbstractAppTask<Void, Void, ApiResult<Reservation>>(context, true) {

    override fun doInBackground(vararg params: Void): ApiResult<Reservation> {
        super.doInBackground(*params)

        try {
            val response = RalvaRen.getApi()
                .editReservation(reservation.id, reservation)
                .execute()

            return if (response.isSuccessful) {
                // An empty success body gives null data, which isSuccess treats as failure, so
                // nothing is applied.
                ApiResult(data = response.body())
            } else {
                val errorResponse = ErrorResponse.parse(response)
                val errorMessage = errorResponse
                    ?.takeIf { er -> er.hasErrors() }
                    ?.getFirstError()
                    ?.getMessage()
                ApiResult(errorMessage = errorMessage)
            }
        } catch (e: IOException) {
            Logger.error(e)
        } catch (e: NullPointerException) {
            Logger.error(e)
        }

        return ApiResult(errorMessage = "Failed to execute HTTP request")
    }

    override fun onPostExecute(result: ApiResult<Reservation>) {
        super.onPostExecute(result)

        if (!result.isSuccess) {
            return
        }

        // The non-null assertion holds because isSuccess is true only when data is non-null.
        ReservationHelper.apply(RalvaRen.getInstance().currentActivity, result.data!!)
    }

}
