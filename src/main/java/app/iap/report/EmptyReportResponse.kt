/*
 * Report response that ignores the body; only the parsed status and message count.
 */
package app.iap.report

import strings.StringResolver

class EmptyReportResponse : ReportResponse() {
    override fun handleBody(body: String?) {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
    }
}
