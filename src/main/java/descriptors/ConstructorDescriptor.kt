/*
 * A Declaration that tells whether it is the primary constructor and gives a nullable return type.
 */
package descriptors

import types.KotlinType

interface ConstructorDescriptor : Declaration {

    val isPrimary: Boolean

    fun getReturnType(): KotlinType?
}
