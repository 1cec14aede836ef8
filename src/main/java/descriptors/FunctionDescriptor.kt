/*
 * Combines labeled, visibility and type-parameter contracts with a function's context, receiver
 * and value parameters, qualified name, return type and modifier flags.
 */
package descriptors

import names.FqName
import types.SimpleType

interface FunctionDescriptor : Labeled, DeclarationWithVisibility, TypeParameterOwner {

    val contextParameters: List<ValueParameter?>

    /**
     * Star-projected, like declaredParameters and dispatchReceiverParameters, so elements read
     * back only as Any?.
     */
    val extensionReceiverParameters: List<*>

    val fqName: FqName?

    val parameterSequence: Sequence<TypeParameterDescriptor?>

    val parameterList: List<ValueParameter?>

    val declaredParameters: ArrayList<*>

    val returnType: SimpleType?

    val typeArguments: Collection<TypeParameterDescriptor?>

    val dispatchReceiverParameters: List<*>

    val isExternal: Boolean

    val isInfix: Boolean

    val isInline: Boolean

    val isOperator: Boolean

    val isSuspend: Boolean
}
