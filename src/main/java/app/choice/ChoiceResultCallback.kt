package app.choice

import android.os.Bundle
import com.belriria.student.feature.choice_dialog.Choice

/** A choice dialog's fragment result: the Choice it put under "CHOICE" goes to [listener] (kind 0, the one kind the project names). */
class ChoiceResultCallback(private val listener: (Choice) -> Unit, private val kind: Int) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        (ChoiceBundleHelper.getChoice(result) as? Choice)?.let(listener)
    }
}
