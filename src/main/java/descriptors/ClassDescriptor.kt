/*
 * Describes a class by its companion name, its constructors and its default type, each possibly
 * null.
 */
package descriptors

import names.FqNameSegment
import types.SimpleType

interface ClassDescriptor : Annotated {

    val companionObject: FqNameSegment?

    val constructors: ArrayList<ConstructorDescriptor?>

    val defaultType: SimpleType?
}
