package com.evtevia.music.first.tools

import android.util.Log

object DebugLog {
    private var mClassName: String = ""
    private var mMethodName = ""
    private var mLineNumber = 0

    private fun formatMessage(message: String): String {
        // Produces text like "[onCreate:42]message", with no space before the message.
        return StringBuffer()
            .append("[")
            .append(mMethodName)
            .append(":")
            .append(mLineNumber)
            .append("]")
            .append(message)
            .toString()
    }

    private fun updateCallerInfo(stack: Array<StackTraceElement>) {
        // Index 0 is the public log method that created the Throwable, so index 1 is its caller.
        // The caller's file name becomes the log tag.
        mClassName = stack[1].fileName
        mMethodName = stack[1].methodName
        mLineNumber = stack[1].lineNumber
    }

    /**
     * Formats the object's text with the caller info without writing it to the log
     * @param obj the message object
     */
    fun logObject(obj: Any) {
        if (!isDebuggable()) {
            return
        }
        // Capturing the stack happens only after the debug check, so skipped calls cost nothing.
        val stack = Throwable().stackTrace
        updateCallerInfo(stack)
        formatMessage(obj.toString())
    }

    /**
     * 输出 err 类型日志
     * @param message the message to be logged
     */
    fun logError(message: String) {
        if (!isDebuggable()) {
            return
        }
        val stack = Throwable().stackTrace
        updateCallerInfo(stack)
        Log.e(mClassName, formatMessage(message))
    }

    /**
     * 输出i类型日志
     * @param message the message to be logged
     */
    fun logInfo(message: String) {
        if (!isDebuggable()) {
            return
        }
        val stack = Throwable().stackTrace
        updateCallerInfo(stack)
        Log.i(mClassName, formatMessage(message))
    }

    /**
     * Formats the message with the caller info without writing it to the log
     * @param message the message
     */
    fun logMessage(message: String) {
        if (!isDebuggable()) {
            return
        }
        val stack = Throwable().stackTrace
        updateCallerInfo(stack)
        formatMessage(message)
    }

    /**
     * 输出 warn 类型日志
     * @param message the message to be logged
     */
    fun logWarning(message: String) {
        if (!isDebuggable()) {
            return
        }
        val stack = Throwable().stackTrace
        updateCallerInfo(stack)
        Log.w(mClassName, formatMessage(message))
    }

    /**
     * This always returns false, so every public method returns before logging or formatting
     * anything.
     */
    private fun isDebuggable(): Boolean {
        return false
    }
}
