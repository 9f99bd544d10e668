// Stand-in for the payment app: answers "result" 1 (not paid) unless a test sets paid.
package stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	public static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("result", paid ? 0 : 1));
		finish();
	}
}
