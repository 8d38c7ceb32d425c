/*
 * Thin adapter over the java.util.logging logger of the given name: error maps to SEVERE and
 * warning to WARNING, and entering and exiting log at FINER, which the default level hides.
 */
package com.jp.protection.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A logger over java.util.logging.
 */
public class ProtectionLogger {
	protected Logger fLogger;

	public ProtectionLogger(String name) {
		fLogger = Logger.getLogger(name);
	}

	public void entering(String sourceClass, String sourceMethod) {
		fLogger.entering(sourceClass, sourceMethod);
	}

	public void exiting(String sourceClass, String sourceMethod) {
		fLogger.exiting(sourceClass, sourceMethod);
	}

	public void warning(String message) {
		fLogger.warning(message);
	}

	public void error(String message) {
		fLogger.severe(message);
	}

	public void error(String message, Throwable throwable) {
		fLogger.log(Level.SEVERE, message, throwable);
	}
}
