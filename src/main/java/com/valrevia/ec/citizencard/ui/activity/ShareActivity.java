/*
 * Empty Activity subclass that a click on view_share starts in MineFragmentTest.
 */
package com.valrevia.ec.citizencard.ui.activity;

public class ShareActivity extends android.app.Activity {
}
