/*
 * Extends Described with a non-null BackingField as its default value.
 */
package descriptors

import types.BackingField

interface ValueParameterHolder : Described {

    val defaultValue: BackingField
}
