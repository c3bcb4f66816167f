package com.valrevia.ec.citizencard.ui.activity.wallet;

import android.app.Activity;

public class MyWalletActivity extends Activity {
}
