/*
 * Holds a customer's name, postal address, phone and email as plain mutable strings with getters
 * and setters. Nothing is checked or trimmed, so every field starts null and any value, null
 * included, is stored exactly as given.
 */
package dev.entities;

/**
 * The customer a license is issued to.
 */
public class Customer {
	/**
	 * Fields are protected, so subclasses can read and write them directly and bypass the setters.
	 */
	protected String fFirstName;
	protected String fLastName;
	protected String fAddress;
	protected String fCity;
	protected String fState;
	protected String fZip;
	protected String fCountry;
	protected String fPhone;
	protected String fEmail;

	public String getFirstName() {
		return fFirstName;
	}

	public void setFirstName(String firstName) {
		fFirstName = firstName;
	}

	public String getLastName() {
		return fLastName;
	}

	public void setLastName(String lastName) {
		fLastName = lastName;
	}

	public String getAddress() {
		return fAddress;
	}

	public void setAddress(String address) {
		fAddress = address;
	}

	public String getCity() {
		return fCity;
	}

	public void setCity(String city) {
		fCity = city;
	}

	public String getState() {
		return fState;
	}

	public void setState(String state) {
		fState = state;
	}

	public String getZip() {
		return fZip;
	}

	public void setZip(String zip) {
		fZip = zip;
	}

	public String getCountry() {
		return fCountry;
	}

	public void setCountry(String country) {
		fCountry = country;
	}

	public String getPhone() {
		return fPhone;
	}

	public void setPhone(String phone) {
		fPhone = phone;
	}

	public String getEmail() {
		return fEmail;
	}

	public void setEmail(String email) {
		fEmail = email;
	}
}
