package pl.mellezo.bblivestreamer.model

/**
 * Model przechowujący stan rozgrywanego meczu.
 */
data class MatchState(
    val teamNameA: String,
    val teamNameB: String,
    val quality: StreamQuality,
    val rtmpUrl: String,
    val streamKey: String,
    var scoreA: Int = 0,
    var scoreB: Int = 0,
    var quarter: Int = 1
)
