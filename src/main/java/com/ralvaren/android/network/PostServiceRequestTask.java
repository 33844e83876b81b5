/*
 * Submits a service request for one of a facility's services, with special info and form field
 * values, then fetches the ticket that was created. The constructor turns each control model into
 * an image-valued or simple DTO and looks up the facility. doInBackground uploads each image from
 * its local file, builds id-value entities in field order, posts the request and, on success,
 * loads the ticket by the returned id. After a success, onPostExecute saves the ticket and records
 * a service-request analytics event. Failures yield the first server error message, or a generic
 * one.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.AliceApi;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.form.ControlModel;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.Image;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.models.forms.FieldValueDto;
import com.ralvaren.android.models.forms.ImageDto;
import com.ralvaren.android.models.forms.ImagesValueDto;
import com.ralvaren.android.models.forms.SimpleValueDto;
import com.ralvaren.android.network.api.ErrorResponse;
import com.ralvaren.android.network.api.PostServiceRequest;
import com.ralvaren.android.network.api.pojo.IdEntity;
import com.ralvaren.android.network.api.pojo.IdValueEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import unnamed.CollectionUtils;
import unnamed.AppServices;
import unnamed.Logger;
import okhttp3.MediaType;
import unnamed.Predicate;
import unnamed.PropertyRepository;
import okhttp3.RequestBody;

public class PostServiceRequestTask
    extends AbstractAppTask<Void, Void, ApiResult<Ticket>> {

  private final long serviceId;
  private final String serviceName;

  private final String specialInfo;
  private final Facility facility;
  private final List<FieldValueDto> fieldValues;

  public PostServiceRequestTask(
      Context context,
      long facilityId,
      long serviceId,
      String serviceName,
      String specialInfo,
      List<ControlModel> fieldValues
  ) {
    super(context, true);
    this.serviceId = serviceId;
    this.specialInfo = specialInfo;
    this.serviceName = serviceName;
    // Looked up from the hotel data on the calling thread; it is used only for the analytics event
    // after a success.
    this.facility = Hotel.from(context).getFacilityById(facilityId);
    this.fieldValues = new ArrayList<>();

    for (ControlModel value : fieldValues) {
      // A model with a non-null image list becomes an ImagesValueDto, even when the list is empty.
      // Any other model sends its value as a SimpleValueDto under the same field id.
      this.fieldValues.add(value.getImages() != null
          ? new ImagesValueDto(value.getId(), value.getImages())
          : new SimpleValueDto(value.getId(), value.getValue())
      );
    }
  }

  @Override protected ApiResult<Ticket> doInBackground(Void... voids) {
    super.doInBackground(voids);
    try {
      final AliceApi api = RalvaRen.getApi();

      final List<IdValueEntity> fieldValuesBody = new ArrayList<>(fieldValues.size());
      IdValueEntity valueEntity = null;
      for (FieldValueDto fieldValue : fieldValues) {
        if (fieldValue instanceof SimpleValueDto) {
          valueEntity = new IdValueEntity(
              fieldValue.getFieldId(), ((SimpleValueDto) fieldValue).getValue()
          );
        } else if (fieldValue instanceof ImagesValueDto) {
          final List<Image> uploadedImages = CollectionUtils.map(((ImagesValueDto) fieldValue).getImages(), new Predicate<ImageDto, Image>() {
            @Override
            public Image invoke(ImageDto item) {
              // Each image is read from the app's file store by its URI. A missing file maps to
              // null.
              final File file = AppServices.getInstance().getFileStore().getFile(item.getUri());
              if (file == null) {
                return null;
              }

              try {
                // Each file is uploaded with the image/png media type. The body is null when the
                // upload response is not successful.
                return api.uploadImage(RequestBody.create(MediaType.parse("image/png"), file)).execute().body();
              } catch (IOException e) {
                // Upload failures are logged and mapped to null, so one failed image does not
                // abort the whole request.
                Logger.error(e);
                return null;
              }
            }
          });

          // The mapped list, including nulls from missing files or failed uploads, goes through
          // CollectionUtils.nonNullItems before it is attached to the field id.
          valueEntity = new IdValueEntity(
              fieldValue.getFieldId(), CollectionUtils.nonNullItems(uploadedImages)
          );
        }
        fieldValuesBody.add(valueEntity);
      }

      Response<IdEntity> postCreated = api.placeServiceRequest(
          PostServiceRequest.from(specialInfo, serviceId, fieldValuesBody)
      ).execute();
      if (postCreated.isSuccessful()) {
        // Load created ticket
        Ticket ticket = api.fetchTicket(postCreated.body().getId()).execute().body();
        return new ApiResult<>(ticket);

      } else {
        ErrorResponse errorResult = ErrorResponse.parse(postCreated);
        String message = null;
        // The message stays null when the error body can't be parsed or lists no errors.
        if (errorResult != null && errorResult.hasErrors()) {
          message = errorResult.getFirstError().getMessage();
        }
        return new ApiResult<>(null, message);
      }

    } catch (IOException | NullPointerException e) {
      Logger.error(e);
      return new ApiResult<>(null, "Failed to execute HTTP request");
    }
  }

  @Override protected void onPostExecute(ApiResult<Ticket> result) {
    super.onPostExecute(result);
    // A failed result leaves both the repository and the analytics untouched.
    if (!result.isSuccess()) {
      return;
    }

    PropertyRepository.getInstance().saveTicket(result.getData());
    GuestAnalytics.FacilityEvents.onServiceRequest(facility, serviceId, serviceName);
  }
}
