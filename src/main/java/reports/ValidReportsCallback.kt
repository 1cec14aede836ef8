/*
 * Calls report on every given listener once a Graph API response arrives without error and with a
 * true success field.
 */
package reports

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException

class ValidReportsCallback(private val validReports: ArrayList<ReportListener>) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null) {
                val data = response.jsonObject
                // getBoolean throws JSONException when success is missing or not a boolean, which
                // is caught below.
                if (data != null && data.getBoolean("success")) {
                    validReports.forEach {
                        it.report()
                    }
                }
            }
        } catch (e: JSONException) {
            // An unparsable response leaves the reports untouched
        }
    }
}
