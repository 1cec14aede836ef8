/*
 * Extends Described with a mutable list of value parameters whose entries may be null.
 */
package descriptors

interface CallableWithParameters : Described {

    val valueParameters: ArrayList<ValueParameter?>
}
