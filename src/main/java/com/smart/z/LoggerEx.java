/*
 * Logging hooks whose method bodies are empty, so every call, such as RestHelp's, prints nothing.
 */
package com.smart.z;

public class LoggerEx {
    public static final boolean IS_SHOW_LOG_FLAG = false;
    public static final boolean IS_SHOW_LOG_LONG_TEXT_FLAG = true;


    public static void eLogText(String message) {
    }

    public static void eLongText(String tag, String message) {
    }
}
