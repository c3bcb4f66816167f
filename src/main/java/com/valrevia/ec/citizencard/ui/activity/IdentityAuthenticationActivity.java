/*
 * Empty Activity subclass, the target when unverified users tap the personal code.
 */
package com.valrevia.ec.citizencard.ui.activity;

public class IdentityAuthenticationActivity extends android.app.Activity {
}
