/*
 * Base for the Robolectric tests: each test gets a fresh StubServer over stubs/data, launches
 * PhoneMajiongActivity with login extras, and then polls. Background network threads post work to
 * the main looper, so waitFor alternates idling that looper with short real sleeps until a
 * condition holds. The toast and dialog helpers read whatever Robolectric recorded last, so a test
 * should check them right after the step that shows them.
 */
package com.ralsanor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * Starts the stand-in server and the activity as the login screen would, and waits on the main
 * looper for what the background threads post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public abstract class AppTestSupport {
	StubServer server;
	PhoneMajiongActivity activity;

	@Before
	public void startServer() throws Exception {
		// Built before every test, so each test starts with a new server and an empty received
		// list; subclasses tune it before launching.
		server = new StubServer(new File("stubs/data"));
	}

	@After
	public void stop() {
		// finishActivity is called only while the client still runs, since a test may already have
		// stopped it, as ConnectionTest.serverNotices does; the server is closed either way.
		if (activity != null && activity.clientRunning) {
			PhoneMajiongActivity.finishActivity(activity);
		}
		server.close();
	}

	PhoneMajiongActivity launch(String name, String pwd, boolean remember, char tryAccount) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneMajiongActivity.class)
				.putExtra("username", name).putExtra("userpwd", pwd).putExtra("rember", remember)
				.putExtra("tryaccount", tryAccount);
		// setup() takes the activity through create, start and resume, so the wait screen is
		// already showing when this returns.
		activity = Robolectric.buildActivity(PhoneMajiongActivity.class, intent).setup().get();
		return activity;
	}

	PhoneMajiongActivity enterHall(String name) {
		launch(name, "0secret", true, '0');
		// Waits until the hall is shown and its coin manager exists, which the hall tests need
		// before touching either.
		waitFor(() -> activity.hallShown && activity.coinManager != null);
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until condition holds, for at most seconds (real time).
	 */
	static void waitFor(BooleanSupplier condition, int seconds) {
		// Each pass idles the looper, checks, then sleeps 50 ms, so seconds × 20 passes give about
		// that many seconds of sleep; waitFor(c, 20) allows 400 passes. With seconds of zero the
		// condition is never checked and the call fails at once.
		for (int i = 0; i < seconds * 20; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("condition not met in " + seconds + " s");
	}

	static void waitFor(BooleanSupplier condition) {
		waitFor(condition, 10);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String dialogMessage() {
		AlertDialog dialog = dialog();
		// Null when no dialog has been shown yet; the message is turned into a String because the
		// shadow returns a CharSequence.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static void click(int button) {
		// Clicks a button of the latest dialog, then idles so work its listener posted runs before
		// the next assertion.
		dialog().getButton(button).performClick();
		idle();
	}

	/**
	 * Short names for the positive and negative dialog buttons passed to click.
	 */
	static final int CONFIRM = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEGATIVE;
}
