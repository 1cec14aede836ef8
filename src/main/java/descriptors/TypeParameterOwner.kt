/*
 * Lets an Annotated declaration return its type parameters as a mutable list with nullable
 * entries.
 */
package descriptors

interface TypeParameterOwner : Annotated {

    fun getTypeParameters(): ArrayList<TypeParameterDescriptor?>
}
