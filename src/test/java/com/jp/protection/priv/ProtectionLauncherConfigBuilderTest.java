/*
 * Tests ProtectionLauncherConfigBuilder by building a launcher configuration for a two-edition
 * product into a temporary file or a jar entry, then decrypting and deserializing the result to
 * check its fields. setUp registers a listener that appends every build event, in order, to a
 * shared list, so each test can assert the started/finished sequence and any reported errors.
 * Every build configuration starts as an encrypted, GUI, professional-edition build with a file
 * target, and each test changes single fields from there.
 */
package com.jp.protection.priv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProtectionLauncherConfigBuilderTest {
	/**
	 * Gives each test a fresh temporary directory that is deleted afterwards, so files written by
	 * one test never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Product product;
	private ProtectionLauncherConfigBuilder builder;
	private ProtectionLauncherBuildConfig bc;
	/**
	 * Build events in arrival order. Start, finish (with its done flag) and message errors are
	 * stored as strings, while exception errors are stored as the Throwable itself, so a test can
	 * check that it is the very instance that was thrown.
	 */
	private final List events = new ArrayList();

	@Before
	public void setUp() {
		product = new Product("Editor");
		product.addProductEdition(new ProductEdition("std", "Standard"));
		product.addProductEdition(new ProductEdition("pro", "Professional"));
		product.getLauncherConfig().setLicenseFileName("editor.lic");
		builder = new ProtectionLauncherConfigBuilder(product, true);
		builder.addProtectionLauncherConfigBuilderListener(new ProtectionLauncherConfigBuilderListener() {
			public void buildStarted(ProtectionLauncherConfigBuilder b, ProtectionLauncherBuildConfig c) {
				events.add("started");
			}

			public void buildFinished(ProtectionLauncherConfigBuilder b, ProtectionLauncherBuildConfig c, boolean done) {
				events.add("finished " + done);
			}

			public void onError(ProtectionLauncherConfigBuilder b, String comment) {
				events.add(comment);
			}

			public void onError(ProtectionLauncherConfigBuilder b, Throwable e) {
				events.add(e);
			}
		});
		bc = new ProtectionLauncherBuildConfig();
		// Type 1 is the build type the tests decrypt with the builder's own key string; the type-3
		// test expects the product name as the key instead. Target type 2 writes a plain file and
		// target type 1 a jar entry, as the tests below use them.
		bc.setType(1);
		bc.setGUI(true);
		bc.setEncrypt(true);
		bc.setPasswordDigest("digest");
		bc.setProductEdition("pro");
		bc.setTargetType(2);
	}

	// decrypts and deserializes what the launcher reads back
	private static ProtectionLauncherConfig read(byte[] bytes, String keyString) throws Exception {
		// A null key string means the bytes are plain serialized data. Otherwise the AES key is
		// the first 16 bytes of the SHA-256 of the key string written twice, which the builder's
		// output must match. A wrong key fails during decryption or deserialization, and the
		// product-key test relies on that failure.
		if (keyString != null) {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] key = digest.digest((keyString + keyString).getBytes(StandardCharsets.UTF_8));
			// Plain "AES" uses the provider's default mode and padding, so the builder has to
			// encrypt with those same defaults for this to decrypt.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
			bytes = cipher.doFinal(bytes);
		}
		return (ProtectionLauncherConfig) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
	}

	@Test
	public void buildsIntoAFile() throws Exception {
		File target = folder.newFile("launcher.cfg");
		builder.build(bc, target.getPath());

		ProtectionLauncherConfig plc = read(Files.readAllBytes(target.toPath()), "");
		assertTrue(plc.isGUI());
		assertFalse(plc.isVerbose());
		assertTrue(plc.isUseEncryption());
		assertTrue(plc.isProfessional());
		assertEquals("digest", plc.getPasswordDigest());
		assertEquals("editor.lic", plc.getLicenseFileName());
		assertEquals("pro", plc.getProductInfo().getEdition());
		assertEquals("Professional", plc.getProductInfo().getEditionName());
		assertEquals("[started, finished true]", events.toString());

		// Second build into the same file: unencrypted, so it is read with a null key; verbose is
		// on; and the edition code is one the product lacks, which the test expects to fall back
		// to the first registered edition, std.
		bc.setEncrypt(false);
		bc.setVerbose(true);
		bc.setProductEdition("none");
		builder.build(bc, target.getPath());
		plc = read(Files.readAllBytes(target.toPath()), null);
		assertTrue(plc.isVerbose());
		assertEquals("std", plc.getProductInfo().getEdition());
		assertEquals("Standard", plc.getProductInfo().getEditionName());
	}

	@Test
	public void buildsIntoAJarEntryKeepingTheOthers() throws Exception {
		File jar = folder.newFile("app.jar");
		// Builds a jar that already holds one class entry, to show the builder rewrites the
		// archive while keeping that entry's bytes intact.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("app/Main.class"));
		out.write(new byte[] {1, 2, 3});
		out.close();
		bc.setTargetType(1);
		bc.setJarEntryName("launcher.cfg");
		builder.build(bc, jar.getPath());

		// Opens the jar as a zip file system to read its entries by path; the null cast only
		// selects the newFileSystem(Path, ClassLoader) overload.
		FileSystem zip = FileSystems.newFileSystem(jar.toPath(), (ClassLoader) null);
		try {
			assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(zip.getPath("app/Main.class")));
			assertEquals("pro", read(Files.readAllBytes(zip.getPath("launcher.cfg")), "").getProductInfo().getEdition());
		} finally {
			zip.close();
		}
	}

	@Test
	public void otherBuildTypesEncryptUnderTheProductKey() throws Exception {
		File target = folder.newFile("launcher.cfg");
		// Build type 3 is expected to use the product name as the key string, so decrypting with
		// the builder's own key string must fail.
		bc.setType(3);
		builder.build(bc, target.getPath());
		assertEquals("pro", read(Files.readAllBytes(target.toPath()), "Editor").getProductInfo().getEdition());
		try {
			read(Files.readAllBytes(target.toPath()), "");
			fail("built-in key decrypted a product-key build");
		} catch (Exception expected) {
		}
	}

	@Test
	public void unknownTargetTypeAndFailedWriteFinishUndone() throws Exception {
		// Target type 7 matches no target. The build is expected to finish with done false,
		// without throwing and without any error event.
		bc.setTargetType(7);
		builder.build(bc, folder.newFile().getPath());
		assertEquals("[started, finished false]", events.toString());

		events.clear();
		bc.setTargetType(2);
		// A path under a directory that doesn't exist, so the write fails with an IOException that
		// the builder reports to listeners and then rethrows.
		String target = new File(folder.getRoot(), "missing/launcher.cfg").getPath();
		try {
			builder.build(bc, target);
			fail();
		} catch (IOException e) {
			// Expected events: started, then the same exception instance through onError, then
			// finished false.
			assertEquals(3, events.size());
			assertSame(e, events.get(1));
			assertEquals("finished false", events.get(2));
		}
	}
}
