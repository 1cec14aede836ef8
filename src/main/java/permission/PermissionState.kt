package permission

/** Whether the user refused the permission (an unanswered request is not a refusal). */
fun isPermissionDenied(result: PermissionResult?): Boolean = result == PermissionResult.DENIED
