/*
 * Builds the JSON body for a new service request; with no SerializedName annotations, Gson uses
 * the field names as keys.
 */
package com.ralvaren.android.network.api;

import com.ralvaren.android.network.api.pojo.IdEntity;
import com.ralvaren.android.network.api.pojo.IdValueEntity;

import java.util.List;

/**
 * A new service-request ticket, in the shape of PlaceOrderRequest:
 * {status:"Processing", guestServiceRequest:{service:{id}}, specialInfo, serviceOptions:[{id, value, attachments}]}.
 */
public class PostServiceRequest {
    private String status;
    private GuestServiceRequest guestServiceRequest;
    private String specialInfo;
    private List<IdValueEntity> serviceOptions;

    public static PostServiceRequest from(String specialInfo, long serviceId, List<IdValueEntity> serviceOptions) {
        PostServiceRequest request = new PostServiceRequest();
        // Every request built here starts with the fixed status "Processing".
        request.status = "Processing";
        request.specialInfo = specialInfo;
        request.guestServiceRequest = new GuestServiceRequest();
        // The service id is nested two levels down, as guestServiceRequest.service.id.
        request.guestServiceRequest.service = new IdEntity(serviceId);
        // The option list is stored as passed, not copied.
        request.serviceOptions = serviceOptions;
        return request;
    }

    public static class GuestServiceRequest {
        private IdEntity service;
    }
}
