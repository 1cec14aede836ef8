/*
 * Binds one expression row of a list: the item's expression supplies two texts, a status indicator
 * and the favourite button's drawable. setVariable and invalidateAll set bits in dirtyFlags under
 * a lock and request a rebind. executeBindings later copies and clears those bits, then writes all
 * four views in one pass. onFieldChange reports nothing, so changes made inside an item that is
 * already set show only after the item is set again or the binding is invalidated.
 */
package app.ui.binding

import adapters.ExpressionAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.belriria.student.model.learning.expression.Expression
import expressions.ExpressionListItem.ExpressionItem
import resources.DrawableResources
import status.ExpressionStatus
import textbinding.TextBindings

class ExpressionItemBindingImpl private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : AbstractExpressionItemBinding(
    bindingComponent,
    root,
    bindings[2] as TextView,
    bindings[4] as ImageButton,
    bindings[1] as View,
    bindings[3] as TextView
) {

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(
      bindingComponent,
      root,
      ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
  )

  /**
   * Bit 1 means the item was set and bit 2 means a full invalidate; the starting -1 is replaced
   * with 2 by the constructor's invalidateAll.
   */
  private var dirtyFlags = -1L
  // views
  private val rootLayout: ConstraintLayout = bindings[0] as ConstraintLayout

  init {
    expressionText.setTag(null)
    favouriteButton.setTag(null)
    rootLayout.setTag(null)
    statusIndicator.setTag(null)
    translationText.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  /**
   * variableId is not checked, so every id is treated as the item; a value that is not an
   * ExpressionItem fails the cast, and the method always returns true.
   */
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    this.expressionItem = variable as ExpressionItem?
    synchronized(this) {
      dirtyFlags = dirtyFlags or 1L
    }
    notifyPropertyChanged(30)
    super.requestRebind()
    return true
  }

  override fun executeBindings() {
    var dirtyFlags: Long
    // Copying and clearing under the lock means a setVariable that arrives while views are being
    // written sets a fresh bit and gets its own later pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0L
    }
    val expressionItem: ExpressionItem? = this.expressionItem
    var expressionExpressionIsFavourite = false
    var expressionExpressionTranslatedExpression: String? = null
    var expressionExpressionStatus: ExpressionStatus? = null
    var javaLangStringExpressionExpressionExpression: String? = null

    // Mask 3 covers both bits, so flags 2 after invalidateAll, flags 1 after setVariable, or both
    // together all rewrite every view.
    if ((dirtyFlags and 3L) != 0L) {
      // read expressionItem.expression
      val expressionExpression: Expression? = if (expressionItem != null) expressionItem.expression else null

      // A null item or null expression keeps the defaults: null texts, null status, and false,
      // which picks the second drawable.
      if (expressionExpression != null) {
        // read expressionItem.expression.expression
        javaLangStringExpressionExpressionExpression = expressionExpression.expression
        // read expressionItem.expression.status
        expressionExpressionStatus = expressionExpression.status
        // read expressionItem.expression.isFavourite
        expressionExpressionIsFavourite = expressionExpression.isFavourite
        // read expressionItem.expression.translatedExpression
        expressionExpressionTranslatedExpression = expressionExpression.translatedExpression
      }
    }
    if ((dirtyFlags and 3L) != 0L) {
      TextBindings.setText(expressionText, javaLangStringExpressionExpressionExpression)
      favouriteButton.background = DrawableResources.getDrawable(
          favouriteButton.context,
          if (expressionExpressionIsFavourite) 2131231602 else 2131231601)
      ExpressionAdapters.setStatus(this.statusIndicator, expressionExpressionStatus)
      TextBindings.setText(translationText, expressionExpressionTranslatedExpression)
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags == 0L) {
        return false
      }
    }
    return true
  }

  /**
   * The flags are assigned here, not ORed; bit 2 alone already makes the full write that bit 1
   * would.
   */
  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2L
    }
    super.requestRebind()
  }

  override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
    return false
  }

  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts? = null
    private val sViewsWithIds: SparseIntArray? = null
  }
}
