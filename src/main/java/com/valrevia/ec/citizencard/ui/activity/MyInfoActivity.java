/*
 * Empty Activity subclass, opened from the profile rows by a logged-in user.
 */
package com.valrevia.ec.citizencard.ui.activity;

public class MyInfoActivity extends android.app.Activity {
}
