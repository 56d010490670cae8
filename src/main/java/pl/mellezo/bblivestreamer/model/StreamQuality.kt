/*
 * Lists the selectable stream presets. Each one pairs a display label with a frame size, a bitrate
 * in kilobits per second and a frame rate. Every preset uses 30 fps.
 */
package pl.mellezo.bblivestreamer.model

/**
 * Model jakości streamu – rozdzielczość i bitrate.
 */
enum class StreamQuality(
    val label: String,
    val width: Int,
    val height: Int,
    val bitrate: Int,   // Kbps
    val fps: Int
) {
    Q720P(
        label = "720p  –  2.5 Mbps",
        width = 1280, height = 720,
        bitrate = 2500, fps = 30
    ),
    Q1080P(
        label = "1080p  –  4.5 Mbps (zalecane)",
        width = 1920, height = 1080,
        bitrate = 4500, fps = 30
    ),
    Q1440P(
        label = "1440p  –  8.0 Mbps (eksperymentalne)",
        width = 2560, height = 1440,
        bitrate = 8000, fps = 30
    )
}
