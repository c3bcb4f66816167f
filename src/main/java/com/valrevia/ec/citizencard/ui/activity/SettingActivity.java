/*
 * Empty Activity subclass started from view_set once the user is logged in.
 */
package com.valrevia.ec.citizencard.ui.activity;

public class SettingActivity extends android.app.Activity {
}
