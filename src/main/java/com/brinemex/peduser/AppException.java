package com.brinemex.peduser;

/**
 * An error of the app, as handed to unnamed.LooperThread.
 */
public class AppException extends Exception {
}
