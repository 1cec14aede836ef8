package authstatus

import auth.AuthProvider

/** A sign-in provider offered in the settings list; [isEnabled] while the user is not yet linked with it. */
data class AuthProviderStatus(val provider: AuthProvider, val isEnabled: Boolean)
