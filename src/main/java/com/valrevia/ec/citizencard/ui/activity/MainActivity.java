/*
 * Screen that shows MineFragment filling the window's content area.
 */
package com.valrevia.ec.citizencard.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valrevia.ec.citizencard.ui.fragment.MineFragment;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, where the restored fragment already exists; adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
        }
    }
}
