package util;

/** Joins a message with a value, as the generated code builds its error texts. */
public final class FormatHelper {
    private FormatHelper() {
    }

    /** Returns the message followed by the value's text. */
    public static String concat(Object value, String message) {
        return message + value;
    }
}
