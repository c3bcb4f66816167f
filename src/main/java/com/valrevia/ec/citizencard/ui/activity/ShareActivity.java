package com.valrevia.ec.citizencard.ui.activity;

import android.app.Activity;

public class ShareActivity extends Activity {
}
