/*
 * An Activity subclass that adds no behaviour of its own.
 */
package com.rensalia.sdwatercamera.Activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
