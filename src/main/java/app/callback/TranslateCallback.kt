package app.callback

/**
 * The listener FavoriteTipView calls with the translate after an undo; callers pass a lambda.
 */
typealias TranslateCallback<T, R> = (T) -> R
