package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R
import consentmode.LeaveReviewViewModelImpl

/** The binding of layout fragment_consent_mode_settings: the consent sheet's title and its rows. */
class ConsentModeSettingsBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val recyclerView: RecyclerView = root.findViewById(R.id.consent_mode_list)

    /** The sheet's view model; the rows are bound by the sheet itself. */
    var viewModel: LeaveReviewViewModelImpl? = null

    init {
        setRootTag(root)
    }
}
