/*
 * Reads a drawable attribute that must be present and fails fast when it is absent.
 */
package app.ui

import android.content.res.TypedArray
import android.graphics.drawable.Drawable

fun TypedArray.getRequiredDrawable(index: Int): Drawable {
    // An unset index throws IllegalArgumentException, and a null result from getDrawable on a set
    // index still trips !! with NullPointerException.
    require(hasValue(index)) { "Attribute not defined in set." }
    return getDrawable(index)!!
}
