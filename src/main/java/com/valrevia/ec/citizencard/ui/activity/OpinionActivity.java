/*
 * Empty Activity subclass that a click on view_opinion starts in MineFragmentTest.
 */
package com.valrevia.ec.citizencard.ui.activity;

public class OpinionActivity extends android.app.Activity {
}
