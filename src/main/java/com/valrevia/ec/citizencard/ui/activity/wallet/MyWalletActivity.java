/*
 * Empty Activity subclass started from view_wallet when a user is logged in.
 */
package com.valrevia.ec.citizencard.ui.activity.wallet;

public class MyWalletActivity extends android.app.Activity {
}
