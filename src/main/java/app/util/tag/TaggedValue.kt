/*
 * Holds an unchangeable string tag together with one value of any type T.
 */
package app.util.tag

open class TaggedValue<T>(
    val tag: String,
    val value: T
)
