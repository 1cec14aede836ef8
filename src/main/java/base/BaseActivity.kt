package base

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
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

    /** Called once the screen's setup has finished. */
    open fun onSetupComplete() {
    }
}
