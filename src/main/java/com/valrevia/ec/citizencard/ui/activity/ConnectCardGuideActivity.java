/*
 * Empty Activity subclass; MineFragmentTest expects a click on view_integral to start it.
 */
package com.valrevia.ec.citizencard.ui.activity;

public class ConnectCardGuideActivity extends android.app.Activity {
}
