package app.ui.dialog

/**
 * The details screen's side of the rating sheet: the reply to a rating (success "1" and granted
 * "1" when it was stored) and the item's rating id and vote count.
 */
interface MessageListener {
    fun onRatingResult(success: String, granted: String, message: String, rating: Int, rateId: String, voteCount: String)

    fun onRatingInfo(rateId: String, voteCount: String)
}
