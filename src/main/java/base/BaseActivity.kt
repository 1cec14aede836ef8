package base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import coroutines.CoroutineLauncher
import dagger.android.AndroidInjection
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/** Every screen's activity: injected by its Dagger subcomponent before it is created. */
abstract class BaseActivity : AppCompatActivity() {

    abstract val viewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // A link the app was opened with: its query parameters, as a JSON object.
        intent?.data?.let { link ->
            handleDeeplink(JSONObject().apply {
                link.queryParameterNames.forEach { put(it, link.getQueryParameter(it)) }
            })
        }
    }

    /** Called before this activity hands over to another screen: the keyboard is closed. */
    open fun prepareForNavigation() {
        val focus = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /** A deeplink the app was opened with (the link's query parameters). */
    open fun handleDeeplink(deeplink: JSONObject) {
    }

    // settings: the loading overlay of the settings screen
    /** Shows a progress indicator over the screen's content while [loading] holds; call after setContentView. */
    fun bindLoading(loading: Flow<Boolean>) {
        val overlay = ProgressBar(this).apply { isVisible = false }
        addContentView(overlay, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        CoroutineLauncher.launchInActivity(this) { loading.collect { overlay.isVisible = it } }
    }

    /** Called once the screen's setup has finished. */
    open fun onSetupComplete() {
    }
}
