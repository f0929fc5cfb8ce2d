// Stand-in for the Tapsell SDK's ad screen: with no ad server there is no creative to play, so it closes at once.
package ir.tapsell.sdk.advertiser;

import android.app.Activity;
import android.os.Bundle;

public class TapsellAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
