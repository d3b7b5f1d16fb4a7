package com.tools.app.request;

/**
 * Also receives onFailure; the data type matches the type of TranslateResponse's data field.
 */
public interface SuccessCallback extends BaseCallback {
    void onSuccess(PicTranslateResult data);
}
