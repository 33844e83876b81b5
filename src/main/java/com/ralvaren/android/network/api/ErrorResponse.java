/*
 * Reads a failed Retrofit response's error body into a list of error messages, using the app's
 * shared Retrofit converter. hasErrors and getFirstError guard against a missing or empty list.
 */
package com.ralvaren.android.network.api;

import com.ralvaren.android.RalvaRen;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import retrofit2.Converter;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class ErrorResponse {
    private List<Error> errors;

    public List<Error> getErrors() {
        return errors;
    }

    public boolean hasErrors() {
        return (null != errors && !errors.isEmpty());
    }

    public Error getFirstError() {
        return hasErrors() ? errors.get(0) : null;
    }

    public static class Error {
        private String message;

        public String getMessage() {
            return message;
        }
    }

    public static ErrorResponse parse(Response<?> response) {
        Converter<ResponseBody, ErrorResponse> converter = RalvaRen.getRetrofit().responseBodyConverter(ErrorResponse.class, new Annotation[0]);

        ResponseBody errorBody = response.errorBody();
        // A missing body and an IOException during conversion both return an empty ErrorResponse,
        // whose hasErrors is false.
        if (errorBody == null) return new ErrorResponse();

        try {
            return converter.convert(errorBody);
        } catch (IOException e) {
            return new ErrorResponse();
        }
    }
}
