/*
 * Factories that build a new lambda on each call: two ClientScope error setups, two context and
 * destination selectors, a row reader, a no-op settings consumer and a null check.
 */
package sales

import Q1.L_2
import Q1.N_2
import android.content.Context
import android.content.ContextWrapper
import base.BaseViewModel.ClientScope
import registration.RegistrationErrorHandler
import settings.SettingsAction

fun NotificationHandler() = { scope: ClientScope ->
  scope.onError(ReadNotificationCoroutine.ReadNotificationErrorHandler())
}

/**
 * Goes down only one level. Any context that is not a ContextWrapper gives null.
 */
fun BaseContextSelector(): (Context) -> Context? = { context ->
  if (context is ContextWrapper) context.baseContext else null
}

fun StartDestinationSelector(): (L_2) -> L_2? = { destination ->
  if (destination is N_2) destination.B(destination.I()) else null
}

// Reads the first column of every row as an Int.
fun IntColumnReader(): (m2.d_2) -> List<Int> = { statement ->
  buildList<Int> {
    while (statement.w0()) {
      // toInt keeps the low 32 bits, so 4294967297 is read as 1.
      add(statement.getLong(0).toInt())
    }
  }
}

fun IgnoreSettingsAction(): (SettingsAction) -> Unit = { _ -> }

fun RegistrationHandler() = { scope: ClientScope ->
  scope.onError(RegistrationErrorHandler())
}

fun NullCheck(): (Any?) -> Boolean = { value ->
  value == null
}
