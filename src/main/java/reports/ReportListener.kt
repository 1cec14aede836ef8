package reports

/** One pending report; ValidReportsCallback calls report() when the server accepts the batch. */
fun interface ReportListener {
    fun report()
}
