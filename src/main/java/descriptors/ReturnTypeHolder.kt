/*
 * A Declaration that carries a non-null KotlinType as its result type.
 */
package descriptors

import types.KotlinType

interface ReturnTypeHolder : Declaration {

    val resultType: KotlinType
}
