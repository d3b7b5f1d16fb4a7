/*
 * Generic reply envelope with status code, detail text and caller-typed payload; only data is
 * exposed.
 */
package com.tools.app.request;

import com.google.gson.annotations.SerializedName;

public final class ApiResponse<T>  {

    @SerializedName("code")
    private int code;


    @SerializedName("detail")
    private String detail;

    @SerializedName("data")
    private T data;

    public final T getData() {
        return data;
    }
}
