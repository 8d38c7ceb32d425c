/*
 * Callbacks for the builds of a ProtectionLauncherConfigBuilder: one as a build starts, one as it
 * finishes with a done flag, and two for errors, given either as a message or as a throwable.
 */
package com.jp.protection.priv;

import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;

import java.util.EventListener;

/**
 * Hears the builds of a ProtectionLauncherConfigBuilder.
 */
public interface ProtectionLauncherConfigBuilderListener extends EventListener {

	void buildStarted(ProtectionLauncherConfigBuilder builder, ProtectionLauncherBuildConfig bc);

	void buildFinished(ProtectionLauncherConfigBuilder builder, ProtectionLauncherBuildConfig bc, boolean done);

	void onError(ProtectionLauncherConfigBuilder builder, String comment);

	void onError(ProtectionLauncherConfigBuilder builder, Throwable e);
}
