/*
 * Reply carrying a PicTranslateResult plus count, error and log fields; only data is readable.
 * Both counters start at 0.
 */
package com.tools.app.request;

import com.google.gson.annotations.SerializedName;

public final class TranslateResponse  {
    @SerializedName("result_num")
    private Integer resultNum = 0;

    @SerializedName("error_code")
    private Integer errorCode = resultNum;

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("log_id")
    private String logId;

    @SerializedName("data")
    private PicTranslateResult data;

    public final PicTranslateResult getData() {
        return data;
    }
}
