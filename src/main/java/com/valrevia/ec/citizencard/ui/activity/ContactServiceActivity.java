/*
 * Empty Activity subclass, started by a click on view_service in MineFragmentTest.
 */
package com.valrevia.ec.citizencard.ui.activity;

public class ContactServiceActivity extends android.app.Activity {
}
