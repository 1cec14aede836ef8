/*
 * A Declaration whose type is an optional KotlinTypeRef.
 */
package descriptors

import primitives.KotlinTypeRef

interface ValueTyped : Declaration {

    val type: KotlinTypeRef?
}
