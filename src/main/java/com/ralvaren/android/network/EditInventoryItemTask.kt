/*
 * Runs in the background to create or update an inventory item on the server, then fetches the
 * resulting ticket and saves it locally. doInBackground turns each value DTO into a FieldValue,
 * uploading new image files and reusing existing attachments from the old item. It then builds
 * either an add payload or an InventoryItem and sends it to placeInventoryItem or
 * editInventoryItem. The returned id is used to fetch the Ticket, and onPostExecute stores that
 * ticket only when one was obtained. Failures become an ApiResult holding the server's first error
 * message or a generic message.
 */
package com.ralvaren.android.network

import android.content.Context
import com.ralvaren.android.RalvaRen
import com.ralvaren.android.models.Ticket
import com.ralvaren.android.models.forms.ImagesValueDto
import com.ralvaren.android.models.forms.InventoryItemDto
import com.ralvaren.android.models.forms.SimpleValueDto
import com.ralvaren.android.models.inventory.FieldValue
import com.ralvaren.android.models.inventory.InventoryItem
import com.ralvaren.android.models.inventory.InventoryItemData
import com.ralvaren.android.network.api.EditInventoryItemRequest
import com.ralvaren.android.network.api.ErrorResponse
import com.ralvaren.android.network.api.pojo.IdEntity
import unnamed.AppServices
import unnamed.Logger
import unnamed.PropertyRepository
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.IOException

open class EditInventoryItemTask(
    context: Context,
    val item: InventoryItemDto,
    private val ticketId: Long?,
    private val statusId: Int?
) : AbstractAppTask<Void, Void, ApiResult<Ticket>>(context, true) {

    /**
     * Fixed at construction from whether oldItem is null, this flag chooses the payload type and
     * the endpoint, and it forces every image to be uploaded.
     */
    private val isNew = item.oldItem == null

    override fun doInBackground(vararg params: Void): ApiResult<Ticket> {
        super.doInBackground(*params)

        try {
            val api = RalvaRen.getApi()

            val values = item.valuesList.map {
                when (it) {
                    is SimpleValueDto -> FieldValue.create(it.fieldId, it.value)
                    is ImagesValueDto -> {
                        // New attachments are uploaded; existing ones are taken from the old item
                        val attachments =
                            it.images.map { (attachmentId, attachmentPath) ->
                                if (isNew || attachmentId <= 0) {
                                    // An image is uploaded when the item is new or its attachment
                                    // id is zero or below. Its file is read from the file store
                                    // and sent as PNG, and a missing file or empty upload body
                                    // yields null.
                                    AppServices.getInstance()
                                        .getFileStore()
                                        .getFile(attachmentPath)
                                        ?.let { file -> api.uploadImage(RequestBody.create(MediaType.parse("image/png"), file)).execute().body() }
                                } else {
                                    // For an image already on the server, the attachment is looked
                                    // up by id among the old item's attachments for the same
                                    // field. The result is null if that field has no attachments.
                                    val localAttachments = item.oldItem!!
                                        .values()
                                        .get(it.fieldId)
                                        ?.attachments()
                                    localAttachments?.first { attachment -> attachment.id == attachmentId }
                                }
                            }

                        // Nulls from missing files, empty upload responses or absent old
                        // attachments are dropped, so the field can end up with fewer images than
                        // the DTO lists.
                        FieldValue.create(it.fieldId, attachments.filterNotNull())
                    }
                }
            }

            // A new item uses the add payload, which has no id, while an edit wraps the old item's
            // id in an InventoryItem.
            val inventoryItem: InventoryItemData = if (isNew) {
                EditInventoryItemRequest.AddRequestPayload.create(
                    item.identifier,
                    item.itemTypeId,
                    item.price,
                    item.startDate,
                    item.endDate,
                    values
                )
            } else {
                InventoryItem.create(
                    item.oldItem!!.getId(),
                    item.identifier,
                    item.itemTypeId,
                    item.price,
                    item.startDate,
                    item.endDate,
                    values
                )
            }

            // ticketId and statusId may be null and are passed through unchanged.
            val request = EditInventoryItemRequest.create(inventoryItem, ticketId, statusId)

            val response =
                (if (isNew) api.placeInventoryItem(request) else api.editInventoryItem(request))
                    .execute()

            // On success the body is an IdEntity whose id is used to fetch the ticket. A null body
            // or empty ticket response gives an ApiResult without data, which isSuccess reports as
            // failure.
            return if (response.isSuccessful) {
                val itemResponse: IdEntity? = response.body()
                val ticket = itemResponse?.let { id -> api.fetchTicket(id.getId()).execute().body() }
                ApiResult(data = ticket)
            } else {
                val errorResponse = ErrorResponse.parse(response)
                // The message is taken only when the parsed error response has errors; otherwise
                // errorMessage stays null.
                val errorMessage = errorResponse
                    ?.takeIf { it.hasErrors() }
                    ?.getFirstError()
                    ?.getMessage()
                ApiResult(errorMessage = errorMessage)
            }
        } catch (e: IOException) {
            // IOExceptions and NullPointerExceptions are logged and then fall through to the
            // generic failure result below.
            Logger.error(e)
        } catch (e: NullPointerException) {
            Logger.error(e)
        }

        return ApiResult(errorMessage = "Failed to execute HTTP request")
    }

    override fun onPostExecute(result: ApiResult<Ticket>) {
        super.onPostExecute(result)

        // This also returns when no ticket was fetched, because isSuccess is false whenever data
        // is null.
        if (!result.isSuccess) {
            return
        }

        PropertyRepository.getInstance().saveTicket(result.data)
    }

}
