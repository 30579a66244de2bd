package app.log

/** The part of the library a log line comes from. */
enum class LogCategory {
    /**
     * The name becomes the prefix of the log line, for example "ACCESS: Displaying widget: gift".
     */
    ACCESS,
    NETWORK
}
