/*
 * Empty Activity subclass, opened from view_message when a user is logged in.
 */
package com.valrevia.ec.citizencard.ui.activity;

public class MessagesActivity extends android.app.Activity {
}
