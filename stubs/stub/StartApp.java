// Stand-in for the login screen and the device: starts the stand-in server and the activity, saves target/hall.png.
package stub;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralsanor.PhoneMajiongActivity;
import com.ralsanor.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		try (StubServer server = new StubServer(new File("stubs/data"))) {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			Intent intent = new Intent(app, PhoneMajiongActivity.class)
					.putExtra("username", System.getProperty("username", "alice"))
					.putExtra("userpwd", System.getProperty("userpwd", "0secret"))
					.putExtra("rember", true).putExtra("tryaccount", '0');
			PhoneMajiongActivity activity = Robolectric.buildActivity(PhoneMajiongActivity.class, intent).setup().get();
			TextView name = null;
			for (long end = System.currentTimeMillis() + 20000; (name == null || name.length() == 0)
					&& System.currentTimeMillis() < end; name = activity.findViewById(R.id.txt_username)) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			new File("target").mkdirs();
			try (FileOutputStream out = new FileOutputStream("target/hall.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			TextView coins = activity.findViewById(R.id.txt_usercoins);
			System.out.println("nickname: " + (name == null ? null : name.getText()) + " coins: " + (coins == null ? null : coins.getText()));
		}
	}
}
