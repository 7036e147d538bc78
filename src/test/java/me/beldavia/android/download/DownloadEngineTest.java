package me.beldavia.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import io.sigpipe.jbsdiff.Diff;

import me.beldavia.utility.AppDownloadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadEngineTest {
	private HttpServer server;
	private Context context;
	private File oldApk;

	@Before
	public void setUp() throws Exception {
		// A real APK (the one aapt builds for this app), served for package org.example.notes only.
		// Version 2 comes as a bsdiff patch against the installed version 1 (the APK's first half).
		final byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
		oldApk = File.createTempFile("notes-v1", ".apk");
		Files.write(oldApk.toPath(), Arrays.copyOf(apk, apk.length / 2));
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		Diff.diff(Arrays.copyOf(apk, apk.length / 2), apk, patch);
		final byte[] patchBytes = patch.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String query = exchange.getRequestURI().getQuery();
				byte[] body = !query.contains("id=org.example.notes") ? null
						: query.contains("versionCode=2") ? patchBytes : apk;
				exchange.getResponseHeaders().set("Content-Type", body == patchBytes ? "bsdiff/patch"
						: "application/vnd.android.package-archive");
				exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
				OutputStream out = exchange.getResponseBody();
				if (body != null) {
					out.write(body);
				}
				out.close();
			}
		});
		server.start();
		System.setProperty("talrivio.server", "http://127.0.0.1:" + server.getAddress().getPort());
		Robolectric.setupContentProvider(AppsStatusProvider.class, "com.talrivio.android.appsstatus");
		Robolectric.setupContentProvider(DownloadProvider.class, "com.talrivio.android.downloads");
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("talrivio.server");
	}

	private int appStatus(String pkg) {
		Cursor c = context.getContentResolver().query(AppsStatusProvider.getContentUri(context),
				new String[] {"status"}, "package=?", new String[] {pkg}, null);
		int status = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		return status;
	}

	private void awaitStatus(String pkg, int status) throws InterruptedException {
		for (int i = 0; i < 200 && appStatus(pkg) != status; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(status, appStatus(pkg));
	}

	@Test
	public void downloadButtonFetchesApkAndStartsInstall() throws Exception {
		AppDownloadHelper.downloadApp(context, "Notes", "org.example.notes", "http://store.example/notes.apk",
				"", "1.0", 1, "", 0, true, 0, true);
		assertEquals(100, appStatus("org.example.notes"));

		awaitStatus("org.example.notes", 200);
		long size = Files.size(Paths.get("target/resources.ap_"));
		Cursor c = context.getContentResolver().query(AppsStatusProvider.getContentUri(context),
				new String[] {"current_bytes", "total_bytes"}, "package=?", new String[] {"org.example.notes"}, null);
		assertTrue(c.moveToFirst());
		assertEquals(size, c.getLong(0));
		assertEquals(size, c.getLong(1));
		c.close();
		assertInstallStarted();
	}

	private void assertInstallStarted() throws Exception {
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("target/resources.ap_")),
				Files.readAllBytes(Paths.get(install.getData().getPath()))));
	}

	@Test
	public void updateWithPatchIsAppliedToInstalledApk() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "org.example.notes";
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		installed.applicationInfo.sourceDir = oldApk.getPath();
		shadowOf(context.getPackageManager()).installPackage(installed);
		ContentValues row = new ContentValues();
		row.put("package", "org.example.notes");
		row.put("status", 500);
		row.put("versioncode", 1);
		row.put("updateversioncode", 2);
		row.put("update_patch_size", 100);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), row);

		AppDownloadHelper.downloadApp(context, "Notes", "org.example.notes", "http://store.example/notes.apk",
				"", "2.0", 2, "", 500, true, 1, true);
		awaitStatus("org.example.notes", 200);
		assertInstallStarted();
	}

	@Test
	public void downloadAnsweredWith404EndsInErrorStatus() throws Exception {
		AppDownloadHelper.downloadApp(context, "Gone", "org.example.gone", "http://store.example/gone.apk",
				"", "1.0", 1, "", 0, true, 0, true);
		awaitStatus("org.example.gone", 140);
		Cursor c = context.getContentResolver().query(DownloadProvider.getContentUri(context),
				new String[] {"status"}, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals(404, c.getInt(0));
		c.close();
	}
}
