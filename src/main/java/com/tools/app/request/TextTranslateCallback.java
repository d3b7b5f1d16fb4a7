/*
 * Receives source and target languages with results, or a forbidden notice.
 */
package com.tools.app.request;

import java.util.List;

public interface TextTranslateCallback extends BaseCallback {

    void onResult(String from, String to, List<TextTranslateResult> results);

    void onForbidden();
}
