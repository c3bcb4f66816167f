/*
 * Empty Activity subclass; logged-out clicks on account rows are expected to start it.
 */
package com.valrevia.ec.citizencard.ui.activity;

public class PwdLoginActivity extends android.app.Activity {
}
