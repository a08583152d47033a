package app.logging;

/**
 * A registered log sink: Logger2 writes each message to the Android log once per registered sink.
 */
public final class ILogListener {
}
