/*
 * A Labeled element whose upper bounds are type parameter descriptors, each possibly null.
 */
package descriptors

interface TypeParameterUpperBounds : Labeled {

    val upperBounds: Collection<TypeParameterDescriptor?>
}
