/*
 * Serializes a ProtectionLauncherConfig with Java serialization and, unless encryption is skipped,
 * encrypts it with AES under a key derived from a key string and key bytes. The bytes go either
 * into a whole file or into one entry of a jar whose other entries are carried over. Both write
 * methods use getBytes, so the two targets receive the same bytes.
 */
package com.jp.protection.priv.pro;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import dev.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Writes a serialized launcher configuration, AES-encrypted unless skipped, to a file or into a jar entry.
 */
public class ProtectionLauncherConfigWriter {
	protected String fKeyString;
	protected byte[] fKeyText;
	/**
	 * False unless setSkipEncryption is called, so output is encrypted by default.
	 */
	protected boolean fSkipEncryption;

	/**
	 * Encrypts under the product's own key: its name.
	 */
	public ProtectionLauncherConfigWriter(Product product) {
		this(product.getName(), StringUtils.toBytes(product.getName()));
	}

	public ProtectionLauncherConfigWriter(String keyString, byte[] keyText) {
		fKeyString = keyString;
		fKeyText = keyText;
	}

	public void setSkipEncryption(boolean skipEncryption) {
		fSkipEncryption = skipEncryption;
	}

	public void write(ProtectionLauncherConfig config, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(getBytes(config));
		} finally {
			out.close();
		}
	}

	/**
	 * Writes the configuration as the jar's entry, keeping the jar's other entries.
	 */
	public void write(ProtectionLauncherConfig config, File jar, String entryName) throws IOException {
		// The new jar is built wholly in memory, and the file is opened for writing only after it
		// has been read, since opening it first would truncate the entries still to be copied.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(buffer);
		if (jar.exists()) {
			ZipInputStream in = new ZipInputStream(new FileInputStream(jar));
			try {
				for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
					// The old entry of the same name is dropped, because a second entry with that
					// name would make ZipOutputStream throw ZipException.
					if (!entry.getName().equals(entryName)) {
						// Only the name is carried over, so copied entries lose their times and
						// other metadata.
						out.putNextEntry(new ZipEntry(entry.getName()));
						copy(in, out);
					}
				}
			} finally {
				in.close();
			}
		}
		out.putNextEntry(new ZipEntry(entryName));
		out.write(getBytes(config));
		// Closing writes the zip directory into the buffer, so it must come before the buffer is
		// written out.
		out.close();
		OutputStream file = new FileOutputStream(jar);
		try {
			buffer.writeTo(file);
		} finally {
			file.close();
		}
	}

	protected byte[] getBytes(ProtectionLauncherConfig config) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(config);
		out.close();
		if (fSkipEncryption) {
			return bytes.toByteArray();
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(StringUtils.toBytes(fKeyString));
			digest.update(fKeyText);
			Cipher cipher = Cipher.getInstance("AES");
			// The key is SHA-256 over the key string's bytes and then the key text, cut to the
			// first 16 of its 32 bytes, which makes an AES-128 key.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest.digest(), 0, 16, "AES"));
			return cipher.doFinal(bytes.toByteArray());
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
	}
}
