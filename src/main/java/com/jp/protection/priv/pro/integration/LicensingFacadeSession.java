/*
 * Holds what one login established: the user, the serial number, the optional arguments and the
 * user licensing model, all fixed by the constructor with no setters. The arguments map is stored
 * as passed, so later changes the caller makes to it show here.
 */
package com.jp.protection.priv.pro.integration;

import java.util.Map;

/**
 * A licensing service's session, opened by a login.
 */
public class LicensingFacadeSession {
	protected String fUser;
	protected String fSerialNumber;
	protected Map fArguments;
	protected int fUserLicensingModel;

	public LicensingFacadeSession(String user, String serialNumber, Map arguments, int userLicensingModel) {
		fUser = user;
		fSerialNumber = serialNumber;
		fArguments = arguments;
		fUserLicensingModel = userLicensingModel;
	}

	public String getUser() {
		return fUser;
	}

	public String getSerialNumber() {
		return fSerialNumber;
	}

	public Map getArguments() {
		return fArguments;
	}

	public int getUserLicensingModel() {
		return fUserLicensingModel;
	}
}
